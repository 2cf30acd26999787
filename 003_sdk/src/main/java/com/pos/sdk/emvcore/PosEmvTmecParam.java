/*
 * Moves four numeric settings, three ints and one long, across processes as an Android Parcelable
 * and prints them as text. Because a Parcel is read by position, writeToParcel, readFromParcel and
 * CREATOR.createFromParcel must keep the same order: three int values, then one long.
 */
package com.pos.sdk.emvcore;

import android.os.Parcel;
import android.os.Parcelable;

public class PosEmvTmecParam implements Parcelable {
    public int ucECTSIFlg = 0;
    public int ucECTSIVal = 0;
    public int ucECTTLFlg = 0;
    /**
     * Declared as a long, unlike the other three fields, so it is parcelled with writeLong and
     * takes eight bytes instead of four.
     */
    public long ulECTTLVal = 0;

    public PosEmvTmecParam(int ucECTSIFlg, int ucECTSIVal, int ucECTTLFlg, long ulECTTLVal) {
        this.ucECTSIFlg = ucECTSIFlg;
        this.ucECTSIVal = ucECTSIVal;
        this.ucECTTLFlg = ucECTTLFlg;
        this.ulECTTLVal = ulECTTLVal;
    }

    public PosEmvTmecParam() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order must be repeated in readFromParcel and createFromParcel, or
        // values land in the wrong fields.
        dest.writeInt(ucECTSIFlg);
        dest.writeInt(ucECTSIVal);
        dest.writeInt(ucECTTLFlg);
        dest.writeLong(ulECTTLVal);

    }

    public void readFromParcel(Parcel in) {
        ucECTSIFlg = in.readInt();
        ucECTSIVal = in.readInt();
        ucECTTLFlg = in.readInt();
        ulECTTLVal = in.readLong();
    }

    public static final Creator<PosEmvTmecParam> CREATOR = new Creator<PosEmvTmecParam>() {

        @Override
        public PosEmvTmecParam createFromParcel(Parcel source) {
            // The zero defaults are overwritten straight away by the reads below, which then feed
            // the full constructor.
            int ucECTSIFlg = 0;
            int ucECTSIVal = 0;
            int ucECTTLFlg = 0;
            long ulECTTLVal = 0;
            ucECTSIFlg = source.readInt();
            ucECTSIVal = source.readInt();
            ucECTTLFlg = source.readInt();
            ulECTTLVal = source.readLong();

            return new PosEmvTmecParam(ucECTSIFlg, ucECTSIVal, ucECTTLFlg, ulECTTLVal);
        }

        @Override
        public PosEmvTmecParam[] newArray(int size) {
            return new PosEmvTmecParam[size];
        }

    };

    public String toString() {

        StringBuilder sb = new StringBuilder("PosEmvTmecParam:");
        sb.append("ucECTSIFlg= " + ucECTSIFlg + ", ");
        sb.append("ucECTSIVal= " + ucECTSIVal + ", ");
        sb.append("ucECTTLFlg= " + ucECTTLFlg + ", ");
        sb.append("ulECTTLVal= " + ulECTTLVal);


        return sb.toString();
    }


}
