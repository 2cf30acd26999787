/*
 * Passes each call straight to the face-recognition service. Unlike the serial-port and
 * fingerprint wrappers, it lets RemoteException reach the caller, and a null service fails only at
 * the first call.
 */
package com.pos.sdk.face;

import android.os.RemoteException;

public class FaceDevice {

    private final AidlFaceRecog aidlFaceRecog;

    public FaceDevice(AidlFaceRecog aidlFaceRecog) {
        this.aidlFaceRecog = aidlFaceRecog;
    }

    public void autoFaceScan(FaceScanBean faceScanBean, AidlFaceRecogCallback cb) throws RemoteException {
        aidlFaceRecog.autoFaceScan(faceScanBean, cb);
    }

    public void releaseCamera() throws RemoteException {
        aidlFaceRecog.releaseCamera();
    }

    public String getCameraInfo() throws RemoteException {
        return aidlFaceRecog.getCameraInfo();
    }
}
