/*
 * Stacks a chart's panels vertically above the renderer strip and sizes their side gutters. Each
 * panel keeps a scale weight in its axis layout, and layout turns those weights into heights; it
 * falls back to equalHeights when any weight is negative or the weights sum below 0.99. resizePlot
 * moves the boundary between two neighbors and rewrites every weight through scalePlots, so the
 * next layout reproduces the new split.
 */
package org.drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.List;

public final class ChartLayout2 {
private Chart chart;

public ChartLayout2(Chart chart) {
super();
this.chart = chart;
}

/**
 * Each weight is the panel's share of the given height: a 150-pixel panel in 300 gets 0.5.
 */
private void scalePlots(int height) {
List plots = chart.getPlots();

for (Object o : plots) {
Chart2 plot = (Chart2) o;
Rectangle bounds = plot.getBounds();

double weight = (double) bounds.height / (double) height;

plot.getAxisLayout().setScale(weight);
}
}

public final void resizePlot(int panelIndex, int height) {
// Index 0 has no panel before it, so it cannot be resized.
if (panelIndex == 0 || height < 0) return;

Chart2 bottom = (Chart2) chart.getPlots().get(panelIndex - 1);
Chart2 top = (Chart2) chart.getPlots().get(panelIndex);

Rectangle bottomBound = bottom.getBounds();
Rectangle topBound = top.getBounds();

int minBottomHeight = bottom.getLegend().getBounds().height;
int minTopHeight = top.getLegend().getBounds().height;

// Requests less than 5 pixels above the legend height snap to exactly that height: with a 20-pixel
// legend, 22 becomes 20.
if (height < minTopHeight + 5) height = minTopHeight;

// The neighbor absorbs the difference so the pair's total stays the same: a neighbor of 200 and a
// panel of 100, asked for 150, end at 150 and 150.
int y2 = bottomBound.height + (topBound.height - height);

// The resize is rejected if the neighbor would be shorter than its legend, and nothing has changed
// at this point.
if (y2 < minBottomHeight || height < minTopHeight) return;
bottomBound.setSize(bottomBound.width, y2);

topBound.setSize(topBound.width, height);
topBound.setLocation(topBound.x, bottomBound.y + bottomBound.height);


// layout sets the renderer box height to renderer.measure, so this is the same axesHeight that
// layout divides, and the new weights reproduce these heights.
scalePlots(chart.getBounds().height - ((Axis) chart.getRenderer()).getBounds().height);
}

public final void layout(Graphics2D g) {
Rectangle bounds = chart.getBounds();
List plots = chart.getPlots();
Renderer renderer = chart.getRenderer();

int labelsHeight = renderer.measure(g);
int axesHeight = bounds.height - labelsHeight;
int axesWidth = bounds.width;

double axesSum = 0;
boolean equalHeights = false;

for (Object o : chart.getPlots()) {
Chart2 plot = (Chart2) o;
double weight = plot.getAxisLayout().getScale();

axesSum += weight;

if (weight < 0) {
equalHeights = true;
break;
}
}

// Weights summing under 0.99, including all zeros, give no usable proportions.
if (axesSum < 0.99) equalHeights = true;

if (equalHeights) {
// equalHeights also rewrites the weights, so the loop below reads the new ones.
equalHeights(axesHeight, axesWidth);
}

for (int i = 0; i < plots.size(); i++) {
Chart2 plot = (Chart2) plots.get(i);
double weight = plot.getAxisLayout().getScale();

if (i == 0) {
plot.setBounds(bounds.x, bounds.y, axesWidth, (int) (axesHeight * weight));
}
else {
Rectangle oldBounds0 = ((Chart2) plots.get(i - 1)).getBounds();

int height = (int) (axesHeight * weight);

// The last plot takes whatever height remains
if (i == plots.size() - 1) {
// Example: axesHeight 300 with weights 0.5, 0.25 and 0.25 gives 150, then 75, then 300 - 225 = 75.
// Pixels lost by truncating the earlier heights land here.
height = axesHeight - (oldBounds0.y + oldBounds0.height - bounds.y);
}

plot.setBounds(bounds.x, oldBounds0.y + oldBounds0.height, axesWidth, height);
}
}

int leftWidth = 0;
int rightWidth = 0;

for (Object plotObject : chart.getPlots()) {
Chart2 plot = (Chart2) plotObject;

List bindings = plot.getBindings();

List lAxes = plot.getBindings();

for (int i = 0; i < lAxes.size(); i++) {
AxisBinding binding = (AxisBinding) lAxes.get(i);
AxisLabel edge = binding.getAxis();

// Within a panel, bindings alternate sides starting on the right (0 right, 1 left, 2 right), and
// hidden axes keep their previous side.
AxisPosition currentSide = i % 2 == 0 ? AxisPosition.Right : AxisPosition.Left;

if (((Axis) edge).isVisible()) edge.setSide(currentSide);
}

int left = 0;
int right = 0;

for (Object bindingObject : bindings) {
AxisBinding binding = (AxisBinding) bindingObject;
AxisLabel edge = binding.getAxis();
AxisMapper axis = binding.getPlot().getAxis();

((Axis) edge).setLabelsVisible(bindings.size() <= 1);

if (((Axis) edge).isVisible()) {
if (edge.getSide() == AxisPosition.Right) {
right += edge.measureWidth(g, axis);
}

if (edge.getSide() == AxisPosition.Left) {
left += edge.measureWidth(g, axis);
}
}

// The widest gutters over all panels are used for every panel, so their plot areas line up.
leftWidth = Math.max(leftWidth, left);
rightWidth = Math.max(rightWidth, right);
}
}

for (Object o : chart.getPlots()) {
Chart2 plot = (Chart2) o;

plot.getAxisLayout().setLeftWidth(leftWidth);
plot.getAxisLayout().setRightWidth(rightWidth);
}

// This is reached only after the loops above, which do nothing for an empty list.
if (chart.getPlots().size() == 0) return;

Chart2 lastPlot = (Chart2) chart.getPlots().get(chart.getPlots().size() - 1);
Rectangle lastPlotBounds = lastPlot.getBounds();

int rendererWidth = lastPlotBounds.width - leftWidth - rightWidth;
// The renderer sits directly under the last panel, indented by the left gutter and narrowed by
// both gutters.
int rendererHeight = renderer.measure(g);

((Axis) renderer).setBounds(
lastPlotBounds.x + leftWidth,
lastPlotBounds.y + lastPlotBounds.height,
rendererWidth,
rendererHeight
);
}

private void equalHeights(int axesHeight, int axesWidth) {
List plots = chart.getPlots();

Rectangle bounds = chart.getBounds();

axesWidth = bounds.width;

// The height is split into n + 1 equal parts and the first panel gets two: 400 pixels over 3
// panels gives 200, 100 and 100.
int axisMargin = axesHeight / (plots.size() + 1);

for (int i = 0; i < plots.size(); i++) {
Chart2 plot = (Chart2) plots.get(i);

if (i == 0) {
plot.setBounds(bounds.x, bounds.y, axesWidth, axisMargin << 1);
}
else {
plot.setBounds(bounds.x, bounds.y + axisMargin + axisMargin * i, axesWidth, axisMargin);
}
}

// The new proportions are stored as weights, 0.5, 0.25 and 0.25 in that example.
scalePlots(axesHeight);
}
}
