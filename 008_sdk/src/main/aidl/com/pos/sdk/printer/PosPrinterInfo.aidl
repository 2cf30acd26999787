package com.pos.sdk.printer;

parcelable PosPrinterInfo;
