/*
 * Integer status codes for printer operations. PrinterDevice uses DEVICE_PRINTER_UNKNOW_EXCEPTION
 * when its remote status call fails.
 */
package com.pos.sdk.constant;

public class DeviceErrorCode {


    /**
     * Holds only compile-time constants, so they are read as DeviceErrorCode.DEVICE_PRINTER.NAME
     * without any instance.
     */
    public final class DEVICE_PRINTER {
        /* device common error code */
        public static final int DEVICE_OK = 0x00000000;

        public static final int DEVICE_OPEN_OK = 0x00001001;
        public static final int DEVICE_NOT_OPEN = 0x00001002;
        public static final int DEVICE_BUSY = 0x00001003;
        public static final int DEVICE_NORESPONSE = 0x00001004;
        public static final int DEVICE_PRINT_DATA_ERROR = 0x00001005;
        public static final int DEVICE_PRINTER_OVER_HEATER = 0x00001006;
        public static final int DEVICE_PRINTER_HEAD_OVER_HEIGH = 0x00001007;
        public static final int DEVICE_PRINTER_OUT_OF_PAPER = 0x00001008;
        public static final int DEVICE_PRINTER_CMD_ERROR = 0x00001009;
        /**
         * The values are hexadecimal, so the step from 0x00001009 (4105) to this value (4112)
         * passes over 0x100A to 0x100F.
         */
        public static final int DEVICE_PRINTER_LOWMEMORY = 0x00001010;
        public static final int DEVICE_PRINTER_UNKNOW_EXCEPTION = 0x00001011;
        public static final int DEVICE_PRINTER_LISTENER_NULL = 0x00001012;//服务listener为null
        public static final int DEVICE_PRINTER_LOW_POWER = 0x00001013;//电量低打印不了
    }

}
