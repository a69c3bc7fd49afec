package app.model;

/**
 * One chart point of getReportData.
 */
public class DayEntry {

    public float reading;
}
