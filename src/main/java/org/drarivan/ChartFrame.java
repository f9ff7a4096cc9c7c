/*
 * Displays a TableSource as a chart in a ChartPanel2, with previous, select and next dataset
 * buttons fixed on the right side and dataset-specific buttons on the left. showChart is the main
 * path: it builds a chart with createChart when none is given, stores the dataset, installs the
 * chart, rebuilds the left buttons, and writes the dataset's last OHLC values into the first
 * plot's title. createChart picks the chart type from the dataset's interfaces, inserts the data
 * and applies the default theme from the theme store. Menus come from ChartMenuController, and the
 * one toolbar is the ChartToolBar, which the constructor binds to the chart view.
 */
package org.drarivan;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JPanel;

/**
 * ChartFrame class.
 *
 */
public class ChartFrame extends BaseFrame
{


    /**
     * Holds the chart panel in its center and fills the frame's content pane.
     */
    private JPanel contentPanel = new JPanel(new BorderLayout());
    /**
     * Receives this frame while its fields are still being initialized, so it must not rely on
     * fields declared after it.
     */
    private ChartMenuController menuController = new ChartMenuController(this);
    private ChartPanel2 chartPanel = new ChartPanel2();
    /**
     * Returned by getToolBars as the frame's only toolbar; the constructor points it at the chart
     * view.
     */
    private ChartToolBar infoPanel = new ChartToolBar();
    /**
     * Font of the plot title that shows the last OHLC values.
     */
    private Font font = new Font("Dialog", Font.PLAIN, 11);

    /**
     * The current dataset source.
     */
    private TableSource dataset = null;

    /**
     * ChartFrame constructor.
     *
     * @param f the parent <code>MainFrame</code>
     */
    public ChartFrame(MainFrame f)
    {
        super("");
        // The same chart view is shared by the properties action, the toolbar and every left-side
        // button.
        ChartPanel chartView = chartPanel.getChartView();

        setMainFrame(f);
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        contentPanel.add(chartPanel, BorderLayout.CENTER);
        infoPanel.setChartView(chartView);
        setSize(800,500);

        // Index 0 puts the properties entry first in the edit menu.
        chartPanel.getEditMenu().addAction(new MainPropertiesAction(getMainFrame(),
                                               chartView), 0);

        // Right-side buttons are added once here, while showChart only clears and rebuilds the
        // left side.
        chartPanel.addButton(ButtonSide.Right, new PreviousDocumentAction(this));
        chartPanel.addButton(ButtonSide.Right, new SelectDatasetAction(this));
        chartPanel.addButton(ButtonSide.Right, new NextDocumentAction(this));

    }

    /**
     * Shows a dataset in the chart frame.
     *
     * @param dataset the <code>TableSource</code>
     */
    public final void showDataset(TableSource dataset)
    {
        showChart(null, dataset);
    }

    /**
     * Shows a chart in the chart frame.
     *
     * @param chart the <code>Chart</code>
     * @param dataset the <code>TableSource</code>
     */
    public final void showChart(Chart chart, TableSource dataset)
    {
        // A null chart means a fresh chart is built for the dataset; a given chart is shown as it
        // is.
        if (chart==null)
        {
            chart = createChart(dataset);
        }

        // The dataset must not be null, because its label becomes the window title before anything
        // else uses it.
        setTitle(dataset.getLabel());

        this.dataset = dataset;

        chartPanel.setChart(chart);

        // rebuild the buttons on the left side for the dataset
        ChartPanel chartView = chartPanel.getChartView();
        // Clearing first keeps buttons from piling up when showChart is called again for another
        // dataset.
        chartPanel.clearButtons(ButtonSide.Left);
        chartPanel.addZoomButtons();
        chartPanel.addButton(ButtonSide.Left, new CompressDataAction(chartView));
        chartPanel.addButton(ButtonSide.Left, new InsertIndicatorAction(chartView));
        // The view-data button is only offered for datasets that can be shown as a table.
        if (dataset instanceof ViewableTableSource)
        {
            chartPanel.addButton(ButtonSide.Left, new ViewDataAction(chartView));
        }
        chartPanel.revalidate();

        // show the last date, open, high, low and close values
        String message = null;
        // The title text stays null, and so is cleared, for empty datasets and for datasets that
        // are not OhlcDataset.
        if (this.dataset!=null && this.dataset.getRowCount()!=0 &&
            this.dataset instanceof OhlcDataset)
        {
            OhlcDataset series = (OhlcDataset) this.dataset;
            // For OHLC data the chart's renderer must be a TimeAxis, since it formats the date of
            // the last row.
            TimeAxis axis = (TimeAxis) chartPanel.getChart().getRenderer();
            // Index of the newest row; with 250 items the values come from item 249.
            int last = series.getItemCount() - 1;
            message = "D= " + axis.formatValue(series.getDate(last).getTime()) +
                      " \nO= " + series.getOpen(last) +
                      " \nH= " + series.getHigh(last) +
                      " \nL= " + series.getLow(last) +
                      " \nC= " + series.getClose(last);
        }

        ((Chart2) chartPanel.getChart().getPlots().get(0)).getTitle().setTitleFont(font);
        ((Chart2) chartPanel.getChart().getPlots().get(0)).getTitle().setText(message);
        // Reset runs after the title is changed, so the chart picks up the new title.
        chartPanel.getChart().reset();
    }

    /**
     * Throws a RuntimeException for datasets that are neither XYDataset nor DateXYDataset; the
     * cast to XYDataset below also requires XYDataset.
     */
    private static Chart createChart(TableSource dataset)
    {
        Chart chart = null;
        if (dataset instanceof XYDataset)
        {
            chart = new MathChart();
        }

        // Checked after the XYDataset test, so a dataset implementing both gets a TimeSeriesChart.
        if (dataset instanceof DateXYDataset)
        {
            chart = new TimeSeriesChart();
        }



        if (chart==null)
        {
            throw new RuntimeException(
                  "The Dataset " + dataset + " is not supported by this " +
                  "application.");
        }


        // insert dataset
        DataGroupXmlCodec.insertDataset(chart, (XYDataset) dataset, false);

        // set chart theme
        try
        {
           // A missing theme or a null value just leaves the chart's own theme in place.
           AttributeValue themeAttr = ChartThemes.register(
                              ChartThemes.defaultTheme);
           if (themeAttr!=null && themeAttr.getValue()!=null)
           {
               String name = themeAttr.getValue().toString();
               DatasetStore store = Repository.getThemeStore();

               // The theme name serves both as the first and the second lookup argument.
               ThemeSource theme =
                       (ThemeSource) store.lookup(name, name);
               if (theme!=null)
               {
                   chart.setTheme(theme);
               }
           }
        }
        catch (Exception e)
        {
              // Theme errors are shown to the user, and the chart is still returned without the
              // theme.
              ErrorDialog.showError(e, "Unable to load chart theme.");
        }

        return chart;
    }

    /**
     * Gets the chart.
     *
     * @return the <code>Chart</code>
     */
    public final Chart getChart()
    {
        return chartPanel.getChart();
    }

    /**
     * Gets the chart panel.
     *
     * @return the <code>ChartPanel2</code>
     */
    public final ChartPanel2 getChartPanel()
    {
        return chartPanel;
    }

    /**
     * Gets the current dataset.
     *
     * @return the <code>TableSource</code>
     */
    public final TableSource getDataset()
    {
        return dataset;
    }

    /**
     * Gets the chart menus.
     *
     * @return the <code>ActionMenu[]</code>
     */
    @Override
    public final ActionMenu[] getMenus()
    {
        return menuController.getMenus();
    }

    /**
     * Gets the chart toolbars.
     *
     * @return the <code>ToolBarProvider[]</code>
     */
    @Override
    public final ToolBarProvider[] getToolBars()
    {
         return new ToolBarProvider[]{infoPanel};
    }

}
