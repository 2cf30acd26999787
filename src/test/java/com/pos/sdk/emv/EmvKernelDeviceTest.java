/*
 * Runs EmvKernelDevice over a StandInEmvKernel. It covers card search through OnCheckCardResult
 * callbacks, and a transaction in which the kernel asks questions through IEmvKernelListener and
 * the app answers by calling back into the device. It also covers the AID, CAPK, DRL and terminal
 * parameter stores. The first app imports each answer inside the callback that asked for it, so
 * that transaction has ended when processEmv returns. The second app answers nothing, so its
 * transaction stays open until abortEmv. Card search timeouts run on the main looper, which the
 * tests advance by hand.
 */
package com.pos.sdk.emv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.pos.sdk.DeviceTestBase;
import com.pos.sdk.EnumDevice;
import com.pos.sdk.pinpad.IPinPadPinCallback;
import com.pos.sdk.pinpad.PinPadInfo;
import com.pos.sdk.stubs.StandInDeviceManager;
import com.pos.sdk.stubs.StandInEmvKernel;
import com.pos.sdk.stubs.StandInEmvKernel.Question;
import com.pos.util.HexUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmvKernelDeviceTest extends DeviceTestBase {
    private static final byte[] CARD = HexUtils.hexStringToByte("5A0847617390010100105F24032512315F340101");

    /** Keeps what a card search found. */
    static class Search implements OnCheckCardResult {
        CommonTrackData tracks;
        String found;
        int error;

        @Override
        public void onFindMagCard(CommonTrackData trackData) {
            tracks = trackData;
        }

        @Override
        public void onFindICCard() {
            found = "IC";
        }

        @Override
        public void onFindRFCard() {
            found = "RF";
        }

        @Override
        public void onError(int errorCode, String message) {
            error = errorCode;
        }
    }

    /** The app's side of a transaction: answers the questions it is given, keeps the end. */
    static class App extends IEmvKernelListener.Stub {
        byte result;
        String endEvent;
        EmvErrorInfo errorInfo;

        @Override public void onRequestAmount() {}
        @Override public void onRequestAccountType() {}
        @Override public void onRequestAidSelect(List<String> aids) {}
        @Override public void onRequestIssuerVoiceReference() {}
        @Override public void onConfirmCardInfo(String cardNo) {}
        @Override public void onRequestPin(boolean isOnlinePin) {}
        @Override public void onRequestUserAuth() {}
        @Override public void onRequestMsgConfirm() {}
        @Override public void onRequestECashTipConfirm() {}
        @Override public void onRequestOnline() {}
        @Override public void onRequestSignature() {}
        @Override public void onRequestCvmFlagVerify() {}
        @Override public void onRequestFinalAidConfigsSelect() {}
        @Override public void onCommonEvent(byte eventId, byte[] eventData) {}

        @Override
        public void onFinish(byte transResult, String endEvent, EmvErrorInfo errorInfo) {
            result = transResult;
            this.endEvent = endEvent;
            this.errorInfo = errorInfo;
        }
    }

    private StandInEmvKernel kernel;
    private EmvKernelDevice emv;

    @Before
    public void setUp() {
        kernel = new StandInEmvKernel();
        emv = start(new StandInDeviceManager().put(EnumDevice.EMV, kernel)).getEmvKernelDevice();
    }

    @Test
    public void checkCardFindsThePresentedCardUntilStopped() throws Exception {
        Search swiped = new Search();
        // Magnetic and IC cards are searched for, contactless ones are not, with a 5000 ms
        // timeout.
        emv.checkCard(true, true, false, 5000, swiped);
        // Only track 2 is swiped. The card number is read up to '=', and the expiry from the four
        // digits after it.
        kernel.swipe(null, "4761739001010010=25121010000000000000".getBytes(), null);
        assertEquals("4761739001010010", new String(swiped.tracks.getCardNo()));
        assertEquals("2512", new String(swiped.tracks.getExpire()));

        Search stopped = new Search();
        emv.checkCard(false, true, false, 5000, stopped);
        emv.stopCheckCard();
        // After stopCheckCard, running the looper past the 5000 ms timeout and then inserting a
        // card reaches the stopped search neither as a card nor as an error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        kernel.insert(CARD);
        assertNull(stopped.found);
        assertEquals(0, stopped.error);

        Search none = new Search();
        emv.checkCard(true, false, true, 5000, none);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Without a stop, the same timeout reports ERROR_TIMEOUT through onError.
        assertEquals(SearchCardResult.ERROR_TIMEOUT, none.error);
        // 5000 ms is accepted, but 999 is not.
        assertThrows(IllegalArgumentException.class, () -> emv.checkCard(true, true, true, 999, none));
    }

    @Test
    public void aTransactionAsksTheAppAndEndsAsTheIssuerAnswered() throws Exception {
        emv.updateAID(EmvParamsOption.ADD, "A0000000031010");
        emv.updateAID(EmvParamsOption.ADD, "A0000000032010");
        kernel.insert(CARD, Question.OFFLINE_PIN, Question.ONLINE);
        kernel.pin = "1234";
        var app = new App() {
            String cardNo;
            byte[] pinBlock;
            byte[] request;

            @Override
            public void onRequestAmount() {
                emv.importAmount("000000001000");
            }

            @Override
            public void onRequestAidSelect(List<String> aids) {
                // The app picks by position in the offered list, choosing the second AID; the 4F
                // value in the online request confirms that choice.
                emv.importAidSelectRes(aids.indexOf("A0000000032010"));
            }

            @Override
            public void onConfirmCardInfo(String cardNo) {
                this.cardNo = cardNo;
                // cardNo is kept for the PIN pad builder below. The extras set further down turn
                // this confirmation callback on.
                emv.importConfirmCardInfoRes(true);
            }

            @Override
            public void onRequestPin(boolean isOnlinePin) {
                // The offline PIN pad hands its block to importPin, which lets the transaction go
                // on. The test checks the block's PIN digits against kernel.pin.
                emv.createOfflinePinPad(PinPadInfo.builder(cardNo).build(), new IPinPadPinCallback.Stub() {
                    @Override
                    public void onFinish(byte[] pinBlock) {
                        emv.importPin(false, pinBlock);
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
            }

            @Override
            public void onRequestOnline() {
                // kernel.pinBlock holds what importPin delivered.
                pinBlock = kernel.pinBlock;
                // The tags come back as TLVs joined in the order they were asked for.
                request = emv.readEmvKernelData(new String[]{"5A", "4F", "9F02"});
                // Approval with response code 00 plus issuer data. The end event below carries the
                // 00 as 8A 02 30 30.
                emv.importOnlineResp(true, "00", "910A0102030405060708090A");
            }
        };
        Bundle extras = new Bundle();
        extras.putBoolean(TransParamTag.EMV_SUPPORT_CONFIRM_CARD_NUMBER_CALLBACK, true);

        // This app answers every question from inside its callbacks, so the results can be checked
        // right after processEmv.
        emv.processEmv(EmvTransType.SALE_GOODS, new EmvTransParam.Builder().setExtraParams(extras).create(), app);

        // The offline block: 2, then the length 4, the PIN 1234 and F padding.
        assertArrayEquals(HexUtils.hexStringToByte("241234FFFFFFFFFF"), app.pinBlock);
        // The PAN, the chosen AID and the imported amount, each as a TLV.
        assertArrayEquals(HexUtils.hexStringToByte("5A084761739001010010" + "4F07A0000000032010" + "9F0206000000001000"), app.request);
        assertEquals(TransResult.TRANS_RESULT_APPROVE, app.result);
        assertNull(app.errorInfo);
        EmvEndEvent end = new EmvEndEvent(app.endEvent);
        assertEquals("ONLINE", end.getEmvStatus());
        // The extra data is TLVs for tags 9C, 9F02 and 8A.
        assertArrayEquals(HexUtils.hexStringToByte("9C01019F02060000000010008A023030"), end.getExtraData());
        assertTrue(emv.clearKernelICTransLog());
        assertEquals(Collections.emptyList(), kernel.icTransLog);

        App aborted = new App();
        emv.processEmv(EmvTransType.SALE_GOODS, new EmvTransParam.Builder().setAmount("000000000500").create(), aborted);
        // importPin returns false for this transaction, which is still open.
        assertFalse(emv.importPin(false, app.pinBlock));
        emv.abortEmv();
        assertEquals(TransResult.TRANS_RESULT_TERMINATE, aborted.result);
        assertEquals(StandInEmvKernel.ERROR_ABORTED, new EmvEndEvent(aborted.endEvent).getErrorCode());
        assertNotNull(aborted.errorInfo);
    }

    @Test
    public void theKernelKeepsItsParameters() {
        assertTrue(emv.updateAID(EmvParamsOption.ADD, "A0000000031010"));
        assertTrue(emv.updateAID(EmvParamsOption.ADD, "A0000000041010"));
        // REMOVE takes out one AID by value, and the other AID stays.
        assertTrue(emv.updateAID(EmvParamsOption.REMOVE, "A0000000031010"));
        assertEquals(Collections.singletonList("A0000000041010"), emv.readAidParameters());
        assertTrue(emv.updateCAPK(EmvParamsOption.ADD, "9F0605A0000000039F220109"));
        // CLEAR needs no data and empties the CAPK list.
        assertTrue(emv.updateCAPK(EmvParamsOption.CLEAR, null));
        assertEquals(Collections.emptyList(), emv.readCAPublicKeyParameters());

        DRLParam drl = new DRLParam();
        // The program ID is a 16-byte field with its real length given apart. Lookup by the 2
        // bytes finds the entry, while a 1-byte ID finds nothing.
        drl.setAppProgramId(Arrays.copyOf(new byte[]{0x31, 0x32}, 16));
        drl.setAppProgramIdLength((byte) 2);
        drl.setLimit_active((short) 0x0F);
        assertTrue(emv.updateDRLParams(EmvParamsOption.ADD, drl));
        assertEquals(0x0F, emv.readDrlParam(new byte[]{0x31, 0x32}).getLimit_active());
        assertNull(emv.readDrlParam(new byte[]{0x31}));

        byte[] terminal = HexUtils.hexStringToByte("9F1A0201569F3303E0F8C8");
        assertTrue(emv.setEmvKernelParameter((byte) 1, terminal));
        assertArrayEquals(terminal, kernel.parameters.get((byte) 1));
        // Empty parameter data is refused with false.
        assertFalse(emv.setEmvKernelParameter((byte) 2, new byte[0]));
        assertTrue(emv.setPartKernelData(terminal));
        // Only tags the kernel holds come back. 9F33 was set and 9F35 was not, so the result is
        // the single 9F33 TLV.
        assertArrayEquals(HexUtils.hexStringToByte("9F3303E0F8C8"), emv.readEmvKernelData(new String[]{"9F33", "9F35"}));
    }
}
