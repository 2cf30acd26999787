/*
 * Checks three data classes without any device. DRLParam keeps its limit through its command bytes
 * and through a Parcel. CommonTrackData takes the card number from track 1 when track 3 gives
 * none. EmvEndEvent parses a string of &&-separated fields and prints them back.
 */
package com.pos.sdk.emv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The EMV data classes the kernel jobs rest on: DRL layout, track parsing, the end event. */
@RunWith(RobolectricTestRunner.class)
public class EmvDataTest {

    @Test
    public void drlParamKeepsLimitActiveThroughItsBytesAndAParcel() {
        DRLParam drl = new DRLParam();
        drl.setLimit_active((short) 0x0106);

        // getCmd gives the byte form, and the byte-array constructor reads it back. 0x0106 has
        // both bytes nonzero, so it shows both bytes of the short survive.
        assertEquals(0x0106, new DRLParam(drl.getCmd()).getLimit_active());
        Parcel parcel = Parcel.obtain();
        drl.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(0x0106, DRLParam.CREATOR.createFromParcel(parcel).getLimit_active());
        parcel.recycle();
    }

    @Test
    public void aTrack3WithEqualsAtIndexOneGivesNoCardNumber() {
        Bundle tracks = new Bundle();
        // With its '=' at index 1, track 3 gives no card number, so both values come from track 1:
        // the digits after the leading B up to '^', and the four characters after the last '^'.
        tracks.putByteArray(SearchCardResult.RESULT_MAG_THIRD_TRACK, "9=1234".getBytes());
        tracks.putByteArray(SearchCardResult.RESULT_MAG_FIRST_TRACK, "B4761739001010010^CARD/TEST^2512".getBytes());

        CommonTrackData data = new CommonTrackData(tracks);

        assertArrayEquals("4761739001010010".getBytes(), data.getCardNo());
        assertArrayEquals("2512".getBytes(), data.getExpire());
    }

    @Test
    public void emvEndEventPrintsItsCodesInTheBasesItParses() throws Exception {
        // Fields are split on &&. The inner code is read as decimal 26, the error code as hex 1A,
        // which is also 26, and the extra data as hex bytes.
        EmvEndEvent event = new EmvEndEvent("26&&1A&&OFFLINE&&9F2701");

        assertEquals(26, event.getInnerCode());
        assertEquals(0x1A, event.getErrorCode());
        // toString prints each code back in the base it was parsed in.
        assertEquals("EmvEndEvent{innerCode=26, errorCode=1A, emvStatus='OFFLINE', extraData=9F2701}",
                event.toString());
    }
}
