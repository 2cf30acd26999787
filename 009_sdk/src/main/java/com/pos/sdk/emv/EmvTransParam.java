/*
 * Carries the inputs for one EMV transaction across process boundaries as a Parcelable: amount,
 * forced-online flag, card flow, a second-pass flag, raw kernel TLV bytes, parameter beans and an
 * extras Bundle. Callers build instances with the nested Builder, which supplies defaults and
 * checks the amount, and create hands those values to the protected constructor. writeToParcel and
 * the Parcel constructor must handle the seven fields in the same order, because the parcel
 * carries no field names.
 */
package com.pos.sdk.emv;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The bean of emv trans params, built with {@link Builder}.
 */
public class EmvTransParam implements Parcelable {
    /**
     * Log tag used by Builder.setAmount when it accepts an empty amount.
     */
    private static final String TAG = "EmvTransParam";
    /**
     * Card interface the transaction runs on; Builder starts at IC when setEmvFlow is not called.
     */
    public enum EmvFlow {
        IC,RF
    }
    /**
     * When set through Builder this is null, empty, or exactly 12 digits.
     */
    private String mAmount;
    private boolean mForceOnline;
    private EmvFlow mEmvFlow;
    private boolean mTwiceProcessEmv;
    private byte[] mProcessKernelDataTlv;
    private List<EmvParamSettingBean> mParamSettingBeanList;
    private Bundle mExtraParams;


    /**
     * Stores each argument as the given reference, with no copy or check; Builder.create is the
     * path that reaches it.
     */
    protected EmvTransParam(String amount, boolean forceOnline, EmvFlow emvFlow, boolean twiceProcessEmv
            , byte[] processKernelDataTlv, List<EmvParamSettingBean> paramSettingBeanList,Bundle extraParams) {
        this.mAmount = amount;
        this.mForceOnline = forceOnline;
        this.mEmvFlow = emvFlow;
        this.mTwiceProcessEmv = twiceProcessEmv;
        this.mProcessKernelDataTlv = processKernelDataTlv;
        this.mParamSettingBeanList = paramSettingBeanList;
        this.mExtraParams = extraParams;
    }

    /**
     * Reads in exactly the order writeToParcel writes: flow, amount, two flags, TLV bytes, typed
     * bean list, then the Bundle. Changing either side alone shifts every later field.
     */
    protected EmvTransParam(Parcel in) {
        mEmvFlow = (EmvFlow) in.readValue(EmvFlow.class.getClassLoader());
        mAmount = in.readString();
        // Each boolean travels as one byte, and any nonzero byte reads back as true.
        mForceOnline = in.readByte() != 0;
        mTwiceProcessEmv = in.readByte() != 0;
        mProcessKernelDataTlv = in.createByteArray();
        mParamSettingBeanList = in.createTypedArrayList(EmvParamSettingBean.CREATOR);
        mExtraParams = in.readBundle();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The enum goes through writeValue and is paired with readValue and the enum's class
        // loader on the reading side.
        dest.writeValue(mEmvFlow);
        dest.writeString(mAmount);
        dest.writeByte((byte) (mForceOnline ? 1 : 0));
        dest.writeByte((byte) (mTwiceProcessEmv ? 1 : 0));
        dest.writeByteArray(mProcessKernelDataTlv);
        dest.writeTypedList(mParamSettingBeanList);
        dest.writeBundle(mExtraParams);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EmvTransParam> CREATOR = new Creator<EmvTransParam>() {
        @Override
        public EmvTransParam createFromParcel(Parcel in) {
            return new EmvTransParam(in);
        }

        @Override
        public EmvTransParam[] newArray(int size) {
            return new EmvTransParam[size];
        }
    };

    /**
     * Stores the value directly, without the digit and length checks that Builder.setAmount
     * applies.
     */
    public void setAmount(String amount) {
        this.mAmount = amount;
    }

    public String getAmount() {
        return mAmount;
    }

    public boolean isForceOnline() {
        return mForceOnline;
    }

    public EmvFlow getEmvFlow() {
        return mEmvFlow;
    }

    public boolean isTwiceProcessEmv() {
        return mTwiceProcessEmv;
    }

    /**
     * Returns the stored array itself, so a caller's changes show in this object and in any later
     * parcel.
     */
    public byte[] getProcessKernelDataTlv() {
        return mProcessKernelDataTlv;
    }

    public List<EmvParamSettingBean> getParamSettingBeanList() {
        return mParamSettingBeanList;
    }

    public Bundle getExtraParams() {
        return mExtraParams;
    }

    /**
     * Defaults give a usable object when a setter is skipped: empty amount, IC flow, both flags
     * false, empty TLV array, empty list and empty Bundle.
     */
    public static class Builder{
        private String mAmount = "";
        private boolean mForceOnline = false;
        private EmvFlow mEmvFlow = EmvFlow.IC;
        private boolean mTwiceProcessEmv = false;
        private byte[] mProcessKernelDataTlv = new byte[0];
        private List<EmvParamSettingBean> mParamSettingBeanList = new ArrayList<>();
        private Bundle mExtraParams = new Bundle();

        /**
         * @param amount empty, or exactly 12 digits
         * @return this
         */
        public Builder setAmount(String amount) {
            // Null or "" is only logged and then stored as given, so an unset amount is allowed.
            if (TextUtils.isEmpty(amount)){
                Log.i(TAG, "setAmount is empty.");
            }else {
                // The pattern accepts only ASCII digits, so "10.00" or "-100" throw here before
                // the length check runs.
                if (!amount.matches("^([0-9]*)?$")){
                    throw new IllegalArgumentException("wrong amount:" + amount);
                }

                // Example: "000000001000" has 12 digits and passes; "1000" has 4 and throws.
                if (amount.length() != 12){
                    throw new IllegalArgumentException("wrong length of amount:" + amount);
                }
            }
            this.mAmount = amount;
            return this;
        }

        public Builder setForceOnline(boolean forceOnline) {
            mForceOnline = forceOnline;
            return this;
        }

        public Builder setEmvFlow(EmvFlow emvFlow) {
            mEmvFlow = emvFlow;
            return this;
        }

        public Builder setTwiceProcessEmv(boolean twiceProcessEmv) {
            mTwiceProcessEmv = twiceProcessEmv;
            return this;
        }

        public Builder setProcessKernelDataTlv(byte[] processKernelDataTlv) {
            mProcessKernelDataTlv = processKernelDataTlv;
            return this;
        }

        /**
         * Appends to the single list held by the builder; duplicates are kept, and this same list
         * object is what create passes on.
         */
        public Builder addParamSettingBean(EmvParamSettingBean emvParamSetting) {
            mParamSettingBeanList.add(emvParamSetting);
            return this;
        }

        /**
         * @param extraParams extra params, keyed by {@link TransParamTag}
         * @return this
         */
        public Builder setExtraParams(Bundle extraParams) {
            this.mExtraParams = extraParams;
            return this;
        }

        /**
         * @return the built EmvTransParam.
         */
        public EmvTransParam create(){
            // Passes the builder's own list, array and Bundle, so calling addParamSettingBean
            // after create also changes the list of the instance already built.
            return new EmvTransParam(mAmount,mForceOnline,mEmvFlow,mTwiceProcessEmv,mProcessKernelDataTlv,mParamSettingBeanList,mExtraParams);
        }
    }
}
