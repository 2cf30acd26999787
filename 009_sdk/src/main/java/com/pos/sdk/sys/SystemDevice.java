/*
 * Gives apps system-level control through an ISystemSettingService remote interface and reads
 * network details locally. Most methods forward one call and turn a RemoteException into a printed
 * stack trace plus false, null or nothing. The install and uninstall methods first check their
 * arguments and throw a RuntimeException on bad input. Their callback variants also report a
 * failed remote call through the listener's onError with code -202. Address lookups use
 * NetworkInterface directly by interface name, with wlan0 and eth0 as the shortcuts.
 */
package com.pos.sdk.sys;

import android.Manifest;
import android.os.RemoteException;

import androidx.annotation.RequiresPermission;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Objects;

public class SystemDevice {

    private final ISystemSettingService mAidlSystemSettingService;

    public SystemDevice(ISystemSettingService aidlSystemSettingService) {
        // Fails fast on a null service so the field can be used without checks later.
        Objects.requireNonNull(aidlSystemSettingService);
        mAidlSystemSettingService = aidlSystemSettingService;
    }

    /**
     * flush cache.
     * @return flush status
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
     * install app
     * @param apkPath apk file path
     * @return install result
     */
    public boolean installApk(String apkPath) {
        // Argument errors are thrown instead of being turned into false, so callers can tell bad
        // input from a failed install.
        if (apkPath == null) {
            throw new RuntimeException("'apkPath' should not be null");
        }

        // check file exists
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
     * install app with listener
     * @param apkPath apk file path
     * @param listener install finished callback
     */
    public void installApkBack(String apkPath, FinishListener listener) {
        if (apkPath == null) {
            throw new RuntimeException("'apkPath' should not be null");
        }

        // check file exists
        if (!new File(apkPath).exists()) {
            throw new RuntimeException("'apkPath' file not found");
        }

        try {
            // Completion is reported through the listener; this method itself returns nothing.
            mAidlSystemSettingService.installApkBack(apkPath, listener);
        } catch (RemoteException e) {
            e.printStackTrace();
            // When the remote call fails, the listener still hears about it as onError with -202
            // and the exception message, so a caller waiting on the callback is not left waiting.
            if (listener != null) {
                // onError can itself throw RemoteException, which is printed and dropped.
                try {
                    listener.onError(-202,e.getMessage());
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * set system time
     * @param timeMillis timeMillis time stamp
     */
    public boolean setSystemTime(long timeMillis) {
        try {
            return mAidlSystemSettingService.setSystemTime(timeMillis);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean uninstallApk(String pkgName) {
        // Only null is rejected here; unlike install, no local check is made on the name before
        // the remote call.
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

    public void uninstallApkBack(String pkgName, FinishListener listener) {
        if (pkgName == null) {
            throw new RuntimeException("'pkgName' should not be null");
        }

        try {
            mAidlSystemSettingService.uninstallApkBack(pkgName, listener);
        } catch (RemoteException e) {
            e.printStackTrace();
            if (listener != null) {
                try {
                    listener.onError(-202,e.getMessage());
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    public void reboot() {
        try {
            mAidlSystemSettingService.reboot();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean registTouchListener(TouchListener listener) {
        try {
            // Forwards to the service's registerTouchListener; the result is the service's, or
            // false if the call throws.
            return mAidlSystemSettingService.registerTouchListener(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void shutdown() {
        try {
            mAidlSystemSettingService.shutdown();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void lcdOn() {
        try {
            mAidlSystemSettingService.lcdOn();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void lcdOff() {
        try {
            mAidlSystemSettingService.lcdOff();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * get some system info
     *
     * @param type param type
     * @return data
     */
    public String getSystemInfo(SystemInfoType type) {
        try {
            // The enum's ordinal is the code sent, so SN is 0 and VERSION_ROM is 5. Reordering or
            // inserting constants changes which info the service returns. A null type throws
            // NullPointerException before the call.
            return mAidlSystemSettingService.getSystemInfo(type.ordinal());
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public enum SystemInfoType {
        SN, IMEI, IMSI, VERSION_EMV, VERSION_1902, VERSION_ROM
    }

    //////////////////////////// TCP/IP classes START ////////////////////////////

    /**
     * get wifi ipv4 address
     *
     * @return ipv4 address
     */
    @RequiresPermission(Manifest.permission.INTERNET)
    public String getInet4Address() {
        return getInet4Address("wlan0");
    }

    /**
     * get eth ipv4 address
     *
     * @return ipv4 address
     */
    @RequiresPermission(Manifest.permission.INTERNET)
    public String getEthInet4Address() {
        return getInet4Address("eth0");
    }

    /**
     * Looks the interface up by name and returns the first IPv4 address in the order the system
     * lists them, skipping IPv6 ones. Null means no such interface, no IPv4 address, or a
     * SocketException.
     */
    @RequiresPermission(Manifest.permission.INTERNET)
    public String getInet4Address(String name) {
        Objects.requireNonNull(name);
        try {
            NetworkInterface n = NetworkInterface.getByName(name);
            if (n == null) {
                return null;
            }
            Enumeration<InetAddress> adds = n.getInetAddresses();
            while (adds.hasMoreElements()) {
                InetAddress x = adds.nextElement();
                if (x instanceof Inet4Address) {
                    return x.getHostAddress();
                }

            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * get wlan0 hardware address
     *
     * @return hardware address
     */
    @RequiresPermission(Manifest.permission.INTERNET)
    public String getHardwareAddress() {
        return getHardwareAddress("wlan0");
    }

    @RequiresPermission(Manifest.permission.INTERNET)
    public String getEthHardwareAddress() {
        return getHardwareAddress("eth0");
    }

    @RequiresPermission(Manifest.permission.INTERNET)
    public String getHardwareAddress(String name) {
        Objects.requireNonNull(name);
        try {
            NetworkInterface n = NetworkInterface.getByName(name);
            if (n == null) {
                // not found
                return null;
            }

            byte[] macBytes = n.getHardwareAddress();
            // The library returns null when the address does not exist or cannot be read, and that
            // null is passed on.
            if (macBytes == null) {
                return null;
            }

            StringBuilder res1 = new StringBuilder();
            for (byte b : macBytes) {
                // %02X prints a negative byte as its unsigned value, so 0xFF becomes "FF"; bytes
                // 00 1A FF build "00:1A:FF:" before the trailing colon is removed.
                res1.append(String.format("%02X:", b));

            }

            // An empty address array leaves the builder empty, and this check keeps deleteCharAt
            // from being called with -1, so the result is an empty string.
            if (res1.length() > 0) {
                res1.deleteCharAt(res1.length() - 1);
            }
            return res1.toString();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }
}
