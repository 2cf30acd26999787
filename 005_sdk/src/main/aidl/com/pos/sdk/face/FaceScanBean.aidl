package com.pos.sdk.face;

parcelable FaceScanBean;
