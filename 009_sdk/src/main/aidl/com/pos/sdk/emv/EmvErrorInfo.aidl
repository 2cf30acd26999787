package com.pos.sdk.emv;

parcelable EmvErrorInfo;
