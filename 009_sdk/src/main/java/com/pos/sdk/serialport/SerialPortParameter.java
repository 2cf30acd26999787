package com.pos.sdk.serialport;

/**
 * Bundle keys and values for open: TAG_CHECK_BITS takes a CHECK_BITS_ constant and TAG_DATA_BITS a
 * DATA_BITS_ constant.
 */
public interface SerialPortParameter {
    byte CHECK_BITS_NONE = 0;//不校验
    byte CHECK_BITS_ODD = 1;//奇校验
    byte CHECK_BITS_EVEN = 2;//偶校验
    byte CHECK_BITS_MARK = 3;//no 0
    byte CHECK_BITS_SPACE = 4;//no 1
    byte DATA_BITS_8 = 8;//数据位8
    byte DATA_BITS_7 = 7;//数据位7
    byte DATA_BITS_6 = 6;//数据位6
    byte DATA_BITS_5 = 5;//数据位5
    String TAG_CHECK_BITS = "TAG_CHECK_BITS";
    String TAG_DATA_BITS = "TAG_DATA_BITS";
}
