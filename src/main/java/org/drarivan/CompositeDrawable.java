package org.drarivan;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * An abstract class for self-drawing objects, which can contain another self-drawing objects.
 */
public abstract class CompositeDrawable extends Annotation implements Serializable, Cloneable {

	// the parts of the target
	private ArrayList children = new ArrayList();
	// this target's attributes
	private Attributes2 attributes = new Attributes2();
	// this target's outline
	private PointSeries outline = new PointSeries();
	// this target's clip-shape
	private Clip clip = null;
	// should this target hold each point as an arc-center
	private boolean arc = false;
	// label of target
	private String name = null;
	private String label = null;

	/**
	 * Only the name and label come from the caller; every instance starts with no children, empty
	 * attributes, an empty outline, no clip and arc mode off.
	 */
	protected CompositeDrawable(String name, String label) {
		this.label = label;
		this.name = name;
	}

	/**
	 * Draws the outline of the target.
	 */
	protected final void drawOutline(Graphics2D g2D, AxisMapper axisBinding, Rectangle borders) {
		// The outline is drawn only in arc mode; with arc off this method draws nothing.
		if (arc) {
			outline.drawAll(g2D, axisBinding, borders, MarkerShape.Arc);
		}
	}

	/**
	 * Returns true at the first direct child whose hitTest hits, and false when there are no
	 * children; this object's own outline is not tested.
	 */
	public final boolean intersectsAny(AxisMapper binding, Rectangle ownerInnerRect, Rectangle2D target) {
		for (Iterator i = children.iterator(); i.hasNext();) {
			CompositeDrawable part = (CompositeDrawable) i.next();
			if (part.hitTest(binding, ownerInnerRect, target))
				return true;
		}
		return false;
	}

	/**
	 * Checks if there are x- or y-coordinates which are invalid (NaN, Infinite).
	 */
	public final boolean isValid() {
		// Children are checked recursively before the outline, and one NaN or infinite x or y
		// anywhere makes the whole tree invalid.
		for (Iterator i = children.iterator(); i.hasNext();) {
			CompositeDrawable child = (CompositeDrawable) i.next();
			if (!child.isValid())
				return false;
		}
		PointSeries shape = outline;
		for (int j = 0; j < shape.size(); j++) {
			MarkerPoint p = shape.getPoint(j);
			if (Double.isInfinite(p.getX()) || Double.isNaN(p.getX()))
				return false;
			if (Double.isInfinite(p.getY()) || Double.isNaN(p.getY()))
				return false;
		}

		return true;
	}

	public final void addChild(CompositeDrawable target) {
		children.add(target);
	}

	public final void clearChildren() {
		children.clear();
	}

	public final Attributes2 getAttributes() {
		return attributes;
	}

	public final Object getAttribute(String key, Object defaultValue) {
		return attributes.getAttribute(key, defaultValue);
	}

	public final AttributeValue getAttributeValue(String key) {
		return attributes.get(key);
	}

	public final void setAttribute(String key, AttributeValue value) {
		attributes.put(key, value);
	}

	public final void setAttributes(Attributes2 attributes) {
		this.attributes = attributes;
	}

	public final void setClip(Clip clip) {
		this.clip = clip;
	}

	/**
	 * Stores the caller's series itself, so later changes to it show up here.
	 */
	public final void setOutline(PointSeries outline) {
		this.outline = outline;
	}

	public final void enableArc() {
		this.arc = true;
	}

	public final void disableArc() {
		this.arc = false;
	}

	// GETTERS
	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public final Clip getClip() {
		return clip;
	}

	public final PointSeries getOutline() {
		return outline;
	}

	public final boolean isArc() {
		return arc;
	}

	public final CompositeDrawable getChild(int index) {
		return (CompositeDrawable) children.get(index);
	}

	public final int getChildCount() {
		return children.size();
	}

	/**
	 * Makes a copy of this object.
	 */
	private CompositeDrawable copy() {
		try {
			// This class does not deep-copy its own fields, so the copy shares children,
			// attributes, outline and clip with this object.
			return (CompositeDrawable) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		// Reached only when cloning is refused, so callers of clone can receive null.
		return null;
	}

	public final MarkerPoint getPoint(int index) {
		return outline.getPoint(index);
	}

	/**
	 * Updates this CompositeDrawable from the given data.
	 */
	public void updateFromData(XYDataset data) {
	}

	/**
	 * Adds a data point to this CompositeDrawable.
	 */
	public void addPoint(XYDataset data, double x, double y) {
		// The data argument is ignored here; subclasses may override this.
		outline.translate(x, y);
	}

	/**
	 * Updates a point of this CompositeDrawable.
	 */
	public void updatePoint(MarkerPoint point, XYDataset data, double x, double y) {
		point.moveTo(x, y);
	}

	/**
	 * Updates the outline of this CompositeDrawable from the given data.
	 */
	public abstract void buildOutline(XYDataset data, double x1, double y1, double x2, double y2);

	/**
	 * Scales the alpha value of a color.
	 */
	public static Color scaleAlpha(Color color, double scaleFactor) {
		// The alpha is divided by the factor: alpha 25 with factor 10 gives 2. A factor below 1
		// can push alpha past 255, and then the Color constructor throws.
		int alpha = (int) (color.getAlpha() / scaleFactor);
		return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
	}

	@Override
	public final String toString() {
		// Returns the label given at construction, which may be null.
		return getLabel();
	}

	@Override
	public Object clone() {
		return copy();
	}
}
