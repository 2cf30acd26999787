// Stand-in for the terminal's card reader service ("com.pos.service.cardreader"): an ICC, a PSAM and a magstripe reader that hold the cards a test presents and tell the registered listeners when one arrives.
package com.pos.sdk.stubs;

import android.os.IBinder;
import android.os.RemoteException;

import com.pos.sdk.cardreader.IPosCardReaderListener;
import com.pos.sdk.cardreader.IPosCardReaderService;
import com.pos.sdk.cardreader.IPosIccCardReaderImpl;
import com.pos.sdk.cardreader.IPosMagCardReaderImpl;
import com.pos.sdk.cardreader.IPosPsamCardReaderImpl;
import com.pos.sdk.cardreader.POICardManager;
import com.pos.sdk.cardreader.PosCardReaderInfo;
import com.pos.sdk.cardreader.PosMagCardReader;
import com.pos.sdk.utils.PosByteArray;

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
        return POICardManager.CARDREADER_TYPE_ICC | POICardManager.CARDREADER_TYPE_PSAM | POICardManager.CARDREADER_TYPE_MAG;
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
}
