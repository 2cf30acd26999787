package com.pos.sdk.emv;

parcelable EmvTransParam;
