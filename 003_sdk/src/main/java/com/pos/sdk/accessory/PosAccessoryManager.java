/*
 * Gives apps one shared entry point to the platform accessory service: date and time, version
 * strings, LEDs, the beeper, RF register access, attack logs and I2C ownership switching. Each
 * public method looks up the service binder by name and forwards its arguments unchanged to the
 * matching remote call. A RemoteException becomes a printed stack trace plus a fallback result:
 * null for getters, -1 for int-returning calls and nothing for void ones. No state is kept between
 * calls besides the singleton itself, so the methods can be called in any order.
 */
package com.pos.sdk.accessory;

import android.os.RemoteException;
import android.os.ServiceManager;

import com.pos.sdk.PosConstants;
import com.pos.sdk.utils.PosByteArray;

public class PosAccessoryManager {
    private static final String TAG = "PosAccessoryManager";
    private static final boolean DEBUG = PosConstants.DEBUG;

    /**
     * LED colour values, each in its own bit of the low byte (0x10, 0x20, 0x40, 0x80); the value
     * is handed to setLed or setLedFlash as given.
     */
    public static final int LED_BLUE = 0x10;
    public static final int LED_GREEN = 0x20;
    public static final int LED_YELLOW = 0x40;
    public static final int LED_RED = 0x80;

    // constants of VersionType.
    public static final int VERSION_TYPE_SP = 1;
    public static final int VERSION_TYPE_MP = 2;
    public static final int VERSION_TYPE_AP = 3;
    public static final int VERSION_TYPE_HW = 4;
    public static final int VERSION_TYPE_SDK = 5;
    public static final int VERSION_TYPE_PSN = 6;
    public static final int VERSION_TYPE_DSN = 7;
    public static final int VERSION_TYPE_DSN2 = 8;
    public static final int VERSION_TYPE_KERNEL = 9;

    // RF register's address.
    public static final int RF_REGISTER_TYPE_A = 0x3D;
    public static final int RF_REGISTER_TYPE_B = 0x3E;
    public static final int RF_REGISTER_ADDR = 0x27;

    /**
     * Created eagerly when the class loads and never replaced; the private constructor leaves
     * getDefault as the only way to get an instance.
     */
    private static PosAccessoryManager mInstance = new PosAccessoryManager();

    private PosAccessoryManager() {
    }

    public static PosAccessoryManager getDefault() {
        return mInstance;
    }

    /**
     * Looks the binder up again on every call instead of caching it, so each call uses whatever
     * binder is registered under ACCESSORY_SERVICE at that moment.
     */
    private IPosAccessory getService() {
        return IPosAccessory.Stub.asInterface(ServiceManager.getService(PosConstants.ACCESSORY_SERVICE));

    }

    // APIs of Date&Time.
    public void setDateTime(byte[] timeBytes) {
        try {
            getService().setDateTime(timeBytes);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the binder call throws, so callers must null-check before using the bytes.
     */
    public byte[] getDateTime() {
        try {
            return getService().getDateTime();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    // APIs of Version.
    public String getSpVersion() {
        try {
            return getService().getSpVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getApVersion() {
        try {
            return getService().getApVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getSdkVersion() {
        try {
            return getService().getSdkVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getVersion(int verType) {
        try {
            return getService().getVersion(verType);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    // APIs of Led.
    public void setLed(int color, boolean onOff) {
        try {
            getService().setLed(color, onOff);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * onMs and offMs are forwarded unchanged; no range check happens on this side.
     */
    public void setLedFlash(int color, int onMs, int offMs) {
        try {
            getService().setLedFlash(color, onMs, offMs);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // APIs of Beep.
    public void setBeep(boolean onOff, int freq, int timeMs) {
        try {
            getService().setBeep(onOff, freq, timeMs);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // APIs of RF register.
    public void setRFRegister(int cardType, int regAddr, int val) {
        try {
            getService().setRFRegister(cardType, regAddr, val);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the service's int result, or -1 when the binder call throws; data and rspBuf are
     * forwarded untouched.
     */
    public int getRFRegister(byte[] data, PosByteArray rspBuf) {
        try {
            return getService().getRFRegister(data, rspBuf);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    // API of detecting particular event.
    public int getAttackedLogs(byte[] data, PosByteArray rspBuf) {
        try {
            return getService().getAttackedLogs(data, rspBuf);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    // API to take I2C's ownership between AP and SP.
    public int switchI2CInteractive(byte[] data, PosByteArray rspBuf) {
        try {
            return getService().switchI2CInteractive(data, rspBuf);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
