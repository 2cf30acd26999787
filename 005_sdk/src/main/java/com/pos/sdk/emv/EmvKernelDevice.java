/*
 * Wraps a remote IEmvKernel so that callers make plain Java calls instead of handling
 * RemoteException. Each method forwards to one kernel method; when the remote call fails, the
 * failure is printed and turned into a fixed result. checkCard and processEmv throw
 * IllegalStateException, boolean methods return false, reader methods return null, and the void
 * methods just return. Several methods reject null or empty input before any remote call, either
 * returning false or null or throwing NullPointerException for required objects. The kernel
 * reference is set once in the constructor and never reassigned here.
 */
package com.pos.sdk.emv;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.pos.sdk.pinpad.IPinPadPinCallback;
import com.pos.sdk.pinpad.PinPadInfo;

import java.util.List;
import java.util.Objects;

/**
 * emv相关操作
 */
public class EmvKernelDevice {
    private IEmvKernel mEmvKernel;

    public EmvKernelDevice(IEmvKernel emvKernel) {
        // A null kernel fails here with NullPointerException rather than on the first call.
        this.mEmvKernel = Objects.requireNonNull(emvKernel,"IEmvKernel must not be null");
    }

    /**
     * 寻卡
     *
     * @param supportMag 是否寻磁卡
     * @param supportIC  是否寻IC卡
     * @param supportRF  是否寻非接卡
     * @param timeout    寻卡超时, 最低值为1000ms
     * @param result     寻卡结果
     */
    public void checkCard(boolean supportMag, boolean supportIC, boolean supportRF, long timeout, OnCheckCardResult result) {
        // These checks run before the kernel is contacted. A null result throws
        // NullPointerException, and a timeout below 1000 ms, such as 999, throws
        // IllegalArgumentException, while 1000 is accepted.
        Objects.requireNonNull(result);
        if (timeout < 1000) {
            throw new IllegalArgumentException("please check timeout value");
        }
        try {
            // The Stub adapter relays each kernel callback to result. Only the magnetic-card
            // callback changes the data it passes on, wrapping the raw track Bundle in a
            // CommonTrackData.
            mEmvKernel.checkCard(supportMag, supportIC, supportRF, timeout, new ICheckCardListener.Stub() {
                @Override
                public void onFindMagCard(Bundle trackdata) throws RemoteException {
                    result.onFindMagCard(new CommonTrackData(trackdata));
                }

                @Override
                public void onFindICCard() throws RemoteException {
                    result.onFindICCard();
                }

                @Override
                public void onFindRFCard() throws RemoteException {
                    result.onFindRFCard();
                }

                @Override
                public void onError(int errorCode, String message) throws RemoteException {
                    result.onError(errorCode, message);
                }
            });
        } catch (RemoteException e) {
            // If the remote call fails, result receives no callback; an IllegalStateException is
            // thrown to the caller instead.
            e.printStackTrace();
            throw new IllegalStateException("checkCard failed", e);
        }


    }

    /**
     * 停止寻卡
     */
    public void stopCheckCard() {
        try {
            // A failure here is only printed, so the caller gets no sign that the stop request
            // never reached the kernel.
            mEmvKernel.stopCheckCard();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行emv交易
     *
     * @param emvTransType emv交易类型
     * @param transParam   EMV辅助参数
     * @param listener     EMV交易回调
     */
    public void processEmv(EmvTransType emvTransType, EmvTransParam transParam, IEmvKernelListener listener) {
        // All three arguments are required; a null one throws NullPointerException with its
        // message before the remote call is made.
        Objects.requireNonNull(emvTransType, "EmvTransType must not be null");
        Objects.requireNonNull(transParam, "EmvTransParam must not be null");
        Objects.requireNonNull(listener, "IEmvKernelListener must not be null");
        try {
            mEmvKernel.processEmv(emvTransType, transParam, listener);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new IllegalStateException("processEmv failed", e);
        }
    }

    /**
     * 中断EMV交易
     */
    public void abortEmv() {
        try {
            // As with stopCheckCard, a remote failure is only printed.
            mEmvKernel.abortEmv();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean clearKernelICTransLog(){
        try {
            // false covers both a kernel refusal and a failed remote call, so callers cannot tell
            // the two apart; the same holds for every boolean method below.
            return mEmvKernel.clearKernelICTransLog();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public byte[] readEmvKernelData(String[] tagList) {
        // A null or empty tag list returns null without a remote call. Null is also returned when
        // the call fails, so null alone does not show which case happened.
        if (tagList == null || tagList.length == 0) return null;
        byte[] result = null;
        try {
            result = mEmvKernel.readEmvKernelData(tagList);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean setEmvKernelParameter(byte opFlag, byte[] paramData) {
        // Null or empty parameter data returns false before the kernel is contacted; opFlag itself
        // is passed on unchecked.
        if (paramData == null || paramData.length == 0) return false;
        try {
            return mEmvKernel.setEmvKernelParameter(opFlag, paramData);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean setPartKernelData(byte[] tlvData){
        // Same empty-input guard as setEmvKernelParameter: null or zero-length TLV data gives
        // false.
        if(tlvData==null||tlvData.length==0) return false;
        try {
            return mEmvKernel.setPartKernelData(tlvData);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean importAmount(String amount) {
        // Only the length is checked: exactly 12 characters pass, so "000000001000" is forwarded
        // while "1000" returns false. The characters themselves are not checked here.
        if (TextUtils.isEmpty(amount) || amount.length() != 12) {
            return false;
        }
        try {
            return mEmvKernel.importAmount(amount);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 导入账户类型
     *
     * @param accountType
     * @return
     */
    public boolean importAccountType(int accountType) {
        try {
            return mEmvKernel.importAccountType(accountType);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 导入aid列表顺序下标
     *
     * @param index
     * @return
     */
    public boolean importAidSelectRes(int index) {
        // The index is forwarded without any lower or upper bound applied here.
        try {
            return mEmvKernel.importAidSelectRes(index);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 导入语音回应
     *
     * @param res
     * @return
     */
    public boolean importIssuerVoiceReference(byte res) {
        try {
            return mEmvKernel.importIssuerVoiceReference(res);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean importConfirmCardInfoRes(boolean result) {
        try {
            return mEmvKernel.importConfirmCardInfoRes(result);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 导入个人识别码
     *
     * @param isOnlinePin 是否是联机密码
     * @param pinBlock    密码数据
     * @return
     */
    public boolean importPin(boolean isOnlinePin, byte[] pinBlock) {
        try {
            // pinBlock is forwarded without a null or length check.
            return mEmvKernel.importPin(isOnlinePin, pinBlock);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean importUserAuthRes(boolean result) {
        try {
            return mEmvKernel.importUserAuthRes(result);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean importMsgConfirmRes(boolean res) {
        try {
            return mEmvKernel.importMsgConfirmRes(res);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean importECashTipConfirmRes(boolean result) {
        try {
            return mEmvKernel.importECashTipConfirmRes(result);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * All three values go to the kernel unchecked, including a null respCode or icData.
     */
    public boolean importOnlineResp(boolean onlineRet, String respCode, String icData) {
        try {
            return mEmvKernel.importOnlineResp(onlineRet, respCode, icData);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean importResultOfSignatureRequest(boolean flag) {
        try {
            return mEmvKernel.importResultOfSignatureRequest(flag);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean importResultOfCvmFlagVerify(boolean flag) {
        try {
            return mEmvKernel.importResultOfCvmFlagVerify(flag);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean importFinalAidConfigsSelect(boolean selectres, byte[] selectedConfigdata) {
        try {
            return mEmvKernel.importFinalAidConfigsSelect(selectres, selectedConfigdata);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean importCommonEventConfirm(byte eventID, byte[] eventData) {
        try {
            return mEmvKernel.importCommonEventConfirm(eventID, eventData);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean updateAID(EmvParamsOption optFlag, String aid) {
        // optFlag is required, while aid is passed on as given, including null; updateCAPK and
        // updateDRLParams follow the same rule.
        Objects.requireNonNull(optFlag,"EmvParamsOption must not be null");
        try {
            return mEmvKernel.updateAID(optFlag, aid);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean updateCAPK(EmvParamsOption optFlag, String capk) {
        Objects.requireNonNull(optFlag,"EmvParamsOption must not be null");
        try {
            return mEmvKernel.updateCAPK(optFlag, capk);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public List<String> readAidParameters() {
        try {
            // Returns null when the remote call fails, which callers must handle apart from an
            // empty list.
            return mEmvKernel.readAidParameters();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<String> readCAPublicKeyParameters() {
        try {
            return mEmvKernel.readCAPublicKeyParameters();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean updateDRLParams(EmvParamsOption optflag, DRLParam drlParam) {
        Objects.requireNonNull(optflag,"EmvParamsOption must not be null");
        try {
            return mEmvKernel.updateDRLParams(optflag, drlParam);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public DRLParam readDrlParam(byte[] programId) {
        // A null programId returns null; an empty array is still sent to the kernel.
        if (programId == null) return null;
        try {
            return  mEmvKernel.readDrlParam(programId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void createOfflinePinPad(PinPadInfo pinpadinfo, IPinPadPinCallback iPinPadPinCallback) {
        // Missing arguments make this a silent no-op: no callback fires and nothing is thrown.
        if (iPinPadPinCallback == null || pinpadinfo == null) {
            return;
        }
        pinpadinfo.getPinInfo().setEncryMode((byte) 2); //脱机密码统一使用加密模式2
        try {
            mEmvKernel.createOfflinePinPad(pinpadinfo.getPinInfo(), iPinPadPinCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean importContactlessEmvIss() {
        try {
            // Forwards to the kernel's updateContacelessEmvIss; false also stands for a failed
            // remote call.
            return mEmvKernel.updateContacelessEmvIss();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }
}
