/*
 * Wraps a non-null ISystemSettingService for app install and uninstall, reboot, system info, clock
 * setting, and the install, permission and keep-alive package lists. IPv4 and MAC addresses are
 * instead read locally through java.net NetworkInterface, without the service. Most service calls
 * catch the failure, print the stack trace and return a fallback: null, false, an empty string or
 * nothing. Install and uninstall instead report a failed remote call to their listener.
 */
package com.pos.sdk.sys;

import android.Manifest;
import android.os.RemoteException;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;

public class SystemDevice {
    private final ISystemSettingService mAidlSystemSettingService;

    public SystemDevice(ISystemSettingService aidlSystemSettingService) {
        // Rejects a null service at construction, so later calls need no null check.
        Objects.requireNonNull(aidlSystemSettingService);
        mAidlSystemSettingService = aidlSystemSettingService;
    }

    /**
     * The result normally arrives through cb. If the remote call itself throws, the same cb gets
     * onError(-202, message), so the caller handles both failures in one place. A null apkPath
     * throws before any remote call.
     */
    public void installApkBack(String apkPath, FinishListener cb){
        if (apkPath == null) {
            throw new RuntimeException("'apkPath' should not be null");
        }

        try {
            mAidlSystemSettingService.installApk(apkPath, cb);
        } catch (RemoteException e) {
            e.printStackTrace();
            // With a null cb the failure is only logged. If onError itself throws, that is caught
            // and logged too.
            if (cb != null) try {
                cb.onError(-202, e.getMessage());
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
    }

    /**
     * Follows the same pattern as installApkBack: null check first, then onError(-202, …) on cb
     * when the remote call fails.
     */
    public void uninstallApkBack(String pkgName, FinishListener cb){
        if (pkgName == null) {
            throw new RuntimeException("'pkgName' should not be null");
        }

        try {
            mAidlSystemSettingService.uninstallApk(pkgName, cb);
        } catch (RemoteException e) {
            e.printStackTrace();
            if (cb != null) try {
                cb.onError(-202, e.getMessage());
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
    }


    public void reboot() {
        try {
            // Failures are only logged, so the caller gets no sign that the reboot was refused.
            mAidlSystemSettingService.reboot();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取系统信息
     */
    public String getSystemInfo(SystemInfoType type){
        try {
            // The enum's ordinal is the value sent: SN is 0, IMEI 1, IMSI 2 and VERSION_ROM 3. A
            // null type throws NullPointerException, which this catch does not cover.
            return mAidlSystemSettingService.getSystemInfo(type.ordinal());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Declaration order is the protocol, because getSystemInfo sends ordinal(). Reordering
     * constants or inserting one in the middle changes what every later constant requests.
     */
    public enum SystemInfoType {
        SN, IMEI, IMSI,
        VERSION_ROM
    }


    /**
     * Get default WiFi's IPv4 address.
     * Same to {@code getInet4Address("wlan0")}.
     *
     * @return IPv4 address or Null if error occurred
     * @see java.net.Inet4Address
     */
    @RequiresPermission(Manifest.permission.INTERNET)
    public String getInet4Address() {
        return getInet4Address("wlan0");
    }


    /**
     * Get default Ethernet's IPv4 address.
     * Same to {@code getInet4Address("eth0")}.
     *
     * @return IPv4 address or Null if error occurred
     * @see java.net.Inet4Address
     */
    @RequiresPermission(Manifest.permission.INTERNET)
    public String getEthInet4Address() {
        return getInet4Address("eth0");
    }

    /**
     * Get IPv4 address by the given network device name.
     *
     * @param name name of a network interface like "wlan0", "eth0"
     * @return IPv4 Address
     * @see java.net.Inet4Address
     * @see java.net.NetworkInterface
     */
    @RequiresPermission(Manifest.permission.INTERNET)
    public String getInet4Address(String name) {
        Objects.requireNonNull(name);

        try {
            NetworkInterface n = NetworkInterface.getByName(name);
            // getByName returns null when no interface has that name, for example eth0 on a device
            // without Ethernet.
            if (n == null) {
                return null;
            }
            Enumeration<InetAddress> adds = n.getInetAddresses();
            InetAddress x;
            // Returns the first IPv4 address in the interface's enumeration order and skips IPv6
            // entries. An interface with only IPv6 addresses falls through to null.
            while (adds.hasMoreElements()) {
                x = adds.nextElement();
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
     * Get default WiFi's hardware address.
     * Same to {@code getHardwareAddress("wlan0")}.
     *
     * @return hardware address or Null if error occurred
     */
    @RequiresPermission(Manifest.permission.INTERNET)
    public String getHardwareAddress() {
        return getHardwareAddress("wlan0");
    }

    /**
     * 获取wifi mac 地址
     */
    public @Nullable
    String getWifiMacAddress() throws RemoteException {
        // Starts as "" so that any exception yields an empty string rather than null. A null
        // result is only seen if the service itself returns null. The catch covers every
        // exception, so the declared RemoteException does not escape.
        String wifiMacAddress = "";
        try {
            wifiMacAddress = mAidlSystemSettingService.getWifiMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wifiMacAddress;
    }

    /**
     * Get default Ethernet's hardware address.
     * Same to {@code getHardwareAddress("eth0")}.
     *
     * @return hardware address or Null if error occurred
     */
    @RequiresPermission(Manifest.permission.INTERNET)
    public String getEthHardwareAddress() {
        return getHardwareAddress("eth0");
    }

    /**
     * Get hardware address by the given network device name.
     *
     * @param name name of a network interface like "wlan0", "eth0"
     * @return hardware address
     * @see java.net.NetworkInterface
     */
    @RequiresPermission(Manifest.permission.INTERNET)
    public String getHardwareAddress(String name) {
        Objects.requireNonNull(name);

        try {
            NetworkInterface n = NetworkInterface.getByName(name);
            if (n == null) {
                return null;
            }
            // NetworkInterface returns null here when the interface has no hardware address or it
            // cannot be read.
            byte[] macBytes = n.getHardwareAddress();
            if (macBytes == null) {
                return null;
            }
            StringBuilder res1 = new StringBuilder();
            for (byte b : macBytes) {
                // Each byte becomes two uppercase hex digits plus a colon. Negative bytes print
                // unsigned, so bytes 00, 1A, FF give "00:1A:FF:".
                res1.append(String.format("%02X:", b));
            }

            // Removes the trailing colon, turning "00:1A:FF:" into "00:1A:FF". The length check
            // keeps an empty address array from calling deleteCharAt(-1).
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
     * 设置系统时间
     *
     * @param year   年
     * @param month  月
     * @param date   日
     * @param hour   小时
     * @param minite 分钟
     * @param second 秒
     */
    public boolean setSystemDateTime(int year, int month, int date, int hour, int minite, int second) {
        try {
            // Values are passed unchanged; any range or base rules are the service's. A
            // RemoteException also yields false, the same as a refusal.
            return mAidlSystemSettingService.setSystemDateTime(year, month, date, hour, minite, second);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置白名单可用
     */
    public boolean setEnableInstallWhiteList(boolean isEnableWhiteList) {
        // Defaults to false, so any exception reads as failure.
        boolean b = false;
        try {
            b = mAidlSystemSettingService.setEnableInstallWhiteList(isEnableWhiteList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * 设置安装白名单
     */
    public boolean setInstallWhiteList(List<String> list) {
        boolean b = false;
        try {
            // The list is passed as given, including null or duplicates; the service decides how
            // to treat them.
            b = mAidlSystemSettingService.setInstallWhiteList(list);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return b;
    }

    /**
     * 获取白名单列表
     */
    public @Nullable
    List<String> getInstallWhiteList() {

        try {
            // A null return means either a failed call or a null list from the service; the two
            // cannot be told apart.
            return mAidlSystemSettingService.getInstallWhiteList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从列表中删除已存在的包名
     */
    public boolean deleteInstallWhiteList(String pkgName){
        boolean b = false;
        try {
            // Returns false on any exception, so an absent package and a failed call look the
            // same.
            b = mAidlSystemSettingService.deleteInstallWhiteList(pkgName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * 清除白名单中的信息
     */
    public boolean clearWhiteList() {
        boolean b = false;
        try {
            // Uses the same false-on-exception rule as the other whitelist setters.
            b = mAidlSystemSettingService.clearWhiteList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    public @Nullable
    List<String> getPermissionWhitelist() {
        try {
            // Returns null on any exception.
            return mAidlSystemSettingService.getPermissionWhitelist();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void addPkgNamesToPermissionWhitelist(List<String> pkgNames) {
        try {
            // Void wrapper: failures are only logged, so the caller cannot tell whether the
            // packages were added.
            mAidlSystemSettingService.addPkgNamesToPermissionWhitelist(pkgNames);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public @Nullable
    List<String> getKeepAliveList() {
        try {
            // Returns null on any exception, the same as getPermissionWhitelist.
            return mAidlSystemSettingService.getKeepAliveList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void addPkgNamesToKeepAliveList(List<String> pkgNames) {
        try {
            // Failures are only printed, with nothing reported to the caller.
            mAidlSystemSettingService.addPkgNamesToKeepAliveList(pkgNames);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deletePkgNameFromPermissionWhitelist(String pkgName) {
        try {
            // Swallows all exceptions, so removing a package is never confirmed.
            mAidlSystemSettingService.deletePkgNameFromPermissionWhitelist(pkgName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deletePkgNameFromKeepAliveList(String pkgName) {
        try {
            // Swallows exceptions like deletePkgNameFromPermissionWhitelist; the caller gets no
            // result.
            mAidlSystemSettingService.deletePkgNameFromKeepAliveList(pkgName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
