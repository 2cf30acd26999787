/*
 * Drives PinpadDevice over StandInPinPad: loads a key hierarchy and reads check values, gets PIN
 * blocks, computes a MAC, encrypts and decrypts under the TDK and DEK, and sends PinInfo through a
 * Parcel. The key constants are package-private so ExternalPinpadDeviceTest reuses them, and the
 * TripleDes helpers compute what the pad should produce. Keys go in parent-first order, TEK 1,
 * then TMK 2 under it, then work keys under TMK 2 or TEK 1, since a key whose parent id holds
 * nothing is not stored.
 */
package com.pos.sdk.pinpad;

import static com.pos.sdk.pinpad.TripleDes.encrypt;
import static com.pos.sdk.pinpad.TripleDes.kcv;
import static com.pos.sdk.pinpad.TripleDes.pinField;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.pos.sdk.DeviceTestBase;
import com.pos.sdk.EnumDevice;
import com.pos.sdk.pinpad.TripleDes.PinResult;
import com.pos.sdk.stubs.StandInDeviceManager;
import com.pos.sdk.stubs.StandInPinPad;
import com.pos.util.HexUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class PinpadDeviceTest extends DeviceTestBase {
    /**
     * Each key is 16 bytes, a double-length key for the TripleDes helpers.
     */
    static final byte[] TEK = HexUtils.hexStringToByte("0123456789ABCDEFFEDCBA9876543210");
    static final byte[] TMK = HexUtils.hexStringToByte("404142434445464748494A4B4C4D4E4F");
    static final byte[] PIK = HexUtils.hexStringToByte("1A2B3C4D5E6F70811A2B3C4D5E6F7082");
    static final byte[] MAK = HexUtils.hexStringToByte("0F1E2D3C4B5A69780F1E2D3C4B5A6979");
    static final byte[] TDK = HexUtils.hexStringToByte("F0E1D2C3B4A59687F0E1D2C3B4A59688");
    static final byte[] DEK = HexUtils.hexStringToByte("5566778899AABBCC5566778899AABBCD");

    private final StandInPinPad pad = new StandInPinPad();
    private PinpadDevice device;

    @Before
    public void setUp() {
        // JUnit builds a new test object, and so a new StandInPinPad holding no keys, for each
        // test.
        device = start(new StandInDeviceManager().put(EnumDevice.PINPAD, pad)).getPinpadDevice();
    }

    @Test
    public void loadsAKeyHierarchyAndReadsCheckValuesBack() {
        assertTrue(device.loadTek(1, TEK, kcv(TEK)));
        assertTrue(device.loadTekEncryptedTmk(1, 2, encrypt(TEK, TMK), kcv(TMK)));
        assertTrue(device.loadTmkEncryptedPik(2, 3, encrypt(TMK, PIK), kcv(PIK)));
        // The MAK is loaded without a check value, which this overload allows.
        assertTrue(device.loadTmkEncryptedMak(2, 4, encrypt(TMK, MAK)));
        assertTrue(device.loadTekEncryptedTdk(1, 5, encrypt(TEK, TDK), kcv(TDK)));
        assertTrue(device.loadTmkEncryptedDek(2, 6, encrypt(TMK, DEK), kcv(DEK)));

        assertArrayEquals(HexUtils.hexStringToByte("08D7B4FB"), device.getCheckValue(KeyType.TEK, 1));
        // The TMK's check value is read back as KeyType.PIKEK under id 2.
        assertArrayEquals(kcv(TMK), device.getCheckValue(KeyType.PIKEK, 2));
        assertArrayEquals(kcv(PIK), device.getCheckValue(KeyType.PIK, 3));
        // BYTE8 returns all 8 bytes of the zero block encrypted under the MAK, where the plain
        // overload returns the 4-byte value kcv gives.
        assertArrayEquals(encrypt(MAK, new byte[8]), device.getCheckValue(CheckValueType.BYTE8, KeyType.MAK, 4));
        assertArrayEquals(kcv(TDK), device.getCheckValue(KeyType.TDK, 5));
        assertArrayEquals(kcv(DEK), device.getCheckValue(KeyType.DEK, 6));

        // A wrong check value or a missing parent key leaves the key out.
        assertFalse(device.loadTmkEncryptedMak(2, 7, encrypt(TMK, MAK), kcv(PIK)));
        // TEK 9 was never loaded, so this MAK has no parent key.
        assertFalse(device.loadTekEncryptedMak(9, 7, encrypt(TEK, MAK)));
        // Both attempts on id 7 failed, so no check value exists for it.
        assertNull(device.getCheckValue(KeyType.MAK, 7));

        // The wrappers refuse negative ids and check values that are not 4 bytes.
        assertThrows(RuntimeException.class, () -> device.loadTek(-1, TEK));
        assertThrows(RuntimeException.class, () -> device.loadTek(1, TEK, new byte[8]));
        assertThrows(RuntimeException.class, () -> device.loadTekEncryptedTmk(1, -2, TMK));
        assertThrows(RuntimeException.class, () -> device.loadTekEncryptedPik(1, 3, PIK, new byte[3]));
        assertThrows(RuntimeException.class, () -> device.loadTmkEncryptedWorkKey(0, -2, 3, PIK));
        assertThrows(RuntimeException.class, () -> device.loadTmk(-2, TMK));
        assertThrows(RuntimeException.class, () -> device.getCheckValue(KeyType.PIK, -3));
    }

    @Test
    public void getsAPinBlockUnderThePik() {
        device.loadTmk(2, TMK);
        device.loadTmkEncryptedPik(2, 3, encrypt(TMK, PIK));
        // The spaced PAN still yields PAN field 0000123456789012 below, so the spaces do not count
        // as digits.
        PinPadInfo info = PinPadInfo.builder("6222 0212 3456 7890 123").setPikId(3).setMinLength(4).build();
        PinResult result = new PinResult();

        pad.pin = "1234";
        device.getPin(info, result);
        // ISO 9564 format 0; the PAN field is 0000 and the 12 digits before the check digit.
        assertEquals("041234FFFFFFFFFF", pinField(result.block, PIK, "0000123456789012"));

        // With nothing typed the entry waits: stopGetPin ends it with an error, confirmGetPin
        // with the PIN typed by then.
        PinResult stopped = new PinResult();
        device.getPinWithTime(info, stopped, 30);
        device.stopGetPin();
        assertEquals(PinpadErrorCode.GET_PIN_OTHER_ERROR, stopped.error);
        PinResult confirmed = new PinResult();
        device.getPinWithTime(info, confirmed, 30);
        // The PIN is set after the entry starts, and confirmGetPin takes it: length 5, the five
        // digits, then F padding.
        pad.pin = "98765";
        device.confirmGetPin();
        assertEquals("0598765FFFFFFFFF", pinField(confirmed.block, PIK, "0000123456789012"));

        PinResult tooShort = new PinResult();
        pad.pin = "123";
        // Three digits are below setMinLength(4), so the pad reports DEVICE_INPUT_PARAM_ERROR
        // instead of a block.
        device.getPin(info, tooShort);
        assertEquals(PinpadErrorCode.DEVICE_INPUT_PARAM_ERROR, tooShort.error);
    }

    @Test
    public void macsEncryptsAndDecryptsUnderTheWorkKeys() {
        device.loadTmk(2, TMK);
        device.loadTmkEncryptedMak(2, 4, encrypt(TMK, MAK));
        device.loadTmkEncryptedTdk(2, 5, encrypt(TMK, TDK));
        device.loadTmkEncryptedDek(2, 6, encrypt(TMK, DEK));
        byte[] data = "0123456789ABCDEF".getBytes();
        byte[] block = Arrays.copyOf(data, 8);

        // X9.9 over one block: DES under the MAK's first half.
        assertArrayEquals(encrypt(Arrays.copyOf(MAK, 8), block), device.getMac(PinPadMacInfo.builder(4, block).build()));

        // With the flag false the output equals the helper's encryption under the TDK with no IV.
        assertArrayEquals(encrypt(TDK, data), device.encryptDataByTdk(5, data, false));
        // getRandom supplies the 8 bytes used as IV.
        byte[] iv = device.getRandom();
        byte[] cbc = device.encryptDataByTdk(5, data, true, iv);
        // block is XORed in place with the IV, which is why the MAC check above had to use it
        // first.
        for (int i = 0; i < 8; i++) {
            block[i] ^= iv[i];
        }
        // In CBC the first ciphertext block is the first plaintext block XOR IV, encrypted under
        // the TDK; only those 8 bytes are compared.
        assertArrayEquals(encrypt(TDK, block), Arrays.copyOf(cbc, 8));
        assertArrayEquals(data, device.decryptDataByTdk(5, cbc, true, iv));
        // The DEK round trip passes no IV, so both calls use the same overload's default.
        assertArrayEquals(data, device.decryptDataByDek(6, device.encryptDataByDek(6, data, true), true));
        assertArrayEquals(encrypt(DEK, data), device.encryptDataByDek(6, data, false));
        // A negative key id throws for encryption and decryption alike.
        assertThrows(RuntimeException.class, () -> device.encryptDataByTdk(-5, data, false));
        assertThrows(RuntimeException.class, () -> device.decryptDataByTdk(-5, data, false));
    }

    @Test
    public void creatorsMakeArraysOfTheAskedSize() {
        assertEquals(2, PinInfo.CREATOR.newArray(2).length);
        assertEquals(2, MacInfo.CREATOR.newArray(2).length);
    }

    @Test
    public void pinInfoCrossesAParcelWithOrWithoutItsKeyboardFlags() {
        PinInfo info = new PinInfo();
        info.setV8Mask(false);
        info.setMap(new HashMap<>());
        Parcel parcel = Parcel.obtain();
        // A false mask and an empty map are written here and checked after createFromParcel.
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PinInfo read = PinInfo.CREATOR.createFromParcel(parcel);
        assertFalse(read.isV8Mask());
        assertTrue(read.getMap().isEmpty());

        // A sender from before the keyboard flags writes the map right after cardNoDealType.
        parcel = Parcel.obtain();
        parcel.writeByte((byte) 1);
        parcel.writeByte((byte) 0);
        parcel.writeString("6222020200112233445");
        parcel.writeString("100");
        parcel.writeInt(4);
        parcel.writeInt(6);
        parcel.writeString(null);
        parcel.writeByte((byte) 0);
        parcel.writeByte((byte) 0);
        parcel.writeByte((byte) 3);
        // writeValue writes a type tag before each Boolean, unlike the bare writeByte calls around
        // it.
        parcel.writeValue(true);
        parcel.writeValue(false);
        parcel.writeByte((byte) 2);
        parcel.writeByte((byte) 0);
        parcel.writeInt(1);
        HashMap<String, Object> map = new HashMap<>();
        map.put("PIN_TIMEOUT", 30000);
        // The map holds PIN_TIMEOUT 30000, which getTimeout returns after the read.
        parcel.writeMap(map);
        parcel.setDataPosition(0);
        read = PinInfo.CREATOR.createFromParcel(parcel);
        assertEquals(30000, read.getTimeout());
        // isShowInputBox and isV8Mask come back true for this older layout.
        assertTrue(read.isShowInputBox());
        assertTrue(read.isV8Mask());
    }
}
