package com.pos.sdk.emv;

import com.pos.sdk.emv.DRLParam;
import com.pos.sdk.emv.EmvParamsOption;
import com.pos.sdk.emv.EmvTransParam;
import com.pos.sdk.emv.EmvTransType;
import com.pos.sdk.emv.ICheckCardListener;
import com.pos.sdk.emv.IEmvKernelListener;
import com.pos.sdk.pinpad.IPinPadPinCallback;
import com.pos.sdk.pinpad.PinInfo;

interface IEmvKernel {
    void checkCard(boolean supportMag, boolean supportIC, boolean supportRF, long timeout, ICheckCardListener listener);
    void stopCheckCard();
    void processEmv(in EmvTransType transType, in EmvTransParam transParam, IEmvKernelListener listener);
    void abortEmv();
    boolean clearKernelICTransLog();
    byte[] readEmvKernelData(in String[] tags);
    boolean setEmvKernelParameter(byte opFlag, in byte[] paramData);
    boolean setPartKernelData(in byte[] tlvData);
    boolean importAmount(String amount);
    boolean importAccountType(int accountType);
    boolean importAidSelectRes(int index);
    boolean importIssuerVoiceReference(byte result);
    boolean importConfirmCardInfoRes(boolean result);
    boolean importPin(boolean isOnlinePin, in byte[] pinBlock);
    boolean importUserAuthRes(boolean result);
    boolean importMsgConfirmRes(boolean result);
    boolean importECashTipConfirmRes(boolean result);
    boolean importOnlineResp(boolean onlineRet, String respCode, String icData);
    boolean importResultOfSignatureRequest(boolean result);
    boolean importResultOfCvmFlagVerify(boolean result);
    boolean importFinalAidConfigsSelect(boolean selectRes, in byte[] selectedConfigData);
    boolean importCommonEventConfirm(byte eventId, in byte[] eventData);
    boolean updateAID(in EmvParamsOption option, String aid);
    boolean updateCAPK(in EmvParamsOption option, String capk);
    List<String> readAidParameters();
    List<String> readCAPublicKeyParameters();
    boolean updateDRLParams(in EmvParamsOption option, in DRLParam drlParam);
    DRLParam readDrlParam(in byte[] programId);
    void createOfflinePinPad(in PinInfo info, IPinPadPinCallback callback);
    boolean updateContacelessEmvIss();
}
