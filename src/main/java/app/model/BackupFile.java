package app.model;

/**
 * A backup zip listed on the restore screen.
 */
public class BackupFile {

    public String name;
    public String path;
    public String date;
    public String size;
    public long lastModified;
}
