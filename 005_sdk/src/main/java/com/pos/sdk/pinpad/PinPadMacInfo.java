/*
 * Wraps a MacInfo that is filled through a fluent Builder, which turns MAC parameters into the
 * byte codes and strings MacInfo stores. builder(makId, data) is the entry point and fills in the
 * key index, the data, work-key mode and the first MAC algorithm; later setters override these
 * values. The algorithm code is the ordinal of the chosen enum constant.
 */
package com.pos.sdk.pinpad;

import com.pos.util.HexUtils;

import java.util.Objects;

public class PinPadMacInfo {
    private MacInfo macInfo;

    public MacInfo getMacInfo() {
        return macInfo;
    }

    public void setMacInfo(MacInfo macInfo) {
        this.macInfo = macInfo;
    }

    private PinPadMacInfo(MacInfo macInfo) {
        this.macInfo = macInfo;
    }

    /**
     * 密钥类型
     */
    public enum MacMode {
        WORK_KEY,
        PROCESS_KEY
    }

    /**
     * MAC算法类型
     */
    public enum MacType {
        /**
         * x9.9算法
         */
        TYPE_X9_9,

        /**
         * Boc扩展算法
         */
        TYPE_BOC_EXTENED,

        /**
         * 银联ECB算法
         */
        TYPE_CUP_ECB,

        /**
         * x9.19算法
         */
        TYPE_X919,

        /**
         * x9.19 X序列算法
         */
        TYPE_X919_00,

        /**
         * x9.19 MP算法
         */
        TYPE_X919_MP,

        /**
         * XOR 3DES 算法
         */
        TYPE_XOR_3DES,

        /**
         * 银联3.0 SM4 CBC算法
         */
        TYPE_CUP_SM4,

        /**
         * 银联3.0 ECB算法
         */
        TYPE_CUP_ECB_16,

        /**
         * SM4 算法
         */
        TYPE_SM4_CPU_ECB,

        /**
         * AES 算法
         */
        TYPE_AES
    }

    /**
     * This is a second, differently ordered list whose ordinals go into the same method-type byte
     * as MacType. The same number therefore names different algorithms in the two enums: 0 is
     * TYPE_X9_9 in MacType but TYPE_X919 here.
     */
    public enum ExMacType {
        /**
         * x9.19算法
         */
        TYPE_X919  ,

        /**
         * 银联ECB算法
         */
        TYPE_CUP_ECB ,

        /**
         * x9.19 MP算法
         */
        TYPE_X919_MP ,

        /**
         * Boc扩展算法
         */
        TYPE_BOC_EXTENED,

        /**
         * x9.19 X序列算法
         */
        TYPE_X919_00,

        /**
         * XOR 3DES 算法
         */
        TYPE_XOR_3DES,

        /**
         * 银联3.0 SM4 CBC算法
         */
        TYPE_CUP_SM4CBC_16bit,

        /**
         * 银联3.0 SM4 CBC算法
         */
        TYPE_CUP_SM4CBC_8bit,

        /**
         * AES 算法
         */
        TYPE_AES
    }

    /**
     * Defaults the mode to WORK_KEY (0x80) and the type to TYPE_X9_9 (0). setData runs its checks
     * here, so a null or oversized array fails at this call.
     */
    public static Builder builder(int makId, byte[] data) {
        return new Builder()
                .setMakId(makId)
                .setData(data)
                .setMacMode(MacMode.WORK_KEY)
                .setMacType(MacType.TYPE_X9_9);
    }

    public static class Builder {
        private MacInfo macInfo;

        private Builder() {
            macInfo = new MacInfo();
            setMakId(0);//默认密钥区索引为0
        }

        /**
         *
         * @param makId 传入MAK索引
         */
        public Builder setMakId(int makId) {
            // The index is narrowed to a byte. The constructor's call with 0 is replaced when
            // builder passes makId.
            macInfo.setWkIndex((byte)makId);
            return this;
        }

        /**
         * Writes type.ordinal(), from 0 for TYPE_X9_9 to 10 for TYPE_AES, so reordering or
         * inserting constants changes the codes sent. setMacType and setExMacType share one field,
         * and the last call wins.
         */
        public Builder setMacType(MacType type) {
            macInfo.setMethodType((byte) type.ordinal());
            return this;
        }

        public Builder setExMacType(ExMacType type) {
            macInfo.setMethodType((byte) type.ordinal());
            return this;
        }

        /**
         * PROCESS_KEY gives 0x81, and every other value, including null, gives 0x80.
         */
        public Builder setMacMode(MacMode mode) {
            if (mode == MacMode.PROCESS_KEY) {
                macInfo.setEncryptMode((byte) 0x81);
            } else {
                macInfo.setEncryptMode((byte) 0x80);
            }
            return this;
        }

        /**
         * 设置要做MAC计算的数据。
         * 通过byte[]设置的Data, SDK内部会转为十六进制字符串处理。
         * @param data
         * @return
         */
        public Builder setData(byte[] data) {

            // Null throws NullPointerException with this message. More than 1048576 bytes throws
            // RuntimeException, while exactly 1048576 bytes is accepted.
            Objects.requireNonNull(data, "This data can't be null");
            if (data.length > 1024 * 1024) {
                throw new RuntimeException("This data is too large( length > " +1024*1024 +" byte)");
            }
            macInfo.setData(HexUtils.bcd2str(data));   //内部转换成字符串
            return this;
        }

        /*设置随机数，为null时不使用随机数。
         */
        public Builder setRandom(byte[] random) {
            // Null clears any earlier random value instead of being passed to HexUtils.
            if (random == null) {
                macInfo.setRandom(null);
            } else {
                macInfo.setRandom(HexUtils.bcd2str(random));
            }
            return this;
        }

        /*传递扩展内容。它是一个键值对
         */
        public Builder setKeyValue(String key, String value){
            // Puts the pair into MacInfo's map, so a repeated key replaces the earlier value.
            macInfo.getMap().put(key,value);
            return this;
        }

        public PinPadMacInfo build() {
            return new PinPadMacInfo(macInfo);
        }
    }

}
