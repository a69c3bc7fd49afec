package app.model;

/**
 * A Tab row; status 1 means the tab is shown.
 */
public class TabItem {

    public int id;
    public String name;
    public int status;
}
