package app.model.entity;

/**
 * Plain record. Strings start as "" and numbers as 0, so a new instance has no null fields.
 */
public class MeasurementRecord {


    public String third = "";

    public int total = 0;

    public String status = "";

    public int rank = 0;

    public int ratio = 0;

    public float margin = 0;

    public int kind = 0;

    public int level = 0;

    public int slot = 0;

    public String unit = "";

    public String note = "";

    public int code = 0;
    public String source = "";

    public String tag = "";

    public String date = "";

    public float scale = 0;

    public String time = "";

    public String title = "";

    public String first = "";

    public String second = "";

    public String label = "", timestamp = "", notes = "", state = "", monthLabel = "";

    public float fever = 0, severity = 0, stage = 0;

    public int min = 0, value = 0, hour = 0;
}
