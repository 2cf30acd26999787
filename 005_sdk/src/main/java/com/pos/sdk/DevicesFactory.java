/*
 * Binds to the device service in another package and publishes the resulting DeviceManager through
 * static state shared by the whole process. create() starts the bind and parks the caller's
 * callback in mCallback; onServiceConnected builds the DeviceManager, fires the parked callback
 * once and clears it. Calls made before the connection arrives are chained into one callback. A
 * package-added receiver and the disconnect handler both call create() again to rebind,
 * getDeviceManager() reads the cache, and release() unbinds and resets state.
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
    private DevicesFactory() {
    }

    private final static String TAG = "DevicesFactory";
    private final static Object LOCK = new Object();
    /**
     * Read without LOCK by getDeviceManager, hence volatile; null until connected and again after
     * a disconnect or release().
     */
    private volatile static DeviceManager mDeviceManager = null;
    /**
     * Pending callback, or chain of callbacks, waiting for the next connection; null when nobody
     * is waiting.
     */
    private volatile static ResultCallback<DeviceManager> mCallback;
    /**
     * True from a successful bindService until release(); gates both unbinding and the wait in
     * getDeviceManager.
     */
    private static boolean hasBindStart = false;
    private static Context mContext;
    private static PackageChangeReceiver receiver;
    /**
     * Package of the service to bind, kept Base64-encoded and decoded once at class load; it names
     * the component, restricts the intent and is matched against install broadcasts.
     */
    private static final String pkgName = new String(Base64.decode("Y29tLmNlbnRlcm0uc21hcnRwb3NzZXJ2aWNl",Base64.NO_WRAP));

    /**初始化
     * @param context 上下文
     * @param callback 初始化结果回调
     */
    public static void create(Context context, ResultCallback<DeviceManager> callback) {
        // Checked before locking, so a null context fails at once with NullPointerException.
        Objects.requireNonNull(context, "Context can't be null");
        synchronized (LOCK) {
            // Already connected: the callback runs synchronously on the caller's thread, still
            // under LOCK, and no bind is attempted.
            if (mDeviceManager != null && mDeviceManager.getManager() != null) {
                if (callback != null) {
                    callback.onFinish(mDeviceManager);
                }
                return;
            }

            // 设置参数 保存到mCallback中 在onServiceConnected中初始化最终的SDK
            mContext = context.getApplicationContext();

            Intent intent = new Intent();
            intent.setComponent(new ComponentName(pkgName, "com.pos.sdk.CPaySDKService"));
            intent.setPackage(pkgName);
            intent.setAction("com.pos.sdk.device");

            //合并多个初始化SDK请求 意思是如果此前没有完成SDK初始化 此次用户调用初始化函数是一个等待的回调函数 合并请求
            ResultCallback<DeviceManager> previous = mCallback;
            // With A already pending, a call with B replaces mCallback by a wrapper that runs A
            // then B; a third call with C wraps that wrapper, so completion order is A, B, C.
            if (mCallback != null) {
                ResultCallback<DeviceManager> oldCallback = mCallback;
                mCallback = new ResultCallback<DeviceManager>() {
                    @Override
                    public void onFinish(DeviceManager deviceManager) {
                        oldCallback.onFinish(deviceManager);
                        if (callback != null) {
                            callback.onFinish(deviceManager);
                        }

                    }

                    @Override
                    public void onError(int code, String msg) {
                        oldCallback.onError(-1, msg);
                        if (callback != null) {
                            callback.onError(-1, msg);
                        }
                    }
                };
            } else {
                mCallback = callback;
            }

            // If binding fails, only this call's callback gets -2, and mCallback goes back to the
            // callback stored before this call.
            boolean bind = mContext.bindService(intent, CONN, Context.BIND_AUTO_CREATE);
            Log.d("jdoe", "DevicesFactory create " + bind);
            // On success the callback stays parked until onServiceConnected, and the install
            // receiver is registered here as well.
            if (bind) {
                hasBindStart = true;
                //添加应用安装监听广播
                registerBroadcast(mContext);
            } else {
                hasBindStart = false;
                mCallback = previous;
                if (callback != null) {
                    callback.onError(-2, "SDK NOT FOUND");
                }
            }
        }
    }

    public static void release() {
        // Does nothing unless create() stored a context. Unbinds, drops the cached manager and
        // unregisters the install receiver; after a failed bind there is neither to give back.
        if (mContext != null) {
            if (hasBindStart) {
                mContext.unbindService(CONN);
                mContext.unregisterReceiver(receiver);
                receiver = null;
            }
            hasBindStart = false;
            // After this, getDeviceManager() throws until create() connects again.
            mDeviceManager = null;
            mContext = null;
        }
    }

    private static void registerBroadcast(Context context) {

        Log.d(TAG, "注册应用安装广播");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addDataScheme("package");
        //创建广播
        // The receiver is registered once, until release() unregisters and drops it.
        if (receiver == null) {
            receiver = new PackageChangeReceiver();
            //注册广播
            context.registerReceiver(receiver, intentFilter);
        }

    }

    /**
     * 包名改变广播
     */
    private static class PackageChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            String packageName = "";
            if (intent.getData() != null) {
                // getSchemeSpecificPart drops the package: scheme of the broadcast's data URI,
                // leaving the bare package name compared below.
                packageName = intent.getData().getSchemeSpecificPart();
            }
            Log.d(TAG, "Action:" + action + ">>>" + "PackageName:" + packageName);
            if (pkgName.equals(packageName) || pkgName.startsWith(packageName)) {
                Log.d(TAG, ">>" + packageName + ">>服务安装完成，正在绑定服务...");
                // Rebinds with the saved application context and whatever callback is still
                // pending, which may be null.
                create(mContext, mCallback);
            }
        }
    }

    /**SDK服务断开连接 服务连接成功 在这2个函数中进行DeviceManager初始化
     *
     */
    private static final ServiceConnection CONN = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("jdoe", "DevicesFactory onServiceDisconnected ");
            synchronized (LOCK) {
                // Clearing the cache first makes getDeviceManager() wait or throw until the new
                // connection arrives.
                mDeviceManager = null;
                //auto re-connect
                Log.w(TAG, "Service disconnected, re-connecting...");
                // create() takes LOCK again, which works because Java monitors are reentrant on
                // the same thread.
                create(mContext, mCallback);
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            synchronized (LOCK) {
                // Each connection builds a fresh DeviceManager; instances handed out earlier keep
                // the previous binder.
                mDeviceManager = new DeviceManager(IDeviceManager.Stub.asInterface(service));
                if (mCallback != null) {
                    mCallback.onFinish(mDeviceManager);
                    // Cleared after firing, so a later reconnect does not notify the same callers
                    // twice.
                    mCallback = null;
                }
            }
        }
    };

    /**
     * @return 之前的初始化中返回后保存到DeviceManager对象
     */
    public static DeviceManager getDeviceManager() {
        if (mDeviceManager != null) {
            return mDeviceManager;
        }

        // Polls every 10 ms, up to 1099 times (about 11 s), only when a bind was started and the
        // caller is not on the main thread.
        // ServiceConnection callbacks arrive on the main thread, so waiting there cannot see the
        // connection.
        if (hasBindStart && Looper.myLooper() != Looper.getMainLooper()) {
            int count = 0;
            while (++count < 1100) {
                SystemClock.sleep(10);
                if (mDeviceManager != null) {
                    return mDeviceManager;
                }
            }
        }
        // Also reached on the main thread, before any successful bind, or after release(),
        // whenever no manager is cached.
        throw new RuntimeException("Please call DevicesFactory.create() first.");
    }

}
