/*
 * Holds the category, type, channel, serial number and attribute bytes of a detected card and
 * carries them across binder calls as a Parcelable. writeToParcel lays out three ints followed by
 * two length-prefixed byte arrays. Both CREATOR.createFromParcel and readFromParcel read back
 * exactly that order, so all three must change together. The copy constructor and copyFrom make
 * deep copies of the arrays, while the field constructor keeps the caller's array references.
 */
package com.pos.sdk.card;

import android.os.Parcel;
import android.os.Parcelable;

import com.pos.sdk.utils.PosUtils;

import java.util.Arrays;

public class PosCardInfo implements Parcelable {
    // Category of card detected.
    public int mCategory;
    // Type of card detected.
    public int mCardType;
    // Channel(slot) index of detected card.
    public int mCardChannel;
    // S/N of the detected card.
    public byte[] mSerialNum;
    // Card's attribute.
    public byte[] mAttribute;

    public static final Parcelable.Creator<PosCardInfo> CREATOR = new Parcelable.Creator<PosCardInfo>() {
        @Override
        public PosCardInfo createFromParcel(Parcel source) {
            int category = source.readInt();
            int cardType = source.readInt();
            int channel = source.readInt();

            // A length of 0 stands for both a null and an empty array, so an empty array comes
            // back as null after a round trip.
            byte[] sn = null;
            int snlen = source.readInt();
            if (snlen > 0) {
                sn = new byte[snlen];
                // readByteArray into a preallocated array reads the length stored by
                // writeByteArray and throws if it differs from snlen, so the outer length and the
                // array must agree.
                source.readByteArray(sn);
            }

            byte[] attribute = null;
            int attributeLen = source.readInt();
            if (attributeLen > 0) {
                attribute = new byte[attributeLen];
                source.readByteArray(attribute);
            }

            return new PosCardInfo(category, cardType, channel, sn, attribute);
        }

        @Override
        public PosCardInfo[] newArray(int size) {
            return new PosCardInfo[size];
        }
    };

    // Constructor.
    public PosCardInfo() {
        mCategory = 0;
        mCardType = 0;
        mCardChannel = 0;
        mSerialNum = null;
        mAttribute = null;
    }

    public PosCardInfo(int category, int cardType, int cardChannel, byte[] serialNum, byte[] attribute) {
        mCategory = category;
        mCardType = cardType;
        mCardChannel = cardChannel;
        mSerialNum = serialNum;
        mAttribute = attribute;
    }

    public PosCardInfo(PosCardInfo o) {
        mCategory = o.mCategory;
        mCardType = o.mCardType;
        mCardChannel = o.mCardChannel;
        // When the source array is null the field is simply left at its default null.
        if (o.mSerialNum != null)
            mSerialNum = Arrays.copyOf(o.mSerialNum, o.mSerialNum.length);
        if (o.mAttribute != null)
            mAttribute = Arrays.copyOf(o.mAttribute, o.mAttribute.length);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCategory);
        dest.writeInt(mCardType);
        dest.writeInt(mCardChannel);
        // Example: a 4-byte serial number with a null attribute writes three ints, then 4, then
        // the array, then 0; reading yields a new 4-byte array and a null attribute.
        if (mSerialNum != null && mSerialNum.length > 0) {
            dest.writeInt(mSerialNum.length);
            dest.writeByteArray(mSerialNum);
        } else {
            dest.writeInt(0);
        }

        if (mAttribute != null && mAttribute.length > 0) {
            dest.writeInt(mAttribute.length);
            dest.writeByteArray(mAttribute);
        } else {
            dest.writeInt(0);
        }
    }

    public void readFromParcel(Parcel source) {
        mCategory = source.readInt();
        mCardType = source.readInt();
        mCardChannel = source.readInt();

        // Reset first so a reused object does not keep arrays from an earlier read when the new
        // lengths are 0.
        mSerialNum = null;
        mAttribute = null;
        int len = source.readInt();
        if (len > 0) {
            mSerialNum = new byte[len];
            source.readByteArray(mSerialNum);
        }

        len = source.readInt();
        if (len > 0) {
            mAttribute = new byte[len];
            source.readByteArray(mAttribute);
        }
    }

    public void copyFrom(PosCardInfo o) {
        mCategory = o.mCategory;
        mCardType = o.mCardType;
        mCardChannel = o.mCardChannel;
        mSerialNum = (o.mSerialNum != null) ? Arrays.copyOf(o.mSerialNum, o.mSerialNum.length) : null;
        mAttribute = (o.mAttribute != null) ? Arrays.copyOf(o.mAttribute, o.mAttribute.length) : null;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("PosCardInfo:");
            builder.append("mCategory= " + mCategory + ", ");
            builder.append("mCardType= " + mCardType + ", ");
            builder.append("mCardChannel= " + mCardChannel + ", ");
            builder.append("mSerialNum= " + PosUtils.bytesToHexString(mSerialNum) + ", ");
            builder.append("mAttribute= " + PosUtils.bytesToHexString(mAttribute));

        return builder.toString();
    }
}
