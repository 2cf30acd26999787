package com.pos.sdk;

parcelable EnumDevice;
