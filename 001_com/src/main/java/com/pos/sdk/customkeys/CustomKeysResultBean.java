/*
 * Parcelable that carries an int type and a result string to the remote show call made by
 * CustomKeysDevice.
 */
package com.pos.sdk.customkeys;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomKeysResultBean implements Parcelable {

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;
    private String resultData;

    public CustomKeysResultBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them, string then int. Changing one side
     * without the other scrambles both fields.
     */
    protected CustomKeysResultBean(Parcel in) {
        resultData = in.readString();
        type = in.readInt();
    }

    public static final Creator<CustomKeysResultBean> CREATOR = new Creator<CustomKeysResultBean>() {
        @Override
        public CustomKeysResultBean createFromParcel(Parcel in) {
            return new CustomKeysResultBean(in);
        }

        @Override
        public CustomKeysResultBean[] newArray(int size) {
            return new CustomKeysResultBean[size];
        }
    };

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // resultData may be null, since writeString and readString carry null through.
        dest.writeString(resultData);
        dest.writeInt(type);
    }
}
