package app.model;

/**
 * An Event row; status 1 means the event is active.
 */
public class EventItem {

    public int id;
    public String name;
    public int status;
}
