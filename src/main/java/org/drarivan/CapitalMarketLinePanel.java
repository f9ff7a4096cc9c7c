/*
 * Chart tab for the capital market line, plotting assets by volatility against return. plot starts
 * the point series with the risk-free rate at volatility 0 and the market portfolio point, then
 * adds one labelled dot per asset. It then draws a blue line from the risk-free point through the
 * market point, extended right, with markers at volatility 0 and at the risk-free rate, and
 * installs a new chart on each call.
 */
package org.drarivan;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;

public final class CapitalMarketLinePanel extends AnalysisPanel implements TabContent {

   public CapitalMarketLinePanel() {
      super("Capital Market Line", 0);
   }

   /**
    * The loop runs over names.length, so returns and the calculator's volatilities need at least
    * that many entries, matched by index.
    */
   public final void plot(CapmCalculator calculator, String[] names, double[] returns) {
      double marketReturn = calculator.getMarketReturn();
      double marketVolatility = calculator.getMarketVolatility();

      DecorationList decoration = new DecorationList();
      XySeries series = new XySeries("Assets");
      series.add(0, calculator.getRiskFreeRate());
      series.add(marketVolatility, marketReturn);
      int i = 0;
      for (i = 0; i < names.length; i++) {
         TextAnnotation label = new TextAnnotation();
         label.setText(names[i]); // NOI18N
         label.setFont( new Font("Dialog", Font.PLAIN, 9));
         // Each label is anchored at the asset's own point, given as (volatility, return).
         label.buildOutline(null, calculator.getVolatilities()[i], returns[i], 0, 0);
         decoration.addItem(label);

         series.add(calculator.getVolatilities()[i], returns[i]);
      }
      // capital market line
      LineShape line = new LineShape();
      line.setColor(Color.BLUE);
      line.setRightExtension(true);
      line.setStroke(new BasicStroke(0.8f));
      // Example: risk-free 2, market volatility 10 and market return 8 give a line from (0, 2) to
      // (10, 8), continued past the market point.
      line.buildOutline(null, 0, calculator.getRiskFreeRate(), marketVolatility, marketReturn);

      Annotation[] annotations = new Annotation[] {
              line,
              new LineMarker(0, LineOrientation.DOMAIN),
              new LineMarker(calculator.getRiskFreeRate(), LineOrientation.RANGE)
      };
      Chart mathChart = new MathChart();

      Plot plot = mathChart.addDataset(new PlotItem[] {
              new XYSeries(series, new DotRenderer(), null)
      }, annotations, 0);
      ((SeriesCollection)plot.getCollections().get(0)).addDecorations(decoration);

      // The axis range is updated only after the series, annotations and labels are in place.
      mathChart.getAxisSet().updateRange();
      getChartPanel().setChart(mathChart);
   }
}
