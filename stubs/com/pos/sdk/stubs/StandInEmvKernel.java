// Stand-in for the terminal's EMV kernel service: finds the card a test presents, keeps the
// parameters it is given, and runs a transaction's questions through the app's listener.
package com.pos.sdk.stubs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.pos.sdk.emv.DRLParam;
import com.pos.sdk.emv.EmvErrorInfo;
import com.pos.sdk.emv.EmvParamsOption;
import com.pos.sdk.emv.EmvTransParam;
import com.pos.sdk.emv.EmvTransType;
import com.pos.sdk.emv.ICheckCardListener;
import com.pos.sdk.emv.IEmvKernel;
import com.pos.sdk.emv.IEmvKernelListener;
import com.pos.sdk.emv.SearchCardResult;
import com.pos.sdk.emv.TransParamTag;
import com.pos.sdk.emv.TransResult;
import com.pos.sdk.pinpad.IPinPadPinCallback;
import com.pos.sdk.pinpad.PinInfo;
import com.pos.sdk.pinpad.PinpadErrorCode;
import com.pos.util.HexUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInEmvKernel extends IEmvKernel.Stub {
    /** The questions a transaction asks, each answered by one import*. */
    public enum Question {
        AMOUNT, ACCOUNT_TYPE, AID_SELECT, ISSUER_VOICE_REFERENCE, CONFIRM_CARD_INFO, ONLINE_PIN,
        OFFLINE_PIN, USER_AUTH, MSG_CONFIRM, ECASH_TIP, SIGNATURE, CVM_FLAG_VERIFY, FINAL_AID_CONFIGS,
        COMMON_EVENT, ONLINE
    }

    /** Error codes of this kernel, in the end event and in EmvErrorInfo. */
    public static final byte ERROR_NO_CARD = 0x11;
    /** An import* answered no (false, or no PIN block). */
    public static final byte ERROR_DECLINED_BY_APP = 0x12;
    public static final byte ERROR_ABORTED = 0x1A;

    /** A chip card: its records (TLV) and the questions its transaction asks. */
    private static final class Chip {
        final byte[] records;
        final List<Question> questions;

        Chip(byte[] records, Question[] questions) {
            this.records = records;
            this.questions = Arrays.asList(questions);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Bundle magTracks;
    private Chip icCard;
    private Chip rfCard;
    private ICheckCardListener search;
    private boolean searchMag, searchIc, searchRf;
    private final Runnable searchTimeout = () -> {
        ICheckCardListener listener = search;
        search = null;
        try {
            listener.onError(SearchCardResult.ERROR_TIMEOUT, "no card");
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    };

    /** The event the card raises at COMMON_EVENT. */
    public byte commonEventId;
    public byte[] commonEventData;
    /** The PIN the cardholder enters on the offline PIN pad; null: none before the timeout. */
    public String pin;
    public byte[] pinBlock;
    public final List<String> aids = new ArrayList<>();
    public final List<String> capks = new ArrayList<>();
    public final Map<String, byte[]> drls = new HashMap<>();
    public final Map<Byte, byte[]> parameters = new HashMap<>();
    /** The end event of each IC transaction. */
    public final List<String> icTransLog = new ArrayList<>();

    private final Map<String, byte[]> kernelData = new LinkedHashMap<>();
    private final Map<String, byte[]> transData = new LinkedHashMap<>();
    private final Deque<Question> questions = new ArrayDeque<>();
    private IEmvKernelListener listener;
    private EmvTransParam.EmvFlow flow;
    private Question pending;
    private boolean online, approved, issuerDataToUpdate;

    public void swipe(byte[] track1, byte[] track2, byte[] track3) throws RemoteException {
        magTracks = StandInMagCard.tracks(track1, track2, track3);
        find();
    }

    public void insert(byte[] records, Question... cardQuestions) throws RemoteException {
        icCard = new Chip(records, cardQuestions);
        find();
    }

    public void tap(byte[] records, Question... cardQuestions) throws RemoteException {
        rfCard = new Chip(records, cardQuestions);
        find();
    }

    /** Reports the first searched interface that has a card. */
    private void find() throws RemoteException {
        ICheckCardListener listener = search;
        if (listener == null) {
            return;
        }
        if (searchMag && magTracks != null) {
            Bundle tracks = magTracks;
            magTracks = null;
            stopCheckCard();
            listener.onFindMagCard(tracks);
        } else if (searchIc && icCard != null) {
            stopCheckCard();
            listener.onFindICCard();
        } else if (searchRf && rfCard != null) {
            stopCheckCard();
            listener.onFindRFCard();
        }
    }

    @Override
    public void checkCard(boolean supportMag, boolean supportIC, boolean supportRF, long timeout, ICheckCardListener listener) throws RemoteException {
        stopCheckCard();
        search = listener;
        searchMag = supportMag;
        searchIc = supportIC;
        searchRf = supportRF;
        handler.postDelayed(searchTimeout, timeout);
        find();
    }

    @Override
    public void stopCheckCard() {
        search = null;
        handler.removeCallbacks(searchTimeout);
    }

    @Override
    public void processEmv(EmvTransType transType, EmvTransParam transParam, IEmvKernelListener listener) throws RemoteException {
        this.listener = listener;
        flow = transParam.getEmvFlow();
        online = approved = false;
        questions.clear();
        transData.clear();
        transData.put("9C", new byte[]{(byte) transType.getInnerType()});
        String amount = transParam.getAmount();
        if (TextUtils.isEmpty(amount)) {
            questions.add(Question.AMOUNT);
        } else {
            transData.put("9F02", HexUtils.hexStringToByte(amount));
        }
        putTlv(transData, transParam.getProcessKernelDataTlv());
        Chip card = flow == EmvTransParam.EmvFlow.RF ? rfCard : icCard;
        if (card == null) {
            finish(TransResult.TRANS_RESULT_TERMINATE, ERROR_NO_CARD, "no card");
            return;
        }
        putTlv(transData, card.records);
        if (aids.size() > 1) {
            questions.add(Question.AID_SELECT);
        }
        Bundle extras = transParam.getExtraParams();
        if (extras != null && extras.getBoolean(TransParamTag.EMV_SUPPORT_CONFIRM_CARD_NUMBER_CALLBACK)) {
            questions.add(Question.CONFIRM_CARD_INFO);
        }
        questions.addAll(card.questions);
        if (transParam.isForceOnline() && !questions.contains(Question.ONLINE)) {
            questions.add(Question.ONLINE);
        }
        ask();
    }

    /** Asks the next question; with none left, approves offline, or as the issuer answered. */
    private void ask() throws RemoteException {
        pending = questions.poll();
        if (pending == null) {
            finish(!online || approved ? TransResult.TRANS_RESULT_APPROVE : TransResult.TRANS_RESULT_REFUSE, 0, null);
            return;
        }
        switch (pending) {
            case AMOUNT: listener.onRequestAmount(); break;
            case ACCOUNT_TYPE: listener.onRequestAccountType(); break;
            case AID_SELECT: listener.onRequestAidSelect(new ArrayList<>(aids)); break;
            case ISSUER_VOICE_REFERENCE: listener.onRequestIssuerVoiceReference(); break;
            case CONFIRM_CARD_INFO: listener.onConfirmCardInfo(HexUtils.bytesToHexString(transData.get("5A"))); break;
            case ONLINE_PIN: listener.onRequestPin(true); break;
            case OFFLINE_PIN: listener.onRequestPin(false); break;
            case USER_AUTH: listener.onRequestUserAuth(); break;
            case MSG_CONFIRM: listener.onRequestMsgConfirm(); break;
            case ECASH_TIP: listener.onRequestECashTipConfirm(); break;
            case SIGNATURE: listener.onRequestSignature(); break;
            case CVM_FLAG_VERIFY: listener.onRequestCvmFlagVerify(); break;
            case FINAL_AID_CONFIGS: listener.onRequestFinalAidConfigsSelect(); break;
            case COMMON_EVENT: listener.onCommonEvent(commonEventId, commonEventData); break;
            case ONLINE: listener.onRequestOnline(); break;
        }
    }

    /** An answer to the pending question: yes goes on, no ends the transaction. */
    private boolean answer(Question question, boolean yes) throws RemoteException {
        if (pending != question) {
            return false;
        }
        if (yes) {
            ask();
        } else {
            finish(TransResult.TRANS_RESULT_TERMINATE, ERROR_DECLINED_BY_APP, question + " declined");
        }
        return true;
    }

    private void finish(byte result, int errorCode, String message) throws RemoteException {
        IEmvKernelListener app = listener;
        listener = null;
        pending = null;
        String endEvent = result + "&&" + Integer.toHexString(errorCode).toUpperCase() + "&&"
                + (online ? "ONLINE" : "OFFLINE") + "&&"
                + HexUtils.bytesToHexString(readEmvKernelData(new String[]{"9C", "9F02", "8A"}));
        if (flow == EmvTransParam.EmvFlow.IC) {
            icTransLog.add(endEvent);
        }
        EmvErrorInfo errorInfo = null;
        if (errorCode != 0) {
            Parcel parcel = Parcel.obtain();
            parcel.writeByte((byte) errorCode);
            parcel.writeString(message);
            parcel.setDataPosition(0);
            errorInfo = EmvErrorInfo.CREATOR.createFromParcel(parcel);
            parcel.recycle();
        }
        app.onFinish(result, endEvent, errorInfo);
    }

    @Override
    public void abortEmv() throws RemoteException {
        if (listener != null) {
            finish(TransResult.TRANS_RESULT_TERMINATE, ERROR_ABORTED, "aborted");
        }
    }

    @Override
    public boolean clearKernelICTransLog() {
        icTransLog.clear();
        return true;
    }

    /** The TLV of each tag the kernel holds, in the order asked. */
    @Override
    public byte[] readEmvKernelData(String[] tags) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String tag : tags) {
            byte[] value = transData.containsKey(tag.toUpperCase())
                    ? transData.get(tag.toUpperCase()) : kernelData.get(tag.toUpperCase());
            if (value != null) {
                out.write(HexUtils.hexStringToByte(tag), 0, tag.length() / 2);
                if (value.length > 0x7F) {
                    out.write(0x81);
                }
                out.write(value.length);
                out.write(value, 0, value.length);
            }
        }
        return out.toByteArray();
    }

    @Override
    public boolean setEmvKernelParameter(byte opFlag, byte[] paramData) {
        parameters.put(opFlag, paramData);
        return true;
    }

    @Override
    public boolean setPartKernelData(byte[] tlvData) {
        return putTlv(kernelData, tlvData);
    }

    /** Keeps each TLV of tlv under its tag (hex); false when tlv is cut short. */
    private static boolean putTlv(Map<String, byte[]> into, byte[] tlv) {
        int i = 0;
        while (i < tlv.length) {
            int start = i;
            if ((tlv[i++] & 0x1F) == 0x1F) {
                while (i < tlv.length && (tlv[i++] & 0x80) != 0) {
                }
            }
            if (i >= tlv.length) {
                return false;
            }
            String tag = HexUtils.bytesToHexString(Arrays.copyOfRange(tlv, start, i));
            int length = tlv[i++] & 0xFF;
            if (length > 0x80) {
                int count = length & 0x7F;
                for (length = 0; count > 0 && i < tlv.length; count--) {
                    length = (length << 8) | (tlv[i++] & 0xFF);
                }
            }
            if (i + length > tlv.length) {
                return false;
            }
            into.put(tag, Arrays.copyOfRange(tlv, i, i + length));
            i += length;
        }
        return true;
    }

    @Override
    public boolean importAmount(String amount) throws RemoteException {
        if (pending != Question.AMOUNT || !amount.matches("[0-9]{12}")) {
            return false;
        }
        transData.put("9F02", HexUtils.hexStringToByte(amount));
        return answer(Question.AMOUNT, true);
    }

    @Override
    public boolean importAccountType(int accountType) throws RemoteException {
        if (pending == Question.ACCOUNT_TYPE) {
            transData.put("5F57", new byte[]{(byte) accountType});
        }
        return answer(Question.ACCOUNT_TYPE, true);
    }

    @Override
    public boolean importAidSelectRes(int index) throws RemoteException {
        if (pending != Question.AID_SELECT || index < 0 || index >= aids.size()) {
            return false;
        }
        transData.put("4F", HexUtils.hexStringToByte(aids.get(index)));
        return answer(Question.AID_SELECT, true);
    }

    @Override
    public boolean importIssuerVoiceReference(byte result) throws RemoteException {
        return answer(Question.ISSUER_VOICE_REFERENCE, true);
    }

    @Override
    public boolean importConfirmCardInfoRes(boolean result) throws RemoteException {
        return answer(Question.CONFIRM_CARD_INFO, result);
    }

    @Override
    public boolean importPin(boolean isOnlinePin, byte[] pinBlock) throws RemoteException {
        Question question = isOnlinePin ? Question.ONLINE_PIN : Question.OFFLINE_PIN;
        if (pending == question) {
            this.pinBlock = pinBlock;
        }
        return answer(question, pinBlock != null);
    }

    @Override
    public boolean importUserAuthRes(boolean result) throws RemoteException {
        return answer(Question.USER_AUTH, result);
    }

    @Override
    public boolean importMsgConfirmRes(boolean result) throws RemoteException {
        return answer(Question.MSG_CONFIRM, result);
    }

    @Override
    public boolean importECashTipConfirmRes(boolean result) throws RemoteException {
        return answer(Question.ECASH_TIP, result);
    }

    /** Approved when the host was reached and answered "00"; its issuer data (TLV) is kept. */
    @Override
    public boolean importOnlineResp(boolean onlineRet, String respCode, String icData) throws RemoteException {
        if (pending != Question.ONLINE) {
            return false;
        }
        online = true;
        approved = onlineRet && "00".equals(respCode);
        if (respCode != null) {
            transData.put("8A", respCode.getBytes());
        }
        if (!TextUtils.isEmpty(icData) && putTlv(transData, HexUtils.hexStringToByte(icData))) {
            issuerDataToUpdate = flow == EmvTransParam.EmvFlow.RF;
        }
        return answer(Question.ONLINE, true);
    }

    @Override
    public boolean importResultOfSignatureRequest(boolean result) throws RemoteException {
        return answer(Question.SIGNATURE, result);
    }

    @Override
    public boolean importResultOfCvmFlagVerify(boolean result) throws RemoteException {
        return answer(Question.CVM_FLAG_VERIFY, result);
    }

    @Override
    public boolean importFinalAidConfigsSelect(boolean selectRes, byte[] selectedConfigData) throws RemoteException {
        if (pending == Question.FINAL_AID_CONFIGS && selectRes && !putTlv(transData, selectedConfigData)) {
            return false;
        }
        return answer(Question.FINAL_AID_CONFIGS, selectRes);
    }

    @Override
    public boolean importCommonEventConfirm(byte eventId, byte[] eventData) throws RemoteException {
        return eventId == commonEventId && answer(Question.COMMON_EVENT, true);
    }

    private static boolean update(List<String> list, EmvParamsOption option, String value) {
        switch (option) {
            case ADD:
                return value != null && !list.contains(value) && list.add(value);
            case REMOVE:
                return list.remove(value);
            default:
                list.clear();
                return true;
        }
    }

    @Override
    public boolean updateAID(EmvParamsOption option, String aid) {
        return update(aids, option, aid);
    }

    @Override
    public boolean updateCAPK(EmvParamsOption option, String capk) {
        return update(capks, option, capk);
    }

    @Override
    public List<String> readAidParameters() {
        return new ArrayList<>(aids);
    }

    @Override
    public List<String> readCAPublicKeyParameters() {
        return new ArrayList<>(capks);
    }

    /** Keeps each DRL set as the bytes of its command, by its program id. */
    @Override
    public boolean updateDRLParams(EmvParamsOption option, DRLParam drlParam) {
        if (option == EmvParamsOption.CLEAR) {
            drls.clear();
            return true;
        }
        if (drlParam == null) {
            return false;
        }
        String programId = HexUtils.bytesToHexString(
                Arrays.copyOf(drlParam.getAppProgramId(), drlParam.getAppProgramIdLength() & 0xFF));
        if (option == EmvParamsOption.REMOVE) {
            return drls.remove(programId) != null;
        }
        drls.put(programId, drlParam.getCmd());
        return true;
    }

    @Override
    public DRLParam readDrlParam(byte[] programId) {
        byte[] cmd = drls.get(HexUtils.bytesToHexString(programId));
        return cmd == null ? null : new DRLParam(cmd);
    }

    /** The plaintext PIN block (ISO 9564 format 2) that an offline PIN is verified with. */
    @Override
    public void createOfflinePinPad(PinInfo info, IPinPadPinCallback callback) throws RemoteException {
        if (pin == null) {
            callback.onError(PinpadErrorCode.DEVICE_INPUT_PIN_TIMEOUT_ERROR, "no PIN entered");
        } else if (pin.length() < info.getMinLenth() || pin.length() > info.getMaxLenth()) {
            callback.onError(PinpadErrorCode.DEVICE_INPUT_PARAM_ERROR, "PIN length " + pin.length());
        } else {
            String block = "2" + Integer.toHexString(pin.length()).toUpperCase() + pin + "FFFFFFFFFFFFFF";
            callback.onFinish(HexUtils.hexStringToByte(block.substring(0, 16)));
        }
    }

    /** True once after an online contactless transaction brought issuer data to update. */
    @Override
    public boolean updateContacelessEmvIss() {
        boolean update = issuerDataToUpdate;
        issuerDataToUpdate = false;
        return update;
    }
}
