package com.pos.sdk.face;

interface AidlFaceRecogCallback {
}
