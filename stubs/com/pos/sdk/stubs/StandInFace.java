// Stand-in for the terminal's face recognition service: a scan reads the face or QR code a test
// presents, as the FaceScanBean's view type allows.
package com.pos.sdk.stubs;

import android.os.RemoteException;

import com.pos.sdk.face.AidlFaceRecog;
import com.pos.sdk.face.AidlFaceRecogCallback;
import com.pos.sdk.face.FaceScanBean;

public class StandInFace extends AidlFaceRecog.Stub {
    /** onError code of a scan that found nothing its view type reads. */
    public static final int ERROR_NOTHING_READ = -1;

    /** The face in front of the camera (its identity), null for none. */
    public String face;
    /** The text of the QR code in front of the camera, null for none. */
    public String qrCode;
    public String cameraInfo;
    public boolean cameraOpen;
    public FaceScanBean lastScan;

    @Override
    public void autoFaceScan(FaceScanBean bean, AidlFaceRecogCallback callback) throws RemoteException {
        lastScan = bean;
        cameraOpen = true;
        boolean readsFace = bean.getViewType() != FaceScanBean.VIEW_TYPE_DEFAULT_QRCODE;
        boolean readsQr = bean.getViewType() != FaceScanBean.VIEW_TYPE_DEFAULT_FACE;
        if (readsFace && face != null) {
            callback.onResult(FaceScanBean.VIEW_TYPE_DEFAULT_FACE, face);
        } else if (readsQr && qrCode != null) {
            callback.onResult(FaceScanBean.VIEW_TYPE_DEFAULT_QRCODE, qrCode);
        } else {
            callback.onError(ERROR_NOTHING_READ, "nothing to read");
        }
    }

    @Override
    public void releaseCamera() {
        cameraOpen = false;
    }

    @Override
    public String getCameraInfo() {
        return cameraInfo;
    }
}
