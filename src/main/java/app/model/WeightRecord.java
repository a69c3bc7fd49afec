/*
 * Carries one weight entry between screens as a Parcelable, keeping both kg and lb values:
 * writeToParcel writes six fields in order and the Parcel constructor, used by CREATOR, reads them
 * back in that order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Weight row, stored in both kg and lb.
 */
public class WeightRecord implements Parcelable {

    public int id;
    /**
     * Kept as two independent values; this class never derives one from the other.
     */
    public float WeightsKg;
    public float WeightsLb;
    public long DateTime;
    public String note;
    public String tags;

    public WeightRecord() {
    }

    /**
     * The two weights are both floats, so reading them in another order than writeToParcel would
     * swap kg and lb silently.
     */
    protected WeightRecord(Parcel in) {
        id = in.readInt();
        WeightsKg = in.readFloat();
        WeightsLb = in.readFloat();
        DateTime = in.readLong();
        note = in.readString();
        tags = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeFloat(WeightsKg);
        dest.writeFloat(WeightsLb);
        dest.writeLong(DateTime);
        dest.writeString(note);
        dest.writeString(tags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WeightRecord> CREATOR = new Creator<WeightRecord>() {
        @Override
        public WeightRecord createFromParcel(Parcel in) {
            return new WeightRecord(in);
        }

        @Override
        public WeightRecord[] newArray(int size) {
            return new WeightRecord[size];
        }
    };
}
