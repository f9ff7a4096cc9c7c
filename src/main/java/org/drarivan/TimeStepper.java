package org.drarivan;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Steps time by various time units in natural calendar units.
 */
public final class TimeStepper {

    /**
     * The time fields to roll values for.
     */
    private static final int FIELDS[] = {
        Calendar.YEAR,
        Calendar.MONTH,
        Calendar.DAY_OF_MONTH,
        Calendar.HOUR_OF_DAY,
        Calendar.MINUTE, 
        Calendar.SECOND,
        Calendar.MILLISECOND
    };

    /**
     * Reset values for the time fields,
     * set to one for the day of month since the first day has the value of one.
     */
    private static final int rollOffsets[] = {
        0,
        0,
        1,
        0,
        0,
        0,
        0
    };

    /**
     * The calendar for stepping.
     */
    private Calendar calendar = new GregorianCalendar();

    /**
     * The field with the values.
     */
    private int field;

    /**
     * The constructor.
     * @param timeInMillis the starting time
     * @param field the Calendar field for the time units.
     */
    public TimeStepper(long timeInMillis, TimeField field){
        this(timeInMillis, field.calendarField());
    }


    /**
     * The constructor. Fields finer than the time unit field are reset.
     * @param timeInMillis the starting time.
     * @param field the Calendar field for the time units.
     */
    private TimeStepper(long timeInMillis, int field){
        // The calendar uses the default time zone and locale, so the resets below fall on
        // local-time boundaries.
        calendar.setTimeInMillis(timeInMillis);
        boolean didReset = false;
        // FIELDS runs from coarsest to finest, and every field after the chosen one is reset; for
        // HOUR_OF_DAY 10:37:12.500 becomes 10:00:00.000, and for MONTH the day becomes 1 at
        // midnight.
        for(int i=0; i<FIELDS.length; i++){
            if(didReset){
                calendar.set(FIELDS[i], rollOffsets[i]);
            }
            if(FIELDS[i] == field){
                didReset = true;
            }
        }
        this.field = field;
        timeInMillis = calendar.getTimeInMillis();
    }

    /**
     * Gets the calendar time in millis.
     * @return  the calendar time in millis.
     */
    public final long getTimeInMillis(){
        return calendar.getTimeInMillis();
    }

    /**
     * Gets the next time in the series.
     * @param amt the number of units to add.
     * @return the time in millis from the epoch.
     */
    public final long getMillisAfter(int amt){
        // Calendar.add carries into larger fields, e.g. 23:00 plus two hours moves to the next
        // day.
        calendar.add(field, amt);
        long newTime = calendar.getTimeInMillis();
        //return to the stored time.
        calendar.add(field, -amt);
        return newTime;
    }

    /**
     * Adds to the current time.
     * @param  amt the amount to add.
     */
    public final void add(int amt){
        // Moves the stored time permanently, unlike getMillisAfter.
        calendar.add(field, amt);
    }

    /**
     * Returns the approximate number of millis in one unit of the specified field.
     * @param field the field.
     * @param unitsBetween not used.
     * @return  the number of millis in one unit, 0 for other fields.
     */
    public static long unitMillis(int field, int unitsBetween){
        // Fixed lengths ignore leap years, month lengths and daylight saving: a year is
        // 31,536,000,000 ms and a month 31 days, 2,678,400,000 ms.
        switch(field){
            case Calendar.YEAR:
                return 365L * 86400000L;
            case Calendar.MONTH:
                return 31L * 86400000L;
            case Calendar.DAY_OF_MONTH:
                return 86400000L;
            case Calendar.HOUR_OF_DAY:
                return 3600000L;
            case Calendar.MINUTE:
                return 60000L;
            case Calendar.SECOND:
                return 1000L;
            case Calendar.MILLISECOND:
                return 1L;

        }
        // Fields not listed, such as WEEK_OF_YEAR, give 0.
        return 0L;
    }

}
