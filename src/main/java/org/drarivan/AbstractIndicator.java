/*
 * Base for chart indicators that compute named output series from a source time series. setSeries
 * binds the source, captures its default field and identifier, and attaches datasets for the
 * indicator's parameters. Data changes and redraws are forwarded to a shared IndicatorContext,
 * which supplies the source, the current date and index, the symbol table and a function cache.
 * Subclasses implement doCalculate and doRefresh, read source values by offset from the current
 * index, and write results by name into the symbol table. The first write to a name also registers
 * a line plot series for it, and reset undoes setSeries and empties the context.
 */
package org.drarivan;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.Date;

public abstract class AbstractIndicator extends IndicatorBase implements Evaluator {
   /**
    * Field read by getValueAt; setSeries sets it from the source's default field, and
    * setPriceField can replace it.
    */
   private DataField key;
   /**
    * Source identifier, set by setSeries or, when a layout is loaded, by setSourceIdentifier
    * before any source is bound; createSeries uses it in series descriptions.
    */
   private Clip identifier;

   @Override
   public final void setSeries(DataSource2 series) {
      this.key = series.getDefaultField();
      this.identifier = series.getIdentifier();
      this.state.setSeries(series);
      // Datasets are attached for the current parameter values, and reset detaches them with the
      // same parameter list.
      this.attachDatasets(series, SeriesData.getParameters(this));
   }

   @Override
   protected final void onDataChanged() {
      this.state.updateCalculations();
   }

   @Override
   protected final void redraw() {
      // Plots are cleared before the context recalculates, so the redraw starts from empty plot
      // series.
      super.clearPlots();
      this.state.recalculate();
   }

   /**
    * Detaches the source time-series and clears the internal state.
    */
   @Override
   public final void reset() {
      // The series is taken from the context, so detaching has to happen before state.clear()
      // runs.
      super.detachDatasets(this.state.getSeries(), SeriesData.getParameters(this));
      
      super.clearPlots();
      this.state.clear();
   }

   public final Clip getSourceIdentifier() {
      return identifier;
   }

   public final void setSourceIdentifier(Clip identifier) {
      this.identifier = identifier;
   }

   public final SymbolTable getSeriesCollection() {
      return this.state.getSymbols();
   }

   @Override
   public final double evaluate(String name, Date date) {
      return this.state.getSymbols().getValue(name, date);
   }

   /**
    * Get the number of elements in the specified data source.
    */
   protected final double getCount(String name) {
      // The count comes from the named variable in the symbol table, not from the source series.
      SymbolTable symbols = this.state.getSymbols();
      return symbols.getVariable(name).getItemCount();
   }


   /**
    * Returns the value of a data source at the previous date of the source series.
    */
   protected final double getPrevious(String name) {
      SymbolTable symbols = this.state.getSymbols();
      IndicatorSeries collection = symbols.getVariable(name);
      int count = collection.getItemCount();
      // An empty variable has no previous value.
      if (count == 0) {
         throw new IllegalIndicatorArgumentException("Out of Range: " + "Previous(" + 0 + ")");
      }
      Date date = this.getDateAt(1); // date one step back in the source series.
      // lastIndexOfKey can return a negative value when the date is absent, and -offset - 2 maps
      // it to an earlier index. For example, -4 becomes 2, while -1 becomes -1 and is reported out
      // of range below.
      int offset = collection.lastIndexOfKey(date);
      if (offset < 0) {
         offset = -offset - 2;
      }
      if (offset < 0) {
         throw new IllegalIndicatorArgumentException("Out of Range: " + "Previous(" + 0 + ")");
      }
      // The value is read from the variable's own default field.
      return collection.getValue(offset, collection.getDefaultField()).doubleValue();
   }
   // returns the source time-series.

   public final DataSource2 getSource() {
      return this.state.getSeries();
   }

   protected final void setValue(String name, double value) {
      this.setValueOn(name, this.state.getCurrentDate(), value);
   }

   protected final void setValueOn(String name, Date date, double value) {
      SymbolTable symbols = this.state.getSymbols();
      IndicatorSeries collection = symbols.getVariable(name);

      // NaN and infinite results are not stored, but the plot series is still ensured, so a name
      // that only ever yields NaN still gets an empty series.
      if (!Double.isInfinite(value) && !Double.isNaN(value)) {
         collection.addValue(date, value);
      }

      XYSeries series = this.findSeries(name);
      if (series == null) {
         this.createSeries(name);
      }
   }

   // labels the named series and registers a plot series for it if none exists yet.
   public final void createSeries(String symbol) {
      SymbolTable symbols = this.state.getSymbols();
      IndicatorSeries collection = symbols.getVariable(symbol);
      XYSeries series = this.findSeries(symbol);
      // describe the series by the source identifier and the parameter key
      Clip identifier = this.identifier;
      // Example: symbol MA, source description src and parameter key k give the description MA(
      // {src}, k ); without an identifier the label is ?.
      String key = IndicatorCache.buildKey(SeriesData.getParameters(this));
      String labelId = identifier != null ? identifier.getDescriptionText() : "?";
      // The description is rewritten on every call, even when the plot series already exists.
      collection.getIdentifier().setDescription(symbol + "( " + "{" + labelId + "}, " + key + " )");
      if (series == null) {
         // register the series as a default line
         this.registerSeries(symbol, new XYSeries(collection, new LineRenderer(), null));
      }
   }

   protected final void addSeries(String name, PlotStyle renderer) {
      this.addStyledSeries(name, renderer, null, 1);
   }

   protected final void addStyledSeries(String name, PlotStyle renderer, Color outlineColor, float width) {
      XYSeries series = this.findSeries(name);
      if (series == null) {
         this.createSeries(name);
         // Styling is applied only when the series is created here; an existing series keeps its
         // style.
         this.setSeriesStyle(name, renderer, outlineColor, new BasicStroke(width));
      }
   }
   protected final Evaluator createFunction(String type, String source, Object... args) {
      SymbolTable symbols = this.state.getSymbols();
      IndicatorCache cache = this.state.getCache();
      // The source name is looked up among the symbol table's variables, and an unknown name falls
      // back to the indicator's own source series. The cache receives the type, that series, the
      // current price field and the arguments.
      DataSource2 series = (DataSource2) symbols.getVariables().get(source);
      if (series == null) {
         series = this.getSource();
      }
      return cache.getOrCreate(type, series, key, args);
   }

   protected final int getCurrentIndex() {
      // Offset 0 is the current position.
      return this.toIndex(0);
   }

   private int toIndex(int offset) {
      return this.state.getIndex(offset);
   }

   protected final Date getDate() {
      return this.getDateAt(0);
   }

   protected final Date getDateAt(int offset) {
      int index = this.toIndex(offset);
      // The source key at that index is cast to Date, so the source must be keyed by dates.
      return (Date) this.getSource().getKey(index);
   }

   protected final double getCurrentValue() {
      return getValueAt(0);
   }

   /**
    * Get an element from the parent time-series.
    */
   protected final double getValueAt(int offset) {
      return this.getValueForKeyAt(this.key, offset);
   }

   protected final double getValueForKey(DataField key) {
      return this.getValueForKeyAt(key, 0);
   }

   protected final double getValueForKeyAt(DataField key, int offset) {
      int index = this.toIndex(offset);
      // A field named Default, in any letter case, stands for the source's default field at the
      // time of the call.
      if (key.getName().equalsIgnoreCase("Default")) {
         key = this.getSource().getDefaultField();
      }
      return this.getSource().getValue(index, key).doubleValue();
   }


   public final void recalculate() {
      this.doCalculate();
   }

   public final void refresh() {
      this.doRefresh();
   }

   protected abstract void doRefresh();

   protected abstract void doCalculate();

   @Override
   public final void setPriceField(DataField key) {
      this.key = key;
   }
   
   /**
    * The field is set with this during construction, before any subclass constructor body runs;
    * every delegating method depends on it.
    */
   private IndicatorContext state = new IndicatorContext(this);
}
