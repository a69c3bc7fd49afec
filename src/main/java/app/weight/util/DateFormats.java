package app.weight.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Shared static formatters. SimpleDateFormat is not thread-safe, so each instance must be used by
 * one thread at a time.
 */
public class DateFormats {
    public static final DateFormat isoDate = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm");
    /**
     * The trailing space is part of the pattern and appears in the output, e.g. "09:05 PM ".
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a ");
    public static String dateFormatPattern = "dd/MM/yyyy";
    public static String timePattern = "hh:mm a ";
    public static String timeMillisPattern = "HH:mm:ss.SSS a";
    /**
     * Restore shows each backup file's date with this pattern and sorts "old first" on that text,
     * so it runs from year down to second.
     */
    public static final String BACKUP_FORMAT = "yyyy-MM-dd HH:mm:ss";

    static {
        new SimpleDateFormat("dd/MM/yyyy");
        new SimpleDateFormat("yyyy/MM/dd");
        new SimpleDateFormat("hh:mm a ");
        new SimpleDateFormat("LLL dd");
        new SimpleDateFormat(dateFormatPattern + ",EEE - " + timeMillisPattern);
    }

}
