/*
 * Builds a PinInfo that describes one DUKPT PIN entry and wraps it in a DukptPinInfo. A caller
 * starts with builder(cardNo), chains Builder setters and then calls build(). Each setter turns
 * its argument (an enum, a boolean or a byte array) into the raw byte, int or string field that
 * PinInfo stores. The Builder constructor fills in defaults, and setCardNo turns card-number
 * calculation on, so any setter called later overrides those values. build() passes the Builder's
 * own PinInfo instance, so the Builder and every DukptPinInfo it builds share that one object.
 */
package com.pos.sdk.dukpt;

import com.pos.sdk.pinpad.PinInfo;
import com.pos.util.HexUtils;

/**
 * 输入个人密码dukpt时的参数设置类
 */
public class DukptPinInfo {
    /**
     * Holds the same object the Builder kept writing into, not a copy of it.
     */
    private PinInfo mPinInfo;

    /**
     * 密钥类型
     */
    public enum KeyType {
        WORK_KEY,    //工作密钥
        PROCESS_KEY  //过程密钥
    }

    /**
     * 支持输入密码的次数
     */
    public enum InputTimes {
        ONECE,       //一次密码输入
        TWICE        //两次密码输入
    }

    /**
     * 密码明文加密方式，依次对应加密模式 0 - 4
     */
    public enum EncrpyMode {
        MODE_ZERO,
        MODE_ONE,
        MODE_TWO,
        MODE_THREE,
        MODE_FOUR
    }
    /**
     * 私有化构造函数
     * 
     * @param mPinInfo
     */
    private DukptPinInfo(PinInfo mPinInfo) {
        this.mPinInfo = mPinInfo;
    }

    /**
     * Returns the held PinInfo itself, so changes made through it also change this DukptPinInfo.
     */
    public PinInfo getmPinInfo() {
        return mPinInfo;
    }

    public void setmPinInfo(PinInfo mPinInfo) {
        this.mPinInfo = mPinInfo;
    }

    /**
     * The card number is required up front and goes through setCardNo(cardNo), so the returned
     * Builder already has deal type 2 and card-number calculation turned on.
     */
    public static Builder builder(String cardNo) {
        return new Builder().setCardNo(cardNo);
    }

    public static class Builder {
        /**
         * Every setter writes into this object, and build() hands this same instance over. Setters
         * called after build() therefore still change objects already built, and building twice
         * gives two holders of one PinInfo.
         */
        private PinInfo mPinInfo = new PinInfo();

        /**
         * The defaults are: length filter {0, 4, ..., 12}, work key index 0, built-in input box
         * shown, encryption mode 0 (MODE_ZERO), one input (0, as ONECE maps) and work-key input
         * mode (0, as setKeytype maps). Each default can be replaced by the matching setter.
         */
        private Builder() {
            mPinInfo.setPinLengthFilter(new byte[]{0, 4, 5, 6, 7, 8, 9, 10, 11, 12});
            mPinInfo.setWkIndex((byte) 0);
            mPinInfo.setShowInputBox(true);
            mPinInfo.setEncryMode((byte) 0);
            mPinInfo.setInputTimes((byte) 0);
            mPinInfo.setPinInputMode((byte) 0);
        }

        /**
         * 设置卡号，卡号处理方式默认为2，也可以用setCardNo(cardNo, dealType)根据需求手动指定
         * 
         * @param cardNo 卡号
         * @return
         */
        public Builder setCardNo(String cardNo) {
            return setCardNo(cardNo, 2);
        }

        /**
         * 设置卡号，同时打开分散计算
         * 
         * @param cardNo 卡号
         * @param dealType 卡号处理方式
         * @return
         */

        public Builder setCardNo(String cardNo, int dealType) {
            // Stores the card number and deal type as given, with no check for null or format, and
            // then forces card-number calculation on. If calculation must stay off, call
            // setNeedCardCalc(false) after this.
            mPinInfo.setCardno(cardNo);
            mPinInfo.setCardNoDealType(dealType);
            setNeedCardCalc(true);
            return this;
        }

        /**
         * 设置工作密钥id
         * 
         * @param wKeyId
         * @return
         */
        public Builder setWorkKeyId(int wKeyId) {
            // The int is narrowed to a byte, so only the low 8 bits survive: 260 is stored as 4,
            // and 200 becomes -56.
            mPinInfo.setWkIndex((byte) wKeyId);
            return this;
        }

        /**
         * 设置密钥类型
         * 
         * @param keytype
         *            0：工作密钥(默认) 1：过程密钥
         * @return
         */
        public Builder setKeytype(KeyType keytype) {
            // Only PROCESS_KEY selects input mode 1; WORK_KEY, and also null, fall to the else
            // branch and set 0.
            if (keytype == KeyType.PROCESS_KEY) {
                mPinInfo.setPinInputMode((byte) 1);
            } else {
                mPinInfo.setPinInputMode((byte) 0);
            }
            return this;
        }

        /**
         * 设置随机因子
         * 
         * @param random
         * @return
         */
        public Builder setRandom(byte[] random) {
            // A null factor is stored as null instead of being handed to the hex converter; any
            // other array is stored in the string form that HexUtils.bytesToHexString produces.
            if (random == null) {
                mPinInfo.setRandom(null);
            } else {
                mPinInfo.setRandom(HexUtils.bytesToHexString(random));
            }
            return this;
        }

        /**
         * 设置密码最小长度
         * 
         * @param minLength
         * @return
         */
        public Builder setMinLength(int minLength) {
            mPinInfo.setMinLenth(minLength);
            return this;
        }

        /**
         * 设置密码最大长度
         * 
         * @param maxLength
         * @return
         */
        public Builder setMaxLength(int maxLength) {
            mPinInfo.setMaxLenth(maxLength);
            return this;
        }

        /**
         * 设置密码长度范围过滤
         * 
         * @param lengthFilter
         * @return
         */
        public Builder setPinLengthFilter(byte[] lengthFilter) {
            // Replaces the default filter that the constructor set.
            mPinInfo.setPinLengthFilter(lengthFilter);
            return this;
        }

        /**
         * 打开关闭分散计算
         * 
         * @param needCardCalc false 关闭，true 打开
         * @return
         */
        public Builder setNeedCardCalc(boolean needCardCalc) {
            // PinInfo takes this flag as a byte: true becomes 1 and false becomes 0.
            mPinInfo.setNeedCardCalc(needCardCalc ? (byte) 1 : (byte) 0);
            return this;
        }

        /**
         * 设置超时时间
         * 
         * @param timeout
         * @return
         */
        public Builder setTimeout(int timeout) {
            mPinInfo.setTimeout(timeout);
            return this;
        }

        /**
         * 设置可否中断
         * 
         * @param cancelable
         * @return
         */
        public Builder setCancelable(boolean cancelable) {
            mPinInfo.setCanclable(cancelable);
            return this;
        }

        /**
         * 设置输入状态蜂鸣
         * 
         * @param beep
         * @return
         */
        public Builder setBeep(boolean beep) {
            mPinInfo.isBeep(beep);
            return this;
        }

        /**
         * 是否使用自带密码框
         * 
         * @param showInputBox
         * @return
         */
        public Builder setShowInputBox(boolean showInputBox) {
            mPinInfo.setShowInputBox(showInputBox);
            return this;
        }

        /**
         * 设置是否使用随机键盘
         * 
         * @param useRandomKeybord
         * @return
         */
        public Builder setUseRandomKeybord(boolean useRandomKeybord) {
            mPinInfo.setRandomKeybord(useRandomKeybord);
            return this;
        }

        /**
         * 设置是否展示mask
         * 
         * @param showMask true:展示mask，false：不展示mask
         * @return
         */
        public Builder setShowMask(boolean showMask) {
            mPinInfo.setV8Mask(showMask);
            return this;
        }

        /**
         * 设置支持输入密码次数
         * 
         * @param inputTimes TWICE：输入两次密码 ONECE：输入一次密码
         * @return
         */
        public Builder setInputTimes(InputTimes inputTimes) {
            // Switching on a null enum throws NullPointerException, so the argument must not be
            // null; ONECE maps to 0 and TWICE to 1.
            switch (inputTimes) {
                case ONECE:
                    mPinInfo.setInputTimes((byte) 0);
                    break;
                case TWICE:
                    mPinInfo.setInputTimes((byte) 1);
                    break;
                default:
                    mPinInfo.setInputTimes((byte) 0);
            }
            return this;
        }

        /**
         * 设置密码明文加密方式
         * 
         * @param encrpyMode 加密方式
         * @return
         */
        public Builder setEncrpyMode(EncrpyMode encrpyMode) {
            // Each constant maps to the byte equal to its position, so MODE_THREE stores 3. As in
            // setInputTimes, a null argument throws NullPointerException at the switch.
            switch (encrpyMode) {
                case MODE_ZERO:
                    mPinInfo.setEncryMode((byte) 0);
                    break;
                case MODE_ONE:
                    mPinInfo.setEncryMode((byte) 1);
                    break;
                case MODE_TWO:
                    mPinInfo.setEncryMode((byte) 2);
                    break;
                case MODE_THREE:
                    mPinInfo.setEncryMode((byte) 3);
                    break;
                case MODE_FOUR:
                    mPinInfo.setEncryMode((byte) 4);
                    break;
                default:
                    mPinInfo.setEncryMode((byte) 1);
            }
            return this;
        }

        /**
         * 生成DukptPinInfo对象
         *
         * @return DukptPinInfo
         */
        public DukptPinInfo build() {
            // Wraps the current PinInfo without checking any of its values.
            return new DukptPinInfo(this.mPinInfo);
        }
    }
}
