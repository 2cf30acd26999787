package com.pos.sdk.scanpro;

parcelable ScanProBean;
