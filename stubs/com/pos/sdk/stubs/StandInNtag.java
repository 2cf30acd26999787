// Stand-in for the terminal's NTAG reader service: once opened, activates the tag a test places,
// which answers the commands the test sets.
package com.pos.sdk.stubs;

import android.os.RemoteException;

import com.pos.sdk.ntag.INTag;
import com.pos.sdk.ntag.IResultCallback;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class StandInNtag extends INTag.Stub {
    /** onFailed codes of this reader. */
    public static final int ERROR_NOT_OPEN = -1;
    public static final int ERROR_NO_TAG = -2;
    public static final int ERROR_NO_ANSWER = -3;

    private final Map<ByteBuffer, byte[]> answers = new HashMap<>();
    private boolean open;
    private boolean tagPresent;
    public byte[] param;
    /** The outTime of the last activateTime. */
    public long activateTimeout;

    /** A tag is placed on the reader (or, with false, taken away). */
    public StandInNtag place(boolean present) {
        tagPresent = present;
        return this;
    }

    /** The tag answers data with response. */
    public StandInNtag answer(byte[] data, byte[] response) {
        answers.put(ByteBuffer.wrap(data), response);
        return this;
    }

    @Override
    public void open(IResultCallback callback) throws RemoteException {
        open = true;
        callback.onSuccess(null);
    }

    @Override
    public void close(IResultCallback callback) throws RemoteException {
        open = false;
        callback.onSuccess(null);
    }

    @Override
    public void paramset(byte[] param, IResultCallback callback) throws RemoteException {
        if (!open) {
            callback.onFailed(ERROR_NOT_OPEN, "reader not open");
            return;
        }
        this.param = param;
        callback.onSuccess(null);
    }

    @Override
    public void activateTime(byte[] data, long outTime, IResultCallback callback) throws RemoteException {
        activateTimeout = outTime;
        activate(data, callback);
    }

    @Override
    public void activate(byte[] data, IResultCallback callback) throws RemoteException {
        byte[] response = answers.get(ByteBuffer.wrap(data));
        if (!open) {
            callback.onFailed(ERROR_NOT_OPEN, "reader not open");
        } else if (!tagPresent) {
            callback.onFailed(ERROR_NO_TAG, "no tag");
        } else if (response == null) {
            callback.onFailed(ERROR_NO_ANSWER, "the tag does not answer");
        } else {
            callback.onSuccess(response);
        }
    }
}
