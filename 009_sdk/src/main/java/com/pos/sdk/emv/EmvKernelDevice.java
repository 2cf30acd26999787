package com.pos.sdk.emv;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.List;
import java.util.Objects;

/**
 * emv kernel device
 */
public class EmvKernelDevice {

    /**
     * Every call goes over binder. A RemoteException is caught and printed, so callers get false
     * or null instead of an exception.
     */
    private IEmvKernel mEmvKernel;

    public EmvKernelDevice(IEmvKernel emvKernel) {
        this.mEmvKernel = Objects.requireNonNull(emvKernel, "IEmvKernel must not be null");
    }

    /**
     * 询卡(寻卡)
     *
     * @param support_mag   是否支持磁条卡
     * @param support_ic    是否支持IC卡（接触式）
     * @param support_rf    是否支持RF卡（非接）
     * @param timeout    检测超时时间(ms)，不能小于1000
     * @param result     检测结果回调
     */
    public void checkCard(boolean support_mag,boolean support_ic,
                          boolean support_rf, long timeout, OnCheckCardResult result) {
        Objects.requireNonNull(result);
        // The timeout is in milliseconds. Anything under 1000 is rejected before the kernel is
        // called.
        if(timeout < 1000){
            throw new IllegalArgumentException("please check timeout value") ;
        }
        try {
            mEmvKernel.checkCard(support_mag, support_ic, support_rf, timeout, new ICheckCardListener.Stub(){
                @Override
                public void onFindMagCard(Bundle trackdata) throws RemoteException {
                    // The raw track bundle is parsed into CommonTrackData before it reaches the
                    // caller.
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
                public void onError(int error, String message) throws RemoteException {
                    result.onError(error, message);
                }
            });
        } catch (RemoteException e) {
            // If registration fails here, no method of result is ever called.
            e.printStackTrace();
        }

    }


    /**
     * 停止寻卡
     */
    public void stopCheckCard() {
        try {
            mEmvKernel.stopCheckCard();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * EMV processing
     *
     * @param type         operation type
     * @param param        is the paramter of the emv transaction
     * @param  listener    the callback of the operation
     */
    public void processEmv(EmvTransType type, EmvTransParam param, IEmvKernelListener listener) {
        // Null arguments throw NullPointerException before any remote call is made.
        Objects.requireNonNull(type, "EmvTransType must not be null");
        Objects.requireNonNull(param, "EmvTransParam must not be null");
        Objects.requireNonNull(listener, "IEmvKernelListener must not be null");

        try {
            mEmvKernel.processEmv(type, param, listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * EMV stopped EMV card processing/current operation
     *
     */
    public void abortEmv() {
        try {
            mEmvKernel.abortEmv();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * clear the emv kernel transaction log
     *
     * @return true if ok,false failed
     */
    public boolean clearKernelICTransLog(){
        // Stays false both when the kernel refuses and on RemoteException, so the two cases can't
        // be told apart.
        boolean ret = false;
        try {
            ret = mEmvKernel.clearKernelICTransLog();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * read emv kernel data
     *
     * @param tagList 标签列表
     * @return 返回读取的TLV数据，列表为空时返回null
     */
    public byte[] readEmvKernelData(String[] tagList){
        // Null is returned with no remote call for a null or empty list, and also on
        // RemoteException.
        if(tagList == null || tagList.length == 0){
            return null;
        }
        byte[] ret = null;
        try {
            ret = mEmvKernel.readEmvKernelData(tagList);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * set emv kernel parameter
     *
     * @param type parameter type
     * @param param the parameter content
     * @return the value of setting operation
     */
    public boolean setEmvKernelParameter(byte type, byte[] param){
        // A null or empty param returns false without calling the kernel.
        if(param == null || param.length == 0){
            return false;
        }
        boolean ret = false;
        try {
            ret = mEmvKernel.setEmvKernelParameter(type, param);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * set part of the tlv data of the internal kernel
     *
     * @param icdata the tlv data to be set to the kernel
     * @return setting result
     */
    public boolean setPartKernelData(byte[] icdata){
        if(icdata == null || icdata.length == 0){
            return false;
        }
        boolean ret = false;
        try {
            ret = mEmvKernel.setPartKernelData(icdata);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * set the transaction amount .
     *
     * @param amount the amount of this transaction, 12 characters
     * @return Set the execution result of the transaction amount method
     */
    public boolean importAmount(String amount){
        // Only the length is checked, not the characters. It must be exactly 12 characters, for
        // example "000000001000".
        if(TextUtils.isEmpty(amount) || amount.length() != 12){
            return false;
        }

        boolean ret = false;
        try {
            ret = mEmvKernel.importAmount(amount);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * set the selected account type
     *
     * @param  type the account type
     * @return it is successful when the value of the method is true
     */
    public boolean importAccountType(int type){
        boolean ret = false;

        try {
            ret = mEmvKernel.importAccountType(type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * set the selecting result of aid
     *
     * @param  index result
     * @return true set successful false failed
     *
     */
    public boolean importAidSelectRes(int index){
        boolean ret = false;
        try {
            ret = mEmvKernel.importAidSelectRes(index);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * set the user's choice for voice reference
     *
     * @param  result user choice
     * @return Execution result of calling
     */
    public boolean importIssuerVoiceReference(byte result){
        boolean ret = false;

        try {
            ret = mEmvKernel.importIssuerVoiceReference(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * set the card confirm of result
     *
     * @param  confirmed confirm card info or not
     * @return true set successful false failed
     */
    public boolean importConfirmCardInfoRes(boolean confirmed){
        boolean ret = false;
        try {
            ret = mEmvKernel.importConfirmCardInfoRes(confirmed);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * @param  onlinePin whether the pin is an online pin
     * @param  pinBlock the pin block data
     */
    public boolean importPin(boolean onlinePin,byte[] pinBlock){
        // pinBlock is passed on as given, including null.
        boolean ret = false;
        try {
            ret = mEmvKernel.importPin(onlinePin,pinBlock);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * @param  checkResult the result of checking
     */
    public boolean importUserAuthRes(boolean checkResult){
        boolean ret = false;
        try {
            ret = mEmvKernel.importUserAuthRes(checkResult);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * pass the message confirmation result to the operating flow
     *
     * @param confirm confirmation
     */
    public boolean importMsgConfirmRes(boolean confirm){
        boolean ret = false;
        try {
            ret = mEmvKernel.importMsgConfirmRes(confirm);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /** ECash TIP confirm result
     * @param confirm the result of the confirmation
     *
     */
    public boolean importECashTipConfirmRes(boolean confirm){
        boolean ret = false;
        try {
            ret = mEmvKernel.importECashTipConfirmRes(confirm);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * the results of online.
     *
     * @param onlineResult the online result
     * @param respCode the response code
     * @param icData the field 55 data of the response
     * @return it is successful when the value of the method is true
     *
     */
    public boolean importOnlineResp(boolean onlineResult,String respCode,String icData){

        boolean ret = false;
        try {
            ret = mEmvKernel.importOnlineResp(onlineResult,respCode,icData);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * the result of the signature request.
     *
     * @param fetchSuc the result of the request
     * @return it is successful when the value of the method is true
     *
     */
    public boolean importResultOfSignatureRequest(boolean fetchSuc){
        boolean ret = false;
        try {
            ret = mEmvKernel.importResultOfSignatureRequest(fetchSuc);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public boolean importResultOfCvmFlagVerify(boolean result){
        boolean ret = false;
        try {
            ret = mEmvKernel.importResultOfCvmFlagVerify(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * send back final selected Aid configs
     * @param isOnline whether the configs were modified
     * @param params tlv format
     *
     */
    public boolean importFinalAidConfigsSelect(boolean isOnline,byte[] params){
        boolean ret = false;
        try {
            ret = mEmvKernel.importFinalAidConfigsSelect(isOnline,params);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public boolean updateAID(EmvParamsOption operatType, String aid) {
        // Only the option is checked. The aid string is passed on as given, including null.
        Objects.requireNonNull(operatType, "EmvParamsOption must not be null");

        boolean ret = false;
        try {
            ret = mEmvKernel.updateAID(operatType, aid);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public boolean updateCAPK(EmvParamsOption operatType,String capk){
        Objects.requireNonNull(operatType, "EmvParamsOption must not be null");

        boolean ret = false;
        try {
            ret = mEmvKernel.updateCAPK(operatType, capk);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * read the aid list information
     */
    public List<String> readAidParameters(){
        // Null here means the remote call failed, which is not the same as an empty list.
        List<String> params = null;
        try {
            params = mEmvKernel.readAidParameters();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * read all capk information
     */
    public List<String> readCAPublicKeyParameters(){
        List<String> params = null;
        try {
            params = mEmvKernel.readCAPublicKeyParameters();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return params;
    }


    /**
     * update drl parameters
     * @param opFlag operation type
     * @param drl drl params
     * @return true if success
     */
    public boolean updateDRLParams(EmvParamsOption opFlag, DRLParam drl){
        // drl is passed on unchecked and may be null.
        Objects.requireNonNull(opFlag, "EmvParamsOption must not be null");

        boolean ret = false;
        try {
            ret = mEmvKernel.updateDRLParams(opFlag, drl);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * read drl parameters
     * @param programmId program Id
     * @return drl params
     */
    public DRLParam readDrlParam(byte[] programmId){
        // A null id returns null without calling the kernel. Null is also returned on
        // RemoteException.
        if(programmId == null){
            return null;
        }
        try {
            return mEmvKernel.readDrlParam(programmId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }
}
