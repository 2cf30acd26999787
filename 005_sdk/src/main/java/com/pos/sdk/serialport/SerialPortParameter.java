/*
 * Holds serial-port settings as constants: the four TAG_ strings name parity, data bits, stop bits
 * and flow control, and the byte constants give each setting's values. Data and stop bit values
 * equal the count they name, e.g. DATA_BITS_7 is 7, while parity runs 0 to 4 and flow control 0 to
 * 1 as codes.
 */
package com.pos.sdk.serialport;

/**
 * 串口参数
 */
public interface SerialPortParameter {
    public static final String TAG_CHECK_BITS = "TAG_CHECK_BITS";
    public static final String TAG_DATA_BITS = "TAG_DATA_BITS";
    public static final String TAG_STOP_BITS = "TAG_STOP_BITS";
    public static final String TAG_FLOW_CONTROL = "TAG_FLOW_CONTROL";

    public static final byte CHECK_BITS_NONE = 0x00;
    public static final byte CHECK_BITS_ODD = 0x01;
    public static final byte CHECK_BITS_EVEN = 0x02;
    public static final byte CHECK_BITS_MARK = 0x03;
    public static final byte CHECK_BITS_SPACE = 0x04;

    public static final byte DATA_BITS_8 = 0x08;
    public static final byte DATA_BITS_7 = 0x07;
    public static final byte DATA_BITS_6 = 0x06;
    public static final byte DATA_BITS_5 = 0x05;

    public static final byte STOP_BITS_1 = 0x01;
    public static final byte STOP_BITS_2 = 0x02;

    public static final byte FLOW_CONTROL_NONE = 0x00;
    public static final byte FLOW_CONTROL_CTS = 0x01;
}
