/*
 * Wraps the remote IPsam interface and turns remote failures into return values. open and close
 * return false, while reset and sendApdu return null.
 */
package com.pos.sdk.psam;

import android.os.RemoteException;

import java.util.Objects;

public class PsamDevice {
    private final IPsam mPsam;

    public PsamDevice(IPsam mPsam) {
        // A null interface is rejected here with NullPointerException, so every later call has a
        // target.
        this.mPsam = Objects.requireNonNull(mPsam);
    }

    public boolean open() {
        try {
            return mPsam.open();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean close() {
        try {
            return mPsam.close();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public byte[] reset() {
        try {
            return mPsam.reset();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public byte[] sendApdu(byte[] apdu) {
        try {
            return mPsam.sendApdu(apdu);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
