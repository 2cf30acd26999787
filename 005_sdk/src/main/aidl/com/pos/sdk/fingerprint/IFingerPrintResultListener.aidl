package com.pos.sdk.fingerprint;

import android.os.Bundle;

interface IFingerPrintResultListener {
    /**
     * The outcome of open or capture, keyed by FingerPrintConstants.TAG_FINGER_PRINT_*:
     * TAG_FINGER_PRINT_RESULT (boolean) whether it succeeded, else TAG_FINGER_PRINT_FAILURE_CODE
     * (int) and TAG_FINGER_PRINT_FAILURE_MESSAGE; a capture adds TAG_FINGER_PRINT_CAPTURE_RESULT
     * (the raw image), its _IMAGE_WIDTH, _IMAGE_HEIGHT, _FINGER_POSITION and _RESULT_FEATURE.
     */
    void onResult(in Bundle result);
}
