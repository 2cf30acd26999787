package com.pos.sdk.cardreader;

import android.os.Parcel;
import android.os.Parcelable;

import com.pos.sdk.card.PosCardInfo;

/**
 * What the card reader service reports about a card (onCardInfo, getCardReaderInfo): 003's
 * PosCardInfo under the name the card reader interfaces use, with the same fields and parcel
 * layout.
 */
public class PosCardReaderInfo extends PosCardInfo {
    public static final Parcelable.Creator<PosCardReaderInfo> CREATOR = new Parcelable.Creator<PosCardReaderInfo>() {
        @Override
        public PosCardReaderInfo createFromParcel(Parcel source) {
            PosCardReaderInfo info = new PosCardReaderInfo();
            info.readFromParcel(source);
            return info;
        }

        @Override
        public PosCardReaderInfo[] newArray(int size) {
            return new PosCardReaderInfo[size];
        }
    };
}
