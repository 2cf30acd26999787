package com.pos.sdk.scanq;

interface IScanInitCallback {
}
