package com.pos.sdk.emvcore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.pos.sdk.emvcore.POIEmvCoreManager.EmvOnlineResultConstraints;
import com.pos.sdk.emvcore.POIEmvCoreManager.EmvPinConstraints;
import com.pos.sdk.emvcore.POIEmvCoreManager.EmvTermCfgConstraints;
import com.pos.sdk.emvcore.POIEmvCoreManager.EmvTransDataConstraints;
import com.pos.sdk.stubs.StandInEmvCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class POIEmvCoreManagerTest {
    /**
     * The two AIDs differ only in their sixth byte, 0x10 against 0x20, and the list keeps both as
     * separate entries.
     */
    private static final byte[] VISA = {(byte) 0xA0, 0, 0, 0, 0x03, 0x10, 0x10};
    private static final byte[] ELECTRON = {(byte) 0xA0, 0, 0, 0, 0x03, 0x20, 0x10};
    private final StandInEmvCore core = new StandInEmvCore();
    /**
     * getDefault is called as the test object is built, before registerStandIn adds the service.
     */
    private final POIEmvCoreManager emv = POIEmvCoreManager.getDefault();

    @Before
    public void registerStandIn() {
        ShadowServiceManager.addBinderService("com.pos.service.emvcore", IPosEmvCore.class, core);
    }

    /**
     * Sets only the two fields these tests compare; the rest of PosEmvAid keeps its defaults.
     */
    private static PosEmvAid aid(byte[] id, int floorLimit) {
        PosEmvAid aid = new PosEmvAid();
        aid.AID = id;
        aid.FloorLimit = floorLimit;
        return aid;
    }

    /** What the EMV core tells the app, in order. */
    private static class Events extends IPosEmvCoreListener.Stub {
        /**
         * Each entry is the callback's kind and its first argument; onInfo also keeps extra,
         * onError drops it.
         */
        final List<String> got = new ArrayList<>();

        @Override
        public void onCardDetected(int type) {
            got.add("card " + type);
        }

        @Override
        public void onError(int what, int extra) {
            got.add("error " + what);
        }

        @Override
        public void onInfo(int what, int extra) {
            got.add("info " + what + " " + extra);
        }
    }

    @Test
    public void loadsTheListsAndReadsThemBack() {
        assertEquals(0, emv.EmvAddAid(aid(VISA, 1000)));
        assertEquals(0, emv.EmvAddAid(aid(ELECTRON, 1000)));
        // Adding VISA again with floor limit 5000 replaces the first entry: the list keeps two
        // AIDs, and the VISA one, now at index 1, carries 5000.
        assertEquals(0, emv.EmvAddAid(aid(VISA, 5000)));
        PosEmvCapk capk = new PosEmvCapk();
        capk.RID = new byte[]{(byte) 0xA0, 0, 0, 0, 0x03};
        capk.KeyID = (byte) 0x92;
        capk.Modul = new byte[]{(byte) 0x99, 0x6A, (byte) 0xF5};
        capk.Exponent = new byte[]{0x03};
        assertEquals(0, emv.EmvAddCapk(capk));
        // The revocation entry reuses the CAPK's RID and key index, with a three-byte certificate
        // serial that reads back as ucCertSn.
        assertEquals(0, emv.EmvAddCapkRevoc(new PosEmvRevocList(capk.RID, capk.KeyID, new byte[]{0x00, 0x10, 0x00})));
        PosEmvExceptionFile exception = new PosEmvExceptionFile();
        exception.ucPan = new byte[]{0x47, 0x61, 0x73, (byte) 0x90, 0x01, 0x01, 0x01, 0x19};
        exception.ucSerialNo = new byte[]{0x01};
        assertEquals(0, emv.EmvAddExceptionFile(exception));

        List<PosEmvAid> aids = emv.EmvGetAllAid();
        assertEquals("the second VISA replaced the first", 2, aids.size());
        assertArrayEquals(VISA, aids.get(1).AID);
        assertEquals(5000, aids.get(1).FloorLimit);
        assertArrayEquals(capk.Modul, emv.EmvGetAllCapk().get(0).Modul);
        assertArrayEquals(new byte[]{0x00, 0x10, 0x00}, emv.EmvGetAllCapkRevoc().get(0).ucCertSn);
        assertArrayEquals(exception.ucPan, emv.EmvGetAllExceptionFile().get(0).ucPan);

        emv.EmvDelAllAid();
        emv.EmvDelAllCapk();
        emv.EmvDelAllCapkRevoc();
        emv.EmvDelAllExceptionFile();
        assertTrue(emv.EmvGetAllAid().isEmpty());
        assertTrue(emv.EmvGetAllCapk().isEmpty());
        assertTrue(emv.EmvGetAllCapkRevoc().isEmpty());
        assertTrue(emv.EmvGetAllExceptionFile().isEmpty());
    }

    @Test
    public void keepsTerminalSettingsAndTellsKernelVersions() {
        Bundle terminal = new Bundle();
        terminal.putString(EmvTermCfgConstraints.MERCHNAME, "Corner Shop");
        terminal.putString(EmvTermCfgConstraints.TERMID, "T0000001");
        assertEquals(0, emv.EmvSetTerminal(EmvTermCfgConstraints.TYPE_TERMINAL, terminal));
        Bundle read = new Bundle();
        assertEquals(0, emv.EmvGetTerminal(EmvTermCfgConstraints.TYPE_TERMINAL, read));
        assertEquals("Corner Shop", read.getString(EmvTermCfgConstraints.MERCHNAME));
        assertEquals("T0000001", read.getString(EmvTermCfgConstraints.TERMID));
        Bundle visa = new Bundle();
        // Nothing was set for TYPE_VISA, so reading it still returns 0 and leaves the bundle
        // empty.
        assertEquals(0, emv.EmvGetTerminal(EmvTermCfgConstraints.TYPE_VISA, visa));
        assertTrue(visa.isEmpty());

        core.kernels.put(POIEmvCoreManager.GET_VERSION_EMV, "EMV 4.3k");
        assertEquals("EMV 4.3k", emv.EmvGetKernel(POIEmvCoreManager.GET_VERSION_EMV));
    }

    @Test
    public void runsATransactionFromTheCardAndTheAnswersAndStopsOne() {
        emv.EmvAddAid(aid(VISA, 5000));
        emv.EmvAddAid(aid(ELECTRON, 5000));
        // The card is a contact card (DEV_ICC), asks for online PIN and carries both AIDs the
        // terminal holds.
        core.card = new StandInEmvCore.Card(POIEmvCoreManager.DEV_ICC, POIEmvCoreManager.PIN_TYPE_ONLINE_PIN, VISA, ELECTRON);
        Bundle params = new Bundle();
        params.putInt(EmvTransDataConstraints.TRANSTYPE, POIEmvCoreManager.EMV_GOODS);
        params.putLong(EmvTransDataConstraints.TRANSAMT, 12000);
        Events events = new Events();

        assertEquals(0, emv.startTransaction(params, events));
        // With two matching applications the core reports CMD_TRY_OTHER_APPLICATION with extra 2
        // after the card event.
        assertEquals(List.of("card " + POIEmvCoreManager.DEV_ICC,
                "info " + POIEmvCoreManager.CMD_TRY_OTHER_APPLICATION + " 2"), events.got);
        // The answers follow the order the core asks: application index 1, card confirmed, PIN
        // verified, online approval; each answer yields the next info event.
        emv.onSetSelAppResponse(1);
        emv.onSetConfirmCardInfo(true);
        Bundle pin = new Bundle();
        pin.putInt(EmvPinConstraints.OUTPINVERIFYRESULT, EmvPinConstraints.EMV_VERIFY_SUC);
        emv.onSetConfirmPin(pin);
        Bundle online = new Bundle();
        online.putInt(EmvOnlineResultConstraints.REQUESTAC, EmvOnlineResultConstraints.EMV_ONLINE_APPROVE);
        emv.onSetOnlineResponse(online);
        // Events 0 and 1 were checked above, so subList(2, 6) holds just the four the answers
        // produced, ending with EMV_APPROVED after EMV_APPROVED_ONLINE.
        assertEquals(List.of("info " + POIEmvCoreManager.CMD_PAN_CONFIRM + " 0",
                "info " + POIEmvCoreManager.PIN_TYPE_ONLINE_PIN + " 0",
                "info " + PosEmvErrCode.EMV_APPROVED_ONLINE + " 0",
                "info " + PosEmvErrCode.EMV_APPROVED + " 0"), events.got.subList(2, 6));

        // The second run reuses params and listener, so clearing got keeps the first run's events
        // out of the check.
        events.got.clear();
        assertEquals(0, emv.startTransaction(params, events));
        assertEquals(0, emv.stopTransaction());
        // stopTransaction during a run reports EMV_CANCEL through onError as the last event.
        assertEquals("error " + PosEmvErrCode.EMV_CANCEL, events.got.get(events.got.size() - 1));
    }
}
