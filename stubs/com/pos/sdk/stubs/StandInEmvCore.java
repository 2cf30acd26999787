// Stand-in for the terminal's EMV core service ("com.pos.service.emvcore"): it keeps the lists and settings it is given and runs a transaction's callbacks from the card a test presents and the app's answers.
package com.pos.sdk.stubs;

import android.os.Bundle;
import android.os.RemoteException;

import com.pos.sdk.emvcore.IPosEmvCore;
import com.pos.sdk.emvcore.IPosEmvCoreListener;
import com.pos.sdk.emvcore.POIEmvCoreManager;
import com.pos.sdk.emvcore.POIEmvCoreManager.EmvOnlineResultConstraints;
import com.pos.sdk.emvcore.POIEmvCoreManager.EmvPinConstraints;
import com.pos.sdk.emvcore.POIEmvCoreManager.EmvTransDataConstraints;
import com.pos.sdk.emvcore.PosEmvAid;
import com.pos.sdk.emvcore.PosEmvCapk;
import com.pos.sdk.emvcore.PosEmvErrCode;
import com.pos.sdk.emvcore.PosEmvExceptionFile;
import com.pos.sdk.emvcore.PosEmvRevocList;
import com.pos.sdk.utils.PosUtils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * A transaction: onCardDetected(the card's interface); if more than one of the card's
 * applications has a loaded AID, onInfo(CMD_TRY_OTHER_APPLICATION, count), answered by
 * onSetSelAppResponse(index); onInfo(CMD_PAN_CONFIRM, 0), answered by onSetConfirmCardInfo; if the
 * card asks for a PIN, onInfo(its PIN_TYPE_*, 0), answered by onSetConfirmPin
 * (OUTPINVERIFYRESULT); with an online PIN or an amount above the AID's floor limit,
 * onInfo(EMV_APPROVED_ONLINE, 0), answered by onSetOnlineResponse (REQUESTAC, an
 * EMV_ONLINE_* value); then onInfo(EMV_APPROVED or EMV_DECLINED, 0). A refusal, no matching
 * application or stopTransaction ends it with onError.
 */
public class StandInEmvCore extends IPosEmvCore.Stub {
    public final List<PosEmvAid> aids = new ArrayList<>();
    public final List<PosEmvCapk> capks = new ArrayList<>();
    public final List<PosEmvRevocList> revocations = new ArrayList<>();
    public final List<PosEmvExceptionFile> exceptionFiles = new ArrayList<>();
    /** Bundles kept by what they set: "terminal/<type>", "drl/<type>", "rupay", "vasConfig", "vasMerchants". */
    public final Map<String, Bundle> settings = new HashMap<>();
    public final Map<Integer, String> kernels = new HashMap<>();
    public String paramPath;
    /** The card a test presents, and the app's last PIN, online and second-tap answers. */
    public Card card;
    public Bundle pin, online, secondTap;

    public static class Card {
        final int device;
        final byte[][] applications;
        final int pinType;

        /** device: POIEmvCoreManager.DEV_*; pinType: a PIN_TYPE_* it asks for, or 0. */
        public Card(int device, int pinType, byte[]... applications) {
            this.device = device;
            this.pinType = pinType;
            this.applications = applications;
        }
    }

    private static final int IDLE = 0, STARTED = 1, SELECT = 2, CONFIRM = 3, PIN = 4, ONLINE = 5;
    private int step = IDLE;
    private IPosEmvCoreListener listener;
    private long amount;
    private final List<PosEmvAid> candidates = new ArrayList<>();
    private PosEmvAid selected;

    private static <T> int replace(List<T> list, T item, Predicate<T> same) {
        list.removeIf(same);
        list.add(item);
        return PosEmvErrCode.EMV_OK;
    }

    @Override
    public int EmvAddAid(PosEmvAid aid) {
        return replace(aids, aid, a -> Arrays.equals(a.AID, aid.AID));
    }

    @Override
    public int EmvAddCapk(PosEmvCapk capk) {
        return replace(capks, capk, c -> Arrays.equals(c.RID, capk.RID) && c.KeyID == capk.KeyID);
    }

    @Override
    public int EmvAddCapkRevoc(PosEmvRevocList revocList) {
        return replace(revocations, revocList, r -> Arrays.equals(r.ucRid, revocList.ucRid)
                && r.ucIndex == revocList.ucIndex && Arrays.equals(r.ucCertSn, revocList.ucCertSn));
    }

    @Override
    public int EmvAddExceptionFile(PosEmvExceptionFile exception) {
        return replace(exceptionFiles, exception, e -> Arrays.equals(e.ucPan, exception.ucPan)
                && Arrays.equals(e.ucSerialNo, exception.ucSerialNo));
    }

    @Override
    public void EmvDelAllAid() {
        aids.clear();
    }

    @Override
    public void EmvDelAllCapk() {
        capks.clear();
    }

    @Override
    public void EmvDelAllExceptionFile() {
        exceptionFiles.clear();
    }

    @Override
    public void EmvDelAllCapkRevoc() {
        revocations.clear();
    }

    @Override
    public List<PosEmvAid> EmvGetAllAid() {
        return new ArrayList<>(aids);
    }

    @Override
    public List<PosEmvCapk> EmvGetAllCapk() {
        return new ArrayList<>(capks);
    }

    @Override
    public List<PosEmvRevocList> EmvGetAllCapkRevoc() {
        return new ArrayList<>(revocations);
    }

    @Override
    public List<PosEmvExceptionFile> EmvGetAllExceptionFile() {
        return new ArrayList<>(exceptionFiles);
    }

    private int put(String what, Bundle data) {
        settings.computeIfAbsent(what, k -> new Bundle()).putAll(data);
        return PosEmvErrCode.EMV_OK;
    }

    /**
     * Keeps each entry added beside those added before: under each key a byte[] or String value
     * follows the earlier ones, each entry led by its own "DF01" delimiter tag; any other value
     * keeps the latest.
     */
    private int add(String what, Bundle data) {
        Bundle all = settings.computeIfAbsent(what, k -> new Bundle());
        Bundle merged = new Bundle(data);
        for (String key : data.keySet()) {
            Object before = all.get(key), value = data.get(key);
            if (before instanceof byte[] && value instanceof byte[]) {
                byte[] first = (byte[]) before, next = (byte[]) value;
                byte[] both = Arrays.copyOf(first, first.length + next.length);
                System.arraycopy(next, 0, both, first.length, next.length);
                merged.putByteArray(key, both);
            } else if (before instanceof String && value instanceof String) {
                merged.putString(key, before + (String) value);
            }
        }
        all.putAll(merged);
        return PosEmvErrCode.EMV_OK;
    }

    private int get(String what, Bundle into) {
        if (settings.containsKey(what)) {
            into.putAll(settings.get(what));
        }
        return PosEmvErrCode.EMV_OK;
    }

    @Override
    public int EmvAddDRL(int type, Bundle data) {
        return add("drl/" + type, data);
    }

    @Override
    public void EmvDelAllDRL(int type) {
        settings.remove("drl/" + type);
    }

    @Override
    public int EmvGetAllDRL(int type, Bundle data) {
        return get("drl/" + type, data);
    }

    @Override
    public int EmvAddRupayService(Bundle data) {
        return add("rupay", data);
    }

    @Override
    public void EmvDelAllRupayService() {
        settings.remove("rupay");
    }

    @Override
    public int EmvGetAllRupayService(Bundle data) {
        return get("rupay", data);
    }

    @Override
    public int EmvSetTerminal(int type, Bundle data) {
        return put("terminal/" + type, data);
    }

    @Override
    public int EmvGetTerminal(int type, Bundle data) {
        return get("terminal/" + type, data);
    }

    @Override
    public int AppleVasSetTerminalConfig(Bundle data) {
        return put("vasConfig", data);
    }

    @Override
    public int AppleVasAddMerchant(Bundle data) {
        return add("vasMerchants", data);
    }

    @Override
    public int AppleVasGetAllMerchant(Bundle data) {
        return get("vasMerchants", data);
    }

    @Override
    public void AppleVasDelAllMerchant(Bundle data) {
        settings.remove("vasMerchants");
    }

    /** SHA-1 over the AIDs and CAPKs loaded, in hex. */
    @Override
    public String EmvGetCheckSum() {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update((aids.toString() + capks).getBytes());
            return PosUtils.bytesToHexString(sha1.digest());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String EmvGetKernel(int type) {
        return kernels.get(type);
    }

    @Override
    public void EmvSetLoadParamPath(String szParamPath) {
        paramPath = szParamPath;
    }

    @Override
    public int startTransaction(Bundle transParam, IPosEmvCoreListener listener) throws RemoteException {
        if (step != IDLE || card == null) {
            return PosEmvErrCode.EMV_PARAMETER_ERROR;
        }
        this.listener = listener;
        amount = transParam.getLong(EmvTransDataConstraints.TRANSAMT);
        step = STARTED;
        candidates.clear();
        for (byte[] application : card.applications) {
            for (PosEmvAid aid : aids) {
                if (Arrays.equals(aid.AID, application)) {
                    candidates.add(aid);
                }
            }
        }
        listener.onCardDetected(card.device);
        if (candidates.isEmpty()) {
            end(false, PosEmvErrCode.EMV_APP_EMPTY);
        } else if (candidates.size() > 1) {
            step = SELECT;
            listener.onInfo(POIEmvCoreManager.CMD_TRY_OTHER_APPLICATION, candidates.size());
        } else {
            select(0);
        }
        return PosEmvErrCode.EMV_OK;
    }

    private void select(int index) throws RemoteException {
        selected = candidates.get(index);
        step = CONFIRM;
        listener.onInfo(POIEmvCoreManager.CMD_PAN_CONFIRM, 0);
    }

    private void afterPin() throws RemoteException {
        if (card.pinType == POIEmvCoreManager.PIN_TYPE_ONLINE_PIN || amount > selected.FloorLimit) {
            step = ONLINE;
            listener.onInfo(PosEmvErrCode.EMV_APPROVED_ONLINE, 0);
        } else {
            end(true, PosEmvErrCode.EMV_APPROVED);
        }
    }

    private void end(boolean info, int what) throws RemoteException {
        step = IDLE;
        if (info) {
            listener.onInfo(what, 0);
        } else {
            listener.onError(what, 0);
        }
    }

    @Override
    public int stopTransaction() throws RemoteException {
        if (step != IDLE) {
            end(false, PosEmvErrCode.EMV_CANCEL);
        }
        return PosEmvErrCode.EMV_OK;
    }

    @Override
    public void onSetSelAppResponse(int iAppIndex) throws RemoteException {
        if (step == SELECT) {
            select(iAppIndex);
        }
    }

    @Override
    public void onSetConfirmCardInfo(boolean cardConfirmed) throws RemoteException {
        if (step != CONFIRM) {
            return;
        }
        if (!cardConfirmed) {
            end(false, PosEmvErrCode.EMV_CANCEL);
        } else if (card.pinType != 0) {
            step = PIN;
            listener.onInfo(card.pinType, 0);
        } else {
            afterPin();
        }
    }

    @Override
    public void onSetConfirmPin(Bundle data) throws RemoteException {
        if (step != PIN) {
            return;
        }
        pin = data;
        int verified = data.getInt(EmvPinConstraints.OUTPINVERIFYRESULT, EmvPinConstraints.EMV_VERIFY_NO_PASSWORD);
        if (verified != EmvPinConstraints.EMV_VERIFY_SUC) {
            end(false, PosEmvErrCode.EMV_TERMINATED);
        } else {
            afterPin();
        }
    }

    @Override
    public void onSetOnlineResponse(Bundle data) throws RemoteException {
        if (step != ONLINE) {
            return;
        }
        online = data;
        boolean approved = data.getInt(EmvOnlineResultConstraints.REQUESTAC, EmvOnlineResultConstraints.EMV_ONLINE_FAIL)
                == EmvOnlineResultConstraints.EMV_ONLINE_APPROVE;
        end(true, approved ? PosEmvErrCode.EMV_APPROVED : PosEmvErrCode.EMV_DECLINED);
    }

    @Override
    public void onSetConfirmSecondTap(Bundle data) {
        secondTap = data;
    }
}
