package com.pos.sdk.cardreader;

import android.os.IBinder;

/**
 * Client wrapper for the Mifare card reader that POICardManager hands out. No binder interface for
 * this reader stands in the SDK, so the wrapper only holds the reader's binder.
 */
public class PosMifareCardReader {
    private IBinder mCardReader;

    protected PosMifareCardReader(IBinder binder) {
        mCardReader = binder;
    }
}
