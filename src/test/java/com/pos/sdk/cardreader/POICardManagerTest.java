package com.pos.sdk.cardreader;

import static com.pos.sdk.cardreader.POICardManager.CARDREADER_BAUDRATE_19200;
import static com.pos.sdk.cardreader.POICardManager.CARDREADER_BAUDRATE_38400;
import static com.pos.sdk.cardreader.POICardManager.CARDREADER_BAUDRATE_9600;
import static com.pos.sdk.cardreader.POICardManager.CARDREADER_TYPE_ICC;
import static com.pos.sdk.cardreader.POICardManager.CARDREADER_TYPE_MAG;
import static com.pos.sdk.cardreader.POICardManager.CARDREADER_TYPE_PSAM;
import static com.pos.sdk.cardreader.POICardManager.CARDREADER_VOLTAGE_18V;
import static com.pos.sdk.cardreader.POICardManager.CARDREADER_VOLTAGE_33V;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pos.sdk.stubs.StandInCardReaderService;
import com.pos.sdk.stubs.StandInCardReaderService.Card;
import com.pos.sdk.utils.PosByteArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class POICardManagerTest {
    /** One service for every test: the POICardManager singleton keeps the readers it was given. */
    private static final StandInCardReaderService READERS = new StandInCardReaderService();
    private static final byte[] ATR = {0x3B, 0x02, 0x14, 0x50};
    private static final byte[] SELECT = {0x00, (byte) 0xA4, 0x04, 0x00, 0x02, 0x3F, 0x00};
    private static final byte[] FCI_OK = {0x6F, 0x00, (byte) 0x90, 0x00};
    private POICardManager manager;

    @Before
    public void registerStandIn() {
        ShadowServiceManager.addBinderService("com.pos.service.cardreader", IPosCardReaderService.class, READERS);
        manager = POICardManager.getDefault(RuntimeEnvironment.getApplication());
    }

    @After
    public void closeReaders() {
        manager.getIccCardReader().close();
        manager.getPsamCardReader().close();
        manager.getMagCardReader().close();
    }

    @Test
    public void findsTheReadersAndIsToldWhenACardArrives() throws Exception {
        assertEquals(CARDREADER_TYPE_ICC | CARDREADER_TYPE_PSAM | CARDREADER_TYPE_MAG, manager.getSupportTypes());
        assertEquals(1, manager.getIcCount());
        assertEquals(0, manager.getPiccCount());
        assertEquals(1, manager.getMagCount());
        assertSame(manager.getIccCardReader(), manager.getIccCardReader());
        assertNull("no contactless reader", manager.getPiccCardReader());

        List<PosCardReaderInfo> told = new ArrayList<>();
        POICardManager.EventListener listener = (m, info) -> told.add(info);
        manager.registerCardReaderListener(listener);
        manager.registerCardReaderListener(listener);
        READERS.insertIcc(new Card(ATR));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("told once", 1, told.size());
        assertEquals(CARDREADER_TYPE_ICC, told.get(0).mCategory);
        assertArrayEquals(ATR, told.get(0).mAttribute);

        manager.unregisterCardReaderListener(listener);
        READERS.insertIcc(new Card(ATR));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, told.size());
    }

    @Test
    public void exchangesApdusWithAContactCard() throws Exception {
        READERS.insertIcc(new Card(ATR).answer(SELECT, FCI_OK));
        PosIccCardReader icc = manager.getIccCardReader();
        assertEquals(0, icc.open(CARDREADER_BAUDRATE_38400, CARDREADER_VOLTAGE_18V));
        assertArrayEquals(new byte[]{0, 0x41, 1, 0x13, 0x42, 1, 1}, READERS.icc.params);
        assertEquals(0, icc.detect());
        assertEquals(0, icc.reset());
        assertArrayEquals(ATR, icc.getCardReaderInfo().mAttribute);
        PosByteArray rsp = new PosByteArray();
        PosByteArray sw = new PosByteArray();
        assertEquals(0, icc.transmitApdu(SELECT, rsp, sw));
        assertArrayEquals(new byte[]{0x6F, 0x00}, rsp.buffer);
        assertArrayEquals(new byte[]{(byte) 0x90, 0x00}, sw.buffer);
        assertEquals(0, icc.close());
    }

    @Test
    public void exchangesApdusWithAPsam() throws Exception {
        READERS.insertPsam(2, new Card(ATR).answer(SELECT, FCI_OK));
        PosPsamCardReader psam = manager.getPsamCardReader();
        assertEquals(2, psam.getNumberOfSlots());
        assertEquals(0, psam.open(2, CARDREADER_BAUDRATE_19200, CARDREADER_VOLTAGE_33V));
        assertArrayEquals(new byte[]{0x41, 1, 0x12, 0x42, 1, 2}, READERS.psam.params);
        assertEquals(0, psam.detect());
        assertEquals(0, psam.reset());
        PosByteArray rsp = new PosByteArray();
        PosByteArray sw = new PosByteArray();
        assertEquals(0, psam.transmitApdu(SELECT, rsp, sw));
        assertArrayEquals(new byte[]{0x6F, 0x00}, rsp.buffer);
        assertArrayEquals(new byte[]{(byte) 0x90, 0x00}, sw.buffer);
        assertEquals(0, psam.close());
    }

    @Test
    public void readsAMagneticStripe() throws Exception {
        byte[] key = "0123456789abcdefFEDCBA98".getBytes();
        byte[] ksn = {(byte) 0xFF, (byte) 0xFF, (byte) 0x98, 0x76, 0x54, 0x32, 0x10, (byte) 0xE0, 0x00, 0x01};
        byte[] track2 = "4761739001010119=2512201".getBytes();
        READERS.mag.keys.put(3, key);
        READERS.mag.ksn = ksn;
        PosMagCardReader mag = manager.getMagCardReader();
        // Encrypted data; the binder takes these three as key type, key index and mode.
        assertEquals(0, mag.open(PosMagCardReader.CARDREADER_KEY_TYPE_DUKPT_DATA_REQUEST, 3,
                PosMagCardReader.CARDREADER_MODE_CBC, (byte) 0x30, null));
        READERS.swipe(Map.of(PosMagCardReader.CARDREADER_TRACE_INDEX_2, track2));
        assertEquals(0, mag.detect());

        Cipher des = Cipher.getInstance("DESede/CBC/NoPadding");
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"), new IvParameterSpec(new byte[8]));
        byte[] clear = des.doFinal(mag.getTraceData(PosMagCardReader.CARDREADER_TRACE_INDEX_2));
        assertArrayEquals(track2, Arrays.copyOf(clear, track2.length));
        assertArrayEquals(ksn, mag.getTraceDataKsn(PosMagCardReader.CARDREADER_TRACE_INDEX_2));
        assertEquals(0, mag.close());
    }

    @Test
    public void readersSendBaudRateVoltageAndWtxAsTlvs() {
        PosIccCardReader icc = manager.getIccCardReader();
        assertEquals(0, icc.open());
        assertArrayEquals(new byte[]{0}, READERS.icc.params);
        assertEquals(0, icc.setBaudrate(CARDREADER_BAUDRATE_9600));
        assertArrayEquals(new byte[]{0, 0x41, 1, 0x11}, READERS.icc.params);
        assertEquals(0, icc.setPowerVol(CARDREADER_VOLTAGE_33V));
        assertArrayEquals(new byte[]{0, 0x42, 1, 2}, READERS.icc.params);
        assertEquals(0, icc.close());
        assertEquals(0, icc.open(CARDREADER_BAUDRATE_19200));
        assertArrayEquals(new byte[]{0, 0x41, 1, 0x12}, READERS.icc.params);
        assertEquals(0, icc.close());
        assertEquals(0, icc.openWithPowerVol(CARDREADER_VOLTAGE_18V));
        assertArrayEquals(new byte[]{0, 0x42, 1, 1}, READERS.icc.params);

        PosPsamCardReader psam = manager.getPsamCardReader();
        assertEquals(0, psam.openWithWTX(1, 300));
        assertArrayEquals("the low byte of the WTX", new byte[]{0x43, 1, 44}, READERS.psam.params);
        assertEquals(0, psam.switchSlot(2, CARDREADER_BAUDRATE_38400, CARDREADER_VOLTAGE_18V));
        assertArrayEquals(new byte[]{0x41, 1, 0x13, 0x42, 1, 1}, READERS.psam.params);
        assertEquals("to the slot switched to", 0, psam.setPowerVol(CARDREADER_VOLTAGE_33V));
        assertEquals(2, READERS.psam.slot);
        assertArrayEquals(new byte[]{0x42, 1, 2}, READERS.psam.params);
    }

    @Test
    public void readersRefuseBadArgumentsAndCallsOutOfTurn() throws Exception {
        READERS.insertIcc(new Card(ATR).answer(SELECT, FCI_OK));
        PosIccCardReader icc = manager.getIccCardReader();
        PosByteArray rsp = new PosByteArray();
        assertEquals("not opened", -1, icc.detect());
        assertEquals("not opened", -1, icc.transmitApdu(SELECT, rsp, new PosByteArray()));
        assertNull(icc.getCardReaderInfo());
        assertEquals("a plain rate is no baud rate code", -1, icc.open(9600));
        assertEquals(-1, icc.open(CARDREADER_BAUDRATE_9600, 3));
        assertEquals(0, icc.open());
        assertEquals("already opened", -1, icc.open());
        assertEquals(0, icc.close());
        assertEquals("closed", -1, icc.reset());

        PosPsamCardReader psam = manager.getPsamCardReader();
        assertEquals(-1, psam.open(1, 20));
        assertEquals(-1, psam.openWithPowerVol(1, 3));
        assertEquals("the service has no slot 3", -1, psam.open(3));
        assertEquals("a refused open leaves it closed", -1, psam.detect());
        assertEquals("switchSlot needs an open reader", -1, psam.switchSlot(2, CARDREADER_BAUDRATE_9600));

        PosMagCardReader mag = manager.getMagCardReader();
        assertNull("not opened", mag.getTraceData(PosMagCardReader.CARDREADER_TRACE_INDEX_1));
        assertEquals("no key at index 9", -1, mag.open(PosMagCardReader.CARDREADER_KEY_TYPE_TDK, 9,
                PosMagCardReader.CARDREADER_MODE_ECB, (byte) 0x30, null));
        assertEquals(-1, mag.detect());
        assertEquals(0, mag.open());
        assertEquals("already opened", -1, mag.open());
    }
}
