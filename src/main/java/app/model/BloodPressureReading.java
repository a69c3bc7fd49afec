/*
 * Moves one blood pressure reading between screens as a Parcelable: writeToParcel writes the eight
 * fields in order, and CREATOR rebuilds the object through the Parcel constructor, which reads
 * them back in that order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A BloodPressure row. pulseRate is 0 when no pulse was entered.
 */
public class BloodPressureReading implements Parcelable {

    public int id;
    public float SystolicPressure;
    public float DiastolicPressure;
    /**
     * Boxed but defaulted to 0, since writeToParcel unboxes it with writeInt and the constructor
     * stores a read int back into it.
     */
    public Integer pulseRate = 0;
    public String MeasuredArm;
    public long DateTime;
    public String note;
    public String tags;

    public BloodPressureReading() {
    }

    /**
     * Field order here mirrors writeToParcel; the two pressures are both floats, so swapping their
     * reads would exchange systolic and diastolic without any error.
     */
    protected BloodPressureReading(Parcel in) {
        id = in.readInt();
        SystolicPressure = in.readFloat();
        DiastolicPressure = in.readFloat();
        pulseRate = in.readInt();
        MeasuredArm = in.readString();
        DateTime = in.readLong();
        note = in.readString();
        tags = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeFloat(SystolicPressure);
        dest.writeFloat(DiastolicPressure);
        dest.writeInt(pulseRate);
        dest.writeString(MeasuredArm);
        dest.writeLong(DateTime);
        dest.writeString(note);
        dest.writeString(tags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BloodPressureReading> CREATOR = new Creator<BloodPressureReading>() {
        @Override
        public BloodPressureReading createFromParcel(Parcel in) {
            return new BloodPressureReading(in);
        }

        @Override
        public BloodPressureReading[] newArray(int size) {
            return new BloodPressureReading[size];
        }
    };
}
