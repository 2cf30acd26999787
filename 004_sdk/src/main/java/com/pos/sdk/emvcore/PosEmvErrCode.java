/*
 * Defines the integer result codes of the EMV card transaction flow as constants, with no
 * behaviour of its own: values 0 through 4 report a finished outcome (success, TC, ARQC, AAC,
 * forced acceptance), and negative values report exceptions such as bad parameters, blocked card
 * or application, fallback, cancellation and timeout.
 */
package com.pos.sdk.emvcore;

/**
 * Codes are compared by value only; the negative range skips from -15 to -20 and keeps -999 as a
 * catch-all. EXCEPTION_ERR is 0xaa, which is positive (170), so a test such as code < 0 misses it
 * and code > 0 lumps it with the approvals, so it needs its own check.
 */
public class PosEmvErrCode {

    /** 结果:成功 */
    public static final int EMV_OK                = 0x0000;
    /** 结果:TC */
    public static final int EMV_APPROVED          = 0x0001;	//TC		
    /** 结果:ARQC */
    public static final int EMV_APPROVED_ONLINE   = 0x0002;	//ARQC	
    /** 结果:AAC */
    public static final int EMV_DECLINED          = 0x0003;	//AAC	
    /** 结果:强制承兑 */
    public static final int EMV_FORCE_APPROVED    = 0x0004;	//forceacceptance

    /** 异常:参数错误 */
    public static final int EMV_PARAMETER_ERROR   = (-1);
    /** 异常:选择了其他接口 */
    public static final int EMV_OTHER_INTERFACE   = (-2);
    /** 异常:通信失败 */
    public static final int EMV_COMMAND_FAIL      = (-3);
    /** 异常:卡被锁 */
    public static final int EMV_CARD_BLOCK        = (-4);
    /** 异常:卡里只有PSE或者所有应用都被block了*/
    public static final int EMV_APP_EMPTY         = (-5);
    /** 异常:当前应用被锁 */
    public static final int EMV_APP_BLOCK         = (-6);
    /** 异常:转向Fallback */
    public static final int EMV_FALLBACK          = (-7);

    /** 异常:请查看手机*/
    public static final int EMV_SEE_PHONE         =  (-8);
    /** 异常:不授权 */
    public static final int EMV_NOT_ALLOWED  	 =  (-9);

    /** 异常:不接受*/
    public static final int EMV_NOT_ACCEPTED  	 =    (-10);
    /** 异常:交易被终止 */
    public static final int EMV_TERMINATED  	     =(-11);
    /** 异常:外设主动取消流程 */
    public static final int EMV_CANCEL            = (-12);
    /** 异常:操作超时或无回应 */
    public static final int EMV_TIMEOUT           = (-13);
    /** 异常:多张非接卡同时操作 */
    public static final int EMV_MULTI_PICC   = (-14);
    /** 异常:选择了IC卡接口*/
    public static final int EMV_ICC_INTERFACE  = (-15);
    /** 异常:密文错误 */
    public static final int EMV_ENCRYPT_ERROR   = (-20);
    /** 异常:未加密 */
    public static final int EMV_UNENCRYPTED     = (-21);
    /** 异常:其他错误 */
    public static final int EMV_OTHER_ERROR       = (-999);
    /** 异常:未捕获异常 */
    public static final int EXCEPTION_ERR         = (0xaa);
}
