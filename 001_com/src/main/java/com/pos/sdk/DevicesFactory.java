/*
 * Binds to a remote device service and shares one DeviceManager across the process. create starts
 * the bind under LOCK and queues the caller's callback in mCallback. When CONN connects, it builds
 * the DeviceManager and delivers it once to the queued callback. On disconnect, CONN drops the
 * instance and calls create again, and a package-added receiver also calls create when the service
 * package is installed. getDeviceManager reads the shared instance, waiting off the main thread
 * while a bind is pending, and release unbinds and clears it.
 */
package com.pos.sdk;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;

import com.pos.sdk.callback.ResultCallback;

import java.util.Objects;

public class DevicesFactory {
    private static final String TAG = "DevicesFactory";
    /**
     * Holds the callback for the bind in flight. It is chained when create runs again before the
     * connection arrives, and cleared after delivery.
     */
    private static volatile ResultCallback<DeviceManager> mCallback;
    /**
     * Serializes create and both ServiceConnection callbacks, all of which read and replace
     * mCallback and mDeviceManager.
     */
    private static final Object LOCK = new Object();
    private static volatile DeviceManager mDeviceManager = null;
    /**
     * Set only when bindService returns true; getDeviceManager waits only while it is set.
     */
    private static boolean hasBindStart = false;
    private static Context mContext;
    private static PackageChangeReceiver receiver;
    /**
     * Target service package, decoded from Base64 once at class load and also matched against
     * package-install broadcasts.
     */
    private final static String pkgName = new String(Base64.decode("Y29tLmNlbnRlcm0uY3BheXNka3E=", Base64.NO_WRAP));

    private DevicesFactory() {

    }

    /**
     * Hands back the cached manager at once when one is connected. Otherwise it starts a bind, and
     * the callback hears the outcome later. context must be non-null even when the cache is hit.
     */
    public static void create(Context context, final ResultCallback<DeviceManager> callback) {
        Objects.requireNonNull(context, "Context can't be null");
        synchronized (LOCK) {
            if (mDeviceManager != null && mDeviceManager.getManager() != null) {
                if (callback != null) {
                    callback.onFinish(mDeviceManager);
                }
                return;
            }
            mContext = context.getApplicationContext();
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(pkgName, "com.pos.sdk.CpaySdkQService"));
            intent.setPackage(pkgName);
            intent.setAction("com.pos.sdk.device");

            // Kept so that a failed bind can put the queue back to what it held before this call.
            ResultCallback<DeviceManager> previous = mCallback;
            // A bind is already pending, so the old and new callbacks are chained and both hear
            // the one connection, old first. On error, both get code -1 whatever code is passed
            // in.
            if (mCallback != null) {
                final ResultCallback<DeviceManager> oldCallback = mCallback;
                mCallback = new ResultCallback<DeviceManager>() {
                    @Override
                    public void onFinish(DeviceManager deviceManager) {
                        oldCallback.onFinish(deviceManager);
                        if (callback != null) {
                            callback.onFinish(deviceManager);
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        oldCallback.onError(-1, msg);
                        if (callback != null) {
                            callback.onError(-1, msg);
                        }
                    }
                };
            } else {
                mCallback = callback;
            }
            Log.e(TAG, "create: start bindService");
            if (mContext.bindService(intent, CONN, Context.BIND_AUTO_CREATE)) {
                Log.i(TAG, "create: bind sdk success");
                hasBindStart = true;
                registerBroadcast(mContext);
            } else {
                hasBindStart = false;
                // On a failed bind, only the caller's callback hears -2, and it is taken out of
                // mCallback so it hears no second outcome.
                mCallback = previous;
                if (callback != null) callback.onError(-2, "SDK NOT FOUND");
            }
        }
    }

    /**
     * Unbinds, clears the cached manager and unregisters the package receiver. It does nothing if
     * no context is held, and it leaves mCallback as it is.
     */
    public static void release() {
        if (mContext != null) {
            mContext.unbindService(CONN);
            hasBindStart = false;
            mDeviceManager = null;
            if (receiver != null) {
                mContext.unregisterReceiver(receiver);
                receiver = null;
            }
            mContext = null;
        }
    }

    private static void registerBroadcast(Context context) {
        Log.d(TAG, "注册应用安装广播");
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        // The receiver is registered once, until release() unregisters and drops it.
        if (receiver == null) {
            receiver = new PackageChangeReceiver();
            context.registerReceiver(receiver, filter);
        }
    }

    private static class PackageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A package-added intent carries package:<name> as its data. The scheme-specific part
            // is that name, or an empty string when there is no data.
            String packageName = (intent.getData() == null ? "" : intent.getData().getSchemeSpecificPart());
            Log.d(TAG, "Action:" + action + ">>>PackageName:" + packageName);

            //是否是指定的pos服务安装了，开始连接
            if (pkgName.equals(packageName)) {
                // The current mCallback is passed on, and it may be null after an earlier
                // delivery. If a manager is still cached, create only hands it to that callback
                // and starts no bind.
                Log.d(TAG, ">>" + packageName + ">>服务安装完成，正在绑定服务...");

                //连接服务
                DevicesFactory.create(mContext, mCallback);
            }
        }
    }


    private final static ServiceConnection CONN = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (LOCK) {
                // The instance is cleared first so that the create call below skips its
                // cached-manager shortcut and really rebinds.
                mDeviceManager = null;
                Log.w(TAG, "Service disconnected, re-connecting...");
                DevicesFactory.create(mContext, mCallback);
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            synchronized (LOCK) {
                Log.i(TAG, "Service connecttd: ");
                mDeviceManager = new DeviceManager(IDeviceManager.Stub.asInterface(service));
                if (mCallback != null) {
                    // The queued callback is told once and then dropped, so a later reconnect
                    // notifies no one unless create queues a new callback.
                    mCallback.onFinish(mDeviceManager);
                    mCallback = null;
                }
            }
        }

    };

    /**
     * Blocks the caller while a bind is pending. It polls every 10 ms up to 1099 times, about 11
     * s, then throws. On the main thread it throws at once, since onServiceConnected is delivered
     * there and waiting cannot see it.
     */
    public static DeviceManager getDeviceManager() {
        if (mDeviceManager != null) return mDeviceManager;
        else if (hasBindStart && Looper.myLooper() != Looper.getMainLooper()) {
            int waittime = 0;
            while (++waittime < 1100) {
                SystemClock.sleep(10);
                if (mDeviceManager != null) {
                    return mDeviceManager;
                }
            }
        }
        // Reached when no bind is pending, when called on the main thread, or when polling runs
        // out without a connection.
        throw new RuntimeException("Please call DevicesFactory.create() first.");
    }

}
