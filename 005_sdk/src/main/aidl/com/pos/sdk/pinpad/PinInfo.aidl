package com.pos.sdk.pinpad;

parcelable PinInfo;
