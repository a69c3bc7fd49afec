/*
 * Plain mutable record of one measurement's values, stored as public fields with no methods or
 * checks; callers read and write the fields directly.
 */
package app.model.entity;

public class MeasurementRecord {


    public String third = "";

    public int total = 0;

    public String celsius = "";

    public int rank = 0;

    public int year = 0;

    public float margin = 0;

    public int kind = 0;

    public int level = 0;

    public int slot = 0;

    public String timeText = "";

    public String note = "";

    public int code = 0;
    public String source = "";

    public String tag = "";

    public String date = "";

    public float scale = 0;

    public String time = "";

    public String title = "";

    public String rowId = "";

    public String tags = "";

    /**
     * Strings default to empty and numbers to zero, so a fresh record holds no nulls.
     */
    public String name = "", dateText = "", fahrenheit = "", pulse = "", monthLabel = "";

    public float fever = 0, severity = 0, stage = 0;

    public int day = 0, month = 0, hour = 0;
}
