/*
 * Carries calls to a security service across process boundaries through Android binder
 * transactions. Stub.asInterface gives a caller one of two objects: the implementation itself when
 * it lives in the same process, or a Proxy. The Proxy writes the interface token and the arguments
 * into a Parcel, sends them under a numeric code, and reads back the status, any exception and any
 * output arrays. On the service side, Stub.onTransact checks the token, reads the arguments in the
 * same order, calls the abstract method and writes the results in the order the Proxy reads them.
 * PosByteArray parameters are output-only, and a fallback registered through setDefaultImpl takes
 * over when the remote side does not handle a code.
 */
package com.pos.sdk.security;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.pos.sdk.utils.PosByteArray;

/**
 * Every method declares RemoteException because the Proxy's transact call can throw it when the
 * remote binder fails. A caller that asInterface handed the implementation directly sees only what
 * that implementation throws. Methods returning int pass the service's status through unchanged,
 * and this code gives no meaning to any particular value.
 */
public abstract interface IPosSecurity
  extends IInterface
{
  /**
   * keyName is only sent. The reply fills byteArray. Through the Proxy, byteArray must be
   * non-null, because the stub always returns an output parcel for it.
   */
  public abstract int GmGetInfo(byte[] keyName, PosByteArray byteArray)
    throws RemoteException;
  
  /**
   * The version string is written with writeString and read back with readString, so a null from
   * the service reaches the caller as null. Default also returns null.
   */
  public abstract String GmGetVersion()
    throws RemoteException;
  
  /**
   * prikeyIn and cipherIn go out in that order as two byte arrays. Only dataOut comes back, and
   * whatever the caller left in it is never sent to the service.
   */
  public abstract int GmSM2Decrypt(byte[] prikeyIn, byte[] cipherIn, PosByteArray dataOut)
    throws RemoteException;
  
  /**
   * The three input arrays travel in the order pubkeyIn, userID, dataIn, and the stub reads them
   * back in the same order into its first three arguments. Swapping two of these same-typed arrays
   * on either side would still compile but would hand the service the wrong bytes in each slot.
   */
  public abstract int GmSM2Digest(byte[] pubkeyIn, byte[] userID, byte[] dataIn, PosByteArray digestOut)
    throws RemoteException;
  
  /**
   * publicKey is written before dataIn, and cipherOut is filled from the flagged parcel that
   * follows the status in the reply.
   */
  public abstract int GmSM2Encrypt(byte[] publicKey, byte[] dataIn, PosByteArray cipherOut)
    throws RemoteException;
  
  public abstract int GmSM2Sign(byte[] prikeyIn, byte[] dataIn, PosByteArray signOut)
    throws RemoteException;
  
  /**
   * Unlike the other calls that take key and data arrays, this one has no output parcel. The reply
   * carries only the exception header and the int status, so the outcome of the check is whatever
   * that status encodes.
   */
  public abstract int GmSM2Verify(byte[] publicKey, byte[] dataIn, byte[] signIn)
    throws RemoteException;
  
  public abstract int GmSM3Digest(byte[] dataIn, PosByteArray digest)
    throws RemoteException;
  
  /**
   * Despite its name, outData is an input: it is written into the request and never read back. The
   * bytes the service returns arrive in byteArray.
   */
  public abstract int GmTransmitData(byte[] outData, PosByteArray byteArray)
    throws RemoteException;
  
  /**
   * keyIndex and mode travel as ints ahead of inData. The result bytes come back in outData, whose
   * earlier contents the service never sees.
   */
  public abstract int PedCalDes(int keyIndex, int mode, byte[] inData, PosByteArray outData)
    throws RemoteException;
  
  /**
   * Unlike PedCalDes, this call sends the key bytes themselves in keyValue, together with iv,
   * instead of an index. The four inputs go out in the order mode, input, keyValue, iv, and output
   * is filled from the reply.
   */
  public abstract int PedCalcDesEx(int mode, byte[] input, byte[] keyValue, byte[] iv, PosByteArray output)
    throws RemoteException;
  
  /**
   * binder is sent as a strong binder reference and reaches the implementation as a plain IBinder,
   * unwrapped. PedGetPinBlock, PedTestPinBlock, PedGetPsamPinBlock, both verify-PIN calls,
   * SysHwSelfCheck and SysSetAppServiceState pass their binder the same way.
   */
  public abstract int PedCancelPinBlock(IBinder binder)
    throws RemoteException;
  
  public abstract int PedDeleteKeyEntry(String keyName)
    throws RemoteException;
  
  /**
   * Returns two outputs in a fixed order, outData then outKsn. dataLen is sent as its own int
   * exactly as given, independent of data.length, and the stub passes it on unchanged.
   */
  public abstract int PedDukptDes(int index, int mode, byte[] data, int dataLen, byte[] iv, PosByteArray outData, PosByteArray outKsn)
    throws RemoteException;
  
  /**
   * Only the index crosses the wire and only the status comes back. No KSN bytes are returned
   * here; PedGetDukptKsn reads them.
   */
  public abstract int PedDukptIncreaseKsn(int index)
    throws RemoteException;
  
  public abstract int PedErase()
    throws RemoteException;
  
  public abstract int PedGetDukptKsn(int index, PosByteArray outKsn)
    throws RemoteException;
  
  /**
   * kcvInfo is an input here. It is sent behind a presence flag and not read back, while
   * posByteArray is the output. A null kcvInfo is allowed and arrives at the service as null.
   */
  public abstract int PedGetKcv(int type, int keyIndex, PedKcvInfo kcvInfo, PosByteArray posByteArray)
    throws RemoteException;
  
  /**
   * keyName selects the entry and keyInfo receives its bytes from the reply. It pairs with
   * PedSetKeyEntry, whose keyInfo is a plain byte[] going the other way.
   */
  public abstract int PedGetKeyEntry(String keyName, PosByteArray keyInfo)
    throws RemoteException;
  
  /**
   * This is the only method returning long. The size is written with writeLong and read with
   * readLong, so both sides must keep that type for the reply to line up.
   */
  public abstract long PedGetKeyEntrySize(String keyName)
    throws RemoteException;
  
  public abstract int PedGetMac(int keyIndex, int type, byte[] mac, PosByteArray byteArray)
    throws RemoteException;
  
  /**
   * byteArray is filled before posByteArray, matching the order the stub writes them. Reversing
   * the Proxy's reads would put each result into the other object.
   */
  public abstract int PedGetMacDukpt(int keyIndex, int mode, byte[] mac, PosByteArray byteArray, PosByteArray posByteArray)
    throws RemoteException;
  
  /**
   * Only an int status comes back. pinLimit and cardNo are inputs, and either may be null, since
   * writeByteArray and writeString both carry null.
   */
  public abstract int PedGetPinBlock(int keyIndex, int cardNoWay, int maxLen, int mode, byte[] pinLimit, String cardNo, IBinder binder)
    throws RemoteException;
  
  /**
   * expectedLen is a byte array sent with the request, not an output. The wire order is index,
   * mode, maxLen, limitData, cardNo, expectedLen, binder, and the stub reads it in exactly that
   * sequence.
   */
  public abstract int PedGetPsamPinBlock(int index, int mode, int maxLen, byte[] limitData, String cardNo, byte[] expectedLen, IBinder binder)
    throws RemoteException;
  
  /**
   * length is the only request field besides the token. outBuf is filled from the reply, and
   * nothing in this code checks its size against length.
   */
  public abstract int PedGetRandom(int length, PosByteArray outBuf)
    throws RemoteException;
  
  /**
   * data is sent as input and byteArray returns the key. Compare PedReadRsaKey, which sends no
   * input bytes, only index and format.
   */
  public abstract int PedGetRsaKey(int index, int type, int format, byte[] data, PosByteArray byteArray)
    throws RemoteException;
  
  /**
   * Returns an array of parcelables rather than a status. The stub writes it with writeTypedArray,
   * and the Proxy rebuilds each element through PedKeyInfo.CREATOR.
   */
  public abstract PedKeyInfo[] PedGetWriteKeyInfo()
    throws RemoteException;
  
  public abstract int PedGetWriteKeyResult(int keyType)
    throws RemoteException;
  
  public abstract int PedKeyManage(int mode)
    throws RemoteException;
  
  /**
   * startKey is sent as a string and the reply carries a string array. Default returns null, so a
   * caller that can reach a fallback must accept null.
   */
  public abstract String[] PedListKeyEntry(String startKey)
    throws RemoteException;
  
  public abstract int PedReadRsaKey(int index, int format, PosByteArray byteArray)
    throws RemoteException;
  
  public abstract int PedRsaRecover(int index, byte[] inData, PosByteArray outBuf)
    throws RemoteException;
  
  public abstract int PedSetIntervalTime(int type, int intervalTime)
    throws RemoteException;
  
  /**
   * keyInfo here is a plain byte[] input, unlike the PosByteArray output of the same name in
   * PedGetKeyEntry.
   */
  public abstract int PedSetKeyEntry(String keyName, byte[] keyInfo)
    throws RemoteException;
  
  /**
   * A void call: the reply carries only the exception header, so success is shown by not throwing.
   * keyType is written before result.
   */
  public abstract void PedSetWriteKeyResult(int keyType, int result)
    throws RemoteException;
  
  /**
   * inlen is sent as its own int after indata. It is not derived from indata.length by this code.
   */
  public abstract int PedSetKeyLayout(byte[] indata, int inlen)
          throws RemoteException;
  
  public abstract int PedSetKeyTag(byte[] bTag)
    throws RemoteException;
  
  public abstract int PedTestPinBlock(IBinder binder)
    throws RemoteException;
  
  /**
   * keyCipher is a String written before a presence flag for pedRsaPinKey, which may be null. The
   * binder goes last.
   */
  public abstract int PedVerifyCipherPin(int keyIndex, int mode, int cardNoWay, String keyCipher, PedRsaPinKey pedRsaPinKey, IBinder binder)
    throws RemoteException;
  
  /**
   * keyIndex is a String here, written with writeString, unlike the int keyIndex of the other Ped
   * calls.
   */
  public abstract int PedVerifyPlainPin(int cardNoWay, int maxLen, int mode, String keyIndex, IBinder binder)
    throws RemoteException;
  
  /**
   * Both parcelable arguments may be null. Each is preceded by a 1 or 0 flag, and the stub
   * rebuilds it through its CREATOR only when the flag is non-zero. Neither is written back, so
   * only the status returns.
   */
  public abstract int PedWriteKey(PedKeyInfo keyInfo, PedKcvInfo kcvInfo)
    throws RemoteException;
  
  /**
   * length is sent independently of data, and the stub passes both through unchanged.
   */
  public abstract int PedWriteKeyVar(int mode, int length, byte[] data)
    throws RemoteException;
  
  /**
   * n and e are written as two byte arrays in that order, after the index. Only the status comes
   * back.
   */
  public abstract int PedWriteRsaKey(int index, byte[] n, byte[] e)
    throws RemoteException;
  
  /**
   * desKey and hdKey go out as two byte arrays after three ints. The optional kcvInfo follows
   * behind a presence flag and is not returned.
   */
  public abstract int PedWriteTIK(int desKeyIndex, int hdKeyIndex, int mode, byte[] desKey, byte[] hdKey, PedKcvInfo kcvInfo)
    throws RemoteException;
  
  /**
   * isOpen is encoded as the int 1 or 0, and the stub treats any non-zero int as true.
   */
  public abstract void SysSetAppServiceState(boolean isOpen, IBinder binder)
    throws RemoteException;
  
  /**
   * The listener crosses as its binder and is rewrapped on the service side with
   * IPosSecurityListener.Stub.asInterface. A null listener is sent as a null binder rather than
   * rejected here.
   */
  public abstract void registerListener(IPosSecurityListener listener)
    throws RemoteException;
  
  /**
   * data is the only input and outData receives the reply's bytes. SysSensorCheck has the same
   * shape.
   */
  public abstract int SysActSecurityFun(byte[] data, PosByteArray outData)
    throws RemoteException;
  
  public abstract int SysGetWriteKeyResult()
    throws RemoteException;
  
  /**
   * index and a binder are sent, and only a status returns.
   */
  public abstract int SysHwSelfCheck(int index, IBinder binder)
    throws RemoteException;
  
  /**
   * data is output-only, even though it is the only non-int argument. SysRemoteUnlockRsp sends its
   * data as a plain byte[] in the opposite direction.
   */
  public abstract int SysRemoteUnlockReq(int unlockType, PosByteArray data)
    throws RemoteException;
  
  public abstract int SysRemoteUnlockRsp(int unlockType, byte[] data)
    throws RemoteException;
  
  public abstract int SysSensorCheck(byte[] data, PosByteArray outData)
    throws RemoteException;
  
  public abstract void SysSetWriteKeyResult(int state)
    throws RemoteException;
  
  /**
   * The stub writes 1 for true and 0 for false, and the Proxy reads any non-zero int as true.
   */
  public abstract boolean SysGetAppServiceState()
          throws RemoteException;
  
  public abstract void unregisterListener(IPosSecurityListener listener)
    throws RemoteException;

  /** No-op implementation returning default values. */
  public static class Default implements IPosSecurity {
    /**
     * None of these methods reads its arguments or writes to a PosByteArray. A caller that falls
     * back to Default therefore keeps whatever its output objects held before the call, with only
     * the returned zero, false or null to go on.
     */
    @Override
    public void registerListener(IPosSecurityListener listener) throws RemoteException {
    }

    @Override
    public void unregisterListener(IPosSecurityListener listener) throws RemoteException {
    }

    @Override
    public int PedCalDes(int keyIndex, int mode, byte[] inData, PosByteArray outData) throws RemoteException {
      return 0;
    }

    @Override
    public int PedWriteKey(PedKeyInfo keyInfo, PedKcvInfo kcvInfo) throws RemoteException {
      return 0;
    }

    @Override
    public int PedWriteTIK(int desKeyIndex, int hdKeyIndex, int mode, byte[] desKey, byte[] hdKey, PedKcvInfo kcvInfo) throws RemoteException {
      return 0;
    }

    @Override
    public int PedGetPinBlock(int keyIndex, int cardNoWay, int maxLen, int mode, byte[] pinLimit, String cardNo, IBinder binder) throws RemoteException {
      return 0;
    }

    @Override
    public int PedTestPinBlock(IBinder binder) throws RemoteException {
      return 0;
    }

    @Override
    public int PedGetMac(int keyIndex, int type, byte[] mac, PosByteArray byteArray) throws RemoteException {
      return 0;
    }

    @Override
    public int PedGetMacDukpt(int keyIndex, int mode, byte[] mac, PosByteArray byteArray, PosByteArray posByteArray) throws RemoteException {
      return 0;
    }

    @Override
    public int PedVerifyPlainPin(int cardNoWay, int maxLen, int mode, String keyIndex, IBinder binder) throws RemoteException {
      return 0;
    }

    @Override
    public int PedVerifyCipherPin(int keyIndex, int mode, int cardNoWay, String keyCipher, PedRsaPinKey pedRsaPinKey, IBinder binder) throws RemoteException {
      return 0;
    }

    @Override
    public int PedGetKcv(int type, int keyIndex, PedKcvInfo kcvInfo, PosByteArray posByteArray) throws RemoteException {
      return 0;
    }

    @Override
    public int PedWriteKeyVar(int mode, int length, byte[] data) throws RemoteException {
      return 0;
    }

    @Override
    public int PedSetIntervalTime(int type, int intervalTime) throws RemoteException {
      return 0;
    }

    @Override
    public int PedSetKeyTag(byte[] bTag) throws RemoteException {
      return 0;
    }

    @Override
    public int PedErase() throws RemoteException {
      return 0;
    }

    @Override
    public int PedWriteRsaKey(int index, byte[] n, byte[] e) throws RemoteException {
      return 0;
    }

    @Override
    public int PedReadRsaKey(int index, int format, PosByteArray byteArray) throws RemoteException {
      return 0;
    }

    @Override
    public int PedGetRsaKey(int index, int type, int format, byte[] data, PosByteArray byteArray) throws RemoteException {
      return 0;
    }

    @Override
    public int PedRsaRecover(int index, byte[] inData, PosByteArray outBuf) throws RemoteException {
      return 0;
    }

    @Override
    public int PedDukptDes(int index, int mode, byte[] data, int dataLen, byte[] iv, PosByteArray outData, PosByteArray outKsn) throws RemoteException {
      return 0;
    }

    @Override
    public int PedGetDukptKsn(int index, PosByteArray outKsn) throws RemoteException {
      return 0;
    }

    @Override
    public int PedDukptIncreaseKsn(int index) throws RemoteException {
      return 0;
    }

    @Override
    public int PedGetRandom(int length, PosByteArray outBuf) throws RemoteException {
      return 0;
    }

    @Override
    public int PedGetPsamPinBlock(int index, int mode, int maxLen, byte[] limitData, String cardNo, byte[] expectedLen, IBinder binder) throws RemoteException {
      return 0;
    }

    @Override
    public int PedKeyManage(int mode) throws RemoteException {
      return 0;
    }

    @Override
    public int PedCancelPinBlock(IBinder binder) throws RemoteException {
      return 0;
    }

    @Override
    public int PedSetKeyLayout(byte[] indata, int inlen) throws RemoteException {
      return 0;
    }

    @Override
    public int SysSensorCheck(byte[] data, PosByteArray outData) throws RemoteException {
      return 0;
    }

    @Override
    public int SysActSecurityFun(byte[] data, PosByteArray outData) throws RemoteException {
      return 0;
    }

    @Override
    public int SysHwSelfCheck(int index, IBinder binder) throws RemoteException {
      return 0;
    }

    @Override
    public void SysSetAppServiceState(boolean isOpen, IBinder binder) throws RemoteException {
    }

    @Override
    public boolean SysGetAppServiceState() throws RemoteException {
      return false;
    }

    @Override
    public void SysSetWriteKeyResult(int state) throws RemoteException {
    }

    @Override
    public int SysGetWriteKeyResult() throws RemoteException {
      return 0;
    }

    @Override
    public int GmTransmitData(byte[] outData, PosByteArray byteArray) throws RemoteException {
      return 0;
    }

    @Override
    public int GmSM2Encrypt(byte[] publicKey, byte[] dataIn, PosByteArray cipherOut) throws RemoteException {
      return 0;
    }

    @Override
    public int GmSM2Decrypt(byte[] prikeyIn, byte[] cipherIn, PosByteArray dataOut) throws RemoteException {
      return 0;
    }

    @Override
    public int GmSM2Sign(byte[] prikeyIn, byte[] dataIn, PosByteArray signOut) throws RemoteException {
      return 0;
    }

    @Override
    public int GmSM2Verify(byte[] publicKey, byte[] dataIn, byte[] signIn) throws RemoteException {
      return 0;
    }

    @Override
    public int GmSM2Digest(byte[] pubkeyIn, byte[] userID, byte[] dataIn, PosByteArray digestOut) throws RemoteException {
      return 0;
    }

    @Override
    public int GmSM3Digest(byte[] dataIn, PosByteArray digest) throws RemoteException {
      return 0;
    }

    /**
     * Returns null, as do PedListKeyEntry and PedGetWriteKeyInfo below. A caller reaching this
     * fallback must tolerate null from these three.
     */
    @Override
    public String GmGetVersion() throws RemoteException {
      return null;
    }

    @Override
    public int PedSetKeyEntry(String keyName, byte[] keyInfo) throws RemoteException {
      return 0;
    }

    @Override
    public int PedGetKeyEntry(String keyName, PosByteArray keyInfo) throws RemoteException {
      return 0;
    }

    @Override
    public int SysRemoteUnlockReq(int unlockType, PosByteArray data) throws RemoteException {
      return 0;
    }

    @Override
    public int SysRemoteUnlockRsp(int unlockType, byte[] data) throws RemoteException {
      return 0;
    }

    @Override
    public int PedDeleteKeyEntry(String keyName) throws RemoteException {
      return 0;
    }

    @Override
    public String[] PedListKeyEntry(String startKey) throws RemoteException {
      return null;
    }

    @Override
    public long PedGetKeyEntrySize(String keyName) throws RemoteException {
      return 0L;
    }

    @Override
    public int GmGetInfo(byte[] keyName, PosByteArray byteArray) throws RemoteException {
      return 0;
    }

    @Override
    public void PedSetWriteKeyResult(int keyType, int result) throws RemoteException {
    }

    @Override
    public int PedGetWriteKeyResult(int keyType) throws RemoteException {
      return 0;
    }

    @Override
    public PedKeyInfo[] PedGetWriteKeyInfo() throws RemoteException {
      return null;
    }

    @Override
    public int PedCalcDesEx(int mode, byte[] input, byte[] keyValue, byte[] iv, PosByteArray output) throws RemoteException {
      return 0;
    }

    /**
     * Default wraps no binder, so asBinder gives null. Passing a Default where a binder is written
     * would send a null reference.
     */
    @Override
    public IBinder asBinder() {
      return null;
    }
  }
  
  /**
   * Service implementations extend this class. It is a Binder whose onTransact turns incoming
   * parcels into calls on the abstract methods, so a subclass supplies only those methods and the
   * parcel handling stays here.
   */
  public static abstract class Stub
    extends Binder
    implements IPosSecurity
  {
    /**
     * The interface token. The Proxy writes it at the head of each request and onTransact's
     * enforceInterface checks it. attachInterface also registers it so that queryLocalInterface
     * can find this object under it.
     */
    private static final String DESCRIPTOR = "com.pos.sdk.security.IPosSecurity";
    /**
     * Each method has its own code, from 1 to 55, with none reused. The Proxy sends the same
     * constant that onTransact switches on. Changing a value on only one side would route the call
     * to a different method, or to super.onTransact if the code becomes unknown.
     */
    static final int TRANSACTION_GmGetInfo = 51;
    static final int TRANSACTION_GmGetVersion = 43;
    static final int TRANSACTION_GmSM2Decrypt = 38;
    static final int TRANSACTION_GmSM2Digest = 41;
    static final int TRANSACTION_GmSM2Encrypt = 37;
    static final int TRANSACTION_GmSM2Sign = 39;
    static final int TRANSACTION_GmSM2Verify = 40;
    static final int TRANSACTION_GmSM3Digest = 42;
    static final int TRANSACTION_GmTransmitData = 36;
    static final int TRANSACTION_PedCalDes = 3;
    static final int TRANSACTION_PedCalcDesEx = 55;
    static final int TRANSACTION_PedCancelPinBlock = 27;
    static final int TRANSACTION_PedDeleteKeyEntry = 48;
    static final int TRANSACTION_PedDukptDes = 21;
    static final int TRANSACTION_PedDukptIncreaseKsn = 23;
    static final int TRANSACTION_PedErase = 16;
    static final int TRANSACTION_PedGetDukptKsn = 22;
    static final int TRANSACTION_PedGetKcv = 12;
    static final int TRANSACTION_PedGetKeyEntry = 45;
    static final int TRANSACTION_PedGetKeyEntrySize = 50;
    static final int TRANSACTION_PedGetMac = 8;
    static final int TRANSACTION_PedGetMacDukpt = 9;
    static final int TRANSACTION_PedGetPinBlock = 6;
    static final int TRANSACTION_PedGetPsamPinBlock = 25;
    static final int TRANSACTION_PedGetRandom = 24;
    static final int TRANSACTION_PedGetRsaKey = 19;
    static final int TRANSACTION_PedGetWriteKeyInfo = 54;
    static final int TRANSACTION_PedGetWriteKeyResult = 53;
    static final int TRANSACTION_PedKeyManage = 26;
    static final int TRANSACTION_PedListKeyEntry = 49;
    static final int TRANSACTION_PedReadRsaKey = 18;
    static final int TRANSACTION_PedRsaRecover = 20;
    static final int TRANSACTION_PedSetIntervalTime = 14;
    static final int TRANSACTION_PedSetKeyEntry = 44;
    static final int TRANSACTION_PedSetKeyLayout = 28;
    static final int TRANSACTION_PedSetKeyTag = 15;
    static final int TRANSACTION_PedSetWriteKeyResult = 52;
    static final int TRANSACTION_PedTestPinBlock = 7;
    static final int TRANSACTION_PedVerifyCipherPin = 11;
    static final int TRANSACTION_PedVerifyPlainPin = 10;
    static final int TRANSACTION_PedWriteKey = 4;
    static final int TRANSACTION_PedWriteKeyVar = 13;
    static final int TRANSACTION_PedWriteRsaKey = 17;
    static final int TRANSACTION_PedWriteTIK = 5;
    static final int TRANSACTION_SysActSecurityFun = 30;
    static final int TRANSACTION_SysGetAppServiceState = 33;
    static final int TRANSACTION_SysGetWriteKeyResult = 35;
    static final int TRANSACTION_SysHwSelfCheck = 31;
    static final int TRANSACTION_SysRemoteUnlockReq = 46;
    static final int TRANSACTION_SysRemoteUnlockRsp = 47;
    static final int TRANSACTION_SysSensorCheck = 29;
    static final int TRANSACTION_SysSetAppServiceState = 32;
    static final int TRANSACTION_SysSetWriteKeyResult = 34;

    /**
     * The two listener calls take the lowest codes, 1 and 2. INTERFACE_TRANSACTION, handled first
     * in onTransact, is a separate IBinder constant and is not one of these.
     */
    static final int TRANSACTION_registerListener = 1;
    static final int TRANSACTION_unregisterListener = 2;

    /**
     * attachInterface ties DESCRIPTOR to this object. That link is what lets asInterface return
     * the implementation itself when it is called in the same process.
     */
    public Stub()
    {
      attachInterface(this, DESCRIPTOR);
    }

    /**
     * Callers should obtain an IPosSecurity here rather than constructing a Proxy, because this
     * method picks the in-process object when there is one. A null binder gives null.
     */
    public static IPosSecurity asInterface(IBinder obj)
    {
      if (obj == null) {
        return null;
      }
      // queryLocalInterface finds the object attached under DESCRIPTOR only when obj is a local
      // Binder. The instanceof check refuses a different type that was registered under the same
      // name.
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if ((iin != null) && ((iin instanceof IPosSecurity))) {
        // Same-process path: calls go straight to the implementation with no parcels. PosByteArray
        // outputs are filled directly by the implementation, not through readFromParcel.
        return (IPosSecurity)iin;
      }
      // Cross-process path: a new Proxy is created on each call here, and none is cached.
      return new Proxy(obj);
    }

    /**
     * The fallback lives in the static Proxy.sDefaultImpl, so every Proxy in the process shares
     * it.
     */
    public static IPosSecurity getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }

    /**
     * Set-once. The first non-null impl is stored and true is returned. Later calls, and any call
     * with null, return false and leave the stored fallback unchanged. For example,
     * setDefaultImpl(new Default()) followed by setDefaultImpl(other) yields true, then false, and
     * Default stays in place.
     */
    public static boolean setDefaultImpl(IPosSecurity impl)
    {
      if ((Proxy.sDefaultImpl == null) && (impl != null))
      {
        Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }

    /**
     * The Stub is its own binder, which is what asInterface and attachInterface rely on.
     */
    public IBinder asBinder()
    {
      return this;
    }

    /**
     * Each case follows the same pattern. It checks the token and reads the arguments in the order
     * the Proxy wrote them. It then calls the method, writes the exception header, writes the
     * return value, and writes each output parcel behind a 1 flag. Returning true marks the code
     * as handled.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
    {
      switch (code) {
        // Replies with DESCRIPTOR so the binder can report which interface it serves. No token is
        // checked for this code.
        case INTERFACE_TRANSACTION:
          reply.writeString(DESCRIPTOR);
          return true;
        // The listener arrives as a strong binder and is wrapped before registerListener sees it.
        // Only the exception header is written back, since the method is void.
        case TRANSACTION_registerListener: {
          // enforceInterface throws if the request's token is not DESCRIPTOR, so a parcel meant
          // for another interface never reaches the argument reads below. Every case starts with
          // this check.
          data.enforceInterface(DESCRIPTOR);
          IPosSecurityListener iPosSecurityListener = IPosSecurityListener.Stub.asInterface(data.readStrongBinder());
          registerListener(iPosSecurityListener);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_unregisterListener: {
          data.enforceInterface(DESCRIPTOR);
          IPosSecurityListener iPosSecurityListener = IPosSecurityListener.Stub.asInterface(data.readStrongBinder());
          unregisterListener(iPosSecurityListener);
          reply.writeNoException();
          return true;
        }
        // Worked example: a Proxy call PedCalDes(2, 1, in, out) arrives as code 3 carrying the
        // ints 2 and 1, then the array. The service fills a fresh PosByteArray, and the reply
        // holds the exception header, the status, the 1 flag and that parcel.
        case TRANSACTION_PedCalDes: {
          data.enforceInterface(DESCRIPTOR);
          int keyIndex = data.readInt();
          int mode = data.readInt();
          byte[] inData = data.createByteArray();
          // A fresh, empty PosByteArray is created for the output, because the Proxy never sends
          // the caller's one. The same holds for every output parameter below.
          PosByteArray outData = new PosByteArray();
          int result = PedCalDes(keyIndex, mode, inData, outData);
          reply.writeNoException();
          reply.writeInt(result);
          // The reply carries a 1 flag and then the parcel, written with
          // PARCELABLE_WRITE_RETURN_VALUE. The Proxy reads the flag, then calls readFromParcel,
          // in the same order.
          if (outData != null) {
            reply.writeInt(1);
            outData.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
        // Each parcelable argument is preceded by a flag. A 0 means null and nothing follows it; a
        // non-zero flag means the object's fields follow and are read through its CREATOR. Both
        // objects are inputs, so only the status is written back.
        case TRANSACTION_PedWriteKey: {
          data.enforceInterface(DESCRIPTOR);
          PedKeyInfo keyInfo;
          PedKcvInfo kcvInfo;
          if (0 != data.readInt()) {
            keyInfo = PedKeyInfo.CREATOR.createFromParcel(data);
          } else {
            keyInfo = null;
          }
          if (0 != data.readInt()) {
            kcvInfo = PedKcvInfo.CREATOR.createFromParcel(data);
          } else {
            kcvInfo = null;
          }
          int _result = PedWriteKey(keyInfo, kcvInfo);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        // The read order must match the Proxy: three ints, then desKey, then hdKey, then the
        // optional kcvInfo behind its flag.
        case TRANSACTION_PedWriteTIK: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          int _arg1 = data.readInt();
          int _arg2 = data.readInt();
          byte[] _arg3 = data.createByteArray();
          byte[] _arg4 = data.createByteArray();
          PedKcvInfo _arg5;
          if (0 != data.readInt()) {
            _arg5 = PedKcvInfo.CREATOR.createFromParcel(data);
          } else {
            _arg5 = null;
          }
          int _result = PedWriteTIK(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_PedGetPinBlock: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          int _arg1 = data.readInt();
          int _arg2 = data.readInt();
          int _arg3 = data.readInt();
          // createByteArray gives null when the Proxy wrote a null array, so the implementation
          // can receive a null pinLimit.
          byte[] _arg4 = data.createByteArray();
          String _arg5 = data.readString();
          // The binder is handed through as a raw IBinder, not wrapped in any interface.
          IBinder _arg6 = data.readStrongBinder();
          int _result = PedGetPinBlock(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_PedTestPinBlock: {
          data.enforceInterface(DESCRIPTOR);
          IBinder _arg0 = data.readStrongBinder();
          int _result = PedTestPinBlock(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_PedGetMac: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          int _arg1 = data.readInt();
          byte[] _arg2 = data.createByteArray();
          PosByteArray _arg3 = new PosByteArray();
          int _result = PedGetMac(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          reply.writeInt(_result);
          if (_arg3 != null) {
            reply.writeInt(1);
            _arg3.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
        // Two output parcels are written, first the mac result, then the second array, and the
        // Proxy reads them back in that order. The reply is laid out as: no-exception header,
        // status, 1, first parcel, 1, second parcel.
        case TRANSACTION_PedGetMacDukpt: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          int _arg1 = data.readInt();
          byte[] _arg2 = data.createByteArray();
          PosByteArray _arg3 = new PosByteArray();
          PosByteArray _arg4 = new PosByteArray();
          int _result = PedGetMacDukpt(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          reply.writeInt(_result);
          if (_arg3 != null) {
            reply.writeInt(1);
            _arg3.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          if (_arg4 != null) {
            reply.writeInt(1);
            _arg4.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_PedVerifyPlainPin: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          int _arg1 = data.readInt();
          int _arg2 = data.readInt();
          String _arg3 = data.readString();
          IBinder _arg4 = data.readStrongBinder();
          int _result = PedVerifyPlainPin(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        // keyCipher is read before the pedRsaPinKey flag, and the binder after the parcelable,
        // mirroring the Proxy's write order.
        case TRANSACTION_PedVerifyCipherPin: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          int _arg1 = data.readInt();
          int _arg2 = data.readInt();
          String _arg3 = data.readString();
          PedRsaPinKey _arg4;
          if (0 != data.readInt()) {
            _arg4 = PedRsaPinKey.CREATOR.createFromParcel(data);
          } else {
            _arg4 = null;
          }
          IBinder _arg5 = data.readStrongBinder();
          int _result = PedVerifyCipherPin(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        // kcvInfo is rebuilt from the request if its flag is set, but it is not written back. Only
        // the separate PosByteArray output returns.
        case TRANSACTION_PedGetKcv: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          int _arg1 = data.readInt();
          PedKcvInfo _arg2;
          if (0 != data.readInt()) {
            _arg2 = PedKcvInfo.CREATOR.createFromParcel(data);
          } else {
            _arg2 = null;
          }
          PosByteArray _arg3 = new PosByteArray();
          int _result = PedGetKcv(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          reply.writeInt(_result);
          if (_arg3 != null) {
            reply.writeInt(1);
            _arg3.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_PedWriteKeyVar: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          int _arg1 = data.readInt();
          byte[] _arg2 = data.createByteArray();
          int _result = PedWriteKeyVar(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_PedSetIntervalTime: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          int _arg1 = data.readInt();
          int _result = PedSetIntervalTime(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_PedSetKeyTag: {
          data.enforceInterface(DESCRIPTOR);
          byte[] _arg0 = data.createByteArray();
          int _result = PedSetKeyTag(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_PedErase: {
          data.enforceInterface(DESCRIPTOR);
          int _result = PedErase();
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_PedWriteRsaKey: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          byte[] _arg1 = data.createByteArray();
          byte[] _arg2 = data.createByteArray();
          int _result = PedWriteRsaKey(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_PedReadRsaKey: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          int _arg1 = data.readInt();
          PosByteArray _arg2 = new PosByteArray();
          int _result = PedReadRsaKey(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeInt(_result);
          if (_arg2 != null) {
            reply.writeInt(1);
            _arg2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_PedGetRsaKey: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          int _arg1 = data.readInt();
          int _arg2 = data.readInt();
          byte[] _arg3 = data.createByteArray();
          PosByteArray _arg4 = new PosByteArray();
          int _result = PedGetRsaKey(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          reply.writeInt(_result);
          if (_arg4 != null) {
            reply.writeInt(1);
            _arg4.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_PedRsaRecover: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          byte[] _arg1 = data.createByteArray();
          PosByteArray _arg2 = new PosByteArray();
          int _result = PedRsaRecover(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeInt(_result);
          if (_arg2 != null) {
            reply.writeInt(1);
            _arg2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
        // dataLen is read between data and iv, matching the Proxy. The outData parcel is written
        // before the outKsn parcel.
        case TRANSACTION_PedDukptDes: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          int _arg1 = data.readInt();
          byte[] _arg2 = data.createByteArray();
          int _arg3 = data.readInt();
          byte[] _arg4 = data.createByteArray();
          PosByteArray _arg5 = new PosByteArray();
          PosByteArray _arg6 = new PosByteArray();
          int _result = PedDukptDes(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
          reply.writeNoException();
          reply.writeInt(_result);
          if (_arg5 != null) {
            reply.writeInt(1);
            _arg5.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          if (_arg6 != null) {
            reply.writeInt(1);
            _arg6.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_PedGetDukptKsn: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          PosByteArray _arg1 = new PosByteArray();
          int _result = PedGetDukptKsn(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          if (_arg1 != null) {
            reply.writeInt(1);
            _arg1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_PedDukptIncreaseKsn: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          int _result = PedDukptIncreaseKsn(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_PedGetRandom: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          PosByteArray _arg1 = new PosByteArray();
          int _result = PedGetRandom(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          if (_arg1 != null) {
            reply.writeInt(1);
            _arg1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
        // expectedLen is read as a byte array after cardNo and before the binder. Nothing is
        // written back for it.
        case TRANSACTION_PedGetPsamPinBlock: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          int _arg1 = data.readInt();
          int _arg2 = data.readInt();
          byte[] _arg3 = data.createByteArray();
          String _arg4 = data.readString();
          byte[] _arg5 = data.createByteArray();
          IBinder _arg6 = data.readStrongBinder();
          int _result = PedGetPsamPinBlock(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_PedKeyManage: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          int _result = PedKeyManage(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_PedCancelPinBlock: {
          data.enforceInterface(DESCRIPTOR);
          IBinder _arg0 = data.readStrongBinder();
          int _result = PedCancelPinBlock(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_PedSetKeyLayout: {
          data.enforceInterface(DESCRIPTOR);
          byte[] _arg0 = data.createByteArray();
          int _arg1 = data.readInt();
          int _result = PedSetKeyLayout(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_SysSensorCheck: {
          data.enforceInterface(DESCRIPTOR);
          byte[] _arg0 = data.createByteArray();
          PosByteArray _arg1 = new PosByteArray();
          int _result = SysSensorCheck(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          if (_arg1 != null) {
            reply.writeInt(1);
            _arg1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_SysActSecurityFun: {
          data.enforceInterface(DESCRIPTOR);
          byte[] _arg0 = data.createByteArray();
          PosByteArray _arg1 = new PosByteArray();
          int _result = SysActSecurityFun(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          if (_arg1 != null) {
            reply.writeInt(1);
            _arg1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_SysHwSelfCheck: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          IBinder _arg1 = data.readStrongBinder();
          int _result = SysHwSelfCheck(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        // Any non-zero int becomes true, so 1 and 5 both give true, and 0 gives false.
        case TRANSACTION_SysSetAppServiceState: {
          data.enforceInterface(DESCRIPTOR);
          boolean _arg0 = 0 != data.readInt();
          IBinder _arg1 = data.readStrongBinder();
          SysSetAppServiceState(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        // The boolean result goes back as 1 or 0.
        case TRANSACTION_SysGetAppServiceState: {
          data.enforceInterface(DESCRIPTOR);
          boolean _result = SysGetAppServiceState();
          reply.writeNoException();
          reply.writeInt(_result ? 1 : 0);
          return true;
        }
        // A void call: only the exception header goes back, and the Proxy reads nothing after it.
        case TRANSACTION_SysSetWriteKeyResult: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          SysSetWriteKeyResult(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_SysGetWriteKeyResult: {
          data.enforceInterface(DESCRIPTOR);
          int _result = SysGetWriteKeyResult();
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_GmTransmitData: {
          data.enforceInterface(DESCRIPTOR);
          byte[] _arg0 = data.createByteArray();
          PosByteArray _arg1 = new PosByteArray();
          int _result = GmTransmitData(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          if (_arg1 != null) {
            reply.writeInt(1);
            _arg1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_GmSM2Encrypt: {
          data.enforceInterface(DESCRIPTOR);
          byte[] _arg0 = data.createByteArray();
          byte[] _arg1 = data.createByteArray();
          PosByteArray _arg2 = new PosByteArray();
          int _result = GmSM2Encrypt(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeInt(_result);
          if (_arg2 != null) {
            reply.writeInt(1);
            _arg2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_GmSM2Decrypt: {
          data.enforceInterface(DESCRIPTOR);
          byte[] _arg0 = data.createByteArray();
          byte[] _arg1 = data.createByteArray();
          PosByteArray _arg2 = new PosByteArray();
          int _result = GmSM2Decrypt(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeInt(_result);
          if (_arg2 != null) {
            reply.writeInt(1);
            _arg2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_GmSM2Sign: {
          data.enforceInterface(DESCRIPTOR);
          byte[] _arg0 = data.createByteArray();
          byte[] _arg1 = data.createByteArray();
          PosByteArray _arg2 = new PosByteArray();
          int _result = GmSM2Sign(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeInt(_result);
          if (_arg2 != null) {
            reply.writeInt(1);
            _arg2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_GmSM2Verify: {
          data.enforceInterface(DESCRIPTOR);
          byte[] _arg0 = data.createByteArray();
          byte[] _arg1 = data.createByteArray();
          byte[] _arg2 = data.createByteArray();
          int _result = GmSM2Verify(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_GmSM2Digest: {
          data.enforceInterface(DESCRIPTOR);
          byte[] _arg0 = data.createByteArray();
          byte[] _arg1 = data.createByteArray();
          byte[] _arg2 = data.createByteArray();
          PosByteArray _arg3 = new PosByteArray();
          int _result = GmSM2Digest(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          reply.writeInt(_result);
          if (_arg3 != null) {
            reply.writeInt(1);
            _arg3.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_GmSM3Digest: {
          data.enforceInterface(DESCRIPTOR);
          byte[] _arg0 = data.createByteArray();
          PosByteArray _arg1 = new PosByteArray();
          int _result = GmSM3Digest(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          if (_arg1 != null) {
            reply.writeInt(1);
            _arg1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
        // The string is the whole reply payload after the exception header.
        case TRANSACTION_GmGetVersion: {
          data.enforceInterface(DESCRIPTOR);
          String _result = GmGetVersion();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_PedSetKeyEntry: {
          data.enforceInterface(DESCRIPTOR);
          String _arg0 = data.readString();
          byte[] _arg1 = data.createByteArray();
          int _result = PedSetKeyEntry(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_PedGetKeyEntry: {
          data.enforceInterface(DESCRIPTOR);
          String _arg0 = data.readString();
          PosByteArray _arg1 = new PosByteArray();
          int _result = PedGetKeyEntry(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          if (_arg1 != null) {
            reply.writeInt(1);
            _arg1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_SysRemoteUnlockReq: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          PosByteArray _arg1 = new PosByteArray();
          int _result = SysRemoteUnlockReq(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          if (_arg1 != null) {
            reply.writeInt(1);
            _arg1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_SysRemoteUnlockRsp: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          byte[] _arg1 = data.createByteArray();
          int _result = SysRemoteUnlockRsp(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_PedDeleteKeyEntry: {
          data.enforceInterface(DESCRIPTOR);
          String _arg0 = data.readString();
          int _result = PedDeleteKeyEntry(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        // The array is written with writeStringArray and read by the Proxy with createStringArray,
        // so a null result stays null.
        case TRANSACTION_PedListKeyEntry: {
          data.enforceInterface(DESCRIPTOR);
          String _arg0 = data.readString();
          String[] _result = PedListKeyEntry(_arg0);
          reply.writeNoException();
          reply.writeStringArray(_result);
          return true;
        }
        // writeLong here must pair with the Proxy's readLong. An int write would leave the reply
        // too short for that read.
        case TRANSACTION_PedGetKeyEntrySize: {
          data.enforceInterface(DESCRIPTOR);
          String _arg0 = data.readString();
          long _result = PedGetKeyEntrySize(_arg0);
          reply.writeNoException();
          reply.writeLong(_result);
          return true;
        }
        case TRANSACTION_GmGetInfo: {
          data.enforceInterface(DESCRIPTOR);
          byte[] _arg0 = data.createByteArray();
          PosByteArray _arg1 = new PosByteArray();
          int _result = GmGetInfo(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          if (_arg1 != null) {
            reply.writeInt(1);
            _arg1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
        // keyType is read before result, the order in which the Proxy writes them. Nothing but the
        // exception header is returned.
        case TRANSACTION_PedSetWriteKeyResult: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          int _arg1 = data.readInt();
          PedSetWriteKeyResult(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_PedGetWriteKeyResult: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          int _result = PedGetWriteKeyResult(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        // The flag 1 given to writeTypedArray is PARCELABLE_WRITE_RETURN_VALUE, passed on to each
        // element's writeToParcel. The Proxy rebuilds the elements with PedKeyInfo.CREATOR.
        case TRANSACTION_PedGetWriteKeyInfo: {
          data.enforceInterface(DESCRIPTOR);
          PedKeyInfo[] _result = PedGetWriteKeyInfo();
          reply.writeNoException();
          reply.writeTypedArray(_result, 1);
          return true;
        }
        // The inputs are read as mode and then three byte arrays. The output goes back behind a
        // flag, like the other calls with one output.
        case TRANSACTION_PedCalcDesEx: {
          data.enforceInterface(DESCRIPTOR);
          int _arg0 = data.readInt();
          byte[] _arg1 = data.createByteArray();
          byte[] _arg2 = data.createByteArray();
          byte[] _arg3 = data.createByteArray();
          PosByteArray _arg4 = new PosByteArray();
          int _result = PedCalcDesEx(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          reply.writeInt(_result);
          if (_arg4 != null) {
            reply.writeInt(1);
            _arg4.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
      }
      // Codes not listed above go to Binder.onTransact, which handles the binder's own system
      // codes and returns false for the rest. A false result makes the Proxy's transact return
      // false, which is when the Proxy considers the fallback.
      return super.onTransact(code, data, reply, flags);
    }

    /**
     * Client-side implementation that asInterface creates for a remote binder. Each method
     * marshals its arguments, blocks in a two-way transact, since flags is 0, until the reply
     * arrives, and then unmarshals the result.
     */
    private static class Proxy implements IPosSecurity {
      /**
       * Shared by all Proxy instances and set only through Stub.setDefaultImpl. Each method reads
       * it through getDefaultImpl only after its transact returns false.
       */
      public static IPosSecurity sDefaultImpl;
      /**
       * The remote binder that every call is sent to. asBinder also returns it.
       */
      private IBinder mRemote;

      Proxy(IBinder iBinder) {
        this.mRemote = iBinder;
      }

      @Override
      public IBinder asBinder() {
        return this.mRemote;
      }

      /**
       * Returns the local constant rather than asking the remote side.
       */
      public String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      /**
       * A null listener is written as a null binder instead of failing here.
       */
      @Override
      public void registerListener(IPosSecurityListener iPosSecurityListener) throws RemoteException {
        // Both parcels come from Android's pool and go back to it in the finally block on every
        // path, including the fallback return and thrown exceptions.
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeStrongBinder((iPosSecurityListener != null) ? iPosSecurityListener.asBinder() : null);
          // transact returns false when the remote side does not handle the code. Only then, and
          // only if a fallback is registered, does the call go to sDefaultImpl with the caller's
          // original arguments. Without a fallback, the method goes on to read the reply.
          if (!this.mRemote.transact(TRANSACTION_registerListener, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            IPosSecurity.Stub.getDefaultImpl().registerListener(iPosSecurityListener);
            return;
          }
          // readException consumes the header written by the stub's writeNoException, or rethrows
          // the exception the service wrote in its place.
          reply.readException();
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public void unregisterListener(IPosSecurityListener iPosSecurityListener) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeStrongBinder((iPosSecurityListener != null) ? iPosSecurityListener.asBinder() : null);
          if (!this.mRemote.transact(TRANSACTION_unregisterListener, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            IPosSecurity.Stub.getDefaultImpl().unregisterListener(iPosSecurityListener);
            return;
          }
          reply.readException();
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      /**
       * outData is not written into the request; it only receives the result, so its contents
       * before the call never reach the service.
       */
      @Override
      public int PedCalDes(int keyIndex, int mode, byte[] inData, PosByteArray outData) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeInt(keyIndex);
          parcel.writeInt(mode);
          parcel.writeByteArray(inData);
          if (!this.mRemote.transact(TRANSACTION_PedCalDes, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().PedCalDes(keyIndex, mode, inData, outData);
          }
          reply.readException();
          int result = reply.readInt();
          // The flag written by the stub is read before the parcel. The stub always writes 1 for
          // this output, so outData must be non-null, or the readFromParcel call throws a
          // NullPointerException.
          if (0 != reply.readInt()) {
            outData.readFromParcel(reply);
          }
          return result;
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      /**
       * Each parcelable is written as a 1 flag followed by its fields, or as a single 0 when null.
       * A flags value of 0 in writeToParcel marks an ordinary argument write, unlike the
       * return-value flag the stub uses for outputs.
       */
      @Override
      public int PedWriteKey(PedKeyInfo keyInfo, PedKcvInfo kcvInfo) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          if (keyInfo != null) {
            parcel.writeInt(1);
            keyInfo.writeToParcel(parcel, 0);
          } else {
            parcel.writeInt(0);
          }
          if (kcvInfo != null) {
            parcel.writeInt(1);
            kcvInfo.writeToParcel(parcel, 0);
          } else {
            parcel.writeInt(0);
          }
          if (!this.mRemote.transact(TRANSACTION_PedWriteKey, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().PedWriteKey(keyInfo, kcvInfo);
          }
          reply.readException();
          return reply.readInt();
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      /**
       * Three ints, two arrays and the optional kcvInfo are written in declaration order, and only
       * the status is read back.
       */
      @Override
      public int PedWriteTIK(int desKeyIndex, int hdKeyIndex, int mode, byte[] desKey, byte[] hdKey, PedKcvInfo kcvInfo) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeInt(desKeyIndex);
          parcel.writeInt(hdKeyIndex);
          parcel.writeInt(mode);
          parcel.writeByteArray(desKey);
          parcel.writeByteArray(hdKey);
          if (kcvInfo != null) {
            parcel.writeInt(1);
            kcvInfo.writeToParcel(parcel, 0);
          } else {
            parcel.writeInt(0);
          }
          if (!this.mRemote.transact(TRANSACTION_PedWriteTIK, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().PedWriteTIK(desKeyIndex, hdKeyIndex, mode, desKey, hdKey, kcvInfo);
          }
          reply.readException();
          return reply.readInt();
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      /**
       * All seven arguments are written in declaration order, and only the int status is read
       * back. The binder is passed as-is.
       */
      @Override
      public int PedGetPinBlock(int keyIndex, int cardNoWay, int maxLen, int mode, byte[] pinLimit, String cardNo, IBinder binder) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeInt(keyIndex);
          parcel.writeInt(cardNoWay);
          parcel.writeInt(maxLen);
          parcel.writeInt(mode);
          parcel.writeByteArray(pinLimit);
          parcel.writeString(cardNo);
          parcel.writeStrongBinder(binder);
          if (!this.mRemote.transact(TRANSACTION_PedGetPinBlock, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().PedGetPinBlock(keyIndex, cardNoWay, maxLen, mode, pinLimit, cardNo, binder);
          }
          reply.readException();
          return reply.readInt();
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public int PedTestPinBlock(IBinder binder) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeStrongBinder(binder);
          if (!this.mRemote.transact(TRANSACTION_PedTestPinBlock, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().PedTestPinBlock(binder);
          }
          reply.readException();
          return reply.readInt();
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      /**
       * mac is an input array. byteArray receives the result and must be non-null.
       */
      @Override
      public int PedGetMac(int keyIndex, int type, byte[] mac, PosByteArray byteArray) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeInt(keyIndex);
          parcel.writeInt(type);
          parcel.writeByteArray(mac);
          if (!this.mRemote.transact(TRANSACTION_PedGetMac, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().PedGetMac(keyIndex, type, mac, byteArray);
          }
          reply.readException();
          int result = reply.readInt();
          if (0 != reply.readInt()) {
            byteArray.readFromParcel(reply);
          }
          return result;
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      /**
       * byteArray is read before posByteArray, and each read is guarded by its own flag. Both
       * objects must be non-null, because the stub always flags both.
       */
      @Override
      public int PedGetMacDukpt(int keyIndex, int mode, byte[] mac, PosByteArray byteArray, PosByteArray posByteArray) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeInt(keyIndex);
          parcel.writeInt(mode);
          parcel.writeByteArray(mac);
          if (!this.mRemote.transact(TRANSACTION_PedGetMacDukpt, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().PedGetMacDukpt(keyIndex, mode, mac, byteArray, posByteArray);
          }
          reply.readException();
          int result = reply.readInt();
          if (0 != reply.readInt()) {
            byteArray.readFromParcel(reply);
          }
          if (0 != reply.readInt()) {
            posByteArray.readFromParcel(reply);
          }
          return result;
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      /**
       * keyIndex, a String, goes after the three ints and before the binder.
       */
      @Override
      public int PedVerifyPlainPin(int cardNoWay, int maxLen, int mode, String keyIndex, IBinder binder) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeInt(cardNoWay);
          parcel.writeInt(maxLen);
          parcel.writeInt(mode);
          parcel.writeString(keyIndex);
          parcel.writeStrongBinder(binder);
          if (!this.mRemote.transact(TRANSACTION_PedVerifyPlainPin, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().PedVerifyPlainPin(cardNoWay, maxLen, mode, keyIndex, binder);
          }
          reply.readException();
          return reply.readInt();
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public int PedVerifyCipherPin(int keyIndex, int mode, int cardNoWay, String keyCipher, PedRsaPinKey pedRsaPinKey, IBinder binder) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeInt(keyIndex);
          parcel.writeInt(mode);
          parcel.writeInt(cardNoWay);
          parcel.writeString(keyCipher);
          if (pedRsaPinKey != null) {
            parcel.writeInt(1);
            pedRsaPinKey.writeToParcel(parcel, 0);
          } else {
            parcel.writeInt(0);
          }
          parcel.writeStrongBinder(binder);
          if (!this.mRemote.transact(TRANSACTION_PedVerifyCipherPin, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().PedVerifyCipherPin(keyIndex, mode, cardNoWay, keyCipher, pedRsaPinKey, binder);
          }
          reply.readException();
          return reply.readInt();
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      /**
       * kcvInfo is written with a presence flag but never read back, so any change the service
       * makes to its copy stays on the service side.
       */
      @Override
      public int PedGetKcv(int type, int keyIndex, PedKcvInfo kcvInfo, PosByteArray posByteArray) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeInt(type);
          parcel.writeInt(keyIndex);
          if (kcvInfo != null) {
            parcel.writeInt(1);
            kcvInfo.writeToParcel(parcel, 0);
          } else {
            parcel.writeInt(0);
          }
          if (!this.mRemote.transact(TRANSACTION_PedGetKcv, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().PedGetKcv(type, keyIndex, kcvInfo, posByteArray);
          }
          reply.readException();
          int result = reply.readInt();
          if (0 != reply.readInt()) {
            posByteArray.readFromParcel(reply);
          }
          return result;
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      /**
       * length is written as given, and nothing here compares it with data.length.
       */
      @Override
      public int PedWriteKeyVar(int mode, int length, byte[] data) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeInt(mode);
          parcel.writeInt(length);
          parcel.writeByteArray(data);
          if (!this.mRemote.transact(TRANSACTION_PedWriteKeyVar, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().PedWriteKeyVar(mode, length, data);
          }
          reply.readException();
          return reply.readInt();
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public int PedSetIntervalTime(int type, int intervalTime) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeInt(type);
          parcel.writeInt(intervalTime);
          if (!this.mRemote.transact(TRANSACTION_PedSetIntervalTime, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().PedSetIntervalTime(type, intervalTime);
          }
          reply.readException();
          return reply.readInt();
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public int PedSetKeyTag(byte[] bTag) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeByteArray(bTag);
          if (!this.mRemote.transact(TRANSACTION_PedSetKeyTag, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().PedSetKeyTag(bTag);
          }
          reply.readException();
          return reply.readInt();
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      /**
       * Sends only the token. The reply holds just the exception header and the status.
       */
      @Override
      public int PedErase() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          if (!this.mRemote.transact(TRANSACTION_PedErase, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().PedErase();
          }
          reply.readException();
          return reply.readInt();
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public int PedWriteRsaKey(int index, byte[] n, byte[] e) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeInt(index);
          parcel.writeByteArray(n);
          parcel.writeByteArray(e);
          if (!this.mRemote.transact(TRANSACTION_PedWriteRsaKey, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().PedWriteRsaKey(index, n, e);
          }
          reply.readException();
          return reply.readInt();
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      /**
       * Sends index and format only, and the key bytes come back into byteArray.
       */
      @Override
      public int PedReadRsaKey(int index, int format, PosByteArray byteArray) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeInt(index);
          parcel.writeInt(format);
          if (!this.mRemote.transact(TRANSACTION_PedReadRsaKey, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().PedReadRsaKey(index, format, byteArray);
          }
          reply.readException();
          int result = reply.readInt();
          if (0 != reply.readInt()) {
            byteArray.readFromParcel(reply);
          }
          return result;
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public int PedGetRsaKey(int index, int type, int format, byte[] data, PosByteArray byteArray) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeInt(index);
          parcel.writeInt(type);
          parcel.writeInt(format);
          parcel.writeByteArray(data);
          if (!this.mRemote.transact(TRANSACTION_PedGetRsaKey, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().PedGetRsaKey(index, type, format, data, byteArray);
          }
          reply.readException();
          int result = reply.readInt();
          if (0 != reply.readInt()) {
            byteArray.readFromParcel(reply);
          }
          return result;
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public int PedRsaRecover(int index, byte[] inData, PosByteArray outBuf) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeInt(index);
          parcel.writeByteArray(inData);
          if (!this.mRemote.transact(TRANSACTION_PedRsaRecover, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().PedRsaRecover(index, inData, outBuf);
          }
          reply.readException();
          int result = reply.readInt();
          if (0 != reply.readInt()) {
            outBuf.readFromParcel(reply);
          }
          return result;
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      /**
       * Wire order is index, mode, data, dataLen, iv. The reply holds the status, then outData,
       * then outKsn, each behind its own flag.
       */
      @Override
      public int PedDukptDes(int index, int mode, byte[] data, int dataLen, byte[] iv, PosByteArray outData, PosByteArray outKsn) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeInt(index);
          parcel.writeInt(mode);
          parcel.writeByteArray(data);
          // dataLen sits between the two arrays. Moving it would shift every later read in the
          // stub.
          parcel.writeInt(dataLen);
          parcel.writeByteArray(iv);
          if (!this.mRemote.transact(TRANSACTION_PedDukptDes, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().PedDukptDes(index, mode, data, dataLen, iv, outData, outKsn);
          }
          reply.readException();
          int result = reply.readInt();
          if (0 != reply.readInt()) {
            outData.readFromParcel(reply);
          }
          if (0 != reply.readInt()) {
            outKsn.readFromParcel(reply);
          }
          return result;
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public int PedGetDukptKsn(int index, PosByteArray outKsn) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeInt(index);
          if (!this.mRemote.transact(TRANSACTION_PedGetDukptKsn, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().PedGetDukptKsn(index, outKsn);
          }
          reply.readException();
          int result = reply.readInt();
          if (0 != reply.readInt()) {
            outKsn.readFromParcel(reply);
          }
          return result;
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public int PedDukptIncreaseKsn(int index) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeInt(index);
          if (!this.mRemote.transact(TRANSACTION_PedDukptIncreaseKsn, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().PedDukptIncreaseKsn(index);
          }
          reply.readException();
          return reply.readInt();
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      /**
       * The returned bytes are read into outBuf. Their count is whatever the service wrote, not
       * necessarily length.
       */
      @Override
      public int PedGetRandom(int length, PosByteArray outBuf) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeInt(length);
          if (!this.mRemote.transact(TRANSACTION_PedGetRandom, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().PedGetRandom(length, outBuf);
          }
          reply.readException();
          int result = reply.readInt();
          if (0 != reply.readInt()) {
            outBuf.readFromParcel(reply);
          }
          return result;
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public int PedGetPsamPinBlock(int index, int mode, int maxLen, byte[] limitData, String cardNo, byte[] expectedLen, IBinder binder) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeInt(index);
          parcel.writeInt(mode);
          parcel.writeInt(maxLen);
          parcel.writeByteArray(limitData);
          parcel.writeString(cardNo);
          parcel.writeByteArray(expectedLen);
          parcel.writeStrongBinder(binder);
          if (!this.mRemote.transact(TRANSACTION_PedGetPsamPinBlock, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().PedGetPsamPinBlock(index, mode, maxLen, limitData, cardNo, expectedLen, binder);
          }
          reply.readException();
          return reply.readInt();
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public int PedKeyManage(int mode) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeInt(mode);
          if (!this.mRemote.transact(TRANSACTION_PedKeyManage, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().PedKeyManage(mode);
          }
          reply.readException();
          return reply.readInt();
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public int PedCancelPinBlock(IBinder binder) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeStrongBinder(binder);
          if (!this.mRemote.transact(TRANSACTION_PedCancelPinBlock, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().PedCancelPinBlock(binder);
          }
          reply.readException();
          return reply.readInt();
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      /**
       * indata is written before inlen, the order in which the stub's createByteArray and then
       * readInt expect them.
       */
      @Override
      public int PedSetKeyLayout(byte[] indata, int inlen) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeByteArray(indata);
          parcel.writeInt(inlen);
          if (!this.mRemote.transact(TRANSACTION_PedSetKeyLayout, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().PedSetKeyLayout(indata, inlen);
          }
          reply.readException();
          return reply.readInt();
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public int SysSensorCheck(byte[] data, PosByteArray outData) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeByteArray(data);
          if (!this.mRemote.transact(TRANSACTION_SysSensorCheck, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().SysSensorCheck(data, outData);
          }
          reply.readException();
          int result = reply.readInt();
          if (0 != reply.readInt()) {
            outData.readFromParcel(reply);
          }
          return result;
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public int SysActSecurityFun(byte[] data, PosByteArray outData) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeByteArray(data);
          if (!this.mRemote.transact(TRANSACTION_SysActSecurityFun, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().SysActSecurityFun(data, outData);
          }
          reply.readException();
          int result = reply.readInt();
          if (0 != reply.readInt()) {
            outData.readFromParcel(reply);
          }
          return result;
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public int SysHwSelfCheck(int index, IBinder binder) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeInt(index);
          parcel.writeStrongBinder(binder);
          if (!this.mRemote.transact(TRANSACTION_SysHwSelfCheck, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().SysHwSelfCheck(index, binder);
          }
          reply.readException();
          return reply.readInt();
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      /**
       * isOpen becomes 1 or 0 on the wire.
       */
      @Override
      public void SysSetAppServiceState(boolean isOpen, IBinder binder) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeInt(isOpen ? 1 : 0);
          parcel.writeStrongBinder(binder);
          if (!this.mRemote.transact(TRANSACTION_SysSetAppServiceState, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            IPosSecurity.Stub.getDefaultImpl().SysSetAppServiceState(isOpen, binder);
            return;
          }
          reply.readException();
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public boolean SysGetAppServiceState() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          if (!this.mRemote.transact(TRANSACTION_SysGetAppServiceState, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().SysGetAppServiceState();
          }
          reply.readException();
          // Any non-zero int in the reply reads as true.
          return 0 != reply.readInt();
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public void SysSetWriteKeyResult(int state) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeInt(state);
          if (!this.mRemote.transact(TRANSACTION_SysSetWriteKeyResult, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            IPosSecurity.Stub.getDefaultImpl().SysSetWriteKeyResult(state);
            return;
          }
          reply.readException();
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public int SysGetWriteKeyResult() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          if (!this.mRemote.transact(TRANSACTION_SysGetWriteKeyResult, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().SysGetWriteKeyResult();
          }
          reply.readException();
          return reply.readInt();
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      /**
       * outData is written to the request and never read back. byteArray carries the returned
       * bytes.
       */
      @Override
      public int GmTransmitData(byte[] outData, PosByteArray byteArray) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeByteArray(outData);
          if (!this.mRemote.transact(TRANSACTION_GmTransmitData, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().GmTransmitData(outData, byteArray);
          }
          reply.readException();
          int result = reply.readInt();
          if (0 != reply.readInt()) {
            byteArray.readFromParcel(reply);
          }
          return result;
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public int GmSM2Encrypt(byte[] publicKey, byte[] dataIn, PosByteArray cipherOut) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeByteArray(publicKey);
          parcel.writeByteArray(dataIn);
          if (!this.mRemote.transact(TRANSACTION_GmSM2Encrypt, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().GmSM2Encrypt(publicKey, dataIn, cipherOut);
          }
          reply.readException();
          int result = reply.readInt();
          if (0 != reply.readInt()) {
            cipherOut.readFromParcel(reply);
          }
          return result;
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public int GmSM2Decrypt(byte[] prikeyIn, byte[] cipherIn, PosByteArray dataOut) throws RemoteException {
        Parcel parcel = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            parcel.writeInterfaceToken(DESCRIPTOR);
            parcel.writeByteArray(prikeyIn);
            parcel.writeByteArray(cipherIn);
            if (!this.mRemote.transact(TRANSACTION_GmSM2Decrypt, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
              return IPosSecurity.Stub.getDefaultImpl().GmSM2Decrypt(prikeyIn, cipherIn, dataOut);
            }
            reply.readException();
            int result = reply.readInt();
            if (0 != reply.readInt()) {
              dataOut.readFromParcel(reply);
            }
            return result;
          } finally {
            reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public int GmSM2Sign(byte[] prikeyIn, byte[] dataIn, PosByteArray signOut) throws RemoteException {
        Parcel parcel = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            parcel.writeInterfaceToken(DESCRIPTOR);
            parcel.writeByteArray(prikeyIn);
            parcel.writeByteArray(dataIn);
            if (!this.mRemote.transact(TRANSACTION_GmSM2Sign, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
              return IPosSecurity.Stub.getDefaultImpl().GmSM2Sign(prikeyIn, dataIn, signOut);
            }
            reply.readException();
            int result = reply.readInt();
            if (0 != reply.readInt()) {
              signOut.readFromParcel(reply);
            }
            return result;
          } finally {
            reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public int GmSM2Verify(byte[] publicKey, byte[] dataIn, byte[] signIn) throws RemoteException {
        Parcel parcel = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            parcel.writeInterfaceToken(DESCRIPTOR);
            parcel.writeByteArray(publicKey);
            parcel.writeByteArray(dataIn);
            parcel.writeByteArray(signIn);
            if (!this.mRemote.transact(TRANSACTION_GmSM2Verify, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
              return IPosSecurity.Stub.getDefaultImpl().GmSM2Verify(publicKey, dataIn, signIn);
            }
            // Reads only the status. No flag or parcel follows it, because the stub writes none
            // for this call.
            reply.readException();
            int result = reply.readInt();
            return result;
          } finally {
            reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public int GmSM2Digest(byte[] pubkeyIn, byte[] userID, byte[] dataIn, PosByteArray digestOut) throws RemoteException {
        Parcel parcel = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            parcel.writeInterfaceToken(DESCRIPTOR);
            parcel.writeByteArray(pubkeyIn);
            parcel.writeByteArray(userID);
            parcel.writeByteArray(dataIn);
            if (!this.mRemote.transact(TRANSACTION_GmSM2Digest, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
              return IPosSecurity.Stub.getDefaultImpl().GmSM2Digest(pubkeyIn, userID, dataIn, digestOut);
            }
            reply.readException();
            int result = reply.readInt();
            if (0 != reply.readInt()) {
              digestOut.readFromParcel(reply);
            }
            return result;
          } finally {
            reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public int GmSM3Digest(byte[] dataIn, PosByteArray digest) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeByteArray(dataIn);
          if (!this.mRemote.transact(TRANSACTION_GmSM3Digest, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().GmSM3Digest(dataIn, digest);
          }
          reply.readException();
          int _result = reply.readInt();
          if (0 != reply.readInt()) {
            digest.readFromParcel(reply);
          }
          return _result;
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public String GmGetVersion() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          if (!this.mRemote.transact(TRANSACTION_GmGetVersion, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().GmGetVersion();
          }
          reply.readException();
          // The reply payload is a single string, so readString follows directly after
          // readException.
          return reply.readString();
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public int PedSetKeyEntry(String keyName, byte[] keyInfo) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeString(keyName);
          parcel.writeByteArray(keyInfo);
          if (!this.mRemote.transact(TRANSACTION_PedSetKeyEntry, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().PedSetKeyEntry(keyName, keyInfo);
          }
          reply.readException();
          return reply.readInt();
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public int PedGetKeyEntry(String keyName, PosByteArray keyInfo) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeString(keyName);
          if (!this.mRemote.transact(TRANSACTION_PedGetKeyEntry, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().PedGetKeyEntry(keyName, keyInfo);
          }
          reply.readException();
          int _result = reply.readInt();
          if (0 != reply.readInt()) {
            keyInfo.readFromParcel(reply);
          }
          return _result;
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      /**
       * Only unlockType is sent. data receives the reply's bytes and must be non-null.
       */
      @Override
      public int SysRemoteUnlockReq(int unlockType, PosByteArray data) throws RemoteException {
        Parcel parcel = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            parcel.writeInterfaceToken(DESCRIPTOR);
            parcel.writeInt(unlockType);
            if (!this.mRemote.transact(TRANSACTION_SysRemoteUnlockReq, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
              return IPosSecurity.Stub.getDefaultImpl().SysRemoteUnlockReq(unlockType, data);
            }
            reply.readException();
            int _result = reply.readInt();
            if (0 != reply.readInt()) {
              data.readFromParcel(reply);
            }
            return _result;
          } finally {
            reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public int SysRemoteUnlockRsp(int unlockType, byte[] data) throws RemoteException {
        Parcel parcel = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            parcel.writeInterfaceToken(DESCRIPTOR);
            parcel.writeInt(unlockType);
            parcel.writeByteArray(data);
            if (!this.mRemote.transact(TRANSACTION_SysRemoteUnlockRsp, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
              return IPosSecurity.Stub.getDefaultImpl().SysRemoteUnlockRsp(unlockType, data);
            }
            reply.readException();
            int _result = reply.readInt();
            return _result;
          } finally {
            reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public int PedDeleteKeyEntry(String keyName) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeString(keyName);
          if (!this.mRemote.transact(TRANSACTION_PedDeleteKeyEntry, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().PedDeleteKeyEntry(keyName);
          }
          reply.readException();
          return reply.readInt();
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public String[] PedListKeyEntry(String startKey) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeString(startKey);
          if (!this.mRemote.transact(TRANSACTION_PedListKeyEntry, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().PedListKeyEntry(startKey);
          }
          reply.readException();
          // createStringArray builds a new array from the reply, and a null written by the stub
          // comes back as null.
          return reply.createStringArray();
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public long PedGetKeyEntrySize(String keyName) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeString(keyName);
          if (!this.mRemote.transact(TRANSACTION_PedGetKeyEntrySize, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().PedGetKeyEntrySize(keyName);
          }
          reply.readException();
          // readLong pairs with the stub's writeLong.
          return reply.readLong();
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public int GmGetInfo(byte[] keyName, PosByteArray byteArray) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeByteArray(keyName);
          if (!this.mRemote.transact(TRANSACTION_GmGetInfo, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
            return IPosSecurity.Stub.getDefaultImpl().GmGetInfo(keyName, byteArray);
          }
          reply.readException();
          int _result = reply.readInt();
          if (0 != reply.readInt()) {
            byteArray.readFromParcel(reply);
          }
          return _result;
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public void PedSetWriteKeyResult(int keyType,int result) throws RemoteException {
        Parcel parcel = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            parcel.writeInterfaceToken(DESCRIPTOR);
            parcel.writeInt(keyType);
            parcel.writeInt(result);
            // keyType is written before result, and the service reads them in that order.
            if (!this.mRemote.transact(TRANSACTION_PedSetWriteKeyResult, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
              IPosSecurity.Stub.getDefaultImpl().PedSetWriteKeyResult(keyType,result);
              return;
            }
            reply.readException();
          } finally {
            reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public int PedGetWriteKeyResult(int keyType) throws RemoteException {
        Parcel parcel = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            parcel.writeInterfaceToken(DESCRIPTOR);
            parcel.writeInt(keyType);
            if (!this.mRemote.transact(TRANSACTION_PedGetWriteKeyResult, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
              return IPosSecurity.Stub.getDefaultImpl().PedGetWriteKeyResult(keyType);
            }
            reply.readException();
            int _result = reply.readInt();
            return _result;
          } finally {
            reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public PedKeyInfo[] PedGetWriteKeyInfo() throws RemoteException {
        Parcel parcel = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
            parcel.writeInterfaceToken(DESCRIPTOR);
            if (!this.mRemote.transact(TRANSACTION_PedGetWriteKeyInfo, parcel, reply, 0) && IPosSecurity.Stub.getDefaultImpl() != null) {
              return IPosSecurity.Stub.getDefaultImpl().PedGetWriteKeyInfo();
            }
            reply.readException();
            // createTypedArray reads the length and then each element through PedKeyInfo.CREATOR,
            // matching the stub's writeTypedArray.
            return reply.createTypedArray(PedKeyInfo.CREATOR);
          } finally {
            reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public int PedCalcDesEx(int mode, byte[] input, byte[] keyValue, byte[] iv, PosByteArray output) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeInt(mode);
          parcel.writeByteArray(input);
          parcel.writeByteArray(keyValue);
          parcel.writeByteArray(iv);
          // The same fallback rule as the other methods, written as nested ifs. With no fallback
          // registered, a false transact still drops through to readException.
          if (!this.mRemote.transact(TRANSACTION_PedCalcDesEx, parcel, reply, 0)) {
            if (IPosSecurity.Stub.getDefaultImpl() != null) {
              return IPosSecurity.Stub.getDefaultImpl().PedCalcDesEx(mode, input, keyValue, iv, output);
            }
          }

          reply.readException();
          int result = reply.readInt();
          if (0 != reply.readInt()) {
            output.readFromParcel(reply);
          }
          return result;
        } finally {
          reply.recycle();
          parcel.recycle();
        }
      }

    }
  }
}
