package com.pos.sdk.cardreader;

import android.os.IBinder;

/**
 * Client wrapper for the FeliCa card reader that POICardManager hands out. No binder interface for
 * this reader stands in the SDK, so the wrapper only holds the reader's binder.
 */
public class PosFelicaCardReader {
    private IBinder mCardReader;

    protected PosFelicaCardReader(IBinder binder) {
        mCardReader = binder;
    }
}
