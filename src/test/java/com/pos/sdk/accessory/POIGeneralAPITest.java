/*
 * Exercises POIGeneralAPI against StandInServiceManager and StandInAccessory, which
 * registerStandIns publishes through Robolectric's ShadowServiceManager under the service manager
 * and accessory service names before each test. Each test calls the API, then reads what the
 * terminal recorded or was primed with. The areas covered are date and version, print mode, SP
 * timeouts, TLV-coded system info and RF registers, scanner LED parameters, the tamper log report,
 * and raw-command replies to listeners. The listener test removes both of its listeners at the end
 * so none stays registered with the terminal.
 */
package com.pos.sdk.accessory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pos.sdk.PosConstants;
import com.pos.sdk.servicemanager.IPosServiceManager;
import com.pos.sdk.stubs.StandInAccessory;
import com.pos.sdk.stubs.StandInServiceManager;
import com.pos.sdk.utils.PosByteArray;
import com.pos.sdk.utils.PosTlv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class POIGeneralAPITest {
    private final StandInServiceManager services = new StandInServiceManager();
    private final StandInAccessory terminal = new StandInAccessory();
    private final POIGeneralAPI api = POIGeneralAPI.getDefault();

    @Before
    public void registerStandIns() {
        ShadowServiceManager.addBinderService(PosConstants.SERVICE_MANAGER, IPosServiceManager.class, services);
        ShadowServiceManager.addBinderService(PosConstants.ACCESSORY_SERVICE, IPosAccessory.class, terminal);
    }

    /** Records the raw command replies each listener is told of. */
    private static class Replies implements POIGeneralAPI.EventListener {
        /**
         * Only raw command replies are recorded; info and error events are ignored.
         */
        final List<byte[]> got = new ArrayList<>();

        @Override
        public void onInfo(POIGeneralAPI accessoryManager, int type, int arg1) {
        }

        @Override
        public void onError(POIGeneralAPI accessoryManager, int type, int arg1) {
        }

        @Override
        public void onTransmitRawCmdRet(POIGeneralAPI accessoryManager, byte[] data) {
            got.add(data);
        }
    }

    @Test
    public void setsAndReadsTheTerminalsAccessories() {
        // Fourteen ASCII digits are set and are expected back byte for byte.
        byte[] now = "20240626123045".getBytes(StandardCharsets.US_ASCII);
        api.setDateTime(now);
        assertArrayEquals(now, api.getDateTime());
        terminal.versions.put(POIGeneralAPI.VERSION_TYPE_HW, "HW-B");
        assertEquals("HW-B", api.getVersion(POIGeneralAPI.VERSION_TYPE_HW));

        api.setPrintMode(2);
        PosByteArray mode = new PosByteArray();
        assertEquals(0, api.getPrintMode(mode));
        // 0 is the success return, and the mode comes back as a single byte in the PosByteArray
        // buffer.
        assertArrayEquals(new byte[]{2}, mode.buffer);

        // The timeout goes to the last SP the terminal reports.
        services.numberOfSp = 2;
        // With two SPs the indexes are 0 and 1, so the 3000 ms timeout is expected under key 1 of
        // spCmdTimeouts.
        assertEquals(0, api.setSpCmdTimeout(3000L));
        assertEquals(Long.valueOf(3000L), terminal.spCmdTimeouts.get(1));
    }

    @Test
    public void readsSystemInfoAndRfTempRegistersOutOfTlvs() {
        // An extra tag in the system info checks that only the requested TLV is picked out, with
        // its value bytes returned unchanged.
        terminal.systemInfo.put(0xA0, new byte[]{1, 2, 3});
        terminal.systemInfo.put(POIGeneralAPI.SYSTEM_INFO_TAG_BATTERY_VOLTAGE, new byte[]{0x0F, (byte) 0xA0});
        PosByteArray voltage = new PosByteArray();
        assertEquals(0, api.getSystemInfo(POIGeneralAPI.SYSTEM_INFO_TAG_BATTERY_VOLTAGE, voltage));
        assertArrayEquals(new byte[]{0x0F, (byte) 0xA0}, voltage.buffer);

        // Type A holds (subType, value) pairs; other registers hold 1, 2 or 4 big-endian bytes.
        assertEquals(0, api.setRFTempRegister(POIGeneralAPI.RF_REGISTER_TYPE_A, 0x27, 0x81));
        assertEquals(0, api.setRFTempRegister(POIGeneralAPI.RF_REGISTER_TYPE_A_OCCV, 0, 0xC8));
        // 0x01020304 fills all four bytes, which checks the 4-byte width end to end.
        assertEquals(0, api.setRFTempRegister(POIGeneralAPI.RF_REGISTER_TYPE_F, 0, 0x01020304));
        // As a short, 0xF001 is -4095, but constructTlvObject writes length 2 and bytes F0 01. The
        // read below expects 0xF001 (61441), so the value comes back unsigned.
        assertEquals(0, api.setRFTempRegisterRaw(PosTlv.constructTlvObject(POIGeneralAPI.RF_REGISTER_CACHE_BUF_SIZE, (short) 0xF001)));
        assertEquals(0x81, api.getRFTempRegisterValue(POIGeneralAPI.RF_REGISTER_TYPE_A, 0x27));
        assertEquals(0xC8, api.getRFTempRegisterValue(POIGeneralAPI.RF_REGISTER_TYPE_A_OCCV, 0));
        assertEquals(0x01020304, api.getRFTempRegisterValue(POIGeneralAPI.RF_REGISTER_TYPE_F, 0));
        assertEquals(0xF001, api.getRFTempRegisterValue(POIGeneralAPI.RF_REGISTER_CACHE_BUF_SIZE, 0));
    }

    @Test
    public void scannerLedPerSlotSendsItsOwnTagAndState() {
        assertEquals(0, api.setScannerLed(1, true));
        // parameters is keyed by slot, then by tag.
        Map<Integer, byte[]> sent = terminal.parameters.get(1);
        // Exactly one tag is sent, and it is not 0x8F, so the LED does not share the tag named in
        // the message.
        assertFalse("the cashbox's tag", sent.containsKey(0x8F));
        assertEquals(1, sent.size());
        int tag = sent.keySet().iterator().next();
        assertArrayEquals(new byte[]{1}, sent.get(tag));

        // Switching off rewrites the same tag with value 0 in the map fetched above.
        assertEquals(0, api.setScannerLed(1, false));
        assertArrayEquals(new byte[]{0}, sent.get(tag));
    }

    @Test
    public void attackedLogsListReportsEachEventAndTheSpVersion() {
        terminal.versions.put(POIGeneralAPI.VERSION_TYPE_SP, "SP-7");
        // Seven BCD date bytes, event type 0, and a bit mask with bits 3 and 17 set.
        terminal.addAttackEvent(new byte[]{0x20, 0x24, 0x01, 0x02, 0x03, 0x04, 0x05}, 0, (1 << 3) | (1 << 17));

        // The expected report shows the date bytes as 14 digits and type 0 as Sensor. Bit 3
        // appears as Tamper Sensor Path 3, joined by " | " to bit 17 as Voltage High.
        String report = api.getAttackedLogsList();
        assertTrue(report, report.startsWith("Read attack log success\n"));
        assertTrue(report, report.contains("Date : 20240102030405\nAttack Type : Sensor\n"
                + "Attack Value : Tamper Sensor Path 3 | Voltage High\n"));
        assertTrue(report, report.endsWith("SP version SP-7"));
    }

    @Test
    public void listenersGetRawCommandRepliesOnTheMainLooper() {
        Replies first = new Replies();
        Replies second = new Replies();
        // The finally block unregisters both listeners even when an assert fails, so the last
        // check can see the terminal left with none.
        try {
            // Without multi-user callbacks a new listener replaces the old one.
            api.registerListener(first);
            api.registerListener(second);
            PosByteArray out = new PosByteArray();
            // The reply is expected to equal the command bytes sent.
            assertEquals(0, api.transmitRawCmd(false, new byte[]{0x00, (byte) 0xA4}, out));
            // Nothing arrives until the main looper idles, so replies are posted to it and not
            // delivered during transmitRawCmd.
            assertTrue(second.got.isEmpty());
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(first.got.isEmpty());
            assertEquals(1, second.got.size());
            assertArrayEquals(new byte[]{0x00, (byte) 0xA4}, second.got.get(0));

            // With multi-user callbacks on, registering first again adds it alongside second, so
            // one command reaches both: first ends with 1 reply and second with 2.
            services.multiUsersCallback = true;
            api.registerListener(first);
            api.transmitRawCmd(false, new byte[]{0x01}, out);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, first.got.size());
            assertEquals(2, second.got.size());
        } finally {
            api.unregisterListener(first);
            api.unregisterListener(second);
        }
        // terminal.listeners shows whether unregistering removed every listener from the accessory
        // service.
        assertTrue(terminal.listeners.isEmpty());
    }
}
