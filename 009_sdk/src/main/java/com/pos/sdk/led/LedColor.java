/*
 * Names the four status LEDs and parcels each one as its constant name, so the sending and
 * receiving sides need the same enum names, while declaration order does not matter.
 */
package com.pos.sdk.led;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The terminal's status LEDs.
 */
public enum LedColor implements Parcelable {
    BLUE,
    YELLOW,
    GREEN,
    RED,
    ;

    /**
     * Parceled by constant name, as DockConnectType is.
     */
    public static final Creator<LedColor> CREATOR = new Creator<LedColor>() {
        @Override
        public LedColor createFromParcel(Parcel in) {
            // valueOf throws IllegalArgumentException for a name this enum lacks and
            // NullPointerException for a null string.
            return LedColor.valueOf(in.readString());
        }

        @Override
        public LedColor[] newArray(int size) {
            return new LedColor[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
