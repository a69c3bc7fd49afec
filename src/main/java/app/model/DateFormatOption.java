package app.model;

/**
 * A date-format choice: the pattern, today's date in it, and whether it is the current one.
 */
public class DateFormatOption {

    public String pattern;
    public String example;
    public boolean selected;
}
