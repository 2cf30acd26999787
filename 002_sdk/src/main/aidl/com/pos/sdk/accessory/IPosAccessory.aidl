package com.pos.sdk.accessory;

import com.pos.sdk.accessory.IPosAccessoryListener;
import com.pos.sdk.utils.PosByteArray;

/**
 * The terminal's accessory service ("com.pos.service.accessory"), as PosAccessoryManager and
 * POIGeneralAPI call it. Results come back in the out PosByteArray; setParametersEx's is inout
 * because its callers may pass null.
 */
interface IPosAccessory {
    void setDateTime(in byte[] dateTime);
    byte[] getDateTime();
    String getSpVersion();
    String getApVersion();
    String getSdkVersion();
    String getVersion(int type);
    String getSpVersionEx(int type);
    void setLed(int led, boolean isOn);
    void setLedFlash(int led, int arg1, int arg2);
    void setBeep(boolean isOn, int arg1, int arg2);
    void setSlotLight(boolean isOn);
    void setKeyboardLight(boolean isOn);
    int setScannerLed(boolean isOn);
    int openCashbox();

    void setRFRegister(int type, int arg1, int value);
    int getRFRegister(in byte[] inData, out PosByteArray outData);
    int getRFRegisterValue(int type, int arg1);
    int setRFRegisterRaw(in byte[] inTlvData);
    int setRFTempRegisterRaw(in byte[] inTlvData);
    int getRFTempRegisterValueRaw(in byte[] inData, out PosByteArray outData);
    int getAntennaPerformance(out PosByteArray outData);

    int getAttackedLogs(in byte[] inData, out PosByteArray outData);
    int switchI2CInteractive(in byte[] inData, out PosByteArray outData);
    int transmitRawCmd(boolean spInfo, in byte[] inData, out PosByteArray outData);
    int transmitRawCmdEx(int slot, boolean spInfo, in byte[] inData, out PosByteArray outData);
    int getSystemInfo(in byte[] inData, out PosByteArray outData);
    int setParameters(in byte[] inData, out PosByteArray outData);
    int setParametersEx(int slot, in byte[] inData, inout PosByteArray outData);
    int setProperty(String key, String value);

    int setFactoryFlag(int flag);
    int getFactoryFlag(int flag);
    int clearFactoryFlag(int flag);
    int setSpCmdTimeout(int mdlNo, long timeout);
    int setSpSleep();
    int setSpSleepTime(int time);
    int setApplicationScene(int val);
    int getCurrentApplicationScene();
    byte[] getCertificate();
    int setCertificate(in byte[] certificate);
    int deleteCertificate();
    int setPrintMode(int mode);
    int getPrintMode(out PosByteArray result);
    int setPrintKeepHighConcentration(boolean isKeep);
    int getPrintKeepHighConcentration(out PosByteArray result);
    int PedSetPinResultType(int type);

    void registerListener(IPosAccessoryListener listener);
    void unregisterListener(IPosAccessoryListener listener);
}
