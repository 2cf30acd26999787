package com.pos.sdk.emv;

parcelable EmvParamsOption;
