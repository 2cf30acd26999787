package com.pos.sdk.emvcore;

import android.os.Bundle;
import com.pos.sdk.emvcore.IPosEmvCoreListener;
import com.pos.sdk.emvcore.PosEmvAid;
import com.pos.sdk.emvcore.PosEmvCapk;
import com.pos.sdk.emvcore.PosEmvExceptionFile;
import com.pos.sdk.emvcore.PosEmvRevocList;

/**
 * The terminal's EMV core service ("com.pos.service.emvcore"), as POIEmvCoreManager calls it.
 * The Get* calls with a Bundle fill the caller's Bundle. A transaction runs through the
 * listener; the app's answers to its requests (onSet*) are one-way, like the listener's calls.
 */
interface IPosEmvCore {
    int EmvAddAid(in PosEmvAid aid);
    int EmvAddCapk(in PosEmvCapk capk);
    int EmvAddCapkRevoc(in PosEmvRevocList revocList);
    int EmvAddExceptionFile(in PosEmvExceptionFile exception);
    void EmvDelAllAid();
    void EmvDelAllCapk();
    void EmvDelAllExceptionFile();
    void EmvDelAllCapkRevoc();
    List<PosEmvAid> EmvGetAllAid();
    List<PosEmvCapk> EmvGetAllCapk();
    List<PosEmvRevocList> EmvGetAllCapkRevoc();
    List<PosEmvExceptionFile> EmvGetAllExceptionFile();

    int EmvAddDRL(int type, in Bundle data);
    void EmvDelAllDRL(int type);
    int EmvGetAllDRL(int type, inout Bundle data);
    int EmvAddRupayService(in Bundle data);
    void EmvDelAllRupayService();
    int EmvGetAllRupayService(inout Bundle data);
    int EmvSetTerminal(int type, in Bundle data);
    int EmvGetTerminal(int type, inout Bundle data);
    int AppleVasSetTerminalConfig(in Bundle data);
    int AppleVasAddMerchant(in Bundle data);
    int AppleVasGetAllMerchant(inout Bundle data);
    void AppleVasDelAllMerchant(in Bundle data);
    String EmvGetCheckSum();
    String EmvGetKernel(int type);
    void EmvSetLoadParamPath(String szParamPath);

    int startTransaction(in Bundle transParam, IPosEmvCoreListener listener);
    int stopTransaction();
    oneway void onSetSelAppResponse(int iAppIndex);
    oneway void onSetConfirmCardInfo(boolean cardConfirmed);
    oneway void onSetConfirmPin(in Bundle data);
    oneway void onSetOnlineResponse(in Bundle data);
    oneway void onSetConfirmSecondTap(in Bundle data);
}
