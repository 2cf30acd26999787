/*
 * Wraps an IRFCard remote interface, forwarding each call and turning a RemoteException into a
 * printed stack trace plus a fallback of null, false or 0. The two FeliCa setters share
 * setFelicaParam and are told apart by its first argument. The timeout is first turned into eight
 * little-endian bytes.
 */
package com.pos.sdk.rfcard;

import android.os.RemoteException;

import java.util.Objects;

public class RfCardDevice {
    private final IRFCard mAidlRfCard;

    public RfCardDevice(IRFCard aidlRfCard) {
        mAidlRfCard = Objects.requireNonNull(aidlRfCard);
    }

    public void halt() {
        try {
            mAidlRfCard.halt();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int readCardType() {
        try {
            return mAidlRfCard.readCardType();
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public byte[] reset() {
        try {
            return mAidlRfCard.reset();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public byte[] send(byte[] APDU) {
        try {
            return mAidlRfCard.send(APDU);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean exists() {
        try {
            return mAidlRfCard.exists();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public byte[] resetCard(byte cardType) {
        try {
            return mAidlRfCard.resetCard(cardType);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * set felica timeout
     *
     * @param timeout timeout, sent as 8 bytes with the least significant byte first
     */
    public boolean setFelicaTimeout(long timeout) {
        try {
            // long2byte gives big-endian order and the in-place reverse flips it, so a timeout of
            // 1000 (0x3E8) is sent as E8 03 00 00 00 00 00 00.
            byte[] ori = long2byte(timeout);
            arrayReverse(ori);
            // Selector 0 carries the timeout; setFelicaSystemCode uses selector 1 and passes its
            // bytes unchanged.
            return mAidlRfCard.setFelicaParam(0, ori);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * set felica system code
     */
    public boolean setFelicaSystemCode(byte[] data) {
        try {
            return mAidlRfCard.setFelicaParam(1, data);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void arrayReverse(byte[] originArray) {
        int length = originArray.length;
        // Swaps from both ends toward the midpoint, in place; an odd-length array keeps its middle
        // byte where it is.
        for (int i = 0; i < length / 2; i++) {
            byte temp = originArray[i];
            originArray[i] = originArray[length - i - 1];
            originArray[length - i - 1] = temp;
        }
    }

    private byte[] long2byte(long n) {
        byte[] b = new byte[8];
        // b[0] gets the most significant byte, and each cast keeps only the low 8 bits of the
        // shifted value.
        b[0] = (byte) (n >> 56);
        b[1] = (byte) (n >> 48);
        b[2] = (byte) (n >> 40);
        b[3] = (byte) (n >> 32);
        b[4] = (byte) (n >> 24);
        b[5] = (byte) (n >> 16);
        b[6] = (byte) (n >> 8);
        b[7] = (byte) n;
        return b;
    }
}
