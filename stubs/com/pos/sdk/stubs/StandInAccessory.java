// Stand-in for the terminal's accessory service ("com.pos.service.accessory"): it keeps what it is set and answers from it.
package com.pos.sdk.stubs;

import android.os.RemoteException;

import com.pos.sdk.accessory.IPosAccessory;
import com.pos.sdk.accessory.IPosAccessoryListener;
import com.pos.sdk.utils.PosByteArray;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StandInAccessory extends IPosAccessory.Stub {
    /** Version strings by type: 1 SP, 3 AP, 5 SDK, and so on. */
    public final Map<Integer, String> versions = new HashMap<>();
    /** System information by TLV tag, e.g. 0xA1 the battery voltage. */
    public final Map<Integer, byte[]> systemInfo = new LinkedHashMap<>();
    /** RF registers set with setRFRegister(type, arg1, value), by (type << 8 | arg1). */
    public final Map<Integer, Integer> rfRegisters = new HashMap<>();
    /** RF register TLVs set with setRFRegisterRaw / setRFTempRegisterRaw, by tag. */
    public final Map<Integer, byte[]> rfRawRegisters = new LinkedHashMap<>();
    public final Map<Integer, byte[]> rfTempRegisters = new LinkedHashMap<>();
    /** Parameter TLVs set with setParameters (slot 0) and setParametersEx, by slot then tag. */
    public final Map<Integer, Map<Integer, byte[]>> parameters = new HashMap<>();
    public final Map<String, String> properties = new HashMap<>();
    public final Map<Integer, Long> spCmdTimeouts = new HashMap<>();
    public final Set<Integer> factoryFlags = new HashSet<>();
    public final List<byte[]> rawCmds = new ArrayList<>();
    public final List<IPosAccessoryListener> listeners = new ArrayList<>();
    private final List<byte[]> attackRecords = new ArrayList<>();

    public byte[] dateTime;
    /** The LED bits that are on. */
    public int leds;
    /** Arguments of the last setLedFlash and setBeep. */
    public int[] ledFlash;
    public boolean beepOn;
    public int[] beep;
    public boolean scannerLed, slotLight, keyboardLight, printKeepHighConcentration, spAsleep;
    public int cashboxOpenings, i2cMode = -1, applicationScene, printMode, spSleepTime, pinResultType;
    public byte[] certificate;
    public byte[] antennaPerformance = new byte[0];

    /** A tamper event as the SP logs it: 7 date bytes, a type (AttackType) and a value. */
    public void addAttackEvent(byte[] date7, int type, int value) {
        attackRecords.add(ByteBuffer.allocate(16).put(date7, 0, 7).put((byte) 0).putInt(type).putInt(value).array());
    }

    private static int fill(PosByteArray out, byte[] data) {
        out.buffer = data;
        out.len = data.length;
        return 0;
    }

    private static byte[] tlvs(Map<Integer, byte[]> objects) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<Integer, byte[]> e : objects.entrySet()) {
            out.write(e.getKey());
            out.write(e.getValue().length);
            out.write(e.getValue(), 0, e.getValue().length);
        }
        return out.toByteArray();
    }

    private static void parseTlvs(byte[] data, Map<Integer, byte[]> into) {
        for (int i = 0; data != null && i + 2 <= data.length; i += 2 + (data[i + 1] & 0xFF)) {
            into.put(data[i] & 0xFF, Arrays.copyOfRange(data, i + 2, i + 2 + (data[i + 1] & 0xFF)));
        }
    }

    @Override
    public void setDateTime(byte[] dateTime) {
        this.dateTime = dateTime.clone();
    }

    @Override
    public byte[] getDateTime() {
        return dateTime;
    }

    @Override
    public String getSpVersion() {
        return versions.get(1);
    }

    @Override
    public String getApVersion() {
        return versions.get(3);
    }

    @Override
    public String getSdkVersion() {
        return versions.get(5);
    }

    @Override
    public String getVersion(int type) {
        return versions.get(type);
    }

    @Override
    public String getSpVersionEx(int type) {
        return versions.get(type);
    }

    @Override
    public void setLed(int led, boolean isOn) {
        leds = isOn ? leds | led : leds & ~led;
    }

    @Override
    public void setLedFlash(int led, int arg1, int arg2) {
        ledFlash = new int[]{led, arg1, arg2};
    }

    @Override
    public void setBeep(boolean isOn, int arg1, int arg2) {
        beepOn = isOn;
        beep = new int[]{arg1, arg2};
    }

    @Override
    public void setSlotLight(boolean isOn) {
        slotLight = isOn;
    }

    @Override
    public void setKeyboardLight(boolean isOn) {
        keyboardLight = isOn;
    }

    @Override
    public int setScannerLed(boolean isOn) {
        scannerLed = isOn;
        return 0;
    }

    @Override
    public int openCashbox() {
        cashboxOpenings++;
        return 0;
    }

    @Override
    public void setRFRegister(int type, int arg1, int value) {
        rfRegisters.put(type << 8 | arg1, value);
    }

    /** inData is {type, arg1} of a register set with setRFRegister; its value comes back. */
    @Override
    public int getRFRegister(byte[] inData, PosByteArray outData) {
        Integer value = rfRegisters.get((inData[0] & 0xFF) << 8 | (inData[1] & 0xFF));
        return value == null ? -1 : fill(outData, new byte[]{value.byteValue()});
    }

    @Override
    public int getRFRegisterValue(int type, int arg1) {
        return rfRegisters.getOrDefault(type << 8 | arg1, -1);
    }

    @Override
    public int setRFRegisterRaw(byte[] inTlvData) {
        parseTlvs(inTlvData, rfRawRegisters);
        return 0;
    }

    @Override
    public int setRFTempRegisterRaw(byte[] inTlvData) {
        parseTlvs(inTlvData, rfTempRegisters);
        return 0;
    }

    @Override
    public int getRFTempRegisterValueRaw(byte[] inData, PosByteArray outData) {
        return fill(outData, tlvs(rfTempRegisters));
    }

    @Override
    public int getAntennaPerformance(PosByteArray outData) {
        return fill(outData, antennaPerformance);
    }

    /** The dump AttackUtil reads: 0x87, the records' size (4 bytes little-endian), the records. */
    @Override
    public int getAttackedLogs(byte[] inData, PosByteArray outData) {
        ByteBuffer dump = ByteBuffer.allocate(5 + 16 * attackRecords.size()).put((byte) 0x87);
        dump.put(ByteBuffer.allocate(4).order(java.nio.ByteOrder.LITTLE_ENDIAN).putInt(16 * attackRecords.size()).array());
        for (byte[] record : attackRecords) {
            dump.put(record);
        }
        return fill(outData, dump.array());
    }

    @Override
    public int switchI2CInteractive(byte[] inData, PosByteArray outData) {
        i2cMode = inData[0];
        return fill(outData, new byte[]{0});
    }

    /** A loopback: the command comes back as the reply and in onTransmitRawCmdRet. */
    @Override
    public int transmitRawCmd(boolean spInfo, byte[] inData, PosByteArray outData) throws RemoteException {
        rawCmds.add(inData.clone());
        for (IPosAccessoryListener l : listeners) {
            l.onTransmitRawCmdRet(inData.clone());
        }
        return fill(outData, inData.clone());
    }

    @Override
    public int transmitRawCmdEx(int slot, boolean spInfo, byte[] inData, PosByteArray outData) throws RemoteException {
        return transmitRawCmd(spInfo, inData, outData);
    }

    @Override
    public int getSystemInfo(byte[] inData, PosByteArray outData) {
        return fill(outData, tlvs(systemInfo));
    }

    @Override
    public int setParameters(byte[] inData, PosByteArray outData) {
        return setParametersEx(0, inData, outData);
    }

    @Override
    public int setParametersEx(int slot, byte[] inData, PosByteArray outData) {
        parseTlvs(inData, parameters.computeIfAbsent(slot, s -> new HashMap<>()));
        return 0;
    }

    @Override
    public int setProperty(String key, String value) {
        properties.put(key, value);
        return 0;
    }

    @Override
    public int setFactoryFlag(int flag) {
        factoryFlags.add(flag);
        return 0;
    }

    @Override
    public int getFactoryFlag(int flag) {
        return factoryFlags.contains(flag) ? 1 : 0;
    }

    @Override
    public int clearFactoryFlag(int flag) {
        factoryFlags.remove(flag);
        return 0;
    }

    @Override
    public int setSpCmdTimeout(int mdlNo, long timeout) {
        spCmdTimeouts.put(mdlNo, timeout);
        return 0;
    }

    @Override
    public int setSpSleep() {
        spAsleep = true;
        return 0;
    }

    @Override
    public int setSpSleepTime(int time) {
        spSleepTime = time;
        return 0;
    }

    @Override
    public int setApplicationScene(int val) {
        applicationScene = val;
        return 0;
    }

    @Override
    public int getCurrentApplicationScene() {
        return applicationScene;
    }

    @Override
    public byte[] getCertificate() {
        return certificate;
    }

    @Override
    public int setCertificate(byte[] certificate) {
        this.certificate = certificate.clone();
        return 0;
    }

    @Override
    public int deleteCertificate() {
        certificate = null;
        return 0;
    }

    @Override
    public int setPrintMode(int mode) {
        printMode = mode;
        return 0;
    }

    @Override
    public int getPrintMode(PosByteArray result) {
        return fill(result, new byte[]{(byte) printMode});
    }

    @Override
    public int setPrintKeepHighConcentration(boolean isKeep) {
        printKeepHighConcentration = isKeep;
        return 0;
    }

    @Override
    public int getPrintKeepHighConcentration(PosByteArray result) {
        return fill(result, new byte[]{(byte) (printKeepHighConcentration ? 1 : 0)});
    }

    @Override
    public int PedSetPinResultType(int type) {
        pinResultType = type;
        return 0;
    }

    @Override
    public void registerListener(IPosAccessoryListener listener) {
        unregisterListener(listener);
        listeners.add(listener);
    }

    @Override
    public void unregisterListener(IPosAccessoryListener listener) {
        listeners.removeIf(l -> l.asBinder() == listener.asBinder());
    }
}
