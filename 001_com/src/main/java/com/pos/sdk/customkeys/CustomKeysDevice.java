/*
 * Forwards a CustomKeysResultBean to the remote show call. A RemoteException is only logged, so
 * the caller gets no sign of failure.
 */
package com.pos.sdk.customkeys;

import android.os.RemoteException;

public class CustomKeysDevice {

    private final ICustomKeysScanShow mScanner;

    public CustomKeysDevice(ICustomKeysScanShow scanner) {
        mScanner = scanner;
    }

    public void show(CustomKeysResultBean bean) {
        try {
            mScanner.show(bean);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
