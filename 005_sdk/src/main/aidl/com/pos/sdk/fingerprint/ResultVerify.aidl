package com.pos.sdk.fingerprint;

parcelable ResultVerify;
