package com.pos.sdk.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * Description Mac information, used to pass MAC encrypt parameters
 */
public class MacInfo implements Parcelable {

    /**
     * Extra parameters travel in this map. It is written last and read last.
     */
    private HashMap<String, Object> map = new HashMap<String, Object>();

    /**
     * The working key index
     */
    private byte wkIndex;

    /**
     * MAC operating mode
     */
    private byte methodType;

    /**
     * The encryption key type
     */
    private byte encryptMode;

    /**
     * Need to perform MAC encrypted data
     */
    private String data = null;

    /**
     * Distribute for challenge-response data
     */
    private String random = null;

    public MacInfo() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, so any change must be made to
     * both.
     */
    public MacInfo(Parcel source) {
        this.wkIndex = source.readByte();
        this.methodType = source.readByte();
        this.encryptMode = source.readByte();
        this.data = source.readString();
        this.random = source.readString();
        // The map is replaced wholesale by the parcelled one, so entries set before are not kept.
        this.map = source.readHashMap(HashMap.class.getClassLoader());
    }

    /**
     * Create a MacInfo instance
     * @param wkeyIndex       The work key index
     * @param modeMethodType  Key type
     * @param encryptMode     The length of the current key
     * @param data            The data need encryption
     * @param random          The data for challenge-response
     */
    public MacInfo(byte wkeyIndex, byte modeMethodType, byte encryptMode, String data, String random) {
        this.wkIndex = wkeyIndex;
        this.methodType = modeMethodType;
        this.encryptMode = encryptMode;

        // Null data, or data over 2 * 1024 * 1024 = 2,097,152 characters, leaves data at its
        // default null.
        if (null != data && data.length() <= 2 * 1024 * 1024) {
            this.data = data;
        }

        this.random = random;
    }

    /**
     * Gets the working keys index
     *
     * @return the working keys index
     */
    public byte getWkIndex() {
        return wkIndex;
    }

    /**
     * Sets the working keys index
     *
     * @param wkIndex the new working key index value
     */
    public void setWkIndex(byte wkIndex) {
        this.wkIndex = wkIndex;
    }

    /**
     * Gets encrypt opeation mode type
     *
     * @return Return keys mode type
     */
    public byte getMethodType() {
        return methodType;
    }

    /**
     * Sets the encrypt opeation mode
     *
     * @param methodType keys mode type
     */
    public void setMethodType(byte methodType) {
        this.methodType = methodType;
    }

    /**
     * Gets the length for the encrypted key
     *
     * @return Return the length for encrypted key
     */
    public byte getEncryptMode() {
        return encryptMode;
    }

    /**
     * Sets the length for the encrypted key
     *
     * @param encryptMode the length for encrypted key
     */
    public void setEncryptMode(byte encryptMode) {
        this.encryptMode = encryptMode;
    }

    /**
     * Gets the data in need of MAC encrypt
     *
     * @return the data
     */
    public String getData() {
        return data;
    }

    /**
     * The data in need of MAC encrypt
     *
     * @param data (at most 2M characters, longer data is ignored)
     */
    public void setData(String data) {
        // Null or over-long input is ignored and the previous value is kept rather than cleared.
        if (null != data && data.length() <= 2 * 1024 * 1024) {
            this.data = data;
        }
    }

    /**
     * Mac challenge response data
     *
     * @return the random
     */
    public String getRandom() {
        return random;
    }

    /**
     * Mac challenge response data
     *
     * @param random the new random value
     */
    public void setRandom(String random) {
        this.random = random;
    }

    /**
     * Transfer interface parameters
     *
     * @return the map
     */
    public HashMap<String, Object> getMap() {
        return map;
    }

    /**
     * Transfer interface parameters
     *
     * @param map the map to set
     */
    public void setMap(HashMap<String, Object> map) {
        this.map = map;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format read by the Parcel constructor: three bytes, two strings,
        // then the map.
        dest.writeByte(wkIndex);
        dest.writeByte(methodType);
        dest.writeByte(encryptMode);
        dest.writeString(data);
        dest.writeString(random);
        dest.writeMap(map);
    }

    public static final Parcelable.Creator<MacInfo> CREATOR = new Parcelable.Creator<MacInfo>() {

        @Override
        public MacInfo[] newArray(int size) {
            return new MacInfo[size];
        }

        @Override
        public MacInfo createFromParcel(Parcel source) {
            // Builds through the Parcel constructor, so the field order in writeToParcel applies.
            return new MacInfo(source);
        }
    };
}
