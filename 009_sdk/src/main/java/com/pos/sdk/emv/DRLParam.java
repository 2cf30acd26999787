/*
 * Holds one DRL parameter set for the EMV kernel in three forms. The byte-array constructor reads
 * a fixed 49-byte block, and getCmd writes the fields back in the same order. writeToParcel writes
 * an Android Parcel, which the private Parcel constructor reads through CREATOR. All these paths
 * walk the fields in one fixed order. Adding or reordering a field means changing the block
 * constructor, getCmd, writeToParcel, the Parcel constructor and the 49-byte check together.
 * Setters store the arrays they are given without a length check.
 */
package com.pos.sdk.emv;

import android.os.Parcel;
import android.os.Parcelable;

import com.pos.util.HexUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * DRL param for emv kernel
 */
public class DRLParam implements Parcelable{

    /**
     * Application program identifier (Program ID)
     */
    private byte[] appProgramId = new byte[16];
    /**
     * Program ID length
     */
    private byte appProgramIdLength;
    /**
     * Status check value
     */
    private byte stausCheck;
    /**
     * Zero Amount flag value
     */
    private byte zeroAmountCheck;
    /**
     * Zero Amount option
     */
    private byte zeroAmountOption;
    /**
     * trans limit check
     */
    private byte contactlessTransLimitCheck;
    /**
     * Card Trans Limit
     */
    private byte[] contactlessTransLimit = new byte[6];

    /**
     * CVM limit check
     */
    private byte CVMRequireLimitCheck;
    /**
     * CVM Required limit
     */
    private byte[] CVMRequiredLimit = new byte[6];

    /**
     * floor limit check
     */
    private byte contactlessFloorLimtiCheck;
    /**
     * Card FloorLimit
     */
    private byte[] readerContactlessFloorLimit = new byte[6];
    /**
     * Terminal FloorLimit
     */
    private byte[] terminaFloorLimit = new byte[6];
    /**
     * Kernel Active Limit
     */
    private short limit_active;
    /**
     * Leaves every array zero-filled at its default size and every scalar at 0, ready for the
     * setters.
     */
    public DRLParam(){

    }

    public DRLParam(byte[] data){
        // Any other length, or null, is ignored silently and leaves the same defaults as the empty
        // constructor. The layout is 16 program ID, five one-byte fields, 6 trans limit, 1, 6 CVM
        // limit, 1, 6 reader floor, 6 terminal floor and 2 active limit, which adds up to 49.
        if(data != null && data.length == 49){
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            // The length was checked above, so no read can run short and the counts returned by
            // read are not needed.
            bis.read(appProgramId,0,appProgramId.length);
            appProgramIdLength =(byte) bis.read();
            stausCheck =(byte) bis.read();
            zeroAmountCheck =(byte) bis.read();
            zeroAmountOption =(byte) bis.read();
            contactlessTransLimitCheck =(byte) bis.read();
            bis.read(contactlessTransLimit,0,contactlessTransLimit.length);
            CVMRequireLimitCheck =(byte) bis.read();
            bis.read(CVMRequiredLimit,0,CVMRequiredLimit.length);
            contactlessFloorLimtiCheck =(byte) bis.read();
            bis.read(readerContactlessFloorLimit,0,readerContactlessFloorLimit.length);
            bis.read(terminaFloorLimit,0,terminaFloorLimit.length);
            byte[] limit_active_bytes = new byte[2];
            bis.read(limit_active_bytes,0,limit_active_bytes.length);
            // The short is rebuilt high byte first: bytes 0x01, 0x2C give (1 << 8) | 44 = 300.
            // Masking with 0xFF stops a byte such as 0x80 from sign-extending to a negative int
            // before the shift.
            limit_active = (short) (((limit_active_bytes[0] & 0xFF) << 8) | (limit_active_bytes[1] & 0xFF));
            try {
                // Closing a ByteArrayInputStream does nothing; the catch exists only because close
                // declares IOException.
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. readByteArray fills the
     * preallocated arrays and throws if the parcelled length differs from the array size, so the
     * arrays must keep their default sizes when written.
     */
    private DRLParam(Parcel in){
        in.readByteArray(appProgramId);
        appProgramIdLength = in.readByte();
        stausCheck = in.readByte();
        zeroAmountCheck = in.readByte();
        zeroAmountOption = in.readByte();
        contactlessTransLimitCheck = in.readByte();
        in.readByteArray(contactlessTransLimit);
        CVMRequireLimitCheck = in.readByte();
        in.readByteArray(CVMRequiredLimit);
        contactlessFloorLimtiCheck = in.readByte();
        in.readByteArray(readerContactlessFloorLimit);
        in.readByteArray(terminaFloorLimit);
        byte[] limit_active_bytes = new byte[2];
        in.readByteArray(limit_active_bytes);
        // Rebuilds the short high byte first, the same way the block constructor does.
        limit_active = (short) (((limit_active_bytes[0] & 0xFF) << 8) | (limit_active_bytes[1] & 0xFF));
    }

    public byte[] getAppProgramId() {
        return appProgramId;
    }

    /**
     * Stores the caller's array itself; its length then decides how many bytes getCmd and
     * writeToParcel emit for this field.
     */
    public void setAppProgramId(byte[] appProgramId) {
        this.appProgramId = appProgramId;
    }

    public byte getAppProgramIdLength() {
        return appProgramIdLength;
    }

    public void setAppProgramIdLength(byte appProgramIdLength) {
        this.appProgramIdLength = appProgramIdLength;
    }

    public byte getStausCheck() {
        return stausCheck;
    }

    public void setStausCheck(byte stausCheck) {
        this.stausCheck = stausCheck;
    }

    public byte getZeroAmountCheck() {
        return zeroAmountCheck;
    }

    public void setZeroAmountCheck(byte zeroAmountCheck) {
        this.zeroAmountCheck = zeroAmountCheck;
    }

    public byte getZeroAmountOption() {
        return zeroAmountOption;
    }

    public void setZeroAmountOption(byte zeroAmountOption) {
        this.zeroAmountOption = zeroAmountOption;
    }

    public byte getContactlessTransLimitCheck() {
        return contactlessTransLimitCheck;
    }

    public void setContactlessTransLimitCheck(byte contactlessTransLimitCheck) {
        this.contactlessTransLimitCheck = contactlessTransLimitCheck;
    }

    public byte[] getContactlessTransLimit() {
        return contactlessTransLimit;
    }

    public void setContactlessTransLimit(byte[] contactlessTransLimit) {
        this.contactlessTransLimit = contactlessTransLimit;
    }

    public byte getCVMRequireLimitCheck() {
        return CVMRequireLimitCheck;
    }

    public void setCVMRequireLimitCheck(byte CVMRequireLimitCheck) {
        this.CVMRequireLimitCheck = CVMRequireLimitCheck;
    }

    public byte[] getCVMRequiredLimit() {
        return CVMRequiredLimit;
    }

    public void setCVMRequiredLimit(byte[] CVMRequiredLimit) {
        this.CVMRequiredLimit = CVMRequiredLimit;
    }

    public byte getContactlessFloorLimtiCheck() {
        return contactlessFloorLimtiCheck;
    }

    public void setContactlessFloorLimtiCheck(byte contactlessFloorLimtiCheck) {
        this.contactlessFloorLimtiCheck = contactlessFloorLimtiCheck;
    }

    public byte[] getReaderContactlessFloorLimit() {
        return readerContactlessFloorLimit;
    }

    public void setReaderContactlessFloorLimit(byte[] readerContactlessFloorLimit) {
        this.readerContactlessFloorLimit = readerContactlessFloorLimit;
    }

    public byte[] getTerminaFloorLimit() {
        return terminaFloorLimit;
    }

    public void setTerminaFloorLimit(byte[] terminaFloorLimit) {
        this.terminaFloorLimit = terminaFloorLimit;
    }

    public short getLimit_active() {
        return limit_active;
    }

    public void setLimit_active(short limit_active) {
        this.limit_active = limit_active;
    }

    /**
     * Writes the fields in the block constructor's order. With default-sized arrays the result is
     * 49 bytes and can be fed back to DRLParam(byte[]). ByteArrayOutputStream.write(int) keeps
     * only the low 8 bits, so each byte field comes out unchanged.
     */
    public byte[] getCmd() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(appProgramId,0,appProgramId.length);
        bos.write(appProgramIdLength);
        bos.write(stausCheck);
        bos.write(zeroAmountCheck);
        bos.write(zeroAmountOption);
        bos.write(contactlessTransLimitCheck);
        bos.write(contactlessTransLimit,0,contactlessTransLimit.length);
        bos.write(CVMRequireLimitCheck);
        bos.write(CVMRequiredLimit,0, CVMRequiredLimit.length);
        bos.write(contactlessFloorLimtiCheck);
        bos.write(readerContactlessFloorLimit,0,readerContactlessFloorLimit.length);
        bos.write(terminaFloorLimit,0,terminaFloorLimit.length);
        // Only the first two bytes of the shortToBytesHigh result are written.
        byte[] limit_active_bytes = HexUtils.shortToBytesHigh(limit_active);
        bos.write(limit_active_bytes,0,2);
        return bos.toByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(appProgramId);
        dest.writeByte(appProgramIdLength);
        dest.writeByte(stausCheck);
        dest.writeByte(zeroAmountCheck);
        dest.writeByte(zeroAmountOption);
        dest.writeByte(contactlessTransLimitCheck);
        dest.writeByteArray(contactlessTransLimit);
        dest.writeByte(CVMRequireLimitCheck);
        dest.writeByteArray(CVMRequiredLimit);
        dest.writeByte(contactlessFloorLimtiCheck);
        dest.writeByteArray(readerContactlessFloorLimit);
        dest.writeByteArray(terminaFloorLimit);
        // Here the whole returned array is parcelled, while the reading constructor expects
        // exactly two bytes.
        dest.writeByteArray(HexUtils.shortToBytesHigh(limit_active));
    }

    /**
     * Lets Android rebuild a DRLParam from a Parcel, for example when updateDRLParams or
     * readDrlParam pass one through the kernel interface.
     */
    public static final Creator<DRLParam> CREATOR = new Creator<DRLParam>() {
        @Override
        public DRLParam[] newArray(int size) {
            return new DRLParam[size];
        }

        @Override
        public DRLParam createFromParcel(Parcel source) {
            return new DRLParam(source);
        }
    };
}
