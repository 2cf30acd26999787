package com.pos.sdk.sys;

import com.pos.sdk.sys.ApnNodeNew;
import com.pos.sdk.sys.FinishListener;
import com.pos.sdk.sys.TouchListener;

interface ISystemSettingService {
    boolean flush();
    boolean installApk(String apkPath);
    void installApkBack(String apkPath, FinishListener listener);
    boolean setSystemTime(long when);
    boolean uninstallApk(String pkgName);
    void uninstallApkBack(String pkgName, FinishListener listener);
    void reboot();
    boolean registerTouchListener(TouchListener listener);
    void shutdown();
    void lcdOn();
    void lcdOff();
    String getSystemInfo(int type);
    int insertAPN(in ApnNodeNew apn);
    boolean deleteAPN(int apnId);
    boolean setDefaultAPN(int apnId);
}
