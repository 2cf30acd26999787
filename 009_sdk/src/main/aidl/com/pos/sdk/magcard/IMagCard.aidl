package com.pos.sdk.magcard;

import com.pos.sdk.magcard.IMagCardListener;

interface IMagCard {
    void swipeCard(int timeout, boolean enableBeep, IMagCardListener listener);
    void stopSwipeCard();
}
