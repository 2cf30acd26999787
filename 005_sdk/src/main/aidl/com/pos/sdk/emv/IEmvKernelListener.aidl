package com.pos.sdk.emv;

import com.pos.sdk.emv.EmvErrorInfo;

/**
 * The kernel's questions during processEmv, each answered by the EmvKernelDevice.import* named
 * beside it, and the end of the transaction.
 */
interface IEmvKernelListener {
    /** importAmount */
    void onRequestAmount();
    /** importAccountType */
    void onRequestAccountType();
    /** importAidSelectRes: the index of the chosen application in aids */
    void onRequestAidSelect(in List<String> aids);
    /** importIssuerVoiceReference */
    void onRequestIssuerVoiceReference();
    /** importConfirmCardInfoRes: confirm the card number */
    void onConfirmCardInfo(String cardNo);
    /** importPin, with the same isOnlinePin */
    void onRequestPin(boolean isOnlinePin);
    /** importUserAuthRes */
    void onRequestUserAuth();
    /** importMsgConfirmRes */
    void onRequestMsgConfirm();
    /** importECashTipConfirmRes */
    void onRequestECashTipConfirm();
    /** importOnlineResp: the request data is read with readEmvKernelData */
    void onRequestOnline();
    /** importResultOfSignatureRequest */
    void onRequestSignature();
    /** importResultOfCvmFlagVerify */
    void onRequestCvmFlagVerify();
    /** importFinalAidConfigsSelect */
    void onRequestFinalAidConfigsSelect();
    /** importCommonEventConfirm, with the same eventId */
    void onCommonEvent(byte eventId, in byte[] eventData);
    /**
     * The transaction ended: transResult is a TransResult code, endEvent the text that EmvEndEvent
     * parses, errorInfo the kernel's error when the transaction was terminated (else null).
     */
    void onFinish(byte transResult, String endEvent, in EmvErrorInfo errorInfo);
}
