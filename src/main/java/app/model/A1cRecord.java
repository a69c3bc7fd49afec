/*
 * Carries one A1c result between screens as a Parcelable: writeToParcel writes the seven fields in
 * a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An A1c row: the A1C percentage and the estimated average sugar in both units. Measured holds
 * the unit spinner's choice at entry.
 */
public class A1cRecord implements Parcelable {

    public int id;
    /**
     * The three Float fields start at 0 rather than null because writeToParcel unboxes them with
     * writeFloat.
     */
    public Float A1C = 0f;
    public Float AvgsugconMgdl = 0f;
    public Float AvgsugconMmol = 0f;
    public String Measured;
    public long DateTime;
    public String note;

    public A1cRecord() {
    }

    /**
     * Reads must follow writeToParcel's order exactly; swapping two reads of the same type would
     * mix values without any error.
     */
    protected A1cRecord(Parcel in) {
        id = in.readInt();
        A1C = in.readFloat();
        AvgsugconMgdl = in.readFloat();
        AvgsugconMmol = in.readFloat();
        Measured = in.readString();
        DateTime = in.readLong();
        note = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeFloat(A1C);
        dest.writeFloat(AvgsugconMgdl);
        dest.writeFloat(AvgsugconMmol);
        dest.writeString(Measured);
        dest.writeLong(DateTime);
        dest.writeString(note);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<A1cRecord> CREATOR = new Creator<A1cRecord>() {
        @Override
        public A1cRecord createFromParcel(Parcel in) {
            return new A1cRecord(in);
        }

        @Override
        public A1cRecord[] newArray(int size) {
            return new A1cRecord[size];
        }
    };
}
