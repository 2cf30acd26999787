package com.pos.sdk.pinpad;

parcelable MacInfo;
