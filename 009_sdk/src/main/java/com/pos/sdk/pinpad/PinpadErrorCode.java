/*
 * Defines integer result codes for PIN pad operations: 0 for success, values near 0x2000 for PIN
 * input errors, timeouts and bad parameters, and small decimal values for mismatched entries,
 * encryption and other failures.
 */
package com.pos.sdk.pinpad;

/**
 * 键盘相关的错误码
 */
public class PinpadErrorCode {
    public static final int DEVICE_OK = 0;

    /**
     * 输密码错误错误码
     */
    public static final int DEVICE_INPUT_PIN_ERROR = 0x2008;

    /**
     * 输密码超时
     */
    public static final int DEVICE_INPUT_PIN_TIMEOUT_ERROR = 0x200A;

    /**
     * 输密码参数错误
     */
    public static final int DEVICE_INPUT_PARAM_ERROR = 0x200B;

    /**
     * 两次密码不一致
     */
    public static final int GET_PIN_ERROR_PASSWORD_NOT_SAME = 14;

    /**
     * 加密失败
     */
    public static final int GET_PIN_ENCRYPT_FAILED = 15;

    /**
     * 其它错误
     */
    public static final int GET_PIN_OTHER_ERROR = 16;
}
