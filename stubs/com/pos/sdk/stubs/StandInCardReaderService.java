// Stand-in for the terminal's card reader service ("com.pos.service.cardreader"): an ICC, a PSAM, a magstripe, a memory card and a VICC (ISO 15693) reader that hold the cards a test presents and tell the registered listeners when one arrives.
package com.pos.sdk.stubs;

import android.os.IBinder;
import android.os.RemoteException;

import com.pos.sdk.cardreader.IPosCardReaderListener;
import com.pos.sdk.cardreader.IPosCardReaderService;
import com.pos.sdk.cardreader.IPosIccCardReaderImpl;
import com.pos.sdk.cardreader.IPosMagCardReaderImpl;
import com.pos.sdk.cardreader.IPosMemoryCardReaderImpl;
import com.pos.sdk.cardreader.IPosPsamCardReaderImpl;
import com.pos.sdk.cardreader.IPosViccCardReaderImpl;
import com.pos.sdk.cardreader.POICardManager;
import com.pos.sdk.cardreader.PosCardReaderInfo;
import com.pos.sdk.cardreader.PosMagCardReader;
import com.pos.sdk.utils.PosByteArray;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StandInCardReaderService extends IPosCardReaderService.Stub {
    public final Icc icc = new Icc();
    public final Psam psam = new Psam();
    public final Mag mag = new Mag();
    public final Memory memory = new Memory();
    public final Vicc vicc = new Vicc();
    public int icCount = 1, piccCount, magCount = 1;
    private final List<IPosCardReaderListener> listeners = new ArrayList<>();

    /** A smart card: its ATR and its answer (data, then SW1 SW2) to each command APDU. */
    public static class Card {
        final byte[] atr;
        private final Map<ByteBuffer, byte[]> answers = new HashMap<>();

        public Card(byte[] atr) {
            this.atr = atr;
        }

        public Card answer(byte[] apdu, byte[] dataAndSw) {
            answers.put(ByteBuffer.wrap(apdu), dataAndSw);
            return this;
        }

        /** A command the card does not know gets 6D00 (instruction not supported). */
        int transmit(byte[] apdu, PosByteArray response, PosByteArray status) {
            byte[] answer = answers.getOrDefault(ByteBuffer.wrap(apdu), new byte[]{0x6D, 0x00});
            fill(response, Arrays.copyOf(answer, answer.length - 2));
            fill(status, Arrays.copyOfRange(answer, answer.length - 2, answer.length));
            return 0;
        }

        /** The whole answer to a raw command, or null when the card does not know it. */
        byte[] answerTo(byte[] cmd) {
            return cmd == null ? null : answers.get(ByteBuffer.wrap(cmd));
        }
    }

    public void insertIcc(Card card) throws RemoteException {
        icc.card = card;
        icc.powered = false;
        cardArrived(info(POICardManager.CARDREADER_TYPE_ICC, 0, card.atr));
    }

    public void insertPsam(int slot, Card card) throws RemoteException {
        psam.cards.put(slot, card);
        cardArrived(info(POICardManager.CARDREADER_TYPE_PSAM, slot, card.atr));
    }

    /** Swipes a card: its tracks by index (PosMagCardReader.CARDREADER_TRACE_INDEX_*). */
    public void swipe(Map<Integer, byte[]> tracks) throws RemoteException {
        mag.tracks.clear();
        mag.tracks.putAll(tracks);
        cardArrived(info(POICardManager.CARDREADER_TYPE_MAG, 0, null));
    }

    public void insertMemoryCard(MemoryCard card) throws RemoteException {
        memory.card = card;
        cardArrived(info(POICardManager.CARDREADER_TYPE_MEMORY, 0, card.atr));
    }

    /** The tags come into the VICC reader's field (those there before leave it), each told by its UID. */
    public void presentTags(Tag... tags) throws RemoteException {
        vicc.field.clear();
        vicc.selected = null;
        for (Tag tag : tags) {
            vicc.field.add(tag);
            cardArrived(info(POICardManager.CARDREADER_TYPE_VICC, 0, tag.atr));
        }
    }

    private void cardArrived(PosCardReaderInfo info) throws RemoteException {
        for (IPosCardReaderListener l : listeners) {
            l.onCardInfo(info);
        }
    }

    private static PosCardReaderInfo info(int type, int slot, byte[] atr) {
        PosCardReaderInfo info = new PosCardReaderInfo();
        info.mCategory = type;
        info.mCardChannel = slot;
        info.mAttribute = atr;
        return info;
    }

    private static void fill(PosByteArray out, byte[] data) {
        out.buffer = data;
        out.len = data.length;
    }

    @Override
    public int getSupportTypes() {
        return POICardManager.CARDREADER_TYPE_ICC | POICardManager.CARDREADER_TYPE_PSAM | POICardManager.CARDREADER_TYPE_MAG
                | POICardManager.CARDREADER_TYPE_MEMORY | POICardManager.CARDREADER_TYPE_VICC;
    }

    @Override
    public IBinder getCardReaderByType(int readerType) {
        switch (readerType) {
            case POICardManager.CARDREADER_TYPE_ICC:
                return icc;
            case POICardManager.CARDREADER_TYPE_PSAM:
                return psam;
            case POICardManager.CARDREADER_TYPE_MAG:
                return mag;
            case POICardManager.CARDREADER_TYPE_MEMORY:
                return memory;
            case POICardManager.CARDREADER_TYPE_VICC:
                return vicc;
        }
        return null;
    }

    @Override
    public int getIcCount() {
        return icCount;
    }

    @Override
    public int getPiccCount() {
        return piccCount;
    }

    @Override
    public int getMagCount() {
        return magCount;
    }

    /** One registration per listener binder, however often it registers. */
    @Override
    public void registerCardReaderListener(IPosCardReaderListener listener) {
        unregisterCardReaderListener(listener);
        listeners.add(listener);
    }

    @Override
    public void unregisterCardReaderListener(IPosCardReaderListener listener) {
        listeners.removeIf(l -> l.asBinder() == listener.asBinder());
    }

    /** The contact IC card slot. A card answers APDUs once reset has powered it. */
    public static class Icc extends IPosIccCardReaderImpl.Stub {
        public Card card;
        /** The last open or setParameters buffer: a leading byte, then TLVs. */
        public byte[] params;
        public long apduTimeoutMs;
        public int rspType;
        boolean powered;
        private IBinder owner;

        @Override
        public int open(byte[] param, IBinder token) {
            owner = token;
            return setParameters(param);
        }

        @Override
        public int detect() {
            return card != null ? 0 : -1;
        }

        @Override
        public int reset() {
            powered = card != null;
            return powered ? 0 : -1;
        }

        @Override
        public PosCardReaderInfo getCardReaderInfo() {
            return info(POICardManager.CARDREADER_TYPE_ICC, 0, powered ? card.atr : null);
        }

        @Override
        public void setTransmitApduTimeout(long timeoutMs) {
            apduTimeoutMs = timeoutMs;
        }

        @Override
        public void setTransmitApduGetRspType(int type) {
            rspType = type;
        }

        @Override
        public int transmitApdu(byte[] apdu, PosByteArray response, PosByteArray status) {
            return powered ? card.transmit(apdu, response, status) : -1;
        }

        @Override
        public int setParameters(byte[] param) {
            params = param;
            return 0;
        }

        /** Only the token that opened the reader closes it; closing powers the card off. */
        @Override
        public int close(IBinder token) {
            if (token != owner) {
                return -1;
            }
            owner = null;
            powered = false;
            return 0;
        }
    }

    /** The PSAM slots (1 to slots). switchSlot resets the card in the new slot. */
    public static class Psam extends IPosPsamCardReaderImpl.Stub {
        public final Map<Integer, Card> cards = new HashMap<>();
        public int slots = 2;
        public int slot;
        /** The TLVs of the last open or switchSlot (null when none were sent). */
        public byte[] params;
        public long apduTimeoutMs;
        public int rspType;
        private boolean powered;
        private IBinder owner;

        @Override
        public int getNumberOfSlots() {
            return slots;
        }

        @Override
        public int open(int slot, byte[] tlv, IBinder token) {
            if (switchSlot(slot, tlv) != 0) {
                return -1;
            }
            owner = token;
            return 0;
        }

        @Override
        public int detect() {
            return cards.containsKey(slot) ? 0 : -1;
        }

        @Override
        public int reset() {
            powered = cards.containsKey(slot);
            return powered ? 0 : -1;
        }

        @Override
        public PosCardReaderInfo getCardReaderInfo() {
            return info(POICardManager.CARDREADER_TYPE_PSAM, slot, powered ? cards.get(slot).atr : null);
        }

        @Override
        public void setTransmitApduTimeout(long timeoutMs) {
            apduTimeoutMs = timeoutMs;
        }

        @Override
        public void setTransmitApduGetRspType(int type) {
            rspType = type;
        }

        @Override
        public int transmitApdu(byte[] apdu, PosByteArray response, PosByteArray status) {
            return powered ? cards.get(slot).transmit(apdu, response, status) : -1;
        }

        @Override
        public int switchSlot(int slot, byte[] tlv) {
            if (slot < 1 || slot > slots) {
                return -1;
            }
            this.slot = slot;
            params = tlv;
            powered = cards.containsKey(slot);
            return 0;
        }

        @Override
        public int close(IBinder token) {
            if (token != owner) {
                return -1;
            }
            owner = null;
            powered = false;
            return 0;
        }
    }

    /**
     * The magstripe reader. Opened for encrypted data, it gives each track 3DES-encrypted (zero
     * padded; ECB or CBC with a zero IV, as opened) under the key the terminal holds at the key
     * index, and for DUKPT key types the KSN the terminal reports with it.
     */
    public static class Mag extends IPosMagCardReaderImpl.Stub {
        public final Map<Integer, byte[]> tracks = new HashMap<>();
        /** The terminal's 24-byte 3DES data keys, by key index. */
        public final Map<Integer, byte[]> keys = new HashMap<>();
        public byte[] ksn;
        public int dataType, keyType, keyIndex, mode;
        private IBinder owner;

        @Override
        public int open(int dataType, int keyType, int keyIndex, int mode, byte tpi, byte[] blackList, IBinder cb) {
            if (dataType == PosMagCardReader.CARDREADER_DATA_TYPE_ENCRYPT && !keys.containsKey(keyIndex)) {
                return -1;
            }
            this.dataType = dataType;
            this.keyType = keyType;
            this.keyIndex = keyIndex;
            this.mode = mode;
            owner = cb;
            return 0;
        }

        @Override
        public int detect() {
            return tracks.isEmpty() ? -1 : 0;
        }

        @Override
        public PosCardReaderInfo getCardReaderInfo() {
            return info(POICardManager.CARDREADER_TYPE_MAG, 0, null);
        }

        @Override
        public byte[] getTraceData(int index) {
            byte[] track = tracks.get(index);
            if (track == null || dataType != PosMagCardReader.CARDREADER_DATA_TYPE_ENCRYPT) {
                return track;
            }
            try {
                boolean cbc = mode == PosMagCardReader.CARDREADER_MODE_CBC;
                Cipher des = Cipher.getInstance(cbc ? "DESede/CBC/NoPadding" : "DESede/ECB/NoPadding");
                SecretKeySpec spec = new SecretKeySpec(keys.get(keyIndex), "DESede");
                if (cbc) {
                    des.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(new byte[8]));
                } else {
                    des.init(Cipher.ENCRYPT_MODE, spec);
                }
                return des.doFinal(Arrays.copyOf(track, (track.length + 7) / 8 * 8));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public byte[] getTraceDataKsn(int index) {
            boolean dukpt = dataType == PosMagCardReader.CARDREADER_DATA_TYPE_ENCRYPT
                    && keyType != PosMagCardReader.CARDREADER_KEY_TYPE_TDK;
            return dukpt && tracks.containsKey(index) ? ksn : null;
        }

        @Override
        public int close(IBinder cb) {
            if (cb != owner) {
                return -1;
            }
            owner = null;
            tracks.clear();
            return 0;
        }
    }

    /**
     * A memory card: its type (a bit of the types the memory reader speaks), its answer to reset,
     * its sectors of blocks and its answers to raw commands (set with answer, given whole).
     */
    public static class MemoryCard extends Card {
        /** The wrong passwords a sector takes before it locks; a right one gives them all back. */
        public static final int ATTEMPTS = 3;
        final int type;
        final List<Sector> sectors = new ArrayList<>();

        public MemoryCard(int type, byte[] atr) {
            super(atr);
            this.type = type;
        }

        /** Adds a sector holding these blocks under a password; with verifyToWrite, writes wait for a verify. */
        public MemoryCard sector(byte[] password, boolean verifyToWrite, byte[]... blocks) {
            sectors.add(new Sector(password, verifyToWrite, blocks));
            return this;
        }
    }

    static class Sector {
        final byte[] password;
        final boolean verifyToWrite;
        final byte[][] blocks;
        int attempts = MemoryCard.ATTEMPTS;
        boolean verified;

        Sector(byte[] password, boolean verifyToWrite, byte[][] blocks) {
            this.password = password;
            this.verifyToWrite = verifyToWrite;
            this.blocks = Arrays.stream(blocks).map(byte[]::clone).toArray(byte[][]::new);
        }
    }

    /**
     * The memory card slot, slot 0. Each call names the card type it speaks (sourceType); a call
     * in another type than the card's is refused. Reads need no password; writes and updates to a
     * sector that asks for it wait until its password is verified, which lasts until the reader
     * closes (and the card is powered off).
     */
    public static class Memory extends IPosMemoryCardReaderImpl.Stub {
        public MemoryCard card;
        /** The card types the reader speaks, a bit each. */
        public int types;
        private IBinder owner;

        @Override
        public int getSupportCardType() {
            return types;
        }

        @Override
        public boolean isSupportCardType(int type) {
            return type != 0 && (types & type) == type;
        }

        /** mode: the card type to speak. deviceInfo gets the card's answer to reset (empty with no card). */
        @Override
        public int open(int mode, PosByteArray deviceInfo, IBinder token) {
            if (!isSupportCardType(mode)) {
                return -1;
            }
            owner = token;
            fill(deviceInfo, card != null ? card.atr : new byte[0]);
            return 0;
        }

        @Override
        public int close(IBinder token) {
            if (token != owner) {
                return -1;
            }
            owner = null;
            if (card != null) {
                card.sectors.forEach(s -> s.verified = false);
            }
            return 0;
        }

        /** The sector, or null when no card of that type is in the slot or it has no such sector. */
        private Sector sector(int sourceType, int slot, int sector) {
            if (card == null || card.type != sourceType || slot != 0 || sector < 0 || sector >= card.sectors.size()) {
                return null;
            }
            return card.sectors.get(sector);
        }

        private byte[] block(int sourceType, int slot, int sector, int block) {
            Sector s = sector(sourceType, slot, sector);
            return s == null || block < 0 || block >= s.blocks.length ? null : s.blocks[block];
        }

        private byte[] writable(int sourceType, int slot, int sector, int block) {
            Sector s = sector(sourceType, slot, sector);
            return s != null && (s.verified || !s.verifyToWrite) ? block(sourceType, slot, sector, block) : null;
        }

        /** buff gets len bytes of the block from offset. */
        @Override
        public int read(int sourceType, int slot, int sector, int block, int offset, int len, PosByteArray buff) {
            byte[] b = block(sourceType, slot, sector, block);
            if (b == null || offset < 0 || len < 0 || offset + len > b.length) {
                return -1;
            }
            fill(buff, Arrays.copyOfRange(b, offset, offset + len));
            return 0;
        }

        /** The first len bytes of buff go into the block from offset. The call names no slot: slot 0. */
        @Override
        public int write(int sourceType, int sector, int block, int offset, int len, byte[] buff) {
            byte[] b = writable(sourceType, 0, sector, block);
            if (b == null || buff == null || offset < 0 || len < 0 || len > buff.length || offset + len > b.length) {
                return -1;
            }
            System.arraycopy(buff, 0, b, offset, len);
            return 0;
        }

        /** buff replaces the whole block. */
        @Override
        public int update(int sourceType, int slot, int sector, int block, byte[] buff) {
            byte[] b = writable(sourceType, slot, sector, block);
            if (b == null || buff == null || buff.length != b.length) {
                return -1;
            }
            System.arraycopy(buff, 0, b, 0, b.length);
            return 0;
        }

        /** buff: the password. A wrong one uses up an attempt; with none left the sector takes none. mode is not looked at. */
        @Override
        public int verify(int sourceType, int slot, int sector, int mode, byte[] buff) {
            Sector s = sector(sourceType, slot, sector);
            if (s == null || s.attempts == 0) {
                return -1;
            }
            s.verified = Arrays.equals(s.password, buff);
            s.attempts = s.verified ? MemoryCard.ATTEMPTS : s.attempts - 1;
            return s.verified ? 0 : -1;
        }

        /** pacInfo gets one byte: the password attempts the sector has left. block is not looked at. */
        @Override
        public int pac(int sourceType, int slot, int sector, int block, PosByteArray pacInfo) {
            Sector s = sector(sourceType, slot, sector);
            if (s == null) {
                return -1;
            }
            fill(pacInfo, new byte[]{(byte) s.attempts});
            return 0;
        }

        /** 0 with a card in the slot, -1 without. */
        @Override
        public int status() {
            return card != null ? 0 : -1;
        }

        @Override
        public int transmitRawCmd(byte[] cmd, PosByteArray response) {
            byte[] answer = card != null ? card.answerTo(cmd) : null;
            if (answer == null) {
                return -1;
            }
            fill(response, answer);
            return 0;
        }
    }

    /**
     * An ISO 15693 tag: its UID (standing as its ATR: the listeners are told it), its blocks (all
     * one size), AFI, DSFID, lock bits, and its answers to raw commands (set with answer, given whole).
     */
    public static class Tag extends Card {
        final byte[][] blocks;
        final boolean[] locked;
        int afi, dsfid;
        boolean afiLocked, dsfidLocked, quiet;

        public Tag(byte[] uid, int afi, int dsfid, byte[]... blocks) {
            super(uid);
            this.afi = afi;
            this.dsfid = dsfid;
            this.blocks = Arrays.stream(blocks).map(byte[]::clone).toArray(byte[][]::new);
            locked = new boolean[blocks.length];
        }
    }

    /**
     * The VICC reader: one field holding the tags presented (pos is not looked at). A call names
     * its tag by UID, or with a null UID means the selected tag. Closing turns the field off: the
     * tags forget being quiet or selected.
     */
    public static class Vicc extends IPosViccCardReaderImpl.Stub {
        final List<Tag> field = new ArrayList<>();
        Tag selected;
        private IBinder owner;

        @Override
        public int open(IBinder brand) {
            owner = brand;
            return 0;
        }

        @Override
        public int close(IBinder brand) {
            if (brand != owner) {
                return -1;
            }
            owner = null;
            selected = null;
            field.forEach(t -> t.quiet = false);
            return 0;
        }

        private Tag tag(byte[] uid) {
            if (uid == null) {
                return selected;
            }
            return field.stream().filter(t -> Arrays.equals(t.atr, uid)).findFirst().orElse(null);
        }

        /** A block number past 255 needs the two-byte form; write and lock calls have no one-byte form. */
        private static boolean inRange(Tag t, int index, int count, boolean twoByte) {
            return t != null && index >= 0 && count > 0 && index + count <= t.blocks.length && (twoByte || index + count <= 256);
        }

        /** param gets the UIDs, one after another, of the tags in the field not kept quiet whose AFI is cardType (0: any); -1 when none answers. */
        @Override
        public int inventory(int pos, int cardType, PosByteArray param) {
            ByteArrayOutputStream uids = new ByteArrayOutputStream();
            field.stream().filter(t -> !t.quiet && (cardType == 0 || t.afi == cardType)).forEach(t -> uids.write(t.atr, 0, t.atr.length));
            if (uids.size() == 0) {
                return -1;
            }
            fill(param, uids.toByteArray());
            return 0;
        }

        /** A quiet tag leaves inventories until it is selected or reset. */
        @Override
        public int quiet(int pos, byte[] cardId) {
            Tag t = tag(cardId);
            if (t == null) {
                return -1;
            }
            t.quiet = true;
            selected = selected == t ? null : selected;
            return 0;
        }

        @Override
        public int select(int pos, byte[] cardId) {
            Tag t = tag(cardId);
            if (t == null) {
                return -1;
            }
            t.quiet = false;
            selected = t;
            return 0;
        }

        @Override
        public int reset(int pos, byte[] cardId) {
            Tag t = tag(cardId);
            if (t == null) {
                return -1;
            }
            t.quiet = false;
            selected = selected == t ? null : selected;
            return 0;
        }

        @Override
        public int readBlock(int pos, byte[] cardId, int blockIndex, boolean isTwoByteFlag, PosByteArray readData) {
            return readMultiBlock(pos, cardId, blockIndex, 1, isTwoByteFlag, readData);
        }

        @Override
        public int readMultiBlock(int pos, byte[] cardId, int blockIndex, int blockNum, boolean isTwoByteFlag, PosByteArray readData) {
            Tag t = tag(cardId);
            if (!inRange(t, blockIndex, blockNum, isTwoByteFlag)) {
                return -1;
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            for (int i = blockIndex; i < blockIndex + blockNum; i++) {
                data.write(t.blocks[i], 0, t.blocks[i].length);
            }
            fill(readData, data.toByteArray());
            return 0;
        }

        @Override
        public int writeBlock(int pos, byte[] cardId, int blockIndex, byte[] data) {
            return writeMultiBlock(pos, cardId, blockIndex, 1, data);
        }

        /** dataBytes: whole blocks. Nothing is written when a block among them is locked. */
        @Override
        public int writeMultiBlock(int pos, byte[] cardId, int blockIndex, int blockNum, byte[] dataBytes) {
            Tag t = tag(cardId);
            if (!inRange(t, blockIndex, blockNum, true) || dataBytes == null || dataBytes.length != blockNum * t.blocks[0].length) {
                return -1;
            }
            for (int i = blockIndex; i < blockIndex + blockNum; i++) {
                if (t.locked[i]) {
                    return -1;
                }
            }
            for (int i = blockIndex; i < blockIndex + blockNum; i++) {
                System.arraycopy(dataBytes, (i - blockIndex) * t.blocks[i].length, t.blocks[i], 0, t.blocks[i].length);
            }
            return 0;
        }

        @Override
        public int lockBlock(int pos, byte[] cardId, int blockIndex) {
            Tag t = tag(cardId);
            if (!inRange(t, blockIndex, 1, true)) {
                return -1;
            }
            t.locked[blockIndex] = true;
            return 0;
        }

        @Override
        public int writeAFI(int pos, byte[] cardId, int afi) {
            Tag t = tag(cardId);
            if (t == null || t.afiLocked) {
                return -1;
            }
            t.afi = afi;
            return 0;
        }

        @Override
        public int lockAFI(int pos, byte[] cardId) {
            Tag t = tag(cardId);
            if (t == null) {
                return -1;
            }
            t.afiLocked = true;
            return 0;
        }

        @Override
        public int writeDSFID(int pos, byte[] cardId, int dsfid) {
            Tag t = tag(cardId);
            if (t == null || t.dsfidLocked) {
                return -1;
            }
            t.dsfid = dsfid;
            return 0;
        }

        @Override
        public int lockDSFID(int pos, byte[] cardId) {
            Tag t = tag(cardId);
            if (t == null) {
                return -1;
            }
            t.dsfidLocked = true;
            return 0;
        }

        /**
         * param gets the ISO 15693 system information: info flags 0x07 (DSFID, AFI and memory
         * size follow), the UID, DSFID, AFI, the number of blocks less one, the block size less one.
         */
        @Override
        public int getSystemInfo(int pos, byte[] cardId, PosByteArray param) {
            Tag t = tag(cardId);
            if (t == null) {
                return -1;
            }
            ByteArrayOutputStream info = new ByteArrayOutputStream();
            info.write(0x07);
            info.write(t.atr, 0, t.atr.length);
            info.write(t.dsfid);
            info.write(t.afi);
            info.write(t.blocks.length - 1);
            info.write(t.blocks.length > 0 ? t.blocks[0].length - 1 : 0);
            fill(param, info.toByteArray());
            return 0;
        }

        /** param gets a byte a block: 1 locked, 0 not. */
        @Override
        public int getMultiBlockSecurityStatus(int pos, byte[] cardId, int blockIndex, int blockNum, PosByteArray param) {
            Tag t = tag(cardId);
            if (!inRange(t, blockIndex, blockNum, true)) {
                return -1;
            }
            byte[] status = new byte[blockNum];
            for (int i = 0; i < blockNum; i++) {
                status[i] = (byte) (t.locked[blockIndex + i] ? 1 : 0);
            }
            fill(param, status);
            return 0;
        }

        /** The selected tag answers. */
        @Override
        public int transmitRawCmd(int pos, byte[] command, PosByteArray response) {
            byte[] answer = selected != null ? selected.answerTo(command) : null;
            if (answer == null) {
                return -1;
            }
            fill(response, answer);
            return 0;
        }
    }
}
