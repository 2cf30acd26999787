// Stand-in for the terminal's fingerprint service: captures the finger a test presents; a feature is
// the SHA-256 digest of the image, and two features match when they are equal.
package com.pos.sdk.stubs;

import android.os.Bundle;
import android.os.RemoteException;

import com.pos.sdk.fingerprint.FingerPrintConstants;
import com.pos.sdk.fingerprint.IFingerPrintResultListener;
import com.pos.sdk.fingerprint.IFingerprint;
import com.pos.sdk.fingerprint.ResultVerify;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class StandInFingerprint extends IFingerprint.Stub {
    /** TAG_FINGER_PRINT_FAILURE_CODE of a capture on a closed device. */
    public static final int ERROR_NOT_OPEN = -1;
    /** TAG_FINGER_PRINT_FAILURE_CODE of a capture with no finger on the sensor. */
    public static final int ERROR_NO_FINGER = -2;

    /** The raw image of the finger on the sensor, null for none. */
    public byte[] finger;
    public int width = 256;
    public int height = 360;
    public boolean open;
    public IFingerPrintResultListener registered;
    private final Map<Integer, Integer> leds = new HashMap<>();

    private static Bundle outcome(boolean ok) {
        Bundle result = new Bundle();
        result.putBoolean(FingerPrintConstants.TAG_FINGER_PRINT_RESULT, ok);
        return result;
    }

    private static Bundle failure(int code, String message) {
        Bundle result = outcome(false);
        result.putInt(FingerPrintConstants.TAG_FINGER_PRINT_FAILURE_CODE, code);
        result.putString(FingerPrintConstants.TAG_FINGER_PRINT_FAILURE_MESSAGE, message);
        return result;
    }

    @Override
    public void register(IFingerPrintResultListener listener) {
        registered = listener;
    }

    @Override
    public void unregister() {
        registered = null;
    }

    @Override
    public void open(IFingerPrintResultListener listener) throws RemoteException {
        open = true;
        listener.onResult(outcome(true));
    }

    @Override
    public void close() {
        open = false;
    }

    @Override
    public void capture(Bundle params, IFingerPrintResultListener listener) throws RemoteException {
        if (!open) {
            listener.onResult(failure(ERROR_NOT_OPEN, "device not open"));
        } else if (finger == null) {
            listener.onResult(failure(ERROR_NO_FINGER, "no finger on the sensor"));
        } else {
            int position = params.getInt(FingerPrintConstants.TAG_FINGER_PRINT_CAPTURE_FINGER_POSITION);
            Bundle result = outcome(true);
            result.putByteArray(FingerPrintConstants.TAG_FINGER_PRINT_CAPTURE_RESULT, finger.clone());
            result.putInt(FingerPrintConstants.TAG_FINGER_PRINT_CAPTURE_IMAGE_WIDTH, width);
            result.putInt(FingerPrintConstants.TAG_FINGER_PRINT_CAPTURE_IMAGE_HEIGHT, height);
            result.putInt(FingerPrintConstants.TAG_FINGER_PRINT_CAPTURE_FINGER_POSITION, position);
            result.putByteArray(FingerPrintConstants.TAG_FINGER_PRINT_CAPTURE_RESULT_FEATURE,
                    extractFeature(FingerPrintConstants.RAW, finger, position));
            listener.onResult(result);
        }
    }

    @Override
    public ResultVerify verify(int compareMode, byte[] feature1, byte[] feature2) {
        boolean matched = Arrays.equals(feature1, feature2);
        ResultVerify result = new ResultVerify();
        result.setCompareSuccess(true);
        result.setMatched(matched);
        result.setSimilarity(matched ? 100 : 0);
        result.setMsg(matched ? "matched" : "not matched");
        return result;
    }

    /** RAW only: the stand-in has no ISO, ANSI, WSQ or BMP encoder, and answers null for those. */
    @Override
    public byte[] rawToSpecifiedData(int type, byte[] data, int width, int height, int resolution,
            int fingerPosition, int compressionAlg) {
        return type == FingerPrintConstants.RAW ? data.clone() : null;
    }

    @Override
    public byte[] extractFeature(int type, byte[] data, int fingerPosition) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The pixel data after the header: its offset is the little-endian int at byte 10. */
    @Override
    public byte[] bmpToRaw(byte[] data) {
        int offset = ByteBuffer.wrap(data, 10, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        return Arrays.copyOfRange(data, offset, data.length);
    }

    /** The feature that at least two of the three captures share; null when all three differ. */
    @Override
    public byte[] generalizeTemplate(byte[] feature1, byte[] feature2, byte[] feature3) {
        if (Arrays.equals(feature1, feature2) || Arrays.equals(feature1, feature3)) {
            return feature1;
        }
        return Arrays.equals(feature2, feature3) ? feature2 : null;
    }

    @Override
    public int getLedStatus(int color) {
        return leds.getOrDefault(color, FingerPrintConstants.LED_OPERATE_OFF);
    }

    @Override
    public boolean setLed(int color, int operate) {
        leds.put(color, operate);
        return true;
    }
}
