// Stand-in for the terminal's system settings service: keeps apps, time, APNs, power state and the
// touch listener.
package com.pos.sdk.stubs;

import android.os.RemoteException;

import com.pos.sdk.sys.ApnNodeNew;
import com.pos.sdk.sys.FinishListener;
import com.pos.sdk.sys.ISystemSettingService;
import com.pos.sdk.sys.TouchListener;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class StandInSystemSettings extends ISystemSettingService.Stub {
    /** FinishListener.onError code for a package the terminal does not have. */
    public static final int ERROR_NOT_INSTALLED = -1;
    /** FinishListener.onError code for a file that is no apk. */
    public static final int ERROR_NOT_APK = -2;

    /** Answers of getSystemInfo, by SystemInfoType ordinal. */
    public final Map<Integer, String> info = new HashMap<>();
    /** The package each apk file installs, as the test maps it. */
    public final Map<String, String> apkPackages = new HashMap<>();
    public final Set<String> installed = new HashSet<>();
    public final Map<Integer, ApnNodeNew> apns = new HashMap<>();
    public int defaultApn = -1;
    public long systemTime;
    public boolean lcdOn = true;
    public boolean poweredOn = true;
    public int reboots;
    public int flushes;
    public TouchListener touchListener;
    private int nextApnId = 1;

    /** The screen is touched at (x, y): the registered listener hears of it. */
    public void touch(int x, int y) throws RemoteException {
        if (touchListener != null) {
            touchListener.onTouch(x, y);
        }
    }

    private String packageOf(String apkPath) {
        return apkPath.endsWith(".apk") && new File(apkPath).isFile() ? apkPackages.get(apkPath) : null;
    }

    @Override
    public boolean flush() {
        flushes++;
        return true;
    }

    @Override
    public boolean installApk(String apkPath) {
        String pkg = packageOf(apkPath);
        if (pkg == null) {
            return false;
        }
        installed.add(pkg);
        return true;
    }

    /** Tells a given listener (none may be given) that the work was done, or why not. */
    private static void answer(FinishListener listener, boolean done, int error, String why) throws RemoteException {
        if (listener == null) {
            return;
        }
        if (done) {
            listener.onFinish();
        } else {
            listener.onError(error, why);
        }
    }

    @Override
    public void installApkBack(String apkPath, FinishListener listener) throws RemoteException {
        answer(listener, installApk(apkPath), ERROR_NOT_APK, apkPath + " is no apk");
    }

    @Override
    public boolean setSystemTime(long when) {
        systemTime = when;
        return true;
    }

    @Override
    public boolean uninstallApk(String pkgName) {
        return installed.remove(pkgName);
    }

    @Override
    public void uninstallApkBack(String pkgName, FinishListener listener) throws RemoteException {
        answer(listener, uninstallApk(pkgName), ERROR_NOT_INSTALLED, pkgName + " is not installed");
    }

    @Override
    public void reboot() {
        reboots++;
    }

    @Override
    public boolean registerTouchListener(TouchListener listener) {
        touchListener = listener;
        return true;
    }

    @Override
    public void shutdown() {
        poweredOn = false;
    }

    @Override
    public void lcdOn() {
        lcdOn = true;
    }

    @Override
    public void lcdOff() {
        lcdOn = false;
    }

    @Override
    public String getSystemInfo(int type) {
        return info.get(type);
    }

    @Override
    public int insertAPN(ApnNodeNew apn) {
        int id = nextApnId++;
        apns.put(id, apn);
        return id;
    }

    @Override
    public boolean deleteAPN(int apnId) {
        if (defaultApn == apnId) {
            defaultApn = -1;
        }
        return apns.remove(apnId) != null;
    }

    @Override
    public boolean setDefaultAPN(int apnId) {
        if (!apns.containsKey(apnId)) {
            return false;
        }
        defaultApn = apnId;
        return true;
    }
}
