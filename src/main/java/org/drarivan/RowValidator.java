package org.drarivan;

/**
 * Validates OHLC values.
 */
public class RowValidator {

    /**
     * Returns true if the row is a valid OHLC record.
     */
    public boolean isValid(DataRow row){
        try{
            // Each column must exist and hold a Number; a missing field, a null or another type
            // throws and is caught below.
            double open = numericValue(row, OhlcvBar.openColumn);
            double high = numericValue(row, OhlcvBar.highColumn);
            double low = numericValue(row, OhlcvBar.lowColumn);
            double close  = numericValue(row, OhlcvBar.closeColumn);
            //high must be >= low
            if(low > high){
                return false;
            }
            //open must lie between high and low
            if((open < low) || (open > high)){
                return false;
            }
            //close must lie between high and low
            if((close < low) || (close > high)){
                return false;
            }
        }catch(Exception e){
            // Any failure is printed to standard error and the row counts as invalid.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns the double value of the field.
     */
    private static double numericValue(DataRow row, DataField column){
        DataValue value = row.getField(column.getName());
        Number number = (Number)value.getValue();
        return number.doubleValue();
    }

}
