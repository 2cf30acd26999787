/*
 * Drives the face device through the SDK's DeviceManager against a StandInFace that holds a face,
 * a QR code and camera info. Each of two autoFaceScan calls must report the field its view type
 * selects, releaseCamera must close the camera, and getCameraInfo must return the camera's text.
 */
package com.pos.sdk.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pos.sdk.DeviceTestBase;
import com.pos.sdk.EnumDevice;
import com.pos.sdk.stubs.StandInDeviceManager;
import com.pos.sdk.stubs.StandInFace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaceDeviceTest extends DeviceTestBase {

    @Test
    public void aFaceScanReadsWhatItsViewTypeAsksFor() throws Exception {
        StandInFace camera = new StandInFace();
        camera.face = "customer 7";
        camera.qrCode = "PAY-42";
        camera.cameraInfo = "front, 1280x720";
        FaceDevice face = start(new StandInDeviceManager().put(EnumDevice.FACE, camera)).getFaceDevice();
        List<String> read = new ArrayList<>();
        AidlFaceRecogCallback callback = new AidlFaceRecogCallback.Stub() {
            @Override
            public void onResult(int viewType, String data) {
                // Results are kept as "viewType data" in arrival order, so one list comparison
                // checks both the order and the content.
                read.add(viewType + " " + data);
            }

            @Override
            public void onError(int code, String msg) {
                read.add("error " + code);
            }
        };

        // The first bean never sets a view type, yet the assertion expects it to report type 1
        // with the QR code; VIEW_TYPE_DEFAULT_FACE reports 0 with the face.
        face.autoFaceScan(new FaceScanBean.Builder().setAmount("12.50").build(), callback);
        face.autoFaceScan(new FaceScanBean.Builder().setViewType(FaceScanBean.VIEW_TYPE_DEFAULT_FACE).build(), callback);
        face.releaseCamera();

        assertEquals(Arrays.asList("1 PAY-42", "0 customer 7"), read);
        assertFalse(camera.cameraOpen);
        assertEquals("front, 1280x720", face.getCameraInfo());
    }
}
