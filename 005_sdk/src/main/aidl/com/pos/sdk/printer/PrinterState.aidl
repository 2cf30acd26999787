package com.pos.sdk.printer;

parcelable PrinterState;
