/*
 * Passes open, close, paramset, activateTime and activate calls straight to an INTag Binder
 * interface, and results come back through the given IResultCallback. The constructor rejects a
 * null interface at once. Every method lets RemoteException reach the caller instead of handling
 * it.
 */
package com.pos.sdk.ntag;

import android.os.RemoteException;

import java.util.Objects;

public class NtagDevice {
    private INTag mInTag;

    public NtagDevice(INTag mInTag) {
        this.mInTag = Objects.requireNonNull(mInTag);
    }

    public void open(final IResultCallback call) throws RemoteException {
        mInTag.open(call);
    }

    public void close(final IResultCallback call) throws RemoteException {
        mInTag.close(call);
    }

    public void paramset(final byte[] param, final IResultCallback call) throws RemoteException {
        mInTag.paramset(param, call);
    }

    public void activateTime(final byte[] data, long outTime, final IResultCallback call) throws RemoteException {
        mInTag.activateTime(data, outTime, call);
    }

    public void activate(final byte[] data, final IResultCallback call) throws RemoteException {
        mInTag.activate(data, call);
    }
}
