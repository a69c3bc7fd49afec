package app.model;

/**
 * A Reminder row: name is the reminder type (e.g. "Blood Sugar"), eventName the event picked for a
 * blood sugar reminder, time the time in ms.
 */
public class ReminderItem {

    public int id;
    public String name;
    public long time;
    public String eventName;
}
