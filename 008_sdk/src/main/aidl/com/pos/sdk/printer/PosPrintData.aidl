package com.pos.sdk.printer;

parcelable PosPrintData;
