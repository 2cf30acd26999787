package com.pos.sdk.pinpad;

import static com.pos.sdk.pinpad.PinpadDeviceTest.MAK;
import static com.pos.sdk.pinpad.PinpadDeviceTest.PIK;
import static com.pos.sdk.pinpad.PinpadDeviceTest.TDK;
import static com.pos.sdk.pinpad.PinpadDeviceTest.TEK;
import static com.pos.sdk.pinpad.PinpadDeviceTest.TMK;
import static com.pos.sdk.pinpad.TripleDes.encrypt;
import static com.pos.sdk.pinpad.TripleDes.kcv;
import static com.pos.sdk.pinpad.TripleDes.pinField;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.pos.sdk.DeviceTestBase;
import com.pos.sdk.EnumDevice;
import com.pos.sdk.pinpad.TripleDes.PinResult;
import com.pos.sdk.stubs.StandInDeviceManager;
import com.pos.sdk.stubs.StandInExternalPinPad;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExternalPinpadDeviceTest extends DeviceTestBase {
    private final StandInExternalPinPad external = new StandInExternalPinPad();
    private ExternalPinpadDevice device;

    @Before
    public void setUp() {
        device = start(new StandInDeviceManager().put(EnumDevice.EXTERNAL_PINPAD, external)).getExternalPinpadDevice();
    }

    @Test
    public void loadsKeysAndChecksThemOnTheExternalPad() {
        assertTrue(device.isExist());
        assertTrue(device.loadTek(1, TEK));
        // TEK 1 protects TMK 2, and TMK 2 in turn protects PIK 3 and MAK 4.
        assertTrue(device.loadTekEncryptedTmk(1, 2, encrypt(TEK, TMK), kcv(TMK)));
        // On the TMK path the wrapper reads the check value back, as 4 or 8 bytes, and compares.
        assertTrue(device.loadTmkEncryptedPik(2, 3, encrypt(TMK, PIK), kcv(PIK)));
        // The MAK's check value here is the full 8-byte encryption of a zero block, which this
        // path accepts.
        assertTrue(device.loadTmkEncryptedMak(2, 4, encrypt(TMK, MAK), encrypt(MAK, new byte[8])));
        // The TDK is given with the PIK's check value, so the comparison fails and the call
        // returns false.
        assertFalse(device.loadTmkEncryptedWorkKey(1, 2, 5, encrypt(TMK, TDK), kcv(PIK)));
        // Loaded under TEK 1 instead, with its own check value, TDK 5 reads back below.
        assertTrue(device.loadTekEncryptedTdk(1, 5, encrypt(TEK, TDK), kcv(TDK)));
        assertArrayEquals(kcv(TDK), device.getCheckValue(KeyType.TDK, 5));

        // Each of these throws: a 3-byte check value, and a negative key id in any of the
        // positions.
        assertThrows(RuntimeException.class, () -> device.loadTek(1, TEK, new byte[3]));
        assertThrows(RuntimeException.class, () -> device.loadTekEncryptedTmk(-1, 2, TMK));
        assertThrows(RuntimeException.class, () -> device.loadTekEncryptedWorkKey(3, 1, -5, TDK, null));
        assertThrows(RuntimeException.class, () -> device.loadTmkEncryptedWorkKey(0, -2, 3, PIK, null));
        assertThrows(RuntimeException.class, () -> device.getCheckValue(KeyType.TDK, -5));
    }

    @Test
    public void aKeyLoadedWithoutCheckValueIsReportedLoaded() {
        // loadTmk's result is not checked; the test only needs TMK 2 in place.
        device.loadTmk(2, TMK);
        // With a null check value nothing is compared and the load reports true.
        assertTrue(device.loadTmkEncryptedPik(2, 3, encrypt(TMK, PIK), null));
        assertTrue(device.loadTmkEncryptedWorkKey(2, 2, 4, encrypt(TMK, MAK), null));
    }

    @Test
    public void getsPinsMacsCiphersAndSignatures() {
        device.loadTmk(2, TMK);
        device.loadTmkEncryptedPik(2, 3, encrypt(TMK, PIK));
        device.loadTmkEncryptedMak(2, 4, encrypt(TMK, MAK));
        device.loadTmkEncryptedTdk(2, 5, encrypt(TMK, TDK));
        // PAN 6222021234567890123 drops its last digit, and the 12 digits before it, 123456789012,
        // behind 0000 make the PAN field used below.
        PinPadInfo info = PinPadInfo.builder("6222021234567890123").setPikId(3).build();

        PinResult result = new PinResult();
        external.pad.pin = "1234";
        device.getPin(info, result);
        // The PIN field reads 0, then the length 4, the digits 1234 and F padding out to 16 hex
        // digits.
        assertEquals("041234FFFFFFFFFF", pinField(result.block, PIK, "0000123456789012"));
        // reset ends an entry in progress.
        PinResult reset = new PinResult();
        device.getPinWithTime(info, reset, 30);
        device.reset();
        assertEquals(PinpadErrorCode.GET_PIN_OTHER_ERROR, reset.error);

        // block is the first 8 bytes of data, the one block the MAC covers.
        byte[] data = "0123456789ABCDEF".getBytes();
        byte[] block = Arrays.copyOf(data, 8);
        // A single-block MAC equals DES of the block under the MAK's first 8 bytes.
        assertArrayEquals(encrypt(Arrays.copyOf(MAK, 8), block), device.getMac(PinPadMacInfo.builder(4, block).build()));
        // With false the output equals the helper's encryption of the data under the TDK.
        assertArrayEquals(encrypt(TDK, data), device.encryptDataByTdk(5, data, false));
        // With true, encrypting and then decrypting under TDK 5 gives the data back.
        assertArrayEquals(data, device.decryptDataByTdk(5, device.encryptDataByTdk(5, data, true), true));
        assertEquals(8, device.getRandom().length);

        // A one-element array lets the anonymous listener hand the signature out of its callback.
        byte[][] signed = new byte[1][];
        external.signature = new byte[]{0x42, 0x4D, 0x01};
        device.startSign("{\"amount\":\"1.00\"}", new IOnSignListener.Stub() {
            @Override
            public void onFinish(byte[] signData) {
                signed[0] = signData;
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        assertArrayEquals(new byte[]{0x42, 0x4D, 0x01}, signed[0]);
        assertEquals("{\"amount\":\"1.00\"}", external.signParams);
    }
}
