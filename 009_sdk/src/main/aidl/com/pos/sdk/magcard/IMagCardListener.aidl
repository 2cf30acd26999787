package com.pos.sdk.magcard;

import android.os.Bundle;

interface IMagCardListener {
    /**
     * A card was swiped: its tracks as byte[] under SearchCardResult.RESULT_MAG_FIRST_TRACK,
     * RESULT_MAG_SECOND_TRACK and RESULT_MAG_THIRD_TRACK (read with CommonTrackData).
     */
    void onFindMagCard(in Bundle trackData);
    /** No card was read: a SearchCardResult error code. */
    void onError(int errorCode, String message);
}
