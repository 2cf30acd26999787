/*
 * Loads an IPEK into a StandInDukpt and checks DukptDevice's key derivation and its data
 * encryption, decryption, MAC and PIN calls. Each result is compared with TripleDes helpers run on
 * the key the device derived last. Every derivedKey call moves to a new key, so the order of calls
 * decides which key the expected values use.
 */
package com.pos.sdk.dukpt;

import static com.pos.sdk.pinpad.TripleDes.encrypt;
import static com.pos.sdk.pinpad.TripleDes.pinField;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.pos.sdk.DeviceTestBase;
import com.pos.sdk.EnumDevice;
import com.pos.sdk.pinpad.PinpadErrorCode;
import com.pos.sdk.pinpad.TripleDes.PinResult;
import com.pos.sdk.stubs.StandInDeviceManager;
import com.pos.sdk.stubs.StandInDukpt;
import com.pos.util.HexUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DukptDeviceTest extends DeviceTestBase {
    private static final DukptAlgo TDES = DukptAlgo.TDES_168;

    @Test
    public void derivesKeysAndEncryptsDataMacsAndPinsUnderThem() {
        StandInDukpt dukpt = new StandInDukpt();
        DukptDevice device = start(new StandInDeviceManager().put(EnumDevice.DUKPT, dukpt)).getDukptDevice();
        byte[] data = "0123456789ABCDEF".getBytes();

        // The IPEK and KSN are parsed from hex into key slot 1, which every later call uses.
        assertEquals(0, device.loadIpek(TDES, 1, HexUtils.hexStringToByte("6AC292FAA1315B4D858AB3A3D7D5933A"),
                HexUtils.hexStringToByte("FFFF9876543210E00000")));
        byte[] first = device.derivedKey(TDES, 1);
        byte[] key = device.derivedKey(TDES, 1);
        // Two derivations in a row give different keys, and key holds the newer one.
        assertFalse(Arrays.equals(first, key));

        // Data, MAC and PIN use the key derived last.
        assertArrayEquals(encrypt(key, data), device.getDukptData(TDES, 1, data));
        // Data encrypted with the same derived key decrypts back to the clear text.
        assertArrayEquals(data, device.getDecData(TDES, 1, device.getDukptData(TDES, 1, data, false, null), false));
        // The expected MAC is built here as a two-block CBC chain: encrypt the first 8 bytes, XOR
        // in the second 8, then encrypt again.
        byte[] chained = encrypt(key, Arrays.copyOf(data, 8));
        for (int i = 0; i < 8; i++) {
            chained[i] ^= data[8 + i];
        }
        assertArrayEquals(encrypt(key, chained), device.getDukptMac(TDES, 1, data));
        // Slot 2 was never loaded, so no data comes back.
        assertNull(device.getDukptData(TDES, 2, data));

        // Deal type 2, the builder's default, takes the card number as the PAN field.
        DukptPinInfo info = DukptPinInfo.builder("0000123456789012").setWorkKeyId(1).build();
        PinResult result = new PinResult();
        dukpt.pin = "1234";
        device.getDukptPin(TDES, info, result);
        // The clear PIN field recovered with the key and the card number is 04, the length, then
        // 1234 and F padding.
        assertEquals("041234FFFFFFFFFF", pinField(result.block, key, "0000123456789012"));
        PinResult nothingTyped = new PinResult();
        device.getDukptPin(TDES, info, nothingTyped);
        // The second request ends with the timeout code in the result's error field.
        assertEquals(PinpadErrorCode.DEVICE_INPUT_PIN_TIMEOUT_ERROR, nothingTyped.error);
    }
}
