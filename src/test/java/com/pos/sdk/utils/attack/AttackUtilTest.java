package com.pos.sdk.utils.attack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pos.sdk.PosConstants;
import com.pos.sdk.accessory.IPosAccessory;
import com.pos.sdk.accessory.PosAccessoryManager;
import com.pos.sdk.stubs.StandInAccessory;
import com.pos.sdk.utils.PosByteArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AttackUtilTest {
    /**
     * Read as two hex digits per byte, these give the "20240626123045" expected below.
     */
    private static final byte[] DATE = {0x20, 0x24, 0x06, 0x26, 0x12, 0x30, 0x45};

    private static byte[] dumpOf(int... typeValuePairs) {
        StandInAccessory terminal = new StandInAccessory();
        for (int i = 0; i < typeValuePairs.length; i += 2) {
            terminal.addAttackEvent(DATE, typeValuePairs[i], typeValuePairs[i + 1]);
        }
        PosByteArray out = new PosByteArray();
        terminal.getAttackedLogs(null, out);
        return out.buffer;
    }

    @Test
    public void tamperLogReadFromTheTerminalTurnsIntoRecords() {
        StandInAccessory terminal = new StandInAccessory();
        // Sensor paths 1 and 8 and the clock sensor, then a key event SEK CRC Error.
        terminal.addAttackEvent(DATE, AttackType.SENSOR.type, (1 << 1) | (1 << 8) | (1 << 16));
        terminal.addAttackEvent(DATE, AttackType.KEY_VERIFY.type, 4);
        ShadowServiceManager.addBinderService(PosConstants.ACCESSORY_SERVICE, IPosAccessory.class, terminal);

        PosByteArray dump = new PosByteArray();
        assertEquals(0, PosAccessoryManager.getDefault().getAttackedLogs(null, dump));
        List<AttackLog> logs = AttackUtil.handleCommand(dump.buffer);

        assertEquals(2, logs.size());
        assertEquals("20240626123045", logs.get(0).getDate());
        assertEquals(AttackType.SENSOR, logs.get(0).getAttackType());
        // For the sensor record, each set bit of the value gives one AttackValue: bits 1, 8 and 16
        // give these three, in that order.
        assertEquals(Arrays.asList(AttackValue.SENSOR_PATH_1, AttackValue.SENSOR_PATH_8, AttackValue.CLOCK_SENSOR),
                logs.get(0).getAttackValue());
        assertEquals(AttackType.KEY_VERIFY, logs.get(1).getAttackType());
        assertEquals(Arrays.asList(AttackValue.SEK_CRC_ERROR), logs.get(1).getAttackValue());
    }

    @Test
    public void rejectsDumpsOutOfFormatAndDropsAPartialRecord() {
        byte[] one = dumpOf(AttackType.UNLOCK.type, 1);
        assertEquals(1, AttackUtil.handleCommand(one).size());

        assertTrue(AttackUtil.handleCommand(null).isEmpty());
        // Five bytes hold only the header and a size of 16, with no record bytes after them.
        assertTrue(AttackUtil.handleCommand(Arrays.copyOf(one, 5)).isEmpty());
        byte[] badHeader = one.clone();
        badHeader[0] = (byte) 0x86;
        assertTrue(AttackUtil.handleCommand(badHeader).isEmpty());
        // The size must stay below the dump's length.
        byte[] badSize = one.clone();
        // The dump here is 5 + 16 = 21 bytes, so a size of 21 is rejected.
        badSize[1] = (byte) one.length;
        assertTrue(AttackUtil.handleCommand(badSize).isEmpty());

        // The two records make a 37-byte dump; copyOf pads it to 45 with zero bytes, half a record
        // more, while the size field still says 32.
        byte[] twoAndAHalf = Arrays.copyOf(dumpOf(0, 2, 3, 6), 5 + 16 * 2 + 8);
        List<AttackLog> logs = AttackUtil.handleCommand(twoAndAHalf);
        assertEquals(2, logs.size());
        assertEquals(AttackType.SOFTWARE, logs.get(1).getAttackType());
        assertEquals(Arrays.asList(AttackValue.FILE_NOT_EXIST), logs.get(1).getAttackValue());
    }
}
