/*
 * Holds the printer result codes as int constants grouped in the nested DEVICE_PRINTER class.
 * Callers compare a returned status against them. DEVICE_OK is 0, and the remaining codes count
 * upward from 0x1001.
 */
package com.pos.sdk.constant;

/**
 * 设备错误码
 */
public final class DeviceErrorCode {

    /**
     * This is an inner class, not a static one, but it only holds compile-time constants, so code
     * can read them as DeviceErrorCode.DEVICE_PRINTER.DEVICE_OK without an instance.
     */
    public final class DEVICE_PRINTER {
        /**
         * 操作成功
         */
        public static final int DEVICE_OK = 0;

        /**
         * 打印机已成功打开
         */
        public static final int DEVICE_OPEN_OK = 0x1001;

        /**
         * 打印机未打开或打开失败
         */
        public static final int DEVICE_NOT_OPEN = 0x1002;

        /**
         * 打印机繁忙
         */
        public static final int DEVICE_BUSY = 0x1003;

        /**
         * 打印机无响应
         */
        public static final int DEVICE_NORESPONSE = 0x1004;

        /**
         * 打印数据错误
         */
        public static final int DEVICE_PRINT_DATA_ERROR = 0x1005;

        /**
         * 打印过热
         */
        public static final int DEVICE_PRINTER_OVER_HEATER = 0x1006;

        /**
         * 打印头过高
         */
        public static final int DEVICE_PRINTER_HEAD_OVER_HEIGH = 0X1007;

        /**
         * 打印缺纸
         */
        public static final int DEVICE_PRINTER_OUT_OF_PAPER = 0X1008;

        /**
         * 打印机命令错误
         */
        public static final int DEVICE_PRINTER_CMD_ERROR = 0X1009;

        /**
         * 内存不足
         */
        public static final int DEVICE_PRINTER_LOWMEMORY = 0X1010;

        /**
         * 未知错误
         */
        public static final int DEVICE_PRINTER_UNKNOW_EXCEPTION = 0X1011;

        /**
         * Listener is null
         */
        public static final int DEVICE_PRINTER_LISTENER_NULL = 0X1012;

        /**
         * 电量过低
         */
        public static final int DEVICE_PRINTER_LOW_POWER = 0X1013;
    }
}
