/*
 * Holds the outcome of a fingerprint comparison (call result code, message, score and two success
 * flags) and passes it between processes as a Parcelable. An instance starts from the no-argument
 * constructor with false, 0 and null, and the setters fill it in. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.pos.sdk.fingerprint;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultVerify implements Parcelable {

    private boolean isCompareSuccess;//比对是否成功
    private int resultCode;//接口调用结果
    private String msg;//调用接口描述信息
    private int similarity;//比对分数
    private boolean isMatched;//是否匹配
    public boolean isCompareSuccess() {
        return isCompareSuccess;
    }

    public void setCompareSuccess(boolean compareSuccess) {
        isCompareSuccess = compareSuccess;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getSimilarity() {
        return similarity;
    }

    public void setSimilarity(int similarity) {
        this.similarity = similarity;
    }

    public boolean isMatched() {
        return isMatched;
    }

    public void setMatched(boolean matched) {
        isMatched = matched;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is compare flag, result code, message, score, match flag, with each boolean sent
        // as one byte.
        dest.writeByte(this.isCompareSuccess ? (byte) 1 : (byte) 0);
        dest.writeInt(this.resultCode);
        dest.writeString(this.msg);
        dest.writeInt(this.similarity);
        dest.writeByte(this.isMatched ? (byte) 1 : (byte) 0);
    }

    /**
     * Lets a result be created empty and then filled in by the setters.
     */
    public ResultVerify() {
    }

    protected ResultVerify(Parcel in) {
        // Mirrors writeToParcel step for step, and any nonzero byte reads back as true.
        this.isCompareSuccess = in.readByte() != 0;
        this.resultCode = in.readInt();
        this.msg = in.readString();
        this.similarity = in.readInt();
        this.isMatched = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ResultVerify> CREATOR = new Parcelable.Creator<ResultVerify>() {
        @Override
        public ResultVerify createFromParcel(Parcel source) {
            return new ResultVerify(source);
        }

        @Override
        public ResultVerify[] newArray(int size) {
            return new ResultVerify[size];
        }
    };
}
