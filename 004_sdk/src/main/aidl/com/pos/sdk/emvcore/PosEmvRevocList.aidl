package com.pos.sdk.emvcore; parcelable PosEmvRevocList;
