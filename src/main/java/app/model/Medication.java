/*
 * Carries one medication dose between screens as a Parcelable: writeToParcel writes the seven
 * fields in order and the Parcel constructor, reached through CREATOR, reads them in the same
 * order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Medication row.
 */
public class Medication implements Parcelable {

    public int id;
    public String name;
    public String UnitMeasured;
    public float dosage;
    public long DateTime;
    public String note;
    public String tags;

    public Medication() {
    }

    /**
     * name and UnitMeasured are adjacent strings, as are note and tags, so these reads must keep
     * writeToParcel's order or the values swap silently.
     */
    protected Medication(Parcel in) {
        id = in.readInt();
        name = in.readString();
        UnitMeasured = in.readString();
        dosage = in.readFloat();
        DateTime = in.readLong();
        note = in.readString();
        tags = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(UnitMeasured);
        dest.writeFloat(dosage);
        dest.writeLong(DateTime);
        dest.writeString(note);
        dest.writeString(tags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field the Parcelable machinery looks up to rebuild a Medication.
     */
    public static final Creator<Medication> CREATOR = new Creator<Medication>() {
        @Override
        public Medication createFromParcel(Parcel in) {
            return new Medication(in);
        }

        @Override
        public Medication[] newArray(int size) {
            return new Medication[size];
        }
    };
}
