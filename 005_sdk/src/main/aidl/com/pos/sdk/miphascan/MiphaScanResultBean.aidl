package com.pos.sdk.miphascan;

parcelable MiphaScanResultBean;
