/*
 * Carries the settings for one face or QR-code scan across process boundaries. A Builder fills a
 * single instance with preset values that callers may override. The Parcelable methods flatten
 * those eight fields into a Parcel and rebuild them on the other side. The write and read
 * sequences must list the fields in the same order, because a Parcel holds no field names.
 */
package com.pos.sdk.face;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Face Scan Argument 的实体类
 *
 */
public class FaceScanBean implements Parcelable {

    // 面部识别扫描

    public static final int VIEW_TYPE_DEFAULT_FACE = 0;
    // 二维码扫描
    public static final int VIEW_TYPE_DEFAULT_QRCODE = 1;

    // 自定义二维码或面部扫描
    public static final int VIEW_TYPE_CUSTOM_QRCODE_OR_FACE = 6;

    /**
     * 交易金额
     */
    private String amount;
    /**
     * 回传信息，Builder默认true
     */
    private boolean needed;
    /**
     * UI页面title信息
     */
    private String title;
    /**
     * 是否需要语音提示,Builder默认true
     */
    private boolean voicePrompt;
    /**
     * 是否显示蒙版
     */
    private boolean mask;
    /**
     * 追踪功能，Builder默认true
     */
    private boolean trackEnable;

    /**
     * 自定义传递参数
     */
    private Bundle bundle;

    /**
     * 视图的类型
     */
    private int viewType;

    /**
     * Leaves every field at its Java default: amount, title and bundle are null, all flags are
     * false, and viewType is 0, which equals VIEW_TYPE_DEFAULT_FACE, whereas a Builder starts at
     * VIEW_TYPE_DEFAULT_QRCODE.
     */
    public FaceScanBean() {

    }

    /**
     * Each setter writes straight into the one FaceScanBean created in the constructor and returns
     * the Builder for chaining.
     */
    public static class Builder {
        FaceScanBean faceScanBean;

        public Builder() {
            faceScanBean = new FaceScanBean();
            faceScanBean.setAmount("1.0");
            faceScanBean.setNeeded(true);
            faceScanBean.setTitle("test");
            faceScanBean.setVoicePrompt(true);
            faceScanBean.setMask(true);
            faceScanBean.setTrackEnable(true);
            faceScanBean.setBundle(new Bundle());
            // A Builder starts in QR-code mode unless setViewType is called.
            faceScanBean.setViewType(VIEW_TYPE_DEFAULT_QRCODE);
        }

        public Builder setAmount(String amount) {
            faceScanBean.setAmount(amount);
            return this;
        }

        public Builder setNeeded(boolean needed) {
            faceScanBean.setNeeded(needed);
            return this;
        }

        public Builder setTitle(String title) {
            faceScanBean.setTitle(title);
            return this;
        }

        public Builder setVoicePrompt(boolean voicePrompt) {
            faceScanBean.setVoicePrompt(voicePrompt);
            return this;
        }

        public Builder setMask(boolean mask) {
            faceScanBean.setMask(mask);
            return this;
        }

        public Builder setTrackEnable(boolean trackEnable) {
            faceScanBean.setTrackEnable(trackEnable);
            return this;
        }

        public Builder setBundle(Bundle bundle) {
            faceScanBean.setBundle(bundle);
            return this;
        }

        public Builder setViewType(int viewType) {
            faceScanBean.setViewType(viewType);
            return this;
        }

        /**
         * Returns that same instance rather than a copy. Setter calls made on the Builder after
         * build() therefore also change the object already handed out, and calling build() twice
         * yields one shared object.
         */
        public FaceScanBean build() {
            return faceScanBean;
        }
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them, with viewType before
     * bundle. Each boolean comes back from one byte, where any non-zero value means true.
     */
    protected FaceScanBean(Parcel in) {
        amount = in.readString();
        needed = in.readByte() != 0;
        title = in.readString();
        voicePrompt = in.readByte() != 0;
        mask = in.readByte() != 0;
        trackEnable = in.readByte() != 0;
        viewType = in.readInt();
        bundle = in.readBundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans travel as one byte each, 1 for true and 0 for false. For example, a default
        // Builder bean writes "1.0", 1, "test", 1, 1, 1, then viewType 1 and the empty bundle.
        dest.writeString(amount);
        dest.writeByte((byte) (needed ? 1 : 0));
        dest.writeString(title);
        dest.writeByte((byte) (voicePrompt ? 1 : 0));
        dest.writeByte((byte) (mask ? 1 : 0));
        dest.writeByte((byte) (trackEnable ? 1 : 0));
        dest.writeInt(viewType);
        dest.writeBundle(bundle);
    }

    /**
     * Used by the Android runtime to rebuild FaceScanBean objects and arrays from a Parcel,
     * delegating to the Parcel constructor.
     */
    public static final Creator<FaceScanBean> CREATOR = new Creator<FaceScanBean>() {
        @Override
        public FaceScanBean createFromParcel(Parcel in) {
            return new FaceScanBean(in);
        }

        @Override
        public FaceScanBean[] newArray(int size) {
            return new FaceScanBean[size];
        }
    };

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean isNeeded() {
        return needed;
    }

    public void setNeeded(boolean needed) {
        this.needed = needed;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isVoicePrompt() {
        return voicePrompt;
    }

    public void setVoicePrompt(boolean voicePrompt) {
        this.voicePrompt = voicePrompt;
    }

    public boolean isMask() {
        return mask;
    }

    public void setMask(boolean mask) {
        this.mask = mask;
    }

    public boolean isTrackEnable() {
        return trackEnable;
    }

    public void setTrackEnable(boolean trackEnable) {
        this.trackEnable = trackEnable;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
