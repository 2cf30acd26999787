package com.pos.sdk.customkeys;

parcelable CustomKeysResultBean;
