package com.pos.sdk.beep;

interface IBeep {
    void beep(int type);
}
