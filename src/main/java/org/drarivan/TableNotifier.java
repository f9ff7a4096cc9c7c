/*
 * Fans table changes out to TableListener objects. Its constructor registers one NotifierAdapter
 * with the table's FieldSet and SortedRowList, and that adapter calls the fire methods here, which
 * call listeners in registration order. DataTable also calls fireRowChanged directly after a value
 * edit. The file also holds static helpers that locate points in an XYDataset by X: the first and
 * last finite X, the index nearest a given X, and the pair of indices bounding a Range.
 */
package org.drarivan;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class TableNotifier {

    /**
     * Vector of TableListener; addListener refuses duplicates.
     */
    private List listeners;
    private NotifierAdapter adapter;
    private FieldSet fields;
    private SortedRowList rows;
    private DataTable table;

    public TableNotifier(DataTable table, FieldSet fields, SortedRowList rowList) {
        this.listeners = new Vector();
        this.adapter = new NotifierAdapter(this);
        this.table = table;
        this.fields = fields;
        this.rows = rowList;
        // Registered here, after FieldSet's constructor has already added the key field, so no
        // field-added event is sent for the key.
        this.fields.addListener(this.adapter);
        this.rows.addListener(this.adapter);
    }

    public final synchronized void addListener(TableListener listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public final synchronized void removeListener(TableListener listener) {
        this.listeners.remove(listener);
    }

    public final synchronized void fireRowAdded(DataRow row) {
        for (Iterator it = this.listeners.iterator(); it.hasNext();) {
            TableListener listener = (TableListener) it.next();
            // Each listener receives its own RowEvent whose source is the row list.
            listener.onRowAdded(this.table, new RowEvent(this.rows, row));
        }

    }

    public final synchronized void fireRowRemoved(DataRow row) {
        for (Iterator it = this.listeners.iterator(); it.hasNext();) {
            TableListener listener = (TableListener) it.next();
            new RowEvent(this.rows, row);
            listener.onRowRemoved();
        }
    }

    public final synchronized void fireRowChanged(DataRow row) {

        for (Iterator it = this.listeners.iterator(); it.hasNext();) {
            TableListener listener = (TableListener) it.next();
            new RowEvent(this.rows, row);
            listener.onRowChanged();
        }

    }

    public final synchronized void fireRowsCleared() {
        for (Iterator it = this.listeners.iterator(); it.hasNext();) {
            TableListener listener = (TableListener) it.next();
            new RowEvent(this.rows, null);
            listener.onRowsCleared();
        }
    }

    public final synchronized void fireFieldAdded(DataField field) {
        for (Iterator it = this.listeners.iterator(); it.hasNext();) {
            TableListener listener = (TableListener) it.next();
            new FieldEvent(this.fields, field);
            listener.onFieldAdded();
        }
    }

    public final synchronized void fireFieldRemoved(DataField field) {
        for (Iterator it = this.listeners.iterator(); it.hasNext();) {
            TableListener listener = (TableListener) it.next();
            new FieldEvent(this.fields, field);
            listener.onFieldRemoved();
        }
    }

    public TableNotifier() {}

    /**
     * Returns the first index whose X is neither NaN nor infinite, or -1 for an empty or
     * all-non-finite dataset.
     */
    public static int firstFiniteIndex(XYDataset data) {

        for (int i = 0; i < data.getItemCount(); i++) {

            double value = data.getX(i);

            if (Double.isNaN(value) || Double.isInfinite(value)) {
                continue;
            }
            return i;
        }

        return -1;
    }

    /**
     * Scans from the end, so it returns the last finite X index, or -1.
     */
    public static int lastFiniteIndex(XYDataset data) {

        for (int i = data.getItemCount() - 1; i >= 0; i--) {

            double value = data.getX(i);

            if (Double.isNaN(value) || Double.isInfinite(value)) {
                continue;
            }
            return i;
        }

        return -1;
    }

    /**
     * Clamps to the ends before searching. With X = 1, 2, 4, x = 0 gives 0, x = 5 gives 2, and x =
     * 2.9 goes to bracketIndex.
     */
    public static int nearestIndex(XYDataset data, double x) {

        int firstI = firstFiniteIndex(data);
        int lastI = lastFiniteIndex(data);

        if ((firstI != -1) && (x <= data.getX(firstI))) {

            return firstI;
        }
        //se X é maior ou igual ao último ponto
        if ((lastI != -1) && (x >= data.getX(lastI))) {

            return lastI;
        }

        // Both ends being -1 means no finite X exists.
        if ((firstI == -1) && (lastI == -1)) {

            return -1;
        }
        return bracketIndex(data, x);
    }

    /**
     * Binary search over X values in ascending order. It looks for an adjacent pair with X[i] ≤ x
     * ≤ X[i+1] and returns whichever index is closer, with ties going to the upper one. With X =
     * 1, 2, 4: x = 2.9 gives midpoint 3 and returns 1, while x = 3 returns 2.
     */
    public static int bracketIndex(XYDataset data, double x) {

        int firstI = firstFiniteIndex(data);
        int lastI = lastFiniteIndex(data);

        int i1 = firstI;
        int i2 = lastI;

        //se não há índices finitos:
        if ((firstI < 0) || (lastI < 0)) {

            return -1;
        }
        // When index 0 is the only finite point, 0 is returned whatever x is.
        if ((firstI == 0) && (lastI == 0)) {

            return 0;
        }

        while (i1 <= i2) {
            int midI = (i1 + i2) / 2;
            double testX = data.getX(midI);

            //Se não estiver no ultimo ponto.
            if (midI < data.getItemCount() - 1) {

                //Comparação com o próximo X
                double testX2 = data.getX(midI + 1);

                // Compares x with the midpoint of the pair to choose the nearer index.
                if ((testX <= x)
                        && (testX2 >= x)) {

                    if (x < (testX + testX2) / 2) {
                        return midI;
                    }
                    return midI + 1;
                }
            }
            // Otherwise moves toward the half that can still hold x.
            if (testX < x) {
                i1 = midI + 1;
            } else {
                i2 = midI - 1;
            }
        }
        // An x outside the span of X values ends here. With X = 1, 2, 4, x = 0 narrows i2 down to
        // -1 and returns -1.
        return -1;
    }

    /**
     * Returns {start, end} indices for the range's min and max, or {-1, -1} for a null or empty
     * dataset. An end that falls outside the data uses the first or last finite point if that
     * point's X lies in the range. With X = 1, 2, 4 and range [0, 3], this gives {0, 2}.
     */
    public static int[] findRangeIndices(XYDataset data, Range dataRange) {

        if (data == null) {
            return new int[]{-1, -1};
        }
        int dataCount = data.getItemCount();

        if (dataCount == 0) {
            return new int[]{-1, -1};
        }

        int index1 = bracketIndex(data, dataRange.getMin());
        int index2 = bracketIndex(data, dataRange.getMax());

        // bracketIndex found no pair around the minimum, so the first finite point stands in when
        // it lies inside the range.
        if (index1 == -1) {
            int firstIndex = firstFiniteIndex(data);

            if ((firstIndex != -1)
                    && dataRange.contains(data.getX(firstIndex))) {

                index1 = firstIndex;
            }
        }

        if (index2 == -1) {
            int lastI = lastFiniteIndex(data);

            if ((lastI != -1)
                    && dataRange.contains(data.getX(lastI))) {

                index2 = lastI;
            }
        }
        return new int[]{index1, index2};
    }
}
