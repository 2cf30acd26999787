package com.pos.sdk.dock;

parcelable DockConnectType;
