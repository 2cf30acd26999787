package com.pos.sdk.cardreader;

import static com.pos.sdk.cardreader.POICardManager.CARDREADER_BAUDRATE_19200;
import static com.pos.sdk.cardreader.POICardManager.CARDREADER_BAUDRATE_38400;
import static com.pos.sdk.cardreader.POICardManager.CARDREADER_BAUDRATE_9600;
import static com.pos.sdk.cardreader.POICardManager.CARDREADER_TYPE_ICC;
import static com.pos.sdk.cardreader.POICardManager.CARDREADER_TYPE_MAG;
import static com.pos.sdk.cardreader.POICardManager.CARDREADER_TYPE_MEMORY;
import static com.pos.sdk.cardreader.POICardManager.CARDREADER_TYPE_PSAM;
import static com.pos.sdk.cardreader.POICardManager.CARDREADER_TYPE_VICC;
import static com.pos.sdk.cardreader.POICardManager.CARDREADER_VOLTAGE_18V;
import static com.pos.sdk.cardreader.POICardManager.CARDREADER_VOLTAGE_33V;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;

import com.pos.sdk.stubs.StandInCardReaderService;
import com.pos.sdk.stubs.StandInCardReaderService.Card;
import com.pos.sdk.stubs.StandInCardReaderService.MemoryCard;
import com.pos.sdk.stubs.StandInCardReaderService.Tag;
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
    /**
     * The response ends in two status bytes. The readers hand back the body in rsp and the last
     * two bytes in sw.
     */
    private static final byte[] FCI_OK = {0x6F, 0x00, (byte) 0x90, 0x00};
    private POICardManager manager;

    @Before
    public void registerStandIn() {
        ShadowServiceManager.addBinderService("com.pos.service.cardreader", IPosCardReaderService.class, READERS);
        manager = POICardManager.getDefault(RuntimeEnvironment.getApplication());
    }

    @After
    public void closeReaders() {
        // Every reader is closed, opened or not, so a reader left open by one test does not make
        // the next test's open return -1 as already opened.
        manager.getIccCardReader().close();
        manager.getPsamCardReader().close();
        manager.getMagCardReader().close();
        manager.getMemoryCardReader().close();
        manager.getViccCardReader().close();
    }

    @Test
    public void findsTheReadersAndIsToldWhenACardArrives() throws Exception {
        assertEquals(CARDREADER_TYPE_ICC | CARDREADER_TYPE_PSAM | CARDREADER_TYPE_MAG | CARDREADER_TYPE_MEMORY | CARDREADER_TYPE_VICC,
                manager.getSupportTypes());
        assertEquals(1, manager.getIcCount());
        assertEquals(0, manager.getPiccCount());
        assertEquals(1, manager.getMagCount());
        // The manager hands out the same reader object on every call.
        assertSame(manager.getIccCardReader(), manager.getIccCardReader());
        assertNull("no contactless reader", manager.getPiccCardReader());

        List<PosCardReaderInfo> told = new ArrayList<>();
        POICardManager.EventListener listener = (m, info) -> told.add(info);
        manager.registerCardReaderListener(listener);
        // Registering the same listener twice still calls it only once per card, as the "told
        // once" check shows.
        manager.registerCardReaderListener(listener);
        // A listener may leave from within its own call.
        List<PosCardReaderInfo> once = new ArrayList<>();
        manager.registerCardReaderListener(new POICardManager.EventListener() {
            @Override
            public void onCardInfo(POICardManager m, PosCardReaderInfo info) {
                once.add(info);
                // Removing itself during delivery does not stop the other listener from getting
                // the same card. After the second card, once still holds one entry.
                m.unregisterCardReaderListener(this);
            }
        });
        READERS.insertIcc(new Card(ATR));
        // The main looper is run idle so that card events posted there are delivered before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("told once", 1, told.size());
        assertEquals(1, once.size());
        // The info carries the reader category, and the card's ATR as its attribute.
        assertEquals(CARDREADER_TYPE_ICC, told.get(0).mCategory);
        assertArrayEquals(ATR, told.get(0).mAttribute);

        manager.unregisterCardReaderListener(listener);
        // After unregistering, a second card reaches neither listener, so both lists keep their
        // size.
        READERS.insertIcc(new Card(ATR));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, told.size());
        assertEquals(1, once.size());
    }

    @Test
    public void cardInfoWithAnEmptySerialNumberCrossesAParcelWhole() {
        PosCardReaderInfo info = new PosCardReaderInfo();
        info.mCategory = CARDREADER_TYPE_ICC;
        // An empty, not null, serial number is written. The category and attribute then read back
        // intact, showing the empty array does not disturb the fields around it.
        info.mSerialNum = new byte[0];
        info.mAttribute = ATR;
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Reading must start at position 0, where writing began.
        parcel.setDataPosition(0);
        PosCardReaderInfo read = PosCardReaderInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(CARDREADER_TYPE_ICC, read.mCategory);
        assertArrayEquals(ATR, read.mAttribute);
    }

    @Test
    public void exchangesApdusWithAContactCard() throws Exception {
        // answer registers FCI_OK as the card's reply to SELECT.
        READERS.insertIcc(new Card(ATR).answer(SELECT, FCI_OK));
        PosIccCardReader icc = manager.getIccCardReader();
        assertEquals(0, icc.open(CARDREADER_BAUDRATE_38400, CARDREADER_VOLTAGE_18V));
        // For 38400 baud and 1.8 V the service receives tag 0x41, length 1, value 0x13, then tag
        // 0x42, length 1, value 1. The ICC params begin with a 0 byte that the PSAM params lack.
        assertArrayEquals(new byte[]{0, 0x41, 1, 0x13, 0x42, 1, 1}, READERS.icc.params);
        assertEquals(0, icc.detect());
        assertEquals(0, icc.reset());
        // After reset, the reader info's attribute is the card's ATR.
        assertArrayEquals(ATR, icc.getCardReaderInfo().mAttribute);
        PosByteArray rsp = new PosByteArray();
        PosByteArray sw = new PosByteArray();
        assertEquals(0, icc.transmitApdu(SELECT, rsp, sw));
        // The reply is split: the body 0x6F 0x00 goes to rsp, and the final two bytes 0x90 0x00 go
        // to sw.
        assertArrayEquals(new byte[]{0x6F, 0x00}, rsp.buffer);
        assertArrayEquals(new byte[]{(byte) 0x90, 0x00}, sw.buffer);
        assertEquals(0, icc.close());
    }

    @Test
    public void exchangesApdusWithAPsam() throws Exception {
        // getNumberOfSlots below reports the 2 passed to insertPsam.
        READERS.insertPsam(2, new Card(ATR).answer(SELECT, FCI_OK));
        PosPsamCardReader psam = manager.getPsamCardReader();
        assertEquals(2, psam.getNumberOfSlots());
        assertEquals(0, psam.open(2, CARDREADER_BAUDRATE_19200, CARDREADER_VOLTAGE_33V));
        // The same baud rate and voltage TLVs, with no leading byte: 0x12 for 19200 baud and 2 for
        // 3.3 V.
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
        // Only track 2 is swiped. detect then reports a card.
        READERS.swipe(Map.of(PosMagCardReader.CARDREADER_TRACE_INDEX_2, track2));
        assertEquals(0, mag.detect());

        // The test decrypts the trace data itself with DESede in CBC mode, a zero IV and no
        // padding. Only the first track2.length bytes are compared, which allows for padding; that
        // length is 24 here, already three whole 8-byte blocks.
        Cipher des = Cipher.getInstance("DESede/CBC/NoPadding");
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"), new IvParameterSpec(new byte[8]));
        byte[] clear = des.doFinal(mag.getTraceData(PosMagCardReader.CARDREADER_TRACE_INDEX_2));
        assertArrayEquals(track2, Arrays.copyOf(clear, track2.length));
        // The KSN comes back unchanged for that track.
        assertArrayEquals(ksn, mag.getTraceDataKsn(PosMagCardReader.CARDREADER_TRACE_INDEX_2));
        assertEquals(0, mag.close());
    }

    @Test
    public void writesAndReadsAMemoryCard() throws Exception {
        int sle4442 = 0x01, at24 = 0x02;  // card types of the test's own
        byte[] password = {0x12, 0x34, 0x56};
        byte[] readCounter = {0x30, 0x00, 0x04};
        // A memory card with two sectors. The first has no password and two 8-byte blocks; the
        // second has the password and one block.
        MemoryCard card = new MemoryCard(sle4442, ATR)
                .sector(null, false, new byte[8], new byte[8])
                .sector(password, true, new byte[8]);
        // A raw command that the card answers with four bytes; transmitRawCmd sends it at the end
        // of the test.
        card.answer(readCounter, new byte[]{0, 0, 0, 7});
        READERS.memory.types = sle4442 | at24;
        READERS.insertMemoryCard(card);
        PosMemoryCardReader reader = manager.getMemoryCardReader();
        assertEquals(sle4442 | at24, reader.getSupportCardType());
        assertTrue(reader.isSupportCardType(at24));
        PosByteArray out = new PosByteArray();
        // Opening for the inserted card's type puts the card's ATR in out.
        assertEquals(0, reader.open(sle4442, out));
        assertArrayEquals(ATR, out.buffer);
        assertEquals(0, reader.status());

        byte[] block = {1, 2, 3, 4, 5, 6, 7, 8};
        assertEquals(0, reader.update(sle4442, 0, 0, 0, block));
        assertEquals("three bytes at offset 2", 0, reader.write(sle4442, 0, 1, 2, 3, new byte[]{9, 9, 9, 9}));
        assertEquals(0, reader.read(sle4442, 0, 0, 0, 0, 8, out));
        assertArrayEquals(block, out.buffer);
        // The write above put three 9s at offsets 2 to 4 of sector 0's second block, so five bytes
        // read from offset 1 of that block give 0, 9, 9, 9, 0.
        assertEquals(0, reader.read(sle4442, 0, 0, 1, 1, 5, out));
        assertArrayEquals(new byte[]{0, 9, 9, 9, 0}, out.buffer);
        // A call naming a type other than the inserted card's returns -1.
        assertEquals("not the card's type", -1, reader.read(at24, 0, 0, 0, 0, 8, out));

        assertEquals("not verified", -1, reader.update(sle4442, 0, 1, 0, block));
        // A password differing in its last byte fails and uses one attempt.
        assertEquals(-1, reader.verify(sle4442, 0, 1, 0, new byte[]{0x12, 0x34, 0x57}));
        assertEquals(0, reader.pac(sle4442, 0, 1, 0, out));
        assertArrayEquals("three attempts, one used", new byte[]{2}, out.buffer);
        assertEquals(0, reader.verify(sle4442, 0, 1, 0, password));
        assertEquals(0, reader.pac(sle4442, 0, 1, 0, out));
        // A correct verify brings the attempt counter back to 3, and the protected sector then
        // takes the write below.
        assertArrayEquals(new byte[]{3}, out.buffer);
        assertEquals(0, reader.write(sle4442, 1, 0, 0, 8, block));
        assertEquals(0, reader.read(sle4442, 0, 1, 0, 0, 8, out));
        assertArrayEquals(block, out.buffer);

        assertEquals(0, reader.transmitRawCmd(readCounter, out));
        assertArrayEquals(new byte[]{0, 0, 0, 7}, out.buffer);
        assertEquals(0, reader.close());
    }

    @Test
    public void writesAndReadsVicinityTags() throws Exception {
        // Two tags whose UIDs differ only in the last byte. Inventory returns UIDs as 8-byte
        // entries.
        byte[] uid = {(byte) 0xE0, 0x04, 0x01, 0x50, 0x12, 0x34, 0x56, 0x01};
        byte[] otherUid = {(byte) 0xE0, 0x04, 0x01, 0x50, 0x12, 0x34, 0x56, 0x02};
        byte[] getRandom = {0x02, (byte) 0xB2, 0x04};
        // The number after the UID is the tag's AFI, as the inventory by 0x40 below shows. The
        // trailing arrays are its three 4-byte blocks.
        Tag tag = new Tag(uid, 0x30, 0x00, new byte[4], new byte[4], new byte[4]);
        tag.answer(getRandom, new byte[]{0x00, 0x5A, 0x3C});
        READERS.presentTags(tag, new Tag(otherUid, 0x40, 0x00, new byte[4]));
        PosViccCardReader vicc = manager.getViccCardReader();
        assertEquals(0, vicc.open());
        PosByteArray out = new PosByteArray();
        assertEquals(0, vicc.inventory(0, 0, out));
        // With no AFI filter both tags answer, so out holds the two UIDs one after the other, 16
        // bytes.
        byte[] both = Arrays.copyOf(uid, 16);
        System.arraycopy(otherUid, 0, both, 8, 8);
        assertArrayEquals(both, out.buffer);
        assertEquals("by AFI", 0, vicc.inventory(0, 0x40, out));
        assertArrayEquals(otherUid, out.buffer);
        // A quieted tag stops answering inventory, which leaves only the first UID.
        assertEquals(0, vicc.quiet(0, otherUid));
        assertEquals(0, vicc.inventory(0, 0, out));
        assertArrayEquals(uid, out.buffer);

        byte[] twoBlocks = {1, 2, 3, 4, 5, 6, 7, 8};
        // Blocks 0 and 1 take the eight bytes and block 2 is written alone. Reading two blocks
        // from block 0 gives the eight bytes back.
        assertEquals(0, vicc.writeMultiBlock(0, uid, 0, 2, twoBlocks));
        assertEquals(0, vicc.writeBlock(0, uid, 2, new byte[]{9, 9, 9, 9}));
        assertEquals(0, vicc.readMultiBlock(0, uid, 0, 2, false, out));
        assertArrayEquals(twoBlocks, out.buffer);
        assertEquals(0, vicc.lockBlock(0, uid, 1));
        // A multi-block write that touches a locked block writes none of its blocks, so block 2
        // keeps its 9s as well.
        assertEquals("block 1 locked", -1, vicc.writeMultiBlock(0, uid, 1, 2, new byte[8]));
        assertEquals(0, vicc.readMultiBlock(0, uid, 1, 2, false, out));
        assertArrayEquals("nothing written", new byte[]{5, 6, 7, 8, 9, 9, 9, 9}, out.buffer);
        assertEquals(0, vicc.getMultiBlockSecurityStatus(0, uid, 0, 3, out));
        // One status byte per block, with 1 for the locked block 1.
        assertArrayEquals(new byte[]{0, 1, 0}, out.buffer);

        assertEquals(0, vicc.writeAFI(0, uid, 0x31));
        assertEquals(0, vicc.lockAFI(0, uid));
        // Once locked, the AFI stays 0x31, which getSystemInfo reports below.
        assertEquals("AFI locked", -1, vicc.writeAFI(0, uid, 0x32));
        assertEquals(0, vicc.writeDSFID(0, uid, 0x22));
        assertEquals(0, vicc.select(0, uid));
        // A null UID addresses the tag chosen by select.
        assertEquals("the selected tag", 0, vicc.getSystemInfo(0, null, out));
        byte[] info = new byte[13];
        info[0] = 0x07;  // DSFID, AFI and memory size follow the UID
        System.arraycopy(uid, 0, info, 1, 8);
        info[9] = 0x22;
        info[10] = 0x31;
        // Block count and block size are each reported less one: three blocks of four bytes give 2
        // and 3.
        info[11] = 3 - 1;
        info[12] = 4 - 1;
        assertArrayEquals(info, out.buffer);
        assertEquals(0, vicc.transmitRawCmd(0, getRandom, out));
        assertArrayEquals(new byte[]{0x00, 0x5A, 0x3C}, out.buffer);
        assertEquals(0, vicc.close());
    }

    @Test
    public void readersSendBaudRateVoltageAndWtxAsTlvs() {
        // Each setting call replaces params with only that setting's TLV after the leading byte:
        // 9600 baud is 0x11 and 3.3 V is 2.
        PosIccCardReader icc = manager.getIccCardReader();
        assertEquals(0, icc.open());
        // Opening with no settings sends only the leading 0 byte.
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
        // A WTX of 300 goes out as a single byte: 300 minus 256 is 44.
        assertEquals(0, psam.openWithWTX(1, 300));
        assertArrayEquals("the low byte of the WTX", new byte[]{0x43, 1, 44}, READERS.psam.params);
        assertEquals(0, psam.switchSlot(2, CARDREADER_BAUDRATE_38400, CARDREADER_VOLTAGE_18V));
        assertArrayEquals(new byte[]{0x41, 1, 0x13, 0x42, 1, 1}, READERS.psam.params);
        // setPowerVol goes to slot 2, the slot switchSlot moved to, not to slot 1, which the
        // reader was opened on.
        assertEquals("to the slot switched to", 0, psam.setPowerVol(CARDREADER_VOLTAGE_33V));
        assertEquals(2, READERS.psam.slot);
        assertArrayEquals(new byte[]{0x42, 1, 2}, READERS.psam.params);
    }

    @Test
    public void readersRefuseBadArgumentsAndCallsOutOfTurn() throws Exception {
        // The card is present, but every exchange before open is refused.
        READERS.insertIcc(new Card(ATR).answer(SELECT, FCI_OK));
        PosIccCardReader icc = manager.getIccCardReader();
        PosByteArray rsp = new PosByteArray();
        assertEquals("not opened", -1, icc.detect());
        assertEquals("not opened", -1, icc.transmitApdu(SELECT, rsp, new PosByteArray()));
        assertNull(icc.getCardReaderInfo());
        assertEquals("a plain rate is no baud rate code", -1, icc.open(9600));
        // 3 is not a voltage code, so the open is refused even with a valid baud rate.
        assertEquals(-1, icc.open(CARDREADER_BAUDRATE_9600, 3));
        assertEquals(0, icc.open());
        assertEquals("already opened", -1, icc.open());
        assertEquals(0, icc.close());
        assertEquals("closed", -1, icc.reset());

        PosPsamCardReader psam = manager.getPsamCardReader();
        // 20 is not a baud rate code, and 3 is not a voltage code.
        assertEquals(-1, psam.open(1, 20));
        assertEquals(-1, psam.openWithPowerVol(1, 3));
        assertEquals("the service has no slot 3", -1, psam.open(3));
        assertEquals("a refused open leaves it closed", -1, psam.detect());
        assertEquals("switchSlot needs an open reader", -1, psam.switchSlot(2, CARDREADER_BAUDRATE_9600));

        PosMagCardReader mag = manager.getMagCardReader();
        // On a closed reader, getTraceData gives null rather than an error code.
        assertNull("not opened", mag.getTraceData(PosMagCardReader.CARDREADER_TRACE_INDEX_1));
        assertEquals("no key at index 9", -1, mag.open(PosMagCardReader.CARDREADER_KEY_TYPE_TDK, 9,
                PosMagCardReader.CARDREADER_MODE_ECB, (byte) 0x30, null));
        // The failed keyed open leaves the reader closed, so detect fails, while a plain open then
        // succeeds.
        assertEquals(-1, mag.detect());
        assertEquals(0, mag.open());
        // This reader is left open; closeReaders shuts it after the test.
        assertEquals("already opened", -1, mag.open());
    }
}
