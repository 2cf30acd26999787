package com.pos.sdk.miphascan;

parcelable MiphaScanBean;
