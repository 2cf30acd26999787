package com.pos.sdk.printer;

parcelable PosPrintStateInfo;
