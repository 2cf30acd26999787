/*
 * Carries the PinInfo that DukptDevice.getDukptPin sends, together with its card-number handling
 * type. builder(cardNo) creates a Builder whose constructor fills in defaults. The Builder's
 * setters then change that single PinInfo, and build wraps it. build does not copy the object, so
 * any setter called on the Builder afterwards also changes the DukptPinInfo it already returned.
 */
package com.pos.sdk.dukpt;

import com.pos.sdk.pinpad.PinInfo;
import com.pos.util.HexUtils;

public class DukptPinInfo {
    private PinInfo mPinInfo;

    /**
     * This constructor is private, so only the Builder creates instances. setmPinInfo can still
     * replace the wrapped object later.
     */
    private DukptPinInfo(PinInfo pinInfo) {
        this.mPinInfo = pinInfo;
    }

    public PinInfo getmPinInfo() {
        return mPinInfo;
    }

    public void setmPinInfo(PinInfo mPinInfo) {
        this.mPinInfo = mPinInfo;
    }

    /**
     * setKeytype maps PROCESS_KEY to GETPIN_MODE.PROCESS and everything else to DEFAULT.
     */
    public enum KeyType {
        WORK_KEY,
        PROCESS_KEY,
    }

    public enum InputTimes{
        /**
         * 输入一次
         */
        ONECE,
        /**
         * 输入两次
         */
        TWICE
    }

    public enum EncrpyMode{
        /**
         * 默认模式
         */
        MODE_ZERO,
        MODE_ONE ,
        MODE_TWO,
        MODE_THREE,
        MODE_FOUR
    }

    /**
     * Setting the card number here also sets the handling type to 2 and turns card calculation on.
     */
    public static Builder builder(String cardNo) {
        return new Builder().setCardNo(cardNo);
    }

    public static class Builder {
        private PinInfo mPinInfo;

        /**
         * The defaults are a PIN length of 4 to 6, work key index 0, a visible input box,
         * encryption mode zero, a single entry and the default input mode.
         */
        private Builder() {
            this.mPinInfo = new PinInfo();
            mPinInfo.setMinLenth(4);
            mPinInfo.setMaxLenth(6);
            mPinInfo.setWkIndex((byte) 0);
            mPinInfo.setShowInputBox(true);
            mPinInfo.setEncryMode(DukptConstant.PIN_ENCRYPT_MODE.MODE_ZERO);
            mPinInfo.setInputTimes(DukptConstant.PIN_INPUT_TIMES.TIMES_ONCE);
            mPinInfo.setPinInputMode(DukptConstant.GETPIN_MODE.DEFAULT);
        }

        /**
         * 设置卡号
         *
         * @param cardNo 卡号
         * @return Builder
         */
        public Builder setCardNo(String cardNo) {
            return setCardNo(cardNo,2);
        }

        /**
         * 设置卡号
         *
         * @param cardNo 卡号
         * @param cardNoDealType 卡号处理类型
         * @return Builder
         */
        public Builder setCardNo(String cardNo,int cardNoDealType) {
            // Setting a card number always sets card calculation back to 1. To turn it off, call
            // setNeedCardCalc(false) after the last setCardNo.
            mPinInfo.setCardno(cardNo);
            mPinInfo.setCardNoDealType(cardNoDealType);
            setNeedCardCalc(true);
            return this;
        }

        /**
         * 设置工作密钥id
         *
         * @param wKeyId 密钥id
         * @return Builder
         */
        public Builder setWorkKeyId(int wKeyId) {
            // Only the low 8 bits are kept. For example, 300 becomes 44, because 300 minus 256 is
            // 44.
            mPinInfo.setWkIndex((byte) wKeyId);
            return this;
        }

        /**
         * 设置密钥类型
         *
         * @param keytype 密钥类型{@link KeyType}
         * @return Builder
         */
        public Builder setKeytype(KeyType keytype) {
            // A null keytype fails this comparison and falls through to DEFAULT.
            if(keytype == KeyType.PROCESS_KEY){
                mPinInfo.setPinInputMode(DukptConstant.GETPIN_MODE.PROCESS);
            }else{
                mPinInfo.setPinInputMode(DukptConstant.GETPIN_MODE.DEFAULT);
            }
            return this;
        }

        /**
         * 设置随机数字
         *
         * @param random 随机数, 为 null 时清除
         * @return Builder
         */
        public Builder setRandom(byte[] random) {
            // A null argument clears any random value set before. Any other array is stored as the
            // hex string that HexUtils.bytesToHexString produces.
            if(random == null){
                mPinInfo.setRandom(null);
                return this;
            }
            mPinInfo.setRandom(HexUtils.bytesToHexString(random));
            return this;
        }

        /**
         * 设置pin输入框最小位数
         *
         * @param minLength 最小位数
         * @return Builder
         */
        public Builder setMinLength(int minLength) {
            mPinInfo.setMinLenth(minLength);
            return this;
        }

        /**
         * 设置pin输入框最大位数
         *
         * @param maxLength 最大位数
         * @return Builder
         */
        public Builder setMaxLength(int maxLength) {
            mPinInfo.setMaxLenth(maxLength);
            return this;
        }

        /**
         * 设置是否需要卡号摘取 设置卡号的时候会自动设置成true
         *
         * @param needCardCalc 是否需要卡号摘取
         * @return Builder
         */
        public Builder setNeedCardCalc(boolean needCardCalc) {
            // The flag is stored as the byte 1 or 0.
            mPinInfo.setNeedCardCalc((byte) (needCardCalc ? 1 : 0));
            return this;
        }

        /**
         * 设置超时时间
         *
         * @param timeout 超时时间
         * @return Builder
         */
        public Builder setTimeout(int timeout) {
            mPinInfo.setTimeout(timeout);
            return this;
        }

        /**
         * 设置能否取消
         *
         * @param canble 是否可以点击取消
         * @return Builder
         */
        public Builder setCancelable(boolean canble) {
            mPinInfo.setCanclable(canble);
            return this;
        }

        /**
         * 设置是否蜂鸣提示
         *
         * @param isBeep 是否蜂鸣提示
         * @return Builder
         */
        public Builder setBeep(boolean isBeep) {
            mPinInfo.isBeep(isBeep);
            return this;
        }

        /**
         * 显示密码输入界面
         *
         * @param isshow 是否显示
         * @return Builder
         */
        public Builder setShowInputBox(boolean isshow) {
            mPinInfo.setShowInputBox(isshow);
            return this;
        }

        /**
         * 是否启动随机键盘
         *
         * @param randomKeybord 是否使用随机键盘
         * @return Builder
         */
        public Builder setUseRandomKeybord(boolean randomKeybord) {
            mPinInfo.setRandomKeybord(randomKeybord);
            return this;
        }

        /**
         * 是否显示掩码输入
         *
         * @param isshow -密码显示方式
         * @return Builder
         */
        public Builder setShowMask(boolean isshow) {
            mPinInfo.setV8Mask(isshow);
            return this;
        }

        public Builder setInputTimes(InputTimes inputTimes){
            // A null argument throws NullPointerException from the switch. No current constant
            // reaches the default branch.
            switch(inputTimes){
                case ONECE:
                    mPinInfo.setInputTimes(DukptConstant.PIN_INPUT_TIMES.TIMES_ONCE);
                    break;
                case TWICE:
                    mPinInfo.setInputTimes(DukptConstant.PIN_INPUT_TIMES.TIMES_TWICE);
                    break;
                default:
                    mPinInfo.setInputTimes(DukptConstant.PIN_INPUT_TIMES.TIMES_ONCE);
                    break;
            }
            return this;
        }

        public Builder setEncrpyMode(EncrpyMode encrpyMode){
            // A null argument throws NullPointerException. The default branch, which no current
            // constant reaches, stores MODE_ONE, unlike the constructor's default of MODE_ZERO. A
            // constant added to EncrpyMode without its own case would therefore get MODE_ONE.
            switch(encrpyMode){
                case MODE_ZERO:
                    mPinInfo.setEncryMode(DukptConstant.PIN_ENCRYPT_MODE.MODE_ZERO);
                    break;
                case MODE_ONE:
                    mPinInfo.setEncryMode(DukptConstant.PIN_ENCRYPT_MODE.MODE_ONE);
                    break;
                case MODE_TWO:
                    mPinInfo.setEncryMode(DukptConstant.PIN_ENCRYPT_MODE.MODE_TWO);
                    break;
                case MODE_THREE:
                    mPinInfo.setEncryMode(DukptConstant.PIN_ENCRYPT_MODE.MODE_THREE);
                    break;
                case MODE_FOUR:
                    mPinInfo.setEncryMode(DukptConstant.PIN_ENCRYPT_MODE.MODE_FOUR);
                    break;
                default:
                    mPinInfo.setEncryMode(DukptConstant.PIN_ENCRYPT_MODE.MODE_ONE);
                    break;
            }
            return this;
        }

        public DukptPinInfo build() {
            // The Builder's own PinInfo is passed in without a copy.
            return new DukptPinInfo(mPinInfo);
        }
    }
}
