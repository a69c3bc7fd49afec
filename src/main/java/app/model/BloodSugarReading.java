/*
 * Passes one blood sugar reading between screens as a Parcelable, with both concentration units
 * stored side by side: writeToParcel writes the eight fields in order and the Parcel constructor,
 * used by CREATOR, reads them back in the same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A BloodSugar row. Measured holds the Event ID as text, EventName the joined event name.
 */
public class BloodSugarReading implements Parcelable {

    public int id;
    /**
     * Both units are stored; nothing in this class converts one into the other.
     */
    public float SugarConcentrationMgdL;
    public float SugarConcentrationMmol;
    public String Measured;
    public long DateTime;
    public String note;
    public String tags;
    public String EventName;

    public BloodSugarReading() {
    }

    /**
     * Reads mirror writeToParcel; the two concentrations and the four trailing strings share
     * types, so an order change would swap values rather than fail.
     */
    protected BloodSugarReading(Parcel in) {
        id = in.readInt();
        SugarConcentrationMgdL = in.readFloat();
        SugarConcentrationMmol = in.readFloat();
        Measured = in.readString();
        DateTime = in.readLong();
        note = in.readString();
        tags = in.readString();
        EventName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeFloat(SugarConcentrationMgdL);
        dest.writeFloat(SugarConcentrationMmol);
        dest.writeString(Measured);
        dest.writeLong(DateTime);
        dest.writeString(note);
        dest.writeString(tags);
        dest.writeString(EventName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BloodSugarReading> CREATOR = new Creator<BloodSugarReading>() {
        @Override
        public BloodSugarReading createFromParcel(Parcel in) {
            return new BloodSugarReading(in);
        }

        @Override
        public BloodSugarReading[] newArray(int size) {
            return new BloodSugarReading[size];
        }
    };
}
