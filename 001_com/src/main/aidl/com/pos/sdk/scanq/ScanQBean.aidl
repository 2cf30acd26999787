package com.pos.sdk.scanq;

parcelable ScanQBean;
