package com.pos.sdk.miphascan;

interface IMiphaScanCallback {
}
