package com.pos.sdk.emvcore; parcelable PosEmvAid;
