package com.pos.sdk.sys;

interface TouchListener {
    /** The screen was touched at (x, y), in pixels. */
    void onTouch(int x, int y);
}
