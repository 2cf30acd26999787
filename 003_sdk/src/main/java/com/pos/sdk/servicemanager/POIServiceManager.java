package com.pos.sdk.servicemanager;

import android.os.RemoteException;
import android.os.ServiceManager;

import com.pos.sdk.PosConstants;

/**
 * Process-wide singleton that forwards capability queries to the system service registered as
 * "com.pos.service.servicemanager".
 */
public class POIServiceManager {
    private static final String TAG = "POIServiceManager";

    private static final boolean DEBUG = PosConstants.DEBUG;

    /**
     * Created eagerly at class load, so getDefault never returns null.
     */
    private static POIServiceManager mInstance = new POIServiceManager();

    private POIServiceManager() {
    }

    public static POIServiceManager getDefault() {
        return mInstance;
    }

    /**
     * Looks up the binder on every call instead of caching it, so each query reaches the currently
     * registered service.
     */
    private IPosServiceManager getService() {
        return IPosServiceManager.Stub.asInterface(ServiceManager.getService(PosConstants.SERVICE_MANAGER));
    }

    /**
     * Is supporting hardware keypad
     *
     * @return true=support, false=Not support
     */
    public boolean isSupportHwKeypad() {
        // A RemoteException is printed and mapped to false, so false means either not supported or
        // the call failed; other exceptions reach the caller.
        try {
            return getService().isSupportHwKeypad();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Is supporting multi callback users
     *
     * @return true=Support, false=Not support
     */
    public boolean isSupportMultiUsersCallback() {
        try {
            return getService().isSupportMultiUsersCallback();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Is supporting set printer parameters by battery level
     *
     * @return true=support, false=Not support
     */
    public boolean isSupportSetPrtParamByBatteryLevel() {
        try {
            return getService().isSupportSetPrtParamByBatteryLevel();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Is supporting set printer parameters by battery voltage
     *
     * @return true=support, false=Not support
     */
    public boolean isSupportSetPrtParamByBatteryVoltage() {
        try {
            return getService().isSupportSetPrtParamByBatteryVoltage();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Is supporting new card hot swap key event
     *
     * @return true=support, false=Not support
     */
    public boolean isSupportCardHotSwapNewKeyEvent() {
        try {
            return getService().isSupportCardHotSwapNewKeyEvent();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Is supporting specified function
     *
     * @param feature String
     * @return true=support, false=Not support
     */
    public boolean isSupportFeature(String feature) {
        try {
            return getService().isSupportFeature(feature);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Get the number of secure processors
     *
     * @return number of SPs, 0 when the call failed
     */
    public int getNumberOfSp() {
        try {
            return getService().getNumberOfSp();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
