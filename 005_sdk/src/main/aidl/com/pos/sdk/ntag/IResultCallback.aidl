package com.pos.sdk.ntag;

interface IResultCallback {
}
