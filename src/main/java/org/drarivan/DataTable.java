/*
 * An in-memory table keyed by one field, with column definitions in a FieldSet, rows in a
 * SortedRowList and change events sent through a TableNotifier that listens to both. Edits and
 * additions can pass through an optional RowValidator. A rejected edit or addition returns false
 * and leaves the table unchanged. Most methods synchronize on the table, so one thread at a time
 * changes fields and rows. The class also carries static numeric helpers that use no table state:
 * the log-gamma function by the Lanczos formula, and the regularized lower incomplete gamma
 * function, which picks a power series or a continued fraction depending on x.
 */
package org.drarivan;

import java.util.List;
import java.util.Map;

public class DataTable {

    /**
     * Column definitions; the field passed to the constructor stays first and is the key field.
     */
    private FieldSet fields;
    private SortedRowList rows;
    private TableNotifier notifier;
    /**
     * Null means every row is accepted.
     */
    private RowValidator filter;

    public DataTable(DataField keyField) {

        fields = new FieldSet(keyField);
        rows = new SortedRowList();
        // Built after fields and rows because the notifier registers its adapter with both of
        // them.
        notifier = new TableNotifier(this, fields, rows);
        filter = null;
    }

    public final synchronized Comparable getKey(int rowIndex) {

        // The row's own value is its key, cast to Comparable for callers that compare or search
        // keys.
        return (Comparable) rows.get(rowIndex).getValue().getValue();
    }

    public final synchronized String getKeyText(int rowIndex) {

        return rows.get(rowIndex).getValue().getText();
    }

    public final synchronized Object getValue(int rowIndex, String fieldName) {

        return rows.get(rowIndex).getField(fieldName).getValue();
    }

    public final synchronized String getValueText(int rowIndex, String fieldName) {

        return rows.get(rowIndex).getField(fieldName).getText();
    }

    public final synchronized DataField getField(String fieldName) {

        return fields.getField(fieldName);
    }

    private synchronized boolean setKey(int rowIndex, Comparable key) {

        DataField keyField;
        ValueType valueType;
        DataValue value;

        keyField = fields.getKeyField();
        valueType = keyField.getType();
        value = new DataValue(valueType, key);
        // Another row already holding the key rejects the change, but a row keeping its own key
        // passes.
        int index = rows.findIndex(key);
        if (index >= 0 && index != rowIndex) {
            return false; // another row has the key: keep both rows
        }
        // The row is taken out before its key changes and given back through rows.replace, whose
        // result is returned.
        DataRow row = rows.removeAt(rowIndex);
        row.setKeyValue(keyField.getName(), value);
        return rows.replace(row);
    }

    public final synchronized boolean setKeyText(int rowIndex, String keyText) {

        DataField keyField;
        ValueType valueType;
        DataValue value;
        Comparable comparable;

        keyField = fields.getKeyField();
        valueType = keyField.getType();

        // The text is parsed with the key field's type, and the parsed value then goes through the
        // duplicate-key check in setKey.
        value = new DataValue(keyText, valueType);
        comparable = (Comparable) value.getValue();
        return setKey(rowIndex, comparable);
    }

    public final synchronized boolean setValue(int rowIndex, String fieldName, Object value) {

        DataRow row;

        // An unknown field name throws IllegalArgumentException before any row is read or changed.
        checkField(rowIndex, fieldName);

        row = rows.get(rowIndex);

        // With a filter, the new value is first tried on row.copy(); if the copy is rejected,
        // false is returned and the stored row is left untouched.
        if (filter != null) {
            DataRow copiedRow = row.copy();
            DataValue copiedField = copiedRow.getField(fieldName);
            copiedField.setValue(value);

            if (!filter.isValid(copiedRow)) {
                return false;
            }
        }
        DataValue field = row.getField(fieldName);
        field.setValue(value);
        // Listeners get a row-changed event only after the value is actually written.
        notifier.fireRowChanged(row);
        return true;
    }

    public final synchronized boolean setValueText(int rowIndex, String fieldName, String valueText) {
        DataRow row;

        checkField(rowIndex, fieldName);

        row = rows.get(rowIndex);

        if (filter != null) {
            DataRow copiedRow = row.copy();
            DataValue copiedField = copiedRow.getField(fieldName);
            // The same trial as in setValue, with the text parsed by the field's DataValue.
            copiedField.setValueFromString(valueText);

            if (!filter.isValid(copiedRow)) {
                return false;
            }
        }

        DataValue field = row.getField(fieldName);
        field.setValueFromString(valueText);
        notifier.fireRowChanged(row);
        return true;
    }

    /**
     * Returns true when the row is stored, and false when the filter rejects it or rows.add
     * reports false.
     */
    public final synchronized boolean addRow(String keyText, Map fieldsData) {

        try {
            DataField keyField = fields.getKeyField();

            ValueType keyType = keyField.getType();

            // The key text is parsed with the key field's type.
            DataValue keyValue = new DataValue(keyText, keyType);

            DataRow row = new DataRow(keyField.getName(), keyValue);

            // Each non-key field is filled: a non-null entry in fieldsData under the field's
            // stored upper-case name is parsed, and otherwise the field's default is used. Map
            // keys must match that stored name exactly.
            for (Object item : fields.getFields()) {
                DataField field = (DataField) item;

                if (field.equals(keyField)) {
                    continue;
                }
                ValueType valueType = field.getType();

                String fieldName = field.getName();

                if (fieldsData.containsKey(fieldName)) {

                    // A non-String map value throws ClassCastException, which the catch below
                    // wraps.
                    String fieldTextValue = (String) fieldsData.get(fieldName);

                    if (fieldTextValue != null) {

                        row.setParsedField(fieldName, valueType, fieldTextValue);
                        continue;
                    }
                }
                // A field without a default throws NullPointerException here, so the row is not
                // added.
                row.setField(field, field.getDefaultValue());
            }
            boolean isFiltered;

            // With no filter, every row is accepted.
            if (filter == null) {
                isFiltered = true;
            } //se não houver filtro
            else {
                isFiltered = filter.isValid(row);
            }
            if (isFiltered) {
                return rows.add(row);
            }
        } catch (Exception ex) {

            // Parse errors, missing defaults and bad map values are all rethrown as
            // IllegalArgumentException naming the key text, with the original exception as the
            // cause.
            String msg = new StringBuilder().append("Unable to add row \'KEY[ ")
                    .append(keyText)
                    .append(" ]\': ")
                    .append(ex.getMessage())
                    .toString();

            throw new IllegalArgumentException(msg, ex);
        }
        // Reached when the filter rejects the row.
        return false;

    }

    /**
     * Accepts a prebuilt row only if its key matches the table's key field in name and type, then
     * completes it with defaults and checks the type of every non-key field.
     */
    public final synchronized boolean addRow(DataRow row) {
        try {
            DataField keyField = fields.getKeyField();

            String keyName2 = row.getKeyName();
            ValueType keyType2 = row.getValue().getType();

            String keyName1 = keyField.getName();
            ValueType keyType1 = keyField.getType();

            // The row's key name is brought to the trimmed upper-case form DataField stores, so
            // "id " matches a key field named "ID".
            boolean sameName = keyName2.trim().toUpperCase().equals(keyName1);
            boolean sameType = keyType2.equals(keyType1);

            if (!sameName || !sameType) {

                StringBuilder msg = new StringBuilder();
                msg.append("Unable to add row \'KEY[ ")
                        .append(row.getKeyText())
                        .append(" ]\': ")
                        .append("\t Invalid key \'")
                        .append(row.getKeyName())
                        .append(" [")
                        .append(row.getValue().getType().getTypeName())
                        .append("]\'. ")
                        .append("\t Required key \'")
                        .append(keyField.getName())
                        .append(" [")
                        .append(keyField.getType().getTypeName())
                        .append("]\'. ");

                throw new IllegalArgumentException(msg.toString());
            }

            for (Object item : fields.getFields()) {
                DataField field = (DataField) item;
                if (field.equals(keyField)) {
                    continue;
                }
                String fieldName = field.getName();

                // Missing fields are added to the caller's row object itself, so that row is
                // changed even if it is later rejected.
                if (!row.hasField(fieldName)) {
                    row.setField(field, field.getDefaultValue());
                }
                DataValue fieldValue = row.getField(fieldName);
                ValueType valueType = fieldValue.getType();

                // A field whose value type differs from the table's definition rejects the whole
                // row.
                if (!field.getType().equals(valueType)) {

                    String expected = field.getType().getTypeName();
                    String instead = valueType.getTypeName();
                    StringBuilder msg = new StringBuilder();
                    msg.append("Invalid data type. ")
                            .append("Expected \'").append(expected).append("\' instead of \'")
                            .append(instead).append("\'");

                    throw new IllegalArgumentException(msg.toString());
                }
            }
            boolean isFiltered;

            if (filter == null) {
                isFiltered = true;
            } else {
                isFiltered = filter.isValid(row);
            }
            if (isFiltered) {
                return rows.add(row);
            }
        } catch (Exception ex) {

            // The key mismatch thrown above is also caught here and wrapped again, so its message
            // appears after a second "Unable to add row" prefix.
            String msg = new StringBuilder().append("Unable to add row \'KEY[ ")
                    .append(row.getKeyText())
                    .append(" ]\': ")
                    .append(ex.getMessage())
                    .toString();


            throw new IllegalArgumentException(msg, ex);
        }
        return false;
    }

    public final synchronized int indexOfKey(Comparable key) {
        return rows.findIndex(key);
    }

    /**
     * Uses rows.binarySearch, while indexOfKey goes through rows.findIndex.
     */
    public final synchronized int lastIndexOfKey(Comparable key) {

        return rows.binarySearch(key);
    }

    public final synchronized int indexOfRow(Object row) {

        return rows.indexOf(row);
    }

    public final synchronized DataRow removeRow(Comparable key) {

        return rows.remove(key);
    }

    public final synchronized void removeRows(int startIndex, int endIndex) {

        rows.removeRange(startIndex, endIndex);
    }

    public final synchronized int getRowCount() {
        return rows.size();
    }

    public final synchronized void clearRows() {

        rows.clear();
    }

    /**
     * Each new field is added to the set, and then every existing row that lacks it receives its
     * default. A field without a default throws partway, leaving the fields before it already
     * added.
     */
    public final synchronized void addFields(DataField... newFields) {

        for (DataField field : newFields) {

            fields.addField(field);

            for (int r = 0; r < rows.size(); r++) {

                DataRow row = rows.get(r);

                if (!row.hasField(field.getName())) {

                    row.setField(field, field.getDefaultValue());
                }
            }
        }
    }

    public final synchronized DataField getKeyField() {

        return fields.getKeyField();
    }

    public synchronized DataField removeField(String fieldName) {
        // FieldSet returns null for the key field or an unknown name, but the rows are still
        // scanned for that name.
        DataField field = fields.removeField(fieldName);

        for (int i = 0; i < rows.size(); i++) {
            DataRow row = rows.get(i);

            if (row.hasField(fieldName)) {
                row.removeField(fieldName);
            }
        }
        return field;
    }

    public final synchronized boolean hasField(String fieldName) {

        return fields.hasField(fieldName);
    }

    public final synchronized DataField[] getFields() {

        List fieldList = fields.getFields();
        // The array is sized from the list, and toArray fills it in field order with the key field
        // first.
        DataField[] output = new DataField[fieldList.size()];

        fieldList.toArray(output);
        return output;
    }

    private synchronized void checkField(int rowIndex, String fieldName) {

        // The error message calls getKey(rowIndex), so a bad row index throws from the row list
        // instead of reporting the missing field.
        if (!hasField(fieldName)) {
            StringBuilder msg = new StringBuilder();
            msg.append("Field \'")
                    .append(fieldName)
                    .append("\' not found at row \'")
                    .append("[KEY: ")
                    .append(this.getKey(rowIndex))
                    .append("].");

            throw new IllegalArgumentException(msg.toString());
        }
    }

    public final synchronized void addListener(TableListener listener) {

        notifier.addListener(listener);
    }

    public final synchronized void removeListener(TableListener listener) {

        notifier.removeListener(listener);
    }

    /**
     * The filter is not synchronized and applies only to later adds and edits; rows already stored
     * are not checked again.
     */
    public final void setFilter(RowValidator filter) {

        this.filter = filter;
    }

    public DataTable() {
        // The default table is keyed by a string-typed field named KEY.
        this(new DataField("KEY", ValueTypeRegistry.stringType, ""));
    }

    /*
     * Natural logarithm of the gamma function (Lanczos approximation).
     * Returns NaN for NaN or non-positive arguments.
     */
    public static double logGamma(double x) {
        // Lanczos series coefficients; the first is the constant term, added after the loop.
        double[] coefficients = {0.9999999999999971, 57.15623566586292, -59.59796035547549, 14.136097974741746,
                -0.4919138160976202, 3.399464998481189e-05, 4.652362892704858e-05, -9.837447530487956e-05,
                0.0001580887032249125, -0.00021026444172410488, 0.00021743961811521265, -0.0001643181065367639,
                8.441822398385275e-05, -2.6190838401581408e-05, 3.6899182659531625e-06};
        if (!Double.isNaN(x) && !(x <= 0.0)) {
            double sum = 0.0;
            // Adds coefficient i divided by (x + i), from the highest index down to 1.
            for (int i = coefficients.length - 1; i > 0; i--) {
                sum += coefficients[i] / (x + i);
            }
            double series = sum + coefficients[0];
            // Shifted argument used by the Lanczos formula, where (x + 0.5)·ln t − t is the
            // leading Stirling-like part.
            double t = x + 4.7421875 + 0.5;
            double halfLogTwoPi = 0.5 * Math.log(6.283185307179586);
            return (x + 0.5) * Math.log(t) - t + halfLogTwoPi + Math.log(series / x);
        }
        return Double.NaN;
    }

    /*
     * Regularized lower incomplete gamma function P(a, x).
     */
    public static double regularizedGammaP(double x, double a) {
        // Zero or negative x gives 0 whatever a is.
        if (x <= 0.0) {
            return 0.0;
        }
        // For x below a + 1 the power series converges quickly. Otherwise the continued fraction
        // gives Q = 1 − P; for example, a = 2 takes the series at x = 1 and the fraction at x = 5.
        if (x < a + 1.0) {
            return gammaSeries(x, a);
        }
        return 1.0 - gammaContinuedFraction(x, a);
    }

    /*
     * Regularized lower incomplete gamma function P(a, x); returns 0 when
     * x or a is not positive or a is too large.
     */
    public static double regularizedGammaPChecked(double x, double a) {
        // Also returns 0 for non-positive a or a above 2.55E305, on top of the x check in
        // regularizedGammaP.
        if (!(x <= 0.0) && !(a <= 0.0) && !(a > 2.55E305)) {
            if (x < a + 1.0) {
                return gammaSeries(x, a);
            }
            return 1.0 - gammaContinuedFraction(x, a);
        }
        return 0.0;
    }

    /*
     * Series expansion of P(a, x).
     */
    public static double gammaSeries(double x, double a) {
        // Sums 1/a + x/(a(a+1)) + x²/(a(a+1)(a+2)) + …, where each term is the previous one times
        // x/ap.
        double sum = 1.0 / a;
        double ap = a;
        double logGammaA = logGamma(a);
        double term = sum;
        for (int i = 1; i <= 10000; i++) {
            ap += 1.0;
            term = term * x / ap;
            sum += term;
            // Stops once a term is below 1e-14 of the running sum, or after 10000 terms.
            if (Math.abs(term) < Math.abs(sum) * 1e-14) {
                break;
            }
        }
        // Multiplies by e^(−x)·x^a/Γ(a), formed in log space so large a or x do not overflow the
        // intermediate powers.
        return sum * Math.exp(-x + a * Math.log(x) - logGammaA);
    }

    /*
     * Continued fraction evaluation of Q(a, x) = 1 - P(a, x).
     */
    private static double gammaContinuedFraction(double x, double a) {
        // a0/b0 and a1/b1 are convergent recurrences whose ratio b1/b0 approaches the fraction.
        // After each step they are multiplied by factor = 1/b0 to keep them finite.
        double logGammaA = logGamma(a);
        double fraction = 0.0;
        double previous = 0.0;
        double a0 = 1.0;
        double b0 = x;
        double a1 = 0.0;
        double b1 = 1.0;
        double factor = 1.0;
        for (int i = 1; i <= 10000; i++) {
            double n;
            double nMinusA = (n = 1.0 * i) - a;
            a0 = (b0 + a0 * nMinusA) * factor;
            a1 = (b1 + a1 * nMinusA) * factor;
            double nFactor = n * factor;
            b0 = x * a0 + nFactor * b0;
            b1 = x * a1 + nFactor * b1;
            // The rescaling and the convergence test are skipped when b0 is zero. The loop stops
            // when b1/b0 changes by less than 1e-14 relative to its value.
            if (b0 != 0.0) {
                factor = 1.0 / b0;
                if (Math.abs(((fraction = b1 * factor) - previous) / fraction) < 1e-14) {
                    break;
                }
                previous = fraction;
            }
        }
        // Applies the same e^(−x)·x^a/Γ(a) prefactor as gammaSeries, giving Q(a, x).
        return Math.exp(-x + a * Math.log(x) - logGammaA) * fraction;
    }
}
