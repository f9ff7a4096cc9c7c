package org.drarivan;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.VolatileImage;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.undo.UndoManager;

/**
 * The ChartPanel class is a component which provides GUI interaction with an
 * underlying chart model. The panel is responsible for the following tasks:
 * <ul>
 * <li>Double-buffer the painting of the model
 * <li>Link to an interaction handler
 * <li>Listen for model changes and update the window
 * <li>Install and manage an undo manager
 * </ul>
 */
public final class ChartPanel extends JComponent {

    /**
     * Edits posted to undoSupport reach undoManager through the listener added in the constructor.
     */
    private ComponentRepaintListener repaintListener = new ComponentRepaintListener(this);
    private EditManager undoSupport = new EditManager(this);
    private ChartMouseHandler interaction = new ChartMouseHandler(this);
    private UndoManager undoManager = new UndoManager();
    /**
     * Model backing up the window. May be null.
     */
    private Chart model = null;
    /**
     * Unmanaged backing image used for coherent display
     */
    private VolatileImage offscreen = null;

    /**
     * Focusable so the panel can receive keyboard focus. Undo history is limited to the last 10
     * edits.
     */
    public ChartPanel() {
        setFocusable(true);
        setBorder(BorderFactory.createEmptyBorder());
        setBackground(null);
        undoManager.setLimit(10);
        undoSupport.addUndoableEditListener(undoManager);
        setToolTipText(null);
    }

    /**
     * Flushing releases the old image's resources before it is replaced. getGraphicsConfiguration
     * is null until the panel is displayable, so this runs only from painting.
     */
    private void updateOffscreen() {
        if (offscreen != null) {
            offscreen.flush();
        }
        offscreen = getGraphicsConfiguration().createCompatibleVolatileImage(getWidth(), getHeight());
        offscreen.setAccelerationPriority(1.0f);
    }

    @Override
    protected final void paintComponent(Graphics g) {
        // A size change needs a new backing image, because a VolatileImage cannot be resized.
        if (offscreen != null) {
            int w = offscreen.getWidth(this);
            int h = offscreen.getHeight(this);
            if (getHeight() != h || getWidth() != w) {
                updateOffscreen();
            }
        } else {
            updateOffscreen();
        }
        do {
            // validate must precede drawing each pass; an incompatible image is rebuilt for the
            // current configuration.
            int screenCode = offscreen.validate(getGraphicsConfiguration());
            switch (screenCode) {
                default:
                // A restored image needs nothing extra, because the whole model is repainted into
                // it below on every pass.
                case VolatileImage.IMAGE_RESTORED:
                    break;
                case VolatileImage.IMAGE_INCOMPATIBLE:
                    updateOffscreen();
                    break;
                case VolatileImage.IMAGE_OK:
                    break;
            }
            if (model != null) {
                // Drawing goes through a copy, so clip and hint changes do not leak into the
                // caller's Graphics.
                Graphics2D g2 = (Graphics2D) g.create();
                Graphics2D og = (Graphics2D) offscreen.getGraphics();
                ChartTool2 tempTool = interaction.getTool();
                // Inset by one pixel on every side. Example: a 300 x 200 panel gives a 298 x 198
                // model area.
                model.setBounds(getX() + 1, getY() + 1, getWidth() - 2, getHeight() - 2);
                model.paint(og);
                g2.drawImage(offscreen, 0, 0, this);
                // Series and the active tool are drawn straight onto the screen after the image,
                // so they appear above the model.
                paintSeries(g2);
                if (tempTool != null) {
                    tempTool.paint(g2);
                }
                g2.dispose();
            }
            // repeat for as long as image could not be successfully drawn
            // this is usually due to the graphics or cache being lost.
        } while (offscreen.contentsLost());
    }

    /**
     * Paints all series to context c.
     *
     * @param c drawing context
     * @param r bounds of the area to paint
     */
    public final void paintArea(Graphics2D c, Rectangle r) {
        // Requires a model; uses the same one-pixel inset as paintComponent.
        model.setBounds(r.x + 1, r.y + 1, r.width - 2, r.height - 2);
        model.paint(c);
        paintSeries(c);
    }

    /**
     * Paints the series data items. This method is called from
     * <code>paintComponent</code>.
     *
     * @param g drawing context
     */
    public final void paintSeries(Graphics2D g) {
        Graphics2D g2;
        Chart2 plot;
        Rectangle r;
        for (Iterator it = model.getPlots().iterator(); it.hasNext();) {
            plot = (Chart2) it.next();
            r = plot.getTitle().getBounds();
            // Plots whose title area is under 10 pixels high are not drawn.
            if (r.height < 10) {
                continue;
            }
            g2 = (Graphics2D) g.create();
            g2.setRenderingHints(RenderHints.getHints());
            // Each plot gets its own Graphics copy, clipped to its area, so annotations cannot
            // draw over neighbouring plots.
            g2.clipRect(r.x + 1, r.y + 1, r.width - 1, r.height - 1);
            for (Iterator it2 = plot.getBindings().iterator(); it2.hasNext();) {
                AxisBinding binding = (AxisBinding) it2.next();
                Plot data = binding.getPlot();
                AxisMapper axis = data.getAxis();
                DecorationList decorations = data.getAnnotations();
                // The mapper needs both ranges; a binding without them is skipped.
                if (axis.getXRange() == null || axis.getYRange() == null) {
                    continue;
                }
                for (Iterator it3 = decorations.getItems().iterator(); it3.hasNext();) {
                    Annotation annotation = (Annotation) it3.next();
                    // A failing annotation is reported and skipped, and the rest still draw.
                    try {
                        if (annotation.hitTest(axis, r, r)) {
                            annotation.draw(g2, axis, r);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            g2.dispose();

        }
    }

    /**
     * Updates the model for this window.
     *
     * @param model chart model to display
     */
    public final void setModel(Chart model) {
        // The old model's listener is removed first, so it no longer repaints this panel. The undo
        // history is discarded because its edits refer to the old model.
        Chart oldModel = this.model;
        Refreshable component = interaction.getCallback();
        if (oldModel != null) {
            oldModel.removeListener(repaintListener);
        }
        if (component != null) {
            component.refresh();
        }
        undoManager.die();
        // model must not be null here.
        model.addListener(repaintListener);
        this.model = model;
        repaint();
    }

    /**
     * Returns the current (screen) offscreen buffer.
     *
     * @return current backing image
     */
    public final Image getOffscreen() {
        return offscreen;
    }

    /**
     * Returns the current chart model.
     *
     * @return current chart model; <em>null</em> until a model is set
     */
    public final Chart getModel() {
        return model;
    }

    /**
     * Returns the current interaction handler.
     *
     * @return current interaction handler
     */
    public final ChartMouseHandler getInteraction() {
        return interaction;
    }

    /**
     * Returns the current undo manager.
     *
     * @return current undo management
     */
    public final UndoManager getUndoManager() {
        return undoManager;
    }

    /**
     * Returns the current undo support manager for this component.
     *
     * @return current undo support
     */
    public final EditManager getUndoSupport() {
        return undoSupport;
    }
}
