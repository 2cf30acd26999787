// Stand-in for the terminal's magnetic card reader service: reads the tracks of the card a test
// swipes.
package com.pos.sdk.stubs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.pos.sdk.emv.SearchCardResult;
import com.pos.sdk.magcard.IMagCard;
import com.pos.sdk.magcard.IMagCardListener;

public class StandInMagCard extends IMagCard.Stub {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IMagCardListener listener;
    private Bundle tracks;
    public boolean beep;
    private final Runnable timeout = () -> {
        IMagCardListener waiting = listener;
        listener = null;
        try {
            waiting.onError(SearchCardResult.ERROR_TIMEOUT, "no card swiped");
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    };

    /** The tracks as the readers hand them on: byte[] under SearchCardResult's keys. */
    static Bundle tracks(byte[] track1, byte[] track2, byte[] track3) {
        Bundle tracks = new Bundle();
        tracks.putByteArray(SearchCardResult.RESULT_MAG_FIRST_TRACK, track1);
        tracks.putByteArray(SearchCardResult.RESULT_MAG_SECOND_TRACK, track2);
        tracks.putByteArray(SearchCardResult.RESULT_MAG_THIRD_TRACK, track3);
        return tracks;
    }

    /** A card is swiped; a card with no track on it reads as ERROR_MAG_FAILED. */
    public void swipe(byte[] track1, byte[] track2, byte[] track3) throws RemoteException {
        tracks = tracks(track1, track2, track3);
        read();
    }

    private void read() throws RemoteException {
        IMagCardListener waiting = listener;
        if (waiting == null || tracks == null) {
            return;
        }
        Bundle read = tracks;
        tracks = null;
        stopSwipeCard();
        if (read.getByteArray(SearchCardResult.RESULT_MAG_FIRST_TRACK) == null
                && read.getByteArray(SearchCardResult.RESULT_MAG_SECOND_TRACK) == null
                && read.getByteArray(SearchCardResult.RESULT_MAG_THIRD_TRACK) == null) {
            waiting.onError(SearchCardResult.ERROR_MAG_FAILED, "no track read");
        } else {
            waiting.onFindMagCard(read);
        }
    }

    @Override
    public void swipeCard(int timeout, boolean enableBeep, IMagCardListener listener) throws RemoteException {
        stopSwipeCard();
        this.listener = listener;
        beep = enableBeep;
        handler.postDelayed(this.timeout, timeout);
        read();
    }

    @Override
    public void stopSwipeCard() {
        listener = null;
        handler.removeCallbacks(timeout);
    }
}
