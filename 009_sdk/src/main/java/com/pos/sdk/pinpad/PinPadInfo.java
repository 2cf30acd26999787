/*
 * Collects the settings for one PIN entry into a PinInfo object through a fluent Builder and wraps
 * it in a PinPadInfo. builder(cardNo) is the entry point: the private Builder constructor first
 * fills defaults (length 4 to 6, key index 0, input box shown, encryption code 0, single entry,
 * work-key mode), then the card number is applied, and each later setter overwrites one field. The
 * enums are translated to the byte codes PinInfo stores, and build() hands the Builder's own
 * PinInfo to the new PinPadInfo, which getPinInfo() exposes.
 */
package com.pos.sdk.pinpad;

import com.pos.util.HexUtils;

/**
 * 获取密码代码辅助类
 */
public class PinPadInfo {
    /**
     * Holds the same PinInfo object the Builder filled, not a copy of it.
     */
    private PinInfo pinInfo;

    /**
     * Private, so instances come only from Builder.build().
     */
    private PinPadInfo(PinInfo mPinInfo) {
        this.pinInfo = mPinInfo;
    }

    public PinInfo getPinInfo() {
        return pinInfo;
    }

    /**
     * Replaces the wrapped parameters outright; the Builder defaults are not reapplied to the new
     * object.
     */
    public void setPinInfo(PinInfo pinInfo) {
        this.pinInfo = pinInfo;
    }

    /**
     * 密码密钥类型
     */
    public enum KeyType {
        /**
         * setKeyType stores WORK_KEY as pin input mode 0 and PROCESS_KEY as 1.
         */
        WORK_KEY,
        PROCESS_KEY
    }

    /**
     * 重复输入密码的次数
     */
    public enum InputTimes {
        /**
         * 一次
         */
        ONECE,
        /**
         * 两次
         */
        TWICE
    }

    /**
     * 密码加密方式, 依次对应加密方式0~4
     */
    public enum EncrpyMode {
        /**
         * Ordinal and stored code match: setEncrpyMode turns MODE_ZERO into 0 and so on up to
         * MODE_FOUR into 4.
         */
        MODE_ZERO,
        MODE_ONE,
        MODE_TWO,
        MODE_THREE,
        MODE_FOUR
    }

    /**
     * Always goes through setCardNo(cardNo), so the deal type is 1 and the check-code flag depends
     * on whether cardNo is null.
     */
    public static Builder builder(String cardNo) {
        return new Builder().setCardNo(cardNo);
    }

    public static class Builder {
        /**
         * One PinInfo per Builder; build() passes this same reference, so setters called after
         * build() still change the built PinPadInfo, and two build() calls share one PinInfo.
         */
        private PinInfo mPinInfo = new PinInfo();

        private Builder() {
            mPinInfo.setMinLenth(4);//密码最小长度
            mPinInfo.setMaxLenth(6);//密码最大长度
            mPinInfo.setWkIndex((byte) 0);//密钥索引
            mPinInfo.setShowInputBox(true);//是否显示密码输入框
            mPinInfo.setEncryMode((byte) 0);//密码加密方式
            //默认只输入一次密码
            mPinInfo.setInputTimes((byte) 0);
            //默认使用工作密钥加密
            mPinInfo.setPinInputMode((byte) 0);
        }


        /**
         * 设置主账户，处理方式为1，账号不为空时需要进行校验码计算
         * @param cardNo 账号,如果不需要校验码计算,那么需要传空
         * @return 参数对象
         */
        public Builder setCardNo(String cardNo) {
            return setCardNo(cardNo, 1);
        }

        /**
         * 主账户处理方式
         * @param cardNo  账号,不为空时需要进行校验码计算
         * @param dealType 处理方式
         * @return 参数对象
         */
        public Builder setCardNo(String cardNo, int dealType) {
            this.mPinInfo.setCardno(cardNo);
            this.mPinInfo.setCardNoDealType(dealType);
            // Only null turns the check-code calculation off: any non-null card number sets
            // needCardCalc to 1, and a later setNeedCardCalc call can still override it.
            setNeedCardCalc(cardNo != null);
            return this;
        }

        /**
         * 设置密钥索引
         * @param wKeyId 密码密钥索引
         * @return 参数对象
         */
        public Builder setPikId(int wKeyId) {
            // The int is narrowed to a byte, so only the low 8 bits are kept: 5 stays 5, but 256
            // becomes 0 and 300 becomes 44.
            mPinInfo.setWkIndex((byte) wKeyId);
            return this;
        }

        /**
         * 设置密码密钥类型
         *
         * @param keytype 密码密钥类型
         * @return 参数对象
         */
        public Builder setKeyType(KeyType keytype) {
            // A null argument throws NullPointerException; otherwise the result overwrites the
            // constructor default of 0, which is the WORK_KEY code.
            switch (keytype) {
                case WORK_KEY:
                    mPinInfo.setPinInputMode((byte) 0);
                    break;
                case PROCESS_KEY:
                    mPinInfo.setPinInputMode((byte) 1);
                    break;
                default:
                    mPinInfo.setPinInputMode((byte) 0);
                    break;
            }
            return this;
        }

        /**
         * 设置随机数
         * @param random 随机数，这里会转成hex String来使用
         * @return 参数对象
         */
        public Builder setRandom(byte[] random) {
            // Stored as the hex-string form of the bytes rather than as the raw array.
            mPinInfo.setRandom(HexUtils.bytesToHexString(random));
            return this;
        }

        /**
         * 设置密码最短长度
         * @param minLength 密码最短长度
         * @return 参数对象
         */
        public Builder setMinLength(int minLength) {
            mPinInfo.setMinLenth(minLength);
            return this;
        }

        /**
         * 设置密码最长长度
         * @param maxLength 密码最长长度
         * @return 参数对象
         */
        public Builder setMaxLength(int maxLength) {
            mPinInfo.setMaxLenth(maxLength);
            return this;
        }

        /**
         * 设置是否需要进行校验码计算
         * @param needCardCalc true 表示需要进行校验码计算，false表示不需要
         * @return 参数对象
         */
        public Builder setNeedCardCalc(boolean needCardCalc) {
            // The flag is kept as a byte: true gives 1, false gives 0.
            mPinInfo.setNeedCardCalc((byte) (needCardCalc ? 1 : 0));
            return this;
        }

        /**
         * 设置超时时间
         * 获取密码超时时间
         * @param timeout
         * @return 参数对象
         */
        public Builder setTimeout(int timeout) {
            mPinInfo.setTimeout(timeout);
            return this;
        }



        /**
         * 是否可中途取消获取密码动作
         *
         * @param cancelable
         */
        public Builder setCancelable(boolean cancelable) {
            mPinInfo.setCanclable(cancelable);
            return this;
        }

        /**
         * 是否支持蜂鸣声
         * @param beep
         * @return 参数对象
         */
        public Builder setBeep(boolean beep) {
            mPinInfo.isBeep(beep);
            return this;
        }

        /**
         * 是否显示密码框 默认true
         * @param showInputBox
         * @return 参数对象
         */
        public Builder setShowInputBox(boolean showInputBox) {
            mPinInfo.setShowInputBox(showInputBox);
            return this;
        }

        /**
         * 是否支持随机键盘
         *
         * @param useRandomKeybord
         * @return 参数对象
         */
        public Builder setUseRandomKeybord(boolean useRandomKeybord) {
            mPinInfo.setRandomKeybord(useRandomKeybord);
            return this;
        }

        /**
         * 是否支持V8密码输入框的蒙版
         *
         * @param showMask
         * @return 参数对象
         */
        public Builder setShowMask(boolean showMask) {
            mPinInfo.setV8Mask(showMask);
            return this;
        }

        /**
         * 设置可以一次性获取两次输入的密码
         * @param inputTimes 输入的密码次数
         * @return 参数对象
         */
        public Builder setInputTimes(InputTimes inputTimes) {
            // ONECE stores 0 and TWICE stores 1; a null argument throws NullPointerException
            // before any field changes.
            switch (inputTimes) {
                case ONECE:
                    mPinInfo.setInputTimes((byte) 0);
                    break;

                case TWICE:
                    mPinInfo.setInputTimes((byte) 1);
                    break;
                default:
                    mPinInfo.setInputTimes((byte) 0);
                    break;
            }
            return this;
        }

        /**
         * 设置密码加密方式
         * @param encrpyMode 密码加密类型, 默认为MODE_ZERO
         * @return 参数对象
         */
        public Builder setEncrpyMode(EncrpyMode encrpyMode) {
            // A null mode throws NullPointerException and leaves the previous code, 0 by default,
            // in place.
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
                    break;
            }
            return this;
        }

        /**
         * 构造参数对象
         *
         * @return 参数对象
         */
        public PinPadInfo build() {
            return new PinPadInfo(this.mPinInfo);
        }
    }
}
