package com.pos.sdk.emv;

import android.os.Bundle;

interface ICheckCardListener {
    void onFindMagCard(in Bundle trackData);
    void onFindICCard();
    void onFindRFCard();
    void onError(int errorCode, String message);
}
