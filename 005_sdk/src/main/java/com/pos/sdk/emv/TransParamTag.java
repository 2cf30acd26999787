/*
 * Defines string keys that name optional EMV transaction settings, such as the amount-request
 * position, e-cash support and reserved tags. Each key's value is exactly its constant's name, so
 * the text and the identifier always match.
 */
package com.pos.sdk.emv;

/**
 * Interface fields are implicitly public, static and final, so these are compile-time constants
 * that need no implementing class.
 */
public interface TransParamTag {
    /**
     *  请求输入金额的位置
     */
    String EMV_REQUEST_AMOUNT_POSITION = "EMV_REQUEST_AMOUNT_POSITION";

    /**
     * 是否支持银联小额
     */
    String EMV_SUPPORT_E_CASH_FOR_UPI = "EMV_SUPPORT_E_CASH_FOR_UPI";

    /**
     * 是否支持国密算法
     */
    String EMV_SUPPORT_SM4_ALGORITHM = "EMV_SUPPORT_SM4_ALGORITHM";

    /**
     * 是否仅支持脱机EC交易
     */
    String EMV_SUPPORT_ONLY_OFFLINE_FOR_E_CASH = "EMV_SUPPORT_ONLY_OFFLINE_FOR_E_CASH";

    /**
     * 是否支持卡号确认回调
     */
    String EMV_SUPPORT_CONFIRM_CARD_NUMBER_CALLBACK = "EMV_SUPPORT_CONFIRM_CARD_NUMBER_CALLBACK";

    /**
     * 非接密码是否自动导入
     */
    String EMV_AUTO_IMPORT_PIN_CONTACTLESS = "EMV_AUTO_IMPORT_PIN_CONTACTLESS";

    /**
     * 特殊交易类型
     */
    String EMV_SPECIAL_TRANSACTION_TYPE = "EMV_SPECIAL_TRANSACTION_TYPE";

    /**
     * 保留的TAG列表
     */
    String EMV_RESERVED_TAG_LIST = "EMV_RESERVED_TAG_LIST";

}
