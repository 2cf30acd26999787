package com.pos.sdk.scanq;

interface IScanQCallback {
}
