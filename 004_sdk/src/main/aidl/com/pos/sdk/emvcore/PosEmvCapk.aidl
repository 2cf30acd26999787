package com.pos.sdk.emvcore; parcelable PosEmvCapk;
