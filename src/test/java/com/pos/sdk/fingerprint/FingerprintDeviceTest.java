/*
 * Enrols a finger on FingerprintDevice over StandInFingerprint and then verifies against it. Each
 * step reports through LastResult, which keeps only the newest Bundle, so a result must be read
 * before the next call replaces it. captureFeature captures with the right-index position, pulls
 * the raw image out of that result and extracts a feature; three features make the template, and
 * verify at Level3 matches for the same finger bytes and fails for changed ones.
 */
package com.pos.sdk.fingerprint;

import static com.pos.sdk.fingerprint.FingerPrintConstants.FINGER_RIGHT_INDEX;
import static com.pos.sdk.fingerprint.FingerPrintConstants.Level3;
import static com.pos.sdk.fingerprint.FingerPrintConstants.RAW;
import static com.pos.sdk.fingerprint.FingerPrintConstants.TAG_FINGER_PRINT_CAPTURE_FINGER_POSITION;
import static com.pos.sdk.fingerprint.FingerPrintConstants.TAG_FINGER_PRINT_CAPTURE_RESULT;
import static com.pos.sdk.fingerprint.FingerPrintConstants.TAG_FINGER_PRINT_RESULT;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.pos.sdk.DeviceTestBase;
import com.pos.sdk.EnumDevice;
import com.pos.sdk.stubs.StandInDeviceManager;
import com.pos.sdk.stubs.StandInFingerprint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FingerprintDeviceTest extends DeviceTestBase {

    /** Keeps the last result the device reported. */
    static class LastResult extends IFingerPrintResultListener.Stub {
        /**
         * Null until the first callback; captureFeature reads it right after capture, so a capture
         * that did not report would end in a NullPointerException.
         */
        Bundle result;

        @Override
        public void onResult(Bundle result) {
            this.result = result;
        }
    }

    private final StandInFingerprint sensor = new StandInFingerprint();
    private final LastResult last = new LastResult();
    private final Bundle rightIndex = new Bundle();
    private FingerprintDevice fingerprint;

    private byte[] captureFeature() {
        fingerprint.capture(rightIndex, last);
        return fingerprint.extractFeature(RAW, last.result.getByteArray(TAG_FINGER_PRINT_CAPTURE_RESULT), FINGER_RIGHT_INDEX);
    }

    @Test
    public void enrolsAFingerThenVerifiesIt() {
        fingerprint = start(new StandInDeviceManager().put(EnumDevice.FINGER_PRINT, sensor)).getFingerprintDevice();
        // The position must be in rightIndex before the first captureFeature, as every capture is
        // handed this bundle.
        rightIndex.putInt(TAG_FINGER_PRINT_CAPTURE_FINGER_POSITION, FINGER_RIGHT_INDEX);
        fingerprint.open(last);
        assertTrue(last.result.getBoolean(TAG_FINGER_PRINT_RESULT));

        sensor.finger = new byte[]{10, 20, 30, 40};
        byte[] template = fingerprint.generalizeTemplate(captureFeature(), captureFeature(), captureFeature());
        assertTrue(fingerprint.verify(Level3, template, captureFeature()).isMatched());

        // Each byte is one higher than in the enrolled finger, and Level3 rejects the match.
        sensor.finger = new byte[]{11, 21, 31, 41};
        assertFalse(fingerprint.verify(Level3, template, captureFeature()).isMatched());
        fingerprint.close();
    }
}
