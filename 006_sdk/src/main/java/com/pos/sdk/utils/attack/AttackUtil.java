/*
 * Splits a raw attack-log response into fixed 16-byte records and parses each one into an
 * AttackLog. Failed checks return an empty list rather than throwing.
 */
package com.pos.sdk.utils.attack;

import java.util.ArrayList;
import java.util.List;

public class AttackUtil {
    static public List<AttackLog> handleCommand(byte[] data) {
        List<AttackLog> list = new ArrayList<>();
        byte header = (byte) 0x87;
        int pos = 0;

        // The response needs more than the 0x87 header plus its 4 size bytes.
        if (data == null || data.length <= 5) {
            return list;
        }

        if (data[pos++] != header) {
            return list;
        }

        // little-endian size following the header byte
        int fileSize = 0;
        fileSize += (data[pos + 3] & 0xFF) << 24;
        fileSize += (data[pos + 2] & 0xFF) << 16;
        fileSize += (data[pos + 1] & 0xFF) << 8;
        fileSize += (data[pos] & 0xFF);

        // The declared size only acts as a gate here. The record count comes from the array
        // length.
        if (data.length <= fileSize) {
            return list;
        }

        int lengthOnce = 16;
        // Trailing bytes that do not fill a whole record are dropped. For example, 5 + 40 bytes
        // gives a count of 2, and the last 8 bytes are ignored.
        int count = (data.length - 5) / lengthOnce;
        int offset = 5;
        for (int i = 0; i < count; i++) {
            AttackLog attackLog = new AttackLog();

            byte[] tempData = new byte[lengthOnce];
            System.arraycopy(data, offset + i * lengthOnce, tempData, 0, lengthOnce);

            attackLog.parser(tempData);
            list.add(attackLog);
        }

        return list;
    }
}
