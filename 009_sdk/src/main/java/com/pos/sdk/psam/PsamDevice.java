/*
 * Wraps an IPsam card interface so callers get plain return values. Each method forwards to the
 * wrapped object and prints any exception's stack trace, then returns null for the byte-array
 * calls or false for the boolean setters.
 */
package com.pos.sdk.psam;

import java.util.Objects;

public class PsamDevice {

    private final IPsam mPsam;

    public PsamDevice(IPsam psam) {
        // A null interface fails here, at construction, instead of on the first card call.
        mPsam = Objects.requireNonNull(psam);
    }

    public byte[] reset() {
        try {
            return mPsam.reset();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public byte[] sendApdu(byte[] apdu) {
        try {
            return mPsam.sendApdu(apdu);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean setETU(byte etuVal) {
        try {
            return mPsam.setETU(etuVal);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean setCLK(byte clkVal) {
        try {
            return mPsam.setCLK(clkVal);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
