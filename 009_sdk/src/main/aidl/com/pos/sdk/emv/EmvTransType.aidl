package com.pos.sdk.emv;

parcelable EmvTransType;
