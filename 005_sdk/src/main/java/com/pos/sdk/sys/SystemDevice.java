/*
 * Wraps the ISystemSettingService for device tasks: syncing files to disk, installing and
 * uninstalling apps, setting the clock, reboot and shutdown, LCD on and off, info queries and APN
 * edits. Two local helpers read an interface's IPv4 and hardware address straight from java.net,
 * without the service. Remote calls catch RemoteException and return false, null or -1. The
 * callback variants of install and uninstall report that exception to the callback as error -202
 * instead. Null paths and package names, and missing APK files, throw RuntimeException before any
 * remote call.
 */
package com.pos.sdk.sys;

import android.os.RemoteException;

import androidx.annotation.RequiresPermission;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Objects;

/**
 * system setting and configuration
 */
public class SystemDevice {

    private final ISystemSettingService mAidlSystemSettingService;

    /**
     * 构造方法
     * @param aidlSystemSettingService 服务对象
     */
    public SystemDevice(ISystemSettingService aidlSystemSettingService) {
        // Rejects a null service up front with NullPointerException; the checked value is then
        // stored, so every method can call it without a check.
        Objects.requireNonNull(aidlSystemSettingService);
        mAidlSystemSettingService = aidlSystemSettingService;
    }

    /**
     * 同步文件到磁盘
     * @return flush result
     */
    public boolean flush() {
        try {
            return mAidlSystemSettingService.flush();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 安装应用程序
     * @param apkPath apk文件的路径
     * @return 安装是否成功
     */
    public boolean installApk(String apkPath) {
        // Both checks run in this process. A path this app cannot see fails here with
        // RuntimeException, and only an existing file reaches the service.
        if (apkPath == null) {
            throw new RuntimeException("'apkPath' should not be null");
        }
        if (!new File(apkPath).exists()) {
            throw new RuntimeException("'apkPath' file not found");
        }
        try {
            return mAidlSystemSettingService.installApk(apkPath);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 安装应用程序
     * @param apkPath apk文件的路径
     * @param callback 异步接口
     */
    public void installApkBack(String apkPath, FinishListener callback) {
        if (apkPath == null) {
            throw new RuntimeException("'apkPath' should not be null");
        }
        if (!new File(apkPath).exists()) {
            throw new RuntimeException("'apkPath' file not found");
        }
        try {
            mAidlSystemSettingService.installApkBack(apkPath, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
            // Only the RemoteException path reaches the callback here; after a successful call,
            // any result is left for the service to report. With a null callback the error is only
            // printed.
            if (callback != null) {
                try {
                    callback.onError(-202, e.getMessage());
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * 设置系统时间
     * @param when 自1970.1.1已来的毫秒数
     * @return 设置成功
     */
    public boolean setSystemTime(long when) {
        try {
            return mAidlSystemSettingService.setSystemTime(when);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 卸载应用程序
     * @param pkgName 包名
     * @return 卸载成功
     */
    public boolean uninstallApk(String pkgName) {
        // Only null is rejected here; whether the package is installed is left for the service to
        // judge.
        if (pkgName == null) {
            throw new RuntimeException("'pkgName' should not be null");
        }
        try {
            return mAidlSystemSettingService.uninstallApk(pkgName);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 卸载应用程序
     * @param pkgName 包名
     * @param callback 回调
     */
    public void uninstallApkBack(String pkgName, FinishListener callback) {
        if (pkgName == null) {
            throw new RuntimeException("'pkgName' should not be null");
        }
        try {
            mAidlSystemSettingService.uninstallApkBack(pkgName, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
            if (callback != null) {
                try {
                    // Same -202 error report as installApkBack, carrying the RemoteException's
                    // message.
                    callback.onError(-202, e.getMessage());
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * 重启
     */
    public void reboot() {
        try {
            mAidlSystemSettingService.reboot();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册触摸回调
     * @param callback 触摸回调
     * @return 注册触摸回调
     */
    public boolean registTouchListener(TouchListener callback) {
        try {
            // Returns the service's answer, or false on RemoteException, so false covers both a
            // refused registration and a failed call.
            return mAidlSystemSettingService.registerTouchListener(callback);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 关闭系统 
     */
    public void shutdown() {
        try {
            mAidlSystemSettingService.shutdown();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启 LCD 显示
     */
    public void lcdOn() {
        try {
            mAidlSystemSettingService.lcdOn();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭LCD显示
     */
    public void lcdOff() {
        try {
            mAidlSystemSettingService.lcdOff();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 系统信息类型
     */
    public enum SystemInfoType {
        /**
         * The service receives ordinal(), so this order is the code sent: SN is 0, IMEI 1, IMSI 2,
         * VERSION_EMV 3, VERSION_1902 4, VERSION_ROM 5. Inserting or reordering constants changes
         * which item is requested.
         */
        SN,
        IMEI,
        IMSI,
        VERSION_EMV,
        VERSION_1902,
        VERSION_ROM

    }

    /**
     * 根据SystemInfoType获取信息
     * @param type 机器信息类型
     * @return 机器信息
     */
    public String getSystemInfo(SystemInfoType type) {
        try {
            // A null type throws NullPointerException from ordinal() before any remote call; only
            // RemoteException is turned into null.
            return mAidlSystemSettingService.getSystemInfo(type.ordinal());
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取当前Wifi IP4的地址
     * @return 当前 IP 地址
     */
    @RequiresPermission(value = android.Manifest.permission.INTERNET)
    public String getInet4Address() {
        // Fixed to wlan0; getEthInet4Address below does the same for eth0.
        return getInet4Address("wlan0");
    }

    /**
     * 获取当前Eth IP4的地址
     * @return 当前 IP 地址
     */
    @RequiresPermission(value = android.Manifest.permission.INTERNET)
    public String getEthInet4Address() {
        return getInet4Address("eth0");
    }

    /**
     * 获取当前某个网络 IP4的地址
     * @param ifName 网络接口名称
     * @return 当前 IP 地址
     */
    @RequiresPermission(value = android.Manifest.permission.INTERNET)
    public String getInet4Address(String ifName) {
        // A null name throws at once instead of reaching NetworkInterface.getByName.
        Objects.requireNonNull(ifName);

        try {
            Enumeration<InetAddress> adds;

            // 过滤掉IPV6的地址
            NetworkInterface n = NetworkInterface.getByName(ifName);
            // No interface with this name gives null rather than an exception.
            if (n == null) {
                return null;
            }
            // Addresses are walked in the order NetworkInterface gives them, and the first IPv4
            // one wins. IPv6 entries are skipped, so an interface with only IPv6 addresses ends at
            // the null below.
            for (adds = n.getInetAddresses(); adds.hasMoreElements();) {
                InetAddress ip = adds.nextElement();
                if (ip instanceof Inet4Address) {
                    // getHostAddress gives the address as dotted-decimal text.
                    return ip.getHostAddress();
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 获取wlan0硬件地址
     * @return HW Address
     */
    @RequiresPermission(value = android.Manifest.permission.INTERNET)
    public String getHardwareAddress() {
        return getHardwareAddress("wlan0");
    }

    /**
     * 获取eth0硬件地址
     * @return HW Address
     */
    @RequiresPermission(value = android.Manifest.permission.INTERNET)
    public String getEthHardwareAddress() {
        return getHardwareAddress("eth0");
    }

    /**
     * 获取某个网络接口的硬件地址
     * @param ifName 网络接口名称
     * @return HW Address
     */
    @RequiresPermission(value = android.Manifest.permission.INTERNET)
    public String getHardwareAddress(String ifName) {
        Objects.requireNonNull(ifName);

        try {
            NetworkInterface n = NetworkInterface.getByName(ifName);
            if (n == null) {
                return null;
            }
            byte[] macBytes = n.getHardwareAddress();
            // getHardwareAddress can return null, for example when the interface has no hardware
            // address; that case returns null here too.
            if (macBytes == null) {
                return null;
            }

            StringBuilder res1 = new StringBuilder();
            for (byte b : macBytes) {
                // Each byte becomes two uppercase hex digits plus a colon. Formatter treats a
                // negative byte as unsigned, so (byte)0xAB gives "AB:" with no sign. For {0x00,
                // 0xAB} the builder holds "00:AB:" before trimming.
                res1.append(String.format("%02X:", b));
            }

            // Drops the trailing colon, giving "00:AB". The length guard stops an empty array from
            // failing here, and such an array yields an empty string.
            if (res1.length() > 0) {
                res1.deleteCharAt(res1.length() - 1);
            }
            return res1.toString();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 新增加APN节点
     * @param apnNewNode APN节点
     * @return APN节点 ID
     */
    public int insertAPN(ApnNodeNew apnNewNode) {
        try {
            // The service's returned id is passed through unchanged; -1 is returned only when the
            // remote call throws.
            return mAidlSystemSettingService.insertAPN(apnNewNode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 删除指定 ID 的APN节点
     * @param apnId APN节点 ID
     * @return 删除APN节点的结果
     */
    public boolean deleteAPN(int apnId) {
        try {
            return mAidlSystemSettingService.deleteAPN(apnId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置默认APN节点
     * @param apnId APN节点 ID
     * @return 设置结果
     */
    public boolean setDefaultAPN(int apnId) {
        try {
            return mAidlSystemSettingService.setDefaultAPN(apnId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
}
