/*
 * Drives each card reader the DeviceManager hands out, each backed by a StandIn device registered
 * for its EnumDevice, and checks swipes, APDU exchanges, Mifare sector access and NTAG calls.
 * Before every test, setUp registers all six devices and starts the SDK through
 * DeviceTestBase.start, which idles the main looper so binding completes. DeviceTestBase releases
 * the SDK after each test. Callback-based readers report into a Results holder whose fields the
 * assertions then read, while the APDU and Mifare calls return their answers directly.
 */
package com.pos.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.pos.sdk.emv.CommonTrackData;
import com.pos.sdk.iccard.IcCardDevice;
import com.pos.sdk.magcard.IMagCardListener;
import com.pos.sdk.mifare.MifareDevice;
import com.pos.sdk.ntag.IResultCallback;
import com.pos.sdk.ntag.NtagDevice;
import com.pos.sdk.rfcard.ExRfCardDevice;
import com.pos.sdk.rfcard.RfCardDevice;
import com.pos.sdk.stubs.StandInDeviceManager;
import com.pos.sdk.stubs.StandInExRfCard;
import com.pos.sdk.stubs.StandInIcCard;
import com.pos.sdk.stubs.StandInMagCard;
import com.pos.sdk.stubs.StandInMifare;
import com.pos.sdk.stubs.StandInNtag;
import com.pos.sdk.stubs.StandInRfCard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The card readers that DeviceManager hands out: magstripe, IC, contactless, Mifare, NTAG. */
@RunWith(RobolectricTestRunner.class)
public class CardDevicesTest extends DeviceTestBase {
    /**
     * A SELECT by name of the EMV PPSE. The contact, contactless and external cards are each
     * primed to answer it with OK, the ISO 7816 success status 9000.
     */
    private static final byte[] SELECT_PPSE = {0x00, (byte) 0xA4, 0x04, 0x00, 0x0E, '2', 'P', 'A', 'Y', '.', 'S', 'Y', 'S', '.', 'D', 'D', 'F', '0', '1', 0x00};
    private static final byte[] OK = {(byte) 0x90, 0x00};

    private final StandInMagCard magCard = new StandInMagCard();
    private final StandInIcCard icCard = new StandInIcCard();
    private final StandInRfCard rfCard = new StandInRfCard();
    private final StandInExRfCard exRfCard = new StandInExRfCard();
    private final StandInMifare mifare = new StandInMifare();
    private final StandInNtag ntag = new StandInNtag();
    private DeviceManager devices;

    @Before
    public void setUp() {
        devices = start(new StandInDeviceManager()
                .put(EnumDevice.MAG_CARD, magCard).put(EnumDevice.IC_CARD, icCard)
                .put(EnumDevice.RF_CARD, rfCard).put(EnumDevice.EXTERNAL_RF_CARD, exRfCard)
                .put(EnumDevice.MIFARE, mifare).put(EnumDevice.NTAG, ntag));
    }

    /** Keeps what a swipe or an NTAG call gave. */
    static class Results {
        /**
         * These stay null, null and 0 until a callback sets them, so an error of 0 means onError
         * or onFailed never ran or passed 0.
         */
        Bundle tracks;
        byte[] data;
        int error;

        /**
         * Each call returns a new listener that writes into this same holder.
         */
        IMagCardListener swipe() {
            return new IMagCardListener.Stub() {
                @Override
                public void onFindMagCard(Bundle trackData) {
                    tracks = trackData;
                }

                @Override
                public void onError(int errorCode, String message) {
                    error = errorCode;
                }
            };
        }

        IResultCallback ntag() {
            return new IResultCallback.Stub() {
                @Override
                public void onSuccess(byte[] result) {
                    data = result;
                }

                @Override
                public void onFailed(int code, String msg) {
                    error = code;
                }
            };
        }
    }

    @Test
    public void aSwipedCardGivesItsNumberAndExpiry() throws Exception {
        Results stopped = new Results();
        devices.getMagneticDevice().swipeCard(5000, true, stopped.swipe());
        devices.getMagneticDevice().stopSwipeCard();
        // Idling six seconds runs the main looper past the 5000 ms swipe timeout, so any error
        // delivered after the stop would show up as nonzero here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0, stopped.error);

        Results swiped = new Results();
        devices.getMagneticDevice().swipeCard(5000, true, swiped.swipe());
        // Tracks one and two are passed as bytes and the third as null. The test expects the
        // track-two digits before '=' as the card number and the four digits after it as the
        // expiry.
        magCard.swipe("%B4761739001010010^CARD/TEST^25121010000?".getBytes(), "4761739001010010=2512101".getBytes(), null);
        CommonTrackData card = new CommonTrackData(swiped.tracks);
        assertEquals("4761739001010010", new String(card.getCardNo()));
        assertEquals("2512", new String(card.getExpire()));
    }

    @Test
    public void apdusReachContactContactlessAndExternalCards() {
        // insert sets the answer to reset that reset() must return, and answer primes the reply to
        // SELECT_PPSE.
        icCard.insert(new byte[]{0x3B, 0x02}).answer(SELECT_PPSE, OK);
        IcCardDevice ic = devices.getIcDevice();
        assertTrue(ic.exists());
        assertArrayEquals(new byte[]{0x3B, 0x02}, ic.reset());
        assertArrayEquals(OK, ic.send(SELECT_PPSE));
        ic.halt();
        // After halt, the same command is expected to give null instead of a reply.
        assertNull(ic.send(SELECT_PPSE));

        rfCard.tap(2, new byte[]{0x05, 0x78}).answer(SELECT_PPSE, OK);
        RfCardDevice rf = devices.getRfDevice();
        assertEquals(2, rf.readCardType());
        // Resetting as type 1 after a type 2 card was tapped is expected to give null, while type
        // 2 gives the tapped card's bytes.
        assertNull(rf.resetCard((byte) 1));
        assertArrayEquals(new byte[]{0x05, 0x78}, rf.resetCard((byte) 2));
        // A command the card was not primed with, here READ RECORD, comes back as 6D00, the ISO
        // 7816 status for an unsupported instruction.
        assertArrayEquals(new byte[]{0x6D, 0x00}, rf.send(new byte[]{0x00, (byte) 0xB2, 0x01, 0x0C, 0x00}));
        assertTrue(rf.setFelicaTimeout(1000));
        // 1000 is 0x03E8, which is sent low byte first and zero-padded to 8 bytes. felicaParams
        // keeps each parameter block the reader received.
        assertArrayEquals(new byte[]{(byte) 0xE8, 0x03, 0, 0, 0, 0, 0, 0}, rfCard.felicaParams.get(0));

        exRfCard.place(new byte[]{0x05, 0x79}).answer(SELECT_PPSE, OK);
        ExRfCardDevice exRf = devices.getExRfCardDevice();
        // The external reader reports no card until open() succeeds, and after close() its reset
        // gives null.
        assertFalse(exRf.exists());
        assertTrue(exRf.open());
        assertArrayEquals(new byte[]{0x05, 0x79}, exRf.reset());
        assertArrayEquals(OK, exRf.send(SELECT_PPSE));
        exRf.close();
        assertNull(exRf.reset());
    }

    @Test
    public void mifareBlocksAndPurseValuesNeedTheSectorKey() {
        mifare.place(new byte[]{0x11, 0x22, 0x33, 0x44});
        MifareDevice card = devices.getMifareDevice();
        byte[] key = {-1, -1, -1, -1, -1, -1};
        byte[] block = new byte[16];
        // A key other than the six 0xFF bytes yields WRONG_KEY and leaves the sector closed, so
        // the read that follows is refused.
        assertEquals(StandInMifare.WRONG_KEY, card.auth(0, (byte) 4, new byte[6], new byte[4]));
        assertEquals(StandInMifare.NOT_AUTHENTICATED, card.readBlock((byte) 4, block));

        byte[] uid = new byte[4];
        // auth fills the 4-byte array with the card's UID.
        assertEquals(0, card.auth(0, (byte) 4, key, uid));
        assertArrayEquals(new byte[]{0x11, 0x22, 0x33, 0x44}, uid);
        byte[] data = "sixteen bytes!!!".getBytes();
        assertEquals(0, card.writeBlock((byte) 5, data));
        assertEquals(0, card.readBlock((byte) 5, block));
        assertArrayEquals(data, block);

        // Traced value: making 100 and adding 50 gives 150, taking 200 is refused as NOT_ENOUGH,
        // and taking 30 leaves 120. Its low byte sits first in the block, just as the value arrays
        // put it.
        assertEquals(0, card.makeValue((byte) 6, new byte[]{100, 0, 0, 0}));
        assertEquals(0, card.addValuePure((byte) 6, new byte[]{50, 0, 0, 0}));
        assertEquals(StandInMifare.NOT_ENOUGH, card.reduceValuePure((byte) 6, new byte[]{(byte) 200, 0, 0, 0}));
        assertEquals(0, card.reduceValuePure((byte) 6, new byte[]{30, 0, 0, 0}));
        assertEquals(0, card.readBlock((byte) 6, block));
        assertEquals(120, block[0]);
        // Block 8 lies in the next 4-block sector, outside the one opened by authenticating block
        // 4, so it is refused.
        assertEquals(StandInMifare.NOT_AUTHENTICATED, card.readBlock((byte) 8, block));
    }

    @Test
    public void anNtagAnswersOnlyWhileTheReaderIsOpen() throws Exception {
        ntag.place(true).answer(new byte[]{0x30, 0x04}, new byte[]{0x03, 0x00, (byte) 0xFE, 0x00});
        NtagDevice reader = devices.getNtagDevice();
        Results closed = new Results();
        // A call made before open() fails through onFailed with ERROR_NOT_OPEN.
        reader.activate(new byte[]{0x30, 0x04}, closed.ntag());
        assertEquals(StandInNtag.ERROR_NOT_OPEN, closed.error);

        Results open = new Results();
        // One Results holder collects open, paramset, activateTime and close. Its data therefore
        // holds the activate reply, and its error stays 0 only if none of these calls failed.
        reader.open(open.ntag());
        reader.paramset(new byte[]{0x01}, open.ntag());
        reader.activateTime(new byte[]{0x30, 0x04}, 3000, open.ntag());
        assertArrayEquals(new byte[]{0x03, 0x00, (byte) 0xFE, 0x00}, open.data);
        // ntag.param holds what paramset last sent.
        assertArrayEquals(new byte[]{0x01}, ntag.param);
        reader.close(open.ntag());
        assertEquals(0, open.error);
    }
}
