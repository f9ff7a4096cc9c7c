/*
 * Multi-panel chart that holds an ordered list of Chart2 panels, a background and a ChartLayout2
 * that places them; subclasses supply the axis set, the bottom renderer and a type name. Datasets
 * enter through addDataset, which wraps series and annotations in a Plot and files it into a
 * panel. update then recomputes ranges, reapplies the theme and notifies listeners. paint lays out
 * first, then draws the background, legends, the shared axis and each panel, all under the chart's
 * monitor.
 */
package org.drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

public abstract class Chart implements DatasetContainer {
private List listeners = new Vector();
private List plots = new Vector();

private Rectangle bounds = new Rectangle();

private BackgroundPainter background = new BackgroundPainter();
private ChartLayout2 layout = new ChartLayout2(this);

private Clip owner = null;
private ThemeSource theme = null;

public synchronized void paint(Graphics2D graphics) {
// An empty chart draws nothing, not even its background.
if (plots.size() == 0) return;

// Layout runs first so every panel and the renderer have bounds before anything draws.
layout.layout(graphics);
background.paint(graphics, bounds);

AxisMapper axis = null;

for (Object o : plots) {
Chart2 subplot = (Chart2) o;

subplot.drawLegend(graphics);

List bindings = subplot.getBindings();


// The renderer gets the mapper of the first binding of the first panel that has any bindings, or
// null if no panel has one.
if (axis == null && bindings.size() > 0) {
AxisBinding binding = (AxisBinding) bindings.get(0);
Plot plot = binding.getPlot();

axis = plot.getAxis();
}
}

getRenderer().render(graphics, axis, plots);

for (Object o : plots) {
Chart2 subplot = (Chart2) o;

// Every panel is drawn with the same range taken from the axis set.
subplot.render(graphics, getAxisSet().getRange());
}
}

public synchronized void addPlot(Chart2 plot) {
getPlots().add(plot);
layoutPlots();
}

public void setBounds(int x, int y, int width, int height) {
bounds.setBounds(x, y, width, height);
}

public void setTheme(ThemeSource theme) {
this.theme = theme;
update();
}


/**
 * reset refreshes the axis set and sends onChange. update, below, recomputes the range, reapplies
 * the theme and sends onUpdate.
 */
public synchronized void reset() {
getAxisSet().refresh();

for (Object o : getListeners()) {
ChangeListener2 listener = (ChangeListener2) o;

listener.onChange();
}
}

public synchronized void update() {
getAxisSet().updateRange();
layoutPlots();

for (Object o : getListeners()) {
ChangeListener2 listener = (ChangeListener2) o;

listener.onUpdate();
}
}

public synchronized void addListener(ChangeListener2 listener) {
listeners.add(listener);
}

public synchronized void removeListener(ChangeListener2 listener) {
listeners.remove(listener);
}

public List getPlots() {
return plots;
}

public abstract RangeController getAxisSet();
public abstract Renderer getRenderer();

public ChartLayout2 getLayout() {
return layout;
}

public abstract String getType();

public synchronized Labeled[] getItems() {
List series = new ArrayList();

// Series come out in panel, binding, collection, series order, and duplicates are not filtered.
for (Object plotObject : getPlots()) {
Chart2 subplot = (Chart2) plotObject;

for (Object bindingObject : subplot.getBindings()) {
AxisBinding binding = (AxisBinding) bindingObject;

Plot plot = binding.getPlot();
List collections = plot.getCollections();

for (Object collectionObject : collections) {
SeriesCollection collection = (SeriesCollection) collectionObject;

List items = collection.getSeries();

for (Object itemObject : items) {
PlotItem item = (PlotItem) itemObject;
Labeled labeled = item.getSeries();

series.add(labeled);
}
}
}
}

return (Labeled[]) series.toArray(new Labeled[series.size()]);
}

public Rectangle getBounds() {
return bounds;
}

public ThemeSource getTheme() {
return theme;
}

public Plot addDataset(PlotItem[] items, Annotation[] annotations, int index) {
Plot item = new Plot();

SeriesCollection collection = new SeriesCollection();
DecorationList decoration = new DecorationList();

item.addCollection(collection);
collection.addDecorations(decoration);

// items must not be null, but annotations may be.
for (PlotItem plotItem : items) {
collection.addSeries(plotItem);
}

if (annotations != null) {
for (Annotation annotation : annotations) {
decoration.addItem(annotation);
}
}

setPlotAt(item, index);
// Placement comes first so the range update and theme pass include the new plot.
update();

return item;
}

public Chart() {
this(null);
}

public Chart(Clip owner) {
this.owner = owner;

// theme is still null here, so layoutPlots returns before getRenderer is called. This matters
// because a subclass's renderer and axis-set fields are not yet initialized while this constructor
// runs.
addPlot(new Chart2());
}

public void setPlotAt(Plot item, int index) {
Chart2 plot = new Chart2();
List plots = getPlots();

// Any index past the end appends exactly one new panel: with two panels, index 5 lands in a third
// panel at index 2. A negative index reaches plots.get and throws IndexOutOfBoundsException.
if (index > plots.size() - 1) {
addPlot(plot);
}
else {
plot = (Chart2) plots.get(index);
}

plot.addPlot(item);
}

protected synchronized void layoutPlots() {
// Without a theme nothing is styled; setTheme calls update, which runs this again.
if (theme == null) return;

// The renderer must also be an Axis, or this cast throws ClassCastException.
Axis axis = (Axis) getRenderer();

background.configure(theme);
axis.applyTheme(theme);

for (Object o : getPlots()) {
Chart2 plot = (Chart2) o;

plot.applyTheme(theme);
}
}

protected synchronized List getListeners() {
// This is a read-only view of the live list, not a snapshot.
return Collections.unmodifiableList(listeners);
}

@Override
public Clip getIdentifier() {
return owner;
}

@Override
public void setIdentifier(Clip owner) {
this.owner = owner;
}

}
