/*
 * Turns series specifications into numeric arrays. For the chosen entries it gets each dataset as
 * a column table, reads the chosen field as doubles, applies the entry's transform and then
 * differences the result to the entry's order. Two static helpers act on a JDesktopPane instead:
 * one lays out its visible, non-iconified internal frames in one of four patterns, and the other
 * disposes every frame. The static helpers use none of the series state.
 */
package org.drarivan;

import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * Reads and transforms the values of a set of series; also arranges the frames of a desktop.
 *
 */
public class SeriesSet {
    /**
     * Indexes passed to getSelectedValues refer to positions in this array.
     */
    private SeriesSpec[] entries;

    public SeriesSet(SeriesSpec[] entries) {
        this.entries = entries;
    }

    /**
     * Returns the transformed values of all entries; the flag is not used.
     */
    public final double[][] getValues(boolean isPreserveMissingValues) {
        // Indexes 0..n-1 select every entry in order.
        int[] rowIndexes = new int[this.entries.length];
        int i = 0;
        for(i=0; i< rowIndexes.length; i++) {
            rowIndexes[i]=i;
        }
        return getSelectedValues(false, rowIndexes);
    }

    /**
     * Returns the values of the given entries after their transform and differencing.
     */
    public final double[][] getSelectedValues(boolean isPreserveMissingValues, int... rowIndexes) {

        // Each index must be a valid position in entries, or the array access throws.
        TableSource[] series = new TableSource[rowIndexes.length];

        int i = 0;

        for(i=0; i< series.length; i++) {
            series[i] = this.entries[rowIndexes[i]].getDataset();
        }

        ColumnTable[] tables;
        // With false, each dataset becomes its own table, so the arrays may differ in length. With
        // true, all datasets go to AbstractDataset.align together, and one table is expected back
        // per dataset, in the same order.
        if (isPreserveMissingValues == false) {
            tables = new ColumnTable[series.length];

            for (i = 0; i < tables.length; i++) {
                tables[i] = series[i].toTable();
            }
        }
        else {
            tables = AbstractDataset.align(series);
        }
        double[][] data = new double[series.length][0];

        for(i=0; i< data.length; i++) {
            DataField field = this.entries[rowIndexes[i]].getField();
            ColumnTable table = tables[i];
            // Values are read by field name; a null element would throw NullPointerException at
            // doubleValue.
            Number[] values = table.getNumbers(field.getName());
            double[] array = new double[values.length];
            int j = 0;
            for(j=0; j<values.length; j++) {
                array[j] = values[j].doubleValue();
            }
            data[i] = array;
        }

        // The transform is applied first, then differencing of the entry's order; order 0 skips
        // differencing.
        for( i=0; i<data.length; i++) {
            int differenceOrder = entries[rowIndexes[i]].getOrder().intValue();
            Transform transform = entries[rowIndexes[i]].getTransform();
            data[i] = transform.apply(data[i]);
            data[i] = (differenceOrder==0 ? data[i] : DesktopTabs.difference(data[i], differenceOrder));
        }
        
        return data;
    }

    /**
     * The label is the dataset label followed by the field name in brackets, built by SeriesSpec.
     */
    public final String getLabel(int index) {
        return this.entries[index].getLabel();
    }

    public final String[] getLabels() {
        String[] labels = new String[this.entries.length];
        for(int i = 0; i < labels.length; i++) {
            labels[i] = this.entries[i].getLabel();
        }
        return labels;
    }

    /**
     * Leaves entries null, so the series methods need the other constructor.
     */
    public SeriesSet() {}

    /**
     * tileType 0 stacks frames full-width, 1 puts them side by side full-height, 2 cascades them
     * and 3 arranges a grid. Any other value moves nothing, but maximized frames are still
     * restored.
     */
    public static void tileFrames(JDesktopPane theDesktop, int tileType) {

        Dimension desktopBounds = theDesktop.getSize();

        int width = desktopBounds.width;
        int height = desktopBounds.height;

        JInternalFrame[] allframes = theDesktop.getAllFrames();

        int xpos = 0, ypos = 0;

        // Get a list of the visible, non-iconified frames
        int frameCount = 0;
        Vector goodFrames = new Vector(1, 1);
        boolean isHaveIconicFrame = false; // flag indicating that we have iconic frame

        // Hidden and iconified frames are left out of every layout.
        for (int i = 0; i < allframes.length; i++) {

            if (!allframes[i].isVisible() || allframes[i].isIcon()) {
                if(allframes[i].isIcon()) { isHaveIconicFrame = true; }
                continue;
            }
            goodFrames.addElement(allframes[i]);

            // A maximized frame is restored first; a veto is only printed and the frame is still
            // laid out.
            if (allframes[i].isMaximum()) {
                try {
                    allframes[i].setMaximum(false);
                } catch (PropertyVetoException pve) {
                    pve.printStackTrace();
                }
            }


            frameCount++;
        }

        // When any frame is iconified, 50 pixels at the bottom are left free.
        if(isHaveIconicFrame) {
            height -= 50;
        }

        switch (tileType) {
            case 0: // horizontal tiling

                // With zero frames the loop does not run, so the division inside never meets a
                // zero count.
                for (int j = 0; j < frameCount; j++) {

                    JInternalFrame jf = (JInternalFrame)goodFrames.elementAt(j);

                    // Set the width and height of the frame.
                    int frameHeight = height / frameCount;
                    int frameWidth = width;

                    // A non-resizable frame keeps its size and is only moved, while ypos still
                    // advances by the computed share. Example: height 500 with 3 frames gives
                    // heights of 166 at y 0, 166 and 332, leaving 2 pixels unused.
                    if (jf.isResizable()) {
                        jf.reshape(0, ypos, frameWidth, frameHeight);
                    } else {
                        jf.setLocation(0, ypos);
                    }

                    ypos = ypos + frameHeight;
                    jf.moveToFront();
                }
                break;

            case 1: // vertical tiling

                for (int j = 0; j < frameCount; j++) {

                    JInternalFrame jf = (JInternalFrame)goodFrames.elementAt(j);
                    // Example: width 800 with 3 frames gives widths of 266 at x 0, 266 and 532.
                    int frameWidth = width / frameCount;
                    int frameHeight = height;

                    if (jf.isResizable()) {
                        jf.reshape(xpos, 0, frameWidth, frameHeight);
                    } else {
                        jf.setLocation(xpos, 0);
                    }
                    xpos = xpos + frameWidth;
                    jf.moveToFront();
                }
                break;

            case 2: // cascading tiling

                for (int j = 0; j < frameCount; j++) {

                    JInternalFrame jf = (JInternalFrame)goodFrames.elementAt(j);
                    // Each frame is 60% of the desktop size and sits 30 pixels right of and below
                    // the one before.
                    int frameWidth = (int) (width * 0.6);
                    int frameHeight = (int) (height * 0.6);

                    if (jf.isResizable()) {
                        jf.reshape(xpos, ypos, frameWidth, frameHeight);
                    } else {
                        jf.setLocation(xpos, ypos);
                    }
                    jf.moveToFront();

                    xpos = xpos + 30;
                    ypos = ypos + 30;

                    // The position goes back to the origin when the next frame would cross the
                    // width or the height less another 50. Example: a 1000x800 desktop gives
                    // 600x480 frames; after the 10th frame ypos is 300 and 300 + 480 > 750, so the
                    // 11th frame starts at 0, 0.
                    if (xpos + frameWidth > width || ypos + frameHeight > (height - 50)) {
                        xpos = 0;
                        ypos = 0;
                    }

                }
                break;

            case 3: // mosaic tiling

                Integer frameCountObj = new Integer(frameCount);
                double sqrtFrames = Math.sqrt(frameCountObj.doubleValue());
                // There are round(sqrt(n)) rows holding n / rows frames each, and the last n %
                // rows rows hold one more frame at a narrower width. Example: 5 frames on width
                // 900 give 2 rows, 2 frames of 450 then 3 of 300.
                Long rows = new Long(Math.round(sqrtFrames));

                // Zero frames round to zero rows, and the break avoids dividing by zero.
                if(rows.intValue() == 0) { break; }

                int columns = frameCount / rows.intValue();

                if(columns == 0) { break; }

                int remainder = frameCount % rows.intValue();

                int row = 1;

                // Define the initial width and height of the frame.
                int frameWidth = width / columns;
                int frameHeight = height / rows.intValue();

                for (int j = 0; j < frameCount; j++) {
                    JInternalFrame jf = (JInternalFrame)goodFrames.elementAt(j);

                    if (row <= (rows.intValue() - remainder)) {
                        if (jf.isResizable()) {
                            jf.reshape(xpos, ypos, frameWidth, frameHeight);
                        } else {
                            jf.setLocation(xpos, ypos);
                        }
                    } else {
                        frameWidth = width / (columns + 1);
                        if (jf.isResizable()) {
                            jf.reshape(xpos, ypos, frameWidth, frameHeight);
                        } else {
                            jf.setLocation(xpos, ypos);
                        }
                    }

                    // The row continues while xpos + 10 is below width - frameWidth; otherwise a
                    // new row starts. Once a wider row is reached, frameWidth keeps its narrower
                    // value for all later frames.
                    if (xpos + 10 < width - frameWidth)
                        xpos = xpos + frameWidth;
                    else {
                        ypos = ypos + frameHeight;
                        xpos = 0;
                        row++;
                    }
                }

                break;

            default:
                break;
        }

    }

    /**
     * Disposes every internal frame, including hidden and iconified ones that tileFrames skips.
     */
    public static void closeAllFrames(JDesktopPane theDesktop) {

        JInternalFrame[] allframes = theDesktop.getAllFrames();

        int i;
        for(i=0; i< allframes.length; i++) {

            allframes[i].dispose();
        }
    }

}
