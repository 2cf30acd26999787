/*
 * Holds a flat record of parameters as public fields and moves it in two forms: through a Parcel,
 * and as a fixed-layout byte buffer from getBytes. writeToParcel, CREATOR.createFromParcel and
 * readFromParcel must walk the fields in one shared order. The arrays must keep their fixed sizes
 * (33, 17, 6, 256, 3 and 10 bytes), because the read side preallocates them. The no-argument
 * constructor builds a zero-filled instance with those sizes, while the long constructor stores
 * the given arrays by reference. getBytesLength reports the size getBytes allocates, which is 642
 * bytes with the default sizes.
 */
package com.pos.sdk.emvcore;

import android.os.Parcel;
import android.os.Parcelable;

import com.pos.sdk.utils.PosUtils;

public class PosEmvAppList implements Parcelable {
    /**
     * Each array is allocated at its fixed size before reading, because
     * Parcel.readByteArray(byte[]) fills the given array and throws RuntimeException when the
     * stored length differs. A sender whose AID was not 17 bytes, or was null, makes this read
     * fail.
     */
    public static final Creator<PosEmvAppList> CREATOR = new Creator<PosEmvAppList>() {
        public PosEmvAppList createFromParcel(Parcel source) {
            byte[] appName = new byte[33];
            byte[] AID = new byte[17];
            byte[] TACDenial = new byte[6];
            byte[] TACOnline = new byte[6];
            byte[] TACDefault = new byte[6];
            byte[] AcquierId = new byte[6];
            byte[] ddol = new byte[256];
            byte[] tdol = new byte[256];
            byte[] Version = new byte[3];
            byte[] RiskManData = new byte[10];
            source.readByteArray(appName);
            source.readByteArray(AID);
            // Single bytes and ints are read in the exact order writeToParcel writes them: eight
            // flag bytes, two ints, then eight byte arrays. Swapping any pair on either side
            // shifts every later field.
            byte aidlen = source.readByte();
            byte selflag = source.readByte();
            byte priority = source.readByte();
            byte targetper = source.readByte();
            byte maxtarget = source.readByte();
            byte floorlimitCheck = source.readByte();
            byte randTrans = source.readByte();
            byte velocityCheck = source.readByte();
            int floorlimit = source.readInt();
            int thresHold = source.readInt();
            source.readByteArray(TACDenial);
            source.readByteArray(TACOnline);
            source.readByteArray(TACDefault);
            source.readByteArray(AcquierId);
            source.readByteArray(ddol);
            source.readByteArray(tdol);
            source.readByteArray(Version);
            source.readByteArray(RiskManData);
            // The trailing fields alternate flag byte and int, and each readByte/readInt here
            // mirrors a writeByte/writeInt in writeToParcel.
            byte onlinepin = source.readByte();
            byte ucECTSIFlg = source.readByte();
            byte ucECTSIVal = source.readByte();
            byte ucECTTLFlg = source.readByte();
            int ulECTTLVal = source.readInt();
            byte ifcontactlesslimit = source.readByte();
            int contactlessTransMoneyLimit = source.readInt();
            byte ifTermDoCvmMoneyLimitExist = source.readByte();
            int termDoCvmMoneyLimit = source.readInt();
            byte ifContactlessOfflineTransMoneyLimitExist = source.readByte();
            int contactlessOfflineTransMoneyLimit = source.readInt();
            int termLeastTransLimit = source.readInt();
            // The argument order follows the constructor signature, not the parcel order;
            // ifcontactlesslimit ends up in IfContactlessTransMoneyLimitExist.
            return new PosEmvAppList(appName, AID, aidlen, selflag, priority, targetper, maxtarget, floorlimitCheck,
                    randTrans, velocityCheck, floorlimit, thresHold, TACDenial, TACOnline, TACDefault, AcquierId, ddol,
                    tdol, Version, RiskManData, onlinepin, ucECTSIFlg, ucECTSIVal, ucECTTLFlg, ulECTTLVal,
                    ifcontactlesslimit, contactlessTransMoneyLimit, ifTermDoCvmMoneyLimitExist, termDoCvmMoneyLimit,
                    ifContactlessOfflineTransMoneyLimitExist, contactlessOfflineTransMoneyLimit, termLeastTransLimit);
        }

        public PosEmvAppList[] newArray(int size) {
            return new PosEmvAppList[size];
        }
    };
    /**
     * Field declaration order has no bearing on either wire layout; writeToParcel and getBytes
     * define those. Arrays must keep the sizes the no-argument constructor gives them, or parcel
     * reads of this object fail.
     */
    public int ContactlessOfflineTransMoneyLimit;
    public int ContactlessTransMoneyLimit;
    public byte IfContactlessOfflineTransMoneyLimitExist;
    public byte IfContactlessTransMoneyLimitExist;
    public byte IfTermDoCvmMoneyLimitExist;
    public byte OnlinePinSpt;
    public byte[] RiskManData;
    public int TermDoCvmMoneyLimit;
    public int TermLeastTransLimit;
    public byte[] TACDenial;
    public byte[] TACOnline;
    public byte[] TACDefault;
    public byte[] AID;
    public byte AidLen;
    public byte[] AppName;
    public byte[] AcquierId;
    public byte[] dDOL;
    public byte[] tDOL;
    public int FloorLimit;
    public byte FloorLimitCheck;
    public byte MaxTargetPer;
    public byte Priority;
    public byte RandTransSel;
    public byte SelFlag;
    public int Threshold;
    public byte TargetPer;
    public byte VelocityCheck;
    public byte[] Version;
    public byte ucECTSIFlg;
    public byte ucECTSIVal;
    public byte ucECTTLFlg;
    public int ulECTTLVal;

    /**
     * Keeps the caller's arrays by reference, so later changes to them show in this object and in
     * any later parcel or getBytes output. Array sizes are not checked here.
     */
    public PosEmvAppList(byte[] appName, byte[] AID, byte aidlen, byte selflag, byte priority, byte targetper,
            byte maxtarget, byte floorlimitCheck, byte randTrans, byte velocityCheck, int floorlimit, int thresHold,
            byte[] TACDenial, byte[] TACOnline, byte[] TACDefault, byte[] AcquierId, byte[] ddol, byte[] tdol,
            byte[] Version, byte[] RiskManData, byte onlinepin, byte ucECTSIFlg, byte ucECTSIVal, byte ucECTTLFlg,
            int ulECTTLVal, byte ifcontactlesslimit, int contactlessTransMoneyLimit, byte ifTermDoCvmMoneyLimitExist,
            int termDoCvmMoneyLimit, byte ifContactlessOfflineTransMoneyLimitExist,
            int contactlessOfflineTransMoneyLimit, int termLeastTransLimit) {
        this.AppName = appName;
        this.AID = AID;
        this.AidLen = aidlen;
        this.SelFlag = selflag;
        this.Priority = priority;
        this.TargetPer = targetper;
        this.MaxTargetPer = maxtarget;
        this.FloorLimitCheck = floorlimitCheck;
        this.RandTransSel = randTrans;
        this.VelocityCheck = velocityCheck;
        this.FloorLimit = floorlimit;
        this.Threshold = thresHold;
        this.TACDenial = TACDenial;
        this.TACOnline = TACOnline;
        this.TACDefault = TACDefault;
        this.AcquierId = AcquierId;
        this.dDOL = ddol;
        this.tDOL = tdol;
        this.Version = Version;
        this.RiskManData = RiskManData;
        this.OnlinePinSpt = onlinepin;
        this.ucECTSIFlg = ucECTSIFlg;
        this.ucECTSIVal = ucECTSIVal;
        this.ucECTTLFlg = ucECTTLFlg;
        this.ulECTTLVal = ulECTTLVal;
        this.IfContactlessTransMoneyLimitExist = ifcontactlesslimit;
        this.ContactlessTransMoneyLimit = contactlessTransMoneyLimit;
        this.IfTermDoCvmMoneyLimitExist = ifTermDoCvmMoneyLimitExist;
        this.TermDoCvmMoneyLimit = termDoCvmMoneyLimit;
        this.IfContactlessOfflineTransMoneyLimitExist = ifContactlessOfflineTransMoneyLimitExist;
        this.ContactlessOfflineTransMoneyLimit = contactlessOfflineTransMoneyLimit;
        this.TermLeastTransLimit = termLeastTransLimit;
    }

    /**
     * Every number is zero and every array is zero-filled at the size createFromParcel expects, so
     * a default instance survives a round trip through a Parcel.
     */
    public PosEmvAppList() {
        this.AppName = new byte[33];
        this.AID = new byte[17];
        this.AidLen = (byte) 0;
        this.SelFlag = (byte) 0;
        this.Priority = (byte) 0;
        this.TargetPer = (byte) 0;
        this.MaxTargetPer = (byte) 0;
        this.FloorLimitCheck = (byte) 0;
        this.RandTransSel = (byte) 0;
        this.VelocityCheck = (byte) 0;
        this.FloorLimit = 0;
        this.Threshold = 0;
        this.TACDenial = new byte[6];
        this.TACOnline = new byte[6];
        this.TACDefault = new byte[6];
        this.AcquierId = new byte[6];
        this.dDOL = new byte[256];
        this.tDOL = new byte[256];
        this.Version = new byte[3];
        this.RiskManData = new byte[10];
        this.OnlinePinSpt = (byte) 0;
        this.ucECTSIFlg = (byte) 0;
        this.ucECTSIVal = (byte) 0;
        this.ucECTTLFlg = (byte) 0;
        this.ulECTTLVal = 0;
        this.IfContactlessTransMoneyLimitExist = (byte) 0;
        this.ContactlessTransMoneyLimit = 0;
        this.IfTermDoCvmMoneyLimitExist = (byte) 0;
        this.TermDoCvmMoneyLimit = 0;
        this.IfContactlessOfflineTransMoneyLimitExist = (byte) 0;
        this.ContactlessOfflineTransMoneyLimit = 0;
        this.TermLeastTransLimit = 0;
    }

    /**
     * Returns 0 because only bytes, ints and byte arrays are written, with no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * writeByteArray stores each array's length before its bytes, and on the receiving side
     * readByteArray checks that length against its preallocated array.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.AppName);
        dest.writeByteArray(this.AID);
        dest.writeByte(this.AidLen);
        dest.writeByte(this.SelFlag);
        dest.writeByte(this.Priority);
        dest.writeByte(this.TargetPer);
        dest.writeByte(this.MaxTargetPer);
        dest.writeByte(this.FloorLimitCheck);
        dest.writeByte(this.RandTransSel);
        dest.writeByte(this.VelocityCheck);
        dest.writeInt(this.FloorLimit);
        dest.writeInt(this.Threshold);
        dest.writeByteArray(this.TACDenial);
        dest.writeByteArray(this.TACOnline);
        dest.writeByteArray(this.TACDefault);
        dest.writeByteArray(this.AcquierId);
        dest.writeByteArray(this.dDOL);
        dest.writeByteArray(this.tDOL);
        dest.writeByteArray(this.Version);
        dest.writeByteArray(this.RiskManData);
        dest.writeByte(this.OnlinePinSpt);
        dest.writeByte(this.ucECTSIFlg);
        dest.writeByte(this.ucECTSIVal);
        dest.writeByte(this.ucECTTLFlg);
        dest.writeInt(this.ulECTTLVal);
        dest.writeByte(this.IfContactlessTransMoneyLimitExist);
        dest.writeInt(this.ContactlessTransMoneyLimit);
        dest.writeByte(this.IfTermDoCvmMoneyLimitExist);
        dest.writeInt(this.TermDoCvmMoneyLimit);
        dest.writeByte(this.IfContactlessOfflineTransMoneyLimitExist);
        dest.writeInt(this.ContactlessOfflineTransMoneyLimit);
        dest.writeInt(this.TermLeastTransLimit);
    }

    /**
     * Uses the same order and sizes as CREATOR.createFromParcel but fills this instance. It first
     * replaces every array with a new zeroed one, so arrays handed in earlier are no longer
     * referenced.
     */
    public void readFromParcel(Parcel source) {
        this.AppName = new byte[33];
        this.AID = new byte[17];
        this.TACDenial = new byte[6];
        this.TACOnline = new byte[6];
        this.TACDefault = new byte[6];
        this.AcquierId = new byte[6];
        this.dDOL = new byte[256];
        this.tDOL = new byte[256];
        this.Version = new byte[3];
        this.RiskManData = new byte[10];
        source.readByteArray(this.AppName);
        source.readByteArray(this.AID);
        this.AidLen = source.readByte();
        this.SelFlag = source.readByte();
        this.Priority = source.readByte();
        this.TargetPer = source.readByte();
        this.MaxTargetPer = source.readByte();
        this.FloorLimitCheck = source.readByte();
        this.RandTransSel = source.readByte();
        this.VelocityCheck = source.readByte();
        this.FloorLimit = source.readInt();
        this.Threshold = source.readInt();
        source.readByteArray(this.TACDenial);
        source.readByteArray(this.TACOnline);
        source.readByteArray(this.TACDefault);
        source.readByteArray(this.AcquierId);
        source.readByteArray(this.dDOL);
        source.readByteArray(this.tDOL);
        source.readByteArray(this.Version);
        source.readByteArray(this.RiskManData);
        this.OnlinePinSpt = source.readByte();
        this.ucECTSIFlg = source.readByte();
        this.ucECTSIVal = source.readByte();
        this.ucECTTLFlg = source.readByte();
        this.ulECTTLVal = source.readInt();
        this.IfContactlessTransMoneyLimitExist = source.readByte();
        this.ContactlessTransMoneyLimit = source.readInt();
        this.IfTermDoCvmMoneyLimitExist = source.readByte();
        this.TermDoCvmMoneyLimit = source.readInt();
        this.IfContactlessOfflineTransMoneyLimitExist = source.readByte();
        this.ContactlessOfflineTransMoneyLimit = source.readInt();
        this.TermLeastTransLimit = source.readInt();
    }

    /**
     * Must equal the size getBytes allocates. The first 8 is the eight flag bytes and the next 8
     * is the FloorLimit and Threshold ints. Then come 4 for four flag bytes, 4 for ulECTTLVal, 5
     * for each of the three flag-plus-int pairs, and 4 for TermLeastTransLimit. With default
     * sizes: 33+17+16+24+512+3+10+8+15+4 = 642.
     */
    public int getBytesLength() {
        return this.AppName.length + this.AID.length + 8 + 8 + this.TACDenial.length + this.TACOnline.length
                + this.TACDefault.length + this.AcquierId.length + this.dDOL.length + this.tDOL.length
                + this.Version.length + this.RiskManData.length + 4 + 4 + 5 + 5 + 5 + 4;
    }

    /**
     * Fields are laid out back to back with no length prefixes, so a reader must know each array's
     * size. The arrays' current lengths are used, which means a resized array moves every later
     * offset.
     */
    public byte[] getBytes() {
        byte[] buffer = new byte[this.AppName.length + this.AID.length + 8 + 8 + this.TACDenial.length
                + this.TACOnline.length + this.TACDefault.length + this.AcquierId.length + this.dDOL.length
                + this.tDOL.length + this.Version.length + this.RiskManData.length + 4 + 4 + 5 + 5 + 5 + 4];
        // index starts just past AppName, which is copied at offset 0. With default sizes, AID
        // lands at 33 and the flag bytes at 50..57.
        int index = 0 + this.AppName.length;
        System.arraycopy(this.AppName, 0, buffer, 0, this.AppName.length);
        System.arraycopy(this.AID, 0, buffer, index, this.AID.length);
        index += this.AID.length;
        buffer[index + 0] = this.AidLen;
        buffer[index + 1] = this.SelFlag;
        buffer[index + 2] = this.Priority;
        buffer[index + 3] = this.TargetPer;
        buffer[index + 4] = this.MaxTargetPer;
        buffer[index + 5] = this.FloorLimitCheck;
        buffer[index + 6] = this.RandTransSel;
        buffer[index + 7] = this.VelocityCheck;
        index += 8;
        // Copies the first four bytes of PosUtils.intToBytesBe's result for each int. With default
        // sizes, FloorLimit sits at 58..61 and Threshold at 62..65.
        System.arraycopy(PosUtils.intToBytesBe(this.FloorLimit), 0, buffer, index, 4);
        index += 4;
        System.arraycopy(PosUtils.intToBytesBe(this.Threshold), 0, buffer, index, 4);
        index += 4;
        System.arraycopy(this.TACDenial, 0, buffer, index, this.TACDenial.length);
        index += this.TACDenial.length;
        System.arraycopy(this.TACOnline, 0, buffer, index, this.TACOnline.length);
        index += this.TACOnline.length;
        System.arraycopy(this.TACDefault, 0, buffer, index, this.TACDefault.length);
        index += this.TACDefault.length;
        System.arraycopy(this.AcquierId, 0, buffer, index, this.AcquierId.length);
        index += this.AcquierId.length;
        // With default sizes, the TAC and acquirer arrays fill 66..89, dDOL spans 90..345, tDOL
        // 346..601, Version 602..604 and RiskManData 605..614.
        System.arraycopy(this.dDOL, 0, buffer, index, this.dDOL.length);
        index += this.dDOL.length;
        System.arraycopy(this.tDOL, 0, buffer, index, this.tDOL.length);
        index += this.tDOL.length;
        System.arraycopy(this.Version, 0, buffer, index, this.Version.length);
        index += this.Version.length;
        System.arraycopy(this.RiskManData, 0, buffer, index, this.RiskManData.length);
        index += this.RiskManData.length;
        // These four flag bytes sit at 615..618 by default, followed by ulECTTLVal at 619..622.
        buffer[index + 0] = this.OnlinePinSpt;
        buffer[index + 1] = this.ucECTSIFlg;
        buffer[index + 2] = this.ucECTSIVal;
        buffer[index + 3] = this.ucECTTLFlg;
        index += 4;
        System.arraycopy(PosUtils.intToBytesBe(this.ulECTTLVal), 0, buffer, index, 4);
        index += 4;
        // Each limit is a flag byte followed by its int, so index steps by 1 and then by 4. By
        // default the three flags sit at 623, 628 and 633.
        buffer[index + 0] = this.IfContactlessTransMoneyLimitExist;
        index++;
        System.arraycopy(PosUtils.intToBytesBe(this.ContactlessTransMoneyLimit), 0, buffer, index, 4);
        index += 4;
        buffer[index + 0] = this.IfTermDoCvmMoneyLimitExist;
        index++;
        System.arraycopy(PosUtils.intToBytesBe(this.TermDoCvmMoneyLimit), 0, buffer, index, 4);
        index += 4;
        buffer[index + 0] = this.IfContactlessOfflineTransMoneyLimitExist;
        index++;
        System.arraycopy(PosUtils.intToBytesBe(this.ContactlessOfflineTransMoneyLimit), 0, buffer, index, 4);
        index += 4;
        // TermLeastTransLimit fills 638..641, the last four of the 642 default bytes, after which
        // index equals buffer.length.
        System.arraycopy(PosUtils.intToBytesBe(this.TermLeastTransLimit), 0, buffer, index, 4);
        index += 4;
        return buffer;
    }

    @Override
    public String toString() {
        // Arrays are printed as hex by PosUtils.bytesToHexString. Byte fields print as signed
        // decimal through string concatenation, so a flag holding 0x80 shows as -128.
        StringBuilder sb = new StringBuilder("PosEmvAppList:");
        sb.append("AppName= " + PosUtils.bytesToHexString(this.AppName) + ", ");
        sb.append("AID= " + PosUtils.bytesToHexString(this.AID) + ", ");
        sb.append("AidLen= " + this.AidLen + ", ");
        sb.append("SelFlag= " + this.SelFlag + ", ");
        sb.append("Priority= " + this.Priority + ", ");
        sb.append("TargetPer= " + this.TargetPer + ", ");
        sb.append("MaxTargetPer= " + this.MaxTargetPer + ", ");
        sb.append("FloorLimitCheck= " + this.FloorLimitCheck + ", ");
        sb.append("RandTransSel= " + this.RandTransSel + ", ");
        sb.append("VelocityCheck= " + this.VelocityCheck + ", ");
        sb.append("FloorLimit= " + this.FloorLimit + ", ");
        sb.append("Threshold= " + this.Threshold + ", ");
        sb.append("TACDenial= " + PosUtils.bytesToHexString(this.TACDenial) + ", ");
        sb.append("TACOnline= " + PosUtils.bytesToHexString(this.TACOnline) + ", ");
        sb.append("TACDefault= " + PosUtils.bytesToHexString(this.TACDefault) + ", ");
        sb.append("AcquierId= " + PosUtils.bytesToHexString(this.AcquierId) + ", ");
        sb.append("dDOL= " + PosUtils.bytesToHexString(this.dDOL) + ", ");
        sb.append("tDOL= " + PosUtils.bytesToHexString(this.tDOL) + ", ");
        sb.append("Version= " + PosUtils.bytesToHexString(this.Version) + ", ");
        sb.append("RiskManData= " + PosUtils.bytesToHexString(this.RiskManData) + ", ");
        sb.append("OnlinePinSpt= " + this.OnlinePinSpt + ", ");
        sb.append("ucECTSIFlg= " + this.ucECTSIFlg + ", ");
        sb.append("ucECTSIVal= " + this.ucECTSIVal + ", ");
        sb.append("ucECTTLFlg= " + this.ucECTTLFlg + ", ");
        sb.append("ulECTTLVal= " + this.ulECTTLVal + ", ");
        sb.append("IfContactlessTransMoneyLimitExist= " + this.IfContactlessTransMoneyLimitExist + ", ");
        sb.append("ContactlessTransMoneyLimit= " + this.ContactlessTransMoneyLimit + ", ");
        sb.append("IfTermDoCvmMoneyLimitExist= " + this.IfTermDoCvmMoneyLimitExist + ", ");
        sb.append("TermDoCvmMoneyLimit= " + this.TermDoCvmMoneyLimit + ", ");
        sb.append("IfContactlessOfflineTransMoneyLimitExist= " + this.IfContactlessOfflineTransMoneyLimitExist + ", ");
        sb.append("ContactlessOfflineTransMoneyLimit= " + this.ContactlessOfflineTransMoneyLimit + ", ");
        sb.append("TermLeastTransLimit= " + this.TermLeastTransLimit);
        return sb.toString();
    }
}
