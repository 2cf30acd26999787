package com.pos.sdk.sys;

parcelable ApnNodeNew;
