package com.pos.sdk.scan;

interface IScanCallback {
}
