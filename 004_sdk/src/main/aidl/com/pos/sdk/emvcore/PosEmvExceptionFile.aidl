package com.pos.sdk.emvcore; parcelable PosEmvExceptionFile;
