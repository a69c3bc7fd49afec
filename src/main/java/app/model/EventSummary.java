package app.model;

/**
 * Average blood sugar of one event over the last 7, 30 and 90 days (0 when there is no reading).
 */
public class EventSummary {

    public String name;
    public float week;
    public float month;
    public float threeMonth;
}
