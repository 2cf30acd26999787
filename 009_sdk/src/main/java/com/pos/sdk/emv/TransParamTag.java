package com.pos.sdk.emv;

/**
 * Keys of the extra params of {@link EmvTransParam}.
 */
public interface TransParamTag {
    /** Position of the amount when it is entered on the PIN pad */
    String EMV_REQUEST_AMOUNT_POSITION = "EMV_REQUEST_AMOUNT_POSITION";
    /** Support E-Cash for UPI */
    String EMV_SUPPORT_E_CASH_FOR_UPI = "EMV_SUPPORT_E_CASH_FOR_UPI";

    /** Support SM4 algorithm */
    String EMV_SUPPORT_SM4_ALGORITHM = "EMV_SUPPORT_SM4_ALGORITHM";
    /** Support only offline processing for E-Cash */
    String EMV_SUPPORT_ONLY_OFFLINE_FOR_E_CASH = "EMV_SUPPORT_ONLY_OFFLINE_FOR_E_CASH";
    /** Support the callback for confirming the card number */
    String EMV_SUPPORT_CONFIRM_CARD_NUMBER_CALLBACK = "EMV_SUPPORT_CONFIRM_CARD_NUMBER_CALLBACK";
    /** Automatically import PIN for contactless cards */
    String EMV_AUTO_IMPORT_PIN_CONTACTLESS = "EMV_AUTO_IMPORT_PIN_CONTACTLESS";
    /** Special transaction type */
    String EMV_SPECIAL_TRANSACTION_TYPE = "EMV_SPECIAL_TRANSACTION_TYPE";
}
