package com.pos.sdk.printer;

interface IPrinterResultListener {
}
