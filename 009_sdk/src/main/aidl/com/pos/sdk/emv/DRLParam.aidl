package com.pos.sdk.emv;

parcelable DRLParam;
