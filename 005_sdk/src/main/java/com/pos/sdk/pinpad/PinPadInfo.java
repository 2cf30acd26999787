/*
 * Wraps a PinInfo that is filled through a fluent Builder, which is the only way to get an
 * instance from outside. builder(cardNo) creates the builder, whose constructor presets key index
 * 0, a shown input box, encrypt mode 0, a single input and work-key mode, and then sets the card
 * number. Each later setter writes straight into that one PinInfo, and build hands the same object
 * to the new PinPadInfo. The enums are translated into the byte codes PinInfo stores.
 */
package com.pos.sdk.pinpad;

import android.text.TextUtils;

import com.pos.util.HexUtils;

/**
 * 创建PinPad请求,通过Builder构建
 */
public class PinPadInfo {
    private PinInfo pinInfo;

    public PinInfo getPinInfo() {
        return pinInfo;
    }

    public void setPinInfo(PinInfo pinInfo) {
        this.pinInfo = pinInfo;
    }

    private PinPadInfo(PinInfo mPinInfo) {
        this.pinInfo = mPinInfo;
    }

    /**
     * 密钥类型
     * WORK_KEY 工作密钥
     * PROCESS_KEY 过程密钥
     */
    public enum KeyType {
        WORK_KEY,
        PROCESS_KEY
    }

    /**
     * 输入密码次数
     * ONECE 一次输入
     * TWICE 二次输入
     */
    public enum InputTimes {
        ONECE,   // 输入一次
        TWICE    // 输入二次
    }

    /**
     * PIN  加密类型
     */
    public enum EncrpyMode {
        MODE_ZERO,       // 类型0
        MODE_ONE,        // 类型1
        MODE_TWO,        // 类型2
        MODE_THREE,      // 类型3
        MODE_FOUR        // 类型4
    }

    /**
     * Goes through setCardNo with deal type 1. A null card number therefore also sets needCardCalc
     * to 0, and getCardno later yields sixteen zeros.
     */
    public static Builder builder(String cardNo) {
        return new Builder()
                .setCardNo(cardNo);
    }

    /**
     * 通过Builder创建PinPad
     */
    public static class Builder {
        /**
         * This is the single PinInfo that every setter writes into; build does not copy it.
         */
        private PinInfo mPinInfo;
        private Builder() {
            mPinInfo = new PinInfo();
            mPinInfo.setWkIndex((byte)0);           //默认使用密钥区索引为0
            mPinInfo.setShowInputBox(true);         //默认显示提供的键盘
            mPinInfo.setEncryMode((byte)0);         //默认使用加密方式  0
            mPinInfo.setInputTimes((byte)0);        //默认密码输入次数 1次
            mPinInfo.setPinInputMode((byte)0);      //默认密钥类型 工作密钥
        }

        /**
         * 	设置请求验证密码卡号
         */
        public Builder setCardNo(String cardNo) {
            // Delegates with deal type 1, the quick-code form handled in PinInfo.getCardno.
            return setCardNo(cardNo, 1);
        }

        /**
         * 	设置请求验证密码卡号及卡号处理方式
         */
        public Builder setCardNo(String cardNo, int cardNoDealType) {
            mPinInfo.setCardno(cardNo);
            mPinInfo.setCardNoDealType(cardNoDealType);
            // The flag depends only on null versus non-null, so an empty string still sets it to
            // 1. A later setNeedCardCalc call overrides it, and a later setCardNo call sets it
            // again.
            setNeedCardCalc((cardNo != null));  //当卡号不为空时，需要脱卡处理
            return this;
        }

        /**
         * 设置密钥索引。
         */
        public Builder setPikId(int wKeyId) {
            // The int is narrowed to a byte, so only the low eight bits are kept; for example, 200
            // is stored as -56.
            mPinInfo.setWkIndex((byte) wKeyId);
            return this;
        }

        /**
         * 设置输入PIN Key使用类型
         * @param keytype
         * @return
         */
        public Builder setKeyType(KeyType keytype) {
            // WORK_KEY maps to 0 and PROCESS_KEY to 1. A null keytype throws NullPointerException
            // from the switch.
            switch (keytype) {
                case WORK_KEY:
                    mPinInfo.setPinInputMode((byte)0);
                    break;
                case PROCESS_KEY:
                    mPinInfo.setPinInputMode((byte)1);
                    break;
                default:
                    mPinInfo.setPinInputMode((byte)0);

            }
            return this;
        }

        /**
         * 设置Pin算法随机数
         */
        public Builder setRandom(byte[] random) {
            // PinInfo keeps only the text returned by HexUtils.bytesToHexString, not the bytes
            // themselves.
            mPinInfo.setRandom(HexUtils.bytesToHexString(random));
            return this;
        }

        /**
         * 设置Pin最小长度
         */
        public Builder setMinLength(int minLength) {
            mPinInfo.setMinLenth(minLength);
            return this;
        }

        /**
         * 设置Pin最大长度
         */
        public Builder setMaxLength(int maxLength) {
            mPinInfo.setMaxLenth(maxLength);
            return this;
        }

        /**
         * Pin长度过滤
         */
        public Builder setPinLengthFilter(byte[] lengthFilter) {
            // Stored in the PinInfo map under PIN_LENGTH_FILTER, with the array kept as given.
            mPinInfo.setPinLengthFilter(lengthFilter);
            return this;
        }

        /**
         * 设置是否需要脱卡
         */
        public Builder setNeedCardCalc(boolean needCardCalc) {
            mPinInfo.setNeedCardCalc((byte)(needCardCalc ? 0x01 : 0x00));
            return this;
        }

        /**
         * 设置超时时间
         */
        public Builder setTimeout(int timeout) {
            // Stored in the map, replacing the 60000 ms default put there by the PinInfo
            // constructor.
            mPinInfo.setTimeout(timeout);
            return this;
        }

        /**
         * 设置是否允许取消
         */
        public Builder setCancelable(boolean cancelable) {
            mPinInfo.setCanclable(cancelable);
            return this;
        }

        /**
         * 设置是否开启键盘蜂鸣
         */
        public Builder setBeep(boolean beep) {
            mPinInfo.isBeep(beep);
            return this;
        }

        /*当wMode=0设定有效，决定当没有连接密码键盘时，POS设备上是否显示SDK提供的默认密码UI，默认显示。*/
        public Builder setShowInputBox(boolean showInputBox) {
            mPinInfo.setShowInputBox(showInputBox);
            return this;
        }

        /*当isShowInputBox为true 时候设定有效
        ，决定SDK提供的默认密码UI是否显示随机键盘
        。默认不显示*/
        public Builder setUseRandomKeybord(boolean useRandomKeybord) {
            mPinInfo.setRandomKeybord(useRandomKeybord);
            return this;
        }

        /*当isShowInputBox为true 时候设定有效
        ，决定SDK提供的默认密码UI是否显示专属密码区域，true时将密码的输入键显示成星号
        */
        public Builder setShowMask(boolean showMask) {
            mPinInfo.setV8Mask(showMask);
            return this;
        }

        /**
         * 输入密码次数
         */
        public Builder setInputTimes(InputTimes inputTimes) {
            // ONECE becomes 0 and TWICE becomes 1; 0 is also the value preset by the builder
            // constructor.
            switch (inputTimes) {
                case ONECE:
                    mPinInfo.setInputTimes((byte) 0x00);
                    break;
                case TWICE:
                    mPinInfo.setInputTimes((byte) 0x01);
                    break;
                default:
                    mPinInfo.setInputTimes((byte)0);
            }


            return this;
        }

        /**
         * 设置加密PIN Mode类型
         */
        public Builder setEncrpyMode(EncrpyMode encrpyMode) {
            // Each mode becomes the byte equal to its number, from MODE_ZERO as 0 through
            // MODE_FOUR as 4.
            switch (encrpyMode) {
                case MODE_ZERO:
                    mPinInfo.setEncryMode((byte) 0x00);
                    break;
                case MODE_ONE:
                    mPinInfo.setEncryMode((byte) 0x01);
                    break;
                case MODE_TWO:
                    mPinInfo.setEncryMode((byte) 0x02);
                    break;
                case MODE_THREE:
                    mPinInfo.setEncryMode((byte) 0x03);
                    break;
                case MODE_FOUR:
                    mPinInfo.setEncryMode((byte) 0x04);
                    break;
                default:
                    mPinInfo.setEncryMode((byte)0x01);

            }
            return this;
        }

        /*扩展信息。在没有设备且显示SDK提供的PIN UI 的情况下，用以在显示UI的某个地方显示*/
        public Builder setExMessage(String extrasMessage) {
            // Null or empty text is ignored, so an earlier message stays in the map and cannot be
            // cleared through the builder.
            if(!TextUtils.isEmpty(extrasMessage)){
                mPinInfo.setExtrasMessage(extrasMessage);
            }

            return this;
        }

        /**
         * 完成构建
         */
        public PinPadInfo build() {
            // Wraps the builder's own PinInfo, so setters called on the same builder after build
            // also change the returned object.
            return new PinPadInfo(mPinInfo);
        }

    }
}
