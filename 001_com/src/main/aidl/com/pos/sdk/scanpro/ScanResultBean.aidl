package com.pos.sdk.scanpro;

parcelable ScanResultBean;
