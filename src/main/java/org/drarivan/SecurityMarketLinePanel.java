/*
 * Chart tab for the security market line, plotting each asset's beta against its return. plot
 * starts the point series with the risk-free rate at beta 0 and the market return at beta 1, then
 * adds one labelled dot per asset. It draws a blue line through the two anchor points, extended
 * right, with markers at beta 0 and at the risk-free rate; each call installs a new chart.
 */
package org.drarivan;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;

public final class SecurityMarketLinePanel extends AnalysisPanel implements TabContent {

   public SecurityMarketLinePanel() {
      super("Security Market Line", 0);
   }

   public final void plot(CapmCalculator calculator, String[] names, double[] returns) {
      DecorationList decoration = new DecorationList();
      XySeries series = new XySeries("Assets");
      series.add(0, calculator.getRiskFreeRate());
      // The market portfolio has beta 1 by definition in CAPM.
      series.add(1, calculator.getMarketReturn());

      int i=0;
      // The loop runs over names.length, so betas and returns need at least that many entries,
      // matched by index.
      for (i = 0; i < names.length; i++) {
         TextAnnotation textAnnotation = new TextAnnotation();
         textAnnotation.setText(names[i]); // NOI18N
         textAnnotation.setFont( new Font("Dialog", Font.PLAIN, 9));
         textAnnotation.buildOutline(null, calculator.getBetas()[i], returns[i], 0, 0);
         decoration.addItem(textAnnotation);

         series.add(calculator.getBetas()[i], returns[i]);
      }

      // security market line
      LineShape line = new LineShape();
      line.setColor(Color.BLUE);
      line.setRightExtension(true);
      line.setStroke(new BasicStroke(0.8f));
      // Example: risk-free 2 and market return 8 give a line from (0, 2) to (1, 8), a slope of 6
      // per unit of beta.
      line.buildOutline(null, 0, calculator.getRiskFreeRate(), 1, calculator.getMarketReturn());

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
