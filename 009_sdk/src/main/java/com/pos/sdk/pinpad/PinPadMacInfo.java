package com.pos.sdk.pinpad;

import com.pos.util.HexUtils;

import java.util.Objects;

/**
 * MAC计算使用的辅助类
 * {@link PinpadDevice#getMac(PinPadMacInfo)}
 */
public class PinPadMacInfo {
    /**
     * MAC相关参数
     */
    private MacInfo macInfo;

    private PinPadMacInfo(MacInfo macInfo) {
        this.macInfo = macInfo;
    }

    public MacInfo getMacInfo() {
        return macInfo;
    }

    public void setMacInfo(MacInfo macInfo) {
        this.macInfo = macInfo;
    }

    /**
     * MAC计算模式
     */
    public enum MacMode {
        /**
         * 工作密钥加密模式
         */
        WORK_KEY,
        /**
         * 过程密钥加密模式
         */
        PROCESS_KEY
    }

    /**
     * MAC计算类型
     */
    public enum MacType {

        /**
         * 该类型是ANSI X9.9标准
         */
        TYPE_X9_9,
        /**
         * 中国银行拓展类型
         */
        TYPE_BOC_EXTENED,
        /**
         * CUP标准ECB算法
         */
        TYPE_CUP_ECB,
        /**
         * ANSI X9.19标准
         */
        TYPE_X919,
        /**
         * ANSI X9.19标准00
         */
        TYPE_X919_00,
        /**
         * ANSI X9.19 MP算法
         */
        TYPE_X919_MP,
        /**
         * Extract data and then do a 3DES{block1 XOR block2}
         */
        TYPE_XOR_3DES,
        /**
         * CUP标准国密SM4算法
         */
        TYPE_CUP_SM4,
        /**
         * CUP标准ECB算法(16)
         */
        TYPE_CUP_ECB_16,

        /**
         * 国密SM4 ECB算法
         */
        TYPE_SM4_CPU_ECB,
        /**
         * AES
         */
        TYPE_AES
    }

    /**
     * @param makId mak id
     * @param data  mac计算原文
     * @return Builder 辅助类
     */
    public static Builder builder(int makId, byte[] data) {
        // setData runs its null and size checks here, so bad data fails before build(). Mode
        // defaults to the work key and type to X9.9.
        return new Builder().setMakId(makId)
                .setData(data)
                .setMacMode(MacMode.WORK_KEY)
                .setMacType(PinPadMacInfo.MacType.TYPE_X9_9);
    }

    public static class Builder {

        private MacInfo macInfo;

        /**
         * Index 0 applies only if nothing else sets it. builder() always replaces it with makId.
         */
        private Builder() {
            macInfo = new MacInfo();
            setMakId(0);//默认为索引0的MAK密钥
        }

        /**
         * 设置密钥索引
         *
         * @param makId mak密钥索引
         * @return Builder 辅助类
         */
        public Builder setMakId(int makId) {
            this.macInfo.setWkIndex((byte) makId);
            return this;
        }

        /**
         * @param type mac计算类型,builder()默认为X9.9
         * @return Builder 辅助类
         */
        public Builder setMacType(MacType type) {
            // The method type sent is the enum ordinal, so constant order is the wire value:
            // TYPE_X9_9 is 0 and TYPE_AES is 10. Reordering or inserting constants changes what is
            // sent. A null type throws NullPointerException.
            macInfo.setMethodType((byte) type.ordinal());
            return this;
        }

        /**
         * @param mode mac计算模式,默认为工作密钥加密模式
         * @return Builder 辅助类
         */
        public Builder setMacMode(MacMode mode) {
            // Only PROCESS_KEY selects -127. WORK_KEY and null both select -128.
            if (mode == MacMode.PROCESS_KEY) {
                macInfo.setEncryptMode((byte) -127);
            } else {
                macInfo.setEncryptMode((byte) -128);
            }
            return this;
        }

        public Builder setData(byte[] data) {
            Objects.requireNonNull(data, "This data can't be null");
            // The limit is 0x00100000, or 1,048,576 bytes. Data of exactly that length is
            // accepted, and an empty array passes.
            if (data.length > 0x00100000) {
                throw new RuntimeException("This data is too large( length > 1048576 byte)");
            }
            macInfo.setData(HexUtils.bcd2str(data));
            return this;
        }


        /**
         * 设置随机数
         *
         * @param random 随机数
         * @return Builder 辅助类
         */
        public Builder setRandom(byte[] random) {
            // A null random clears any value set earlier rather than leaving it unchanged.
            if (random == null) {
                this.macInfo.setRandom(null);
            } else {
                macInfo.setRandom(HexUtils.bcd2str(random));
            }
            return this;
        }

        /**
         * 设置自定义MAC算法键值对
         *
         * @param key      键
         * @param value    值
         * @return Builder 辅助类
         */
        public Builder setKeyValue(String key, String value) {
            macInfo.getMap().put(key, value);
            return this;
        }


        /**
         * 构造参数对象
         *
         * @return 参数对象
         */
        public PinPadMacInfo build() {
            // The builder's own MacInfo is handed over, so later builder calls change the built
            // object too.
            return new PinPadMacInfo(macInfo);
        }
    }
}
