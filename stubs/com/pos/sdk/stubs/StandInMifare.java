// Stand-in for the terminal's Mifare reader service: a Mifare Classic 1K card with its blocks, the
// keys in its sector trailers and its purse values.
package com.pos.sdk.stubs;

import com.pos.sdk.mifare.IMifare;

import java.util.Arrays;

public class StandInMifare extends IMifare.Stub {
    /** Status codes, as MifareDevice lists them. */
    public static final int OK = 0;
    public static final int NO_CARD = 0x2001;
    public static final int WRONG_KEY = 0x2007;
    public static final int NOT_AUTHENTICATED = 0x200C;
    public static final int NO_VALUE_BLOCK = 0x200D;
    public static final int PARAM_ERROR = 0x2013;
    public static final int NOT_ENOUGH = 0x2018;
    public static final int OUT_OF_RANGE = 0x201A;

    private static final byte[] TRANSPORT_TRAILER = {-1, -1, -1, -1, -1, -1, (byte) 0xFF, 0x07, (byte) 0x80, 0x69, -1, -1, -1, -1, -1, -1};

    private final byte[][] blocks = new byte[64][16];
    /** The reader's own storage, 16 bytes a block. */
    private final byte[][] storage = new byte[64][16];
    private byte[] uid;
    private int authenticatedSector = -1;

    /** A card with this UID is placed, fresh from the factory: key A and key B FF..FF. */
    public StandInMifare place(byte[] uid) {
        this.uid = uid;
        authenticatedSector = -1;
        for (int block = 3; block < 64; block += 4) {
            blocks[block] = TRANSPORT_TRAILER.clone();
        }
        return this;
    }

    /** keyType 0 checks key A (trailer bytes 0..5), 1 key B (bytes 10..15). */
    @Override
    public int auth(int keyType, byte block, byte[] key, byte[] cardSN) {
        authenticatedSector = -1;
        if (uid == null) {
            return NO_CARD;
        }
        if (block < 0 || block >= 64 || key == null || key.length != 6) {
            return PARAM_ERROR;
        }
        int from = keyType == 0 ? 0 : 10;
        if (!Arrays.equals(key, Arrays.copyOfRange(blocks[block / 4 * 4 + 3], from, from + 6))) {
            return WRONG_KEY;
        }
        authenticatedSector = block / 4;
        System.arraycopy(uid, 0, cardSN, 0, Math.min(uid.length, cardSN.length));
        return OK;
    }

    private int check(byte block) {
        if (uid == null) {
            return NO_CARD;
        }
        if (block < 0 || block >= 64) {
            return PARAM_ERROR;
        }
        return block / 4 == authenticatedSector ? OK : NOT_AUTHENTICATED;
    }

    @Override
    public int readBlock(byte block, byte[] blockData) {
        int status = check(block);
        if (status == OK) {
            System.arraycopy(blocks[block], 0, blockData, 0, Math.min(16, blockData.length));
        }
        return status;
    }

    @Override
    public int writeBlock(byte block, byte[] blockData) {
        int status = check(block);
        if (status == OK && (blockData == null || blockData.length != 16)) {
            return PARAM_ERROR;
        }
        if (status == OK) {
            blocks[block] = blockData.clone();
        }
        return status;
    }

    @Override
    public byte[] reset() {
        authenticatedSector = -1;
        return uid;
    }

    @Override
    public boolean exists() {
        return uid != null;
    }

    @Override
    public byte[] readM1Storage(byte block) {
        return storage[block].clone();
    }

    /** Fills the storage block with data. */
    @Override
    public void writeM1Storage(byte block, byte data) {
        Arrays.fill(storage[block], data);
    }

    /**
     * A value block: the value (4 bytes, low byte first), its inverse, the value again, then the
     * block address, its inverse, the address and its inverse.
     */
    private void writeValue(byte block, long value) {
        byte[] data = new byte[16];
        for (int i = 0; i < 4; i++) {
            data[i] = data[i + 8] = (byte) (value >> (8 * i));
            data[i + 4] = (byte) ~data[i];
        }
        data[12] = data[14] = block;
        data[13] = data[15] = (byte) ~block;
        blocks[block] = data;
    }

    /** The value a block holds, or -1 when it is no value block. */
    private long value(byte block) {
        byte[] data = blocks[block];
        for (int i = 0; i < 4; i++) {
            if (data[i] != data[i + 8] || data[i] != (byte) ~data[i + 4]) {
                return -1;
            }
        }
        return (data[0] & 0xFF) | (data[1] & 0xFF) << 8 | (data[2] & 0xFF) << 16 | (long) (data[3] & 0xFF) << 24;
    }

    private static long amount(byte[] money) {
        return (money[0] & 0xFF) | (money[1] & 0xFF) << 8 | (money[2] & 0xFF) << 16 | (long) (money[3] & 0xFF) << 24;
    }

    /** money: 4 bytes, low byte first, as the card keeps it. */
    @Override
    public int makeValue(byte block, byte[] money) {
        int status = check(block);
        if (status == OK && (money == null || money.length != 4)) {
            return PARAM_ERROR;
        }
        if (status == OK) {
            writeValue(block, amount(money));
        }
        return status;
    }

    @Override
    public int addValuePure(byte block, byte[] money) {
        return change(block, money, 1);
    }

    @Override
    public int reduceValuePure(byte block, byte[] money) {
        return change(block, money, -1);
    }

    private int change(byte block, byte[] money, int sign) {
        int status = check(block);
        if (status != OK) {
            return status;
        }
        if (money == null || money.length != 4) {
            return PARAM_ERROR;
        }
        long value = value(block);
        if (value < 0) {
            return NO_VALUE_BLOCK;
        }
        long changed = value + sign * amount(money);
        if (changed < 0) {
            return NOT_ENOUGH;
        }
        if (changed > 0xFFFFFFFFL) {
            return OUT_OF_RANGE;
        }
        writeValue(block, changed);
        return OK;
    }
}
