package com.pos.sdk.fingerprint;

interface IFingerPrintResultListener {
}
