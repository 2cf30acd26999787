/*
 * Holds one application's terminal settings as public fields and carries them across Android
 * process boundaries by Parcel. writeToParcel flattens every field in a fixed sequence, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same sequence. The two
 * lists must therefore change together, or later fields will be read from the wrong offsets.
 * Callers either fill a default-constructed instance field by field or receive one rebuilt from a
 * Parcel, and toString renders the byte arrays as hex for logging.
 */
package com.pos.sdk.emvcore;

import android.os.Parcel;
import android.os.Parcelable;

import com.pos.sdk.utils.PosUtils;

public class PosEmvAid implements Parcelable {

	/**
	 * Byte-array fields may be null: Parcel.writeByteArray records null as a length of -1 and
	 * createByteArray turns it back into null, so null survives the round trip.
	 */
	public byte[] AID;
	public byte[] Version;
	/**
	 * Carried as a single byte, 1 for true and 0 for false; on reading, any nonzero byte counts as
	 * true.
	 */
	public boolean SelFlag;
	public byte[] dDOL;
	public byte[] tDOL;
	public byte[] TACDenial;
	public byte[] TACOnline;
	public byte[] TACDefault;
	public byte[] AcquirerId;
	public int TargetPer;
	public int MaxTargetPer;
	public int FloorLimit;
	public int Threshold;
	/**
	 * Each If...Exist byte sits directly before the int limit it pairs with, and both are written
	 * and read as that adjacent pair; the byte is passed through unchanged, so this class gives it
	 * no meaning of its own.
	 */
	public byte IfContactlessTransMoneyLimitExist;
	public int ContactlessTransMoneyLimit;
	public byte IfTermDoCvmMoneyLimitExist;
	public int TermDoCvmMoneyLimit;
	public byte IfContactlessOfflineTransMoneyLimitExist;
	public int ContactlessOfflineTransMoneyLimit;
	public byte[] TerminalCountryCode;
	public byte[] MerchantCategoryCode;
	public byte[] TransCurrencyCode;
	public byte[] TransCurrencyExp;
	public byte[] TerminalType;
	public byte[] TerminalCapabilities;
	public byte[] TerminalRiskManagementData;
	public byte[] AdditionalTerminalCapabilities;

	/**
	 * Android uses this to rebuild instances on the receiving side; newArray only allocates an
	 * array of nulls.
	 */
	public static final Creator<PosEmvAid> CREATOR = new Creator<PosEmvAid>() {
		public PosEmvAid createFromParcel(Parcel source) {
			return new PosEmvAid(source);
		}

		public PosEmvAid[] newArray(int size) {
			return new PosEmvAid[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	/**
	 * flags is ignored; the writing order here is the wire format, mirrored one for one by
	 * PosEmvAid(Parcel).
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByteArray(AID);
		dest.writeByteArray(Version);
		dest.writeByte(SelFlag ? (byte)1 : (byte)0);
		dest.writeByteArray(dDOL);
		dest.writeByteArray(tDOL);
		dest.writeByteArray(TACDenial);
		dest.writeByteArray(TACOnline);
		dest.writeByteArray(TACDefault);
		dest.writeByteArray(AcquirerId);
		dest.writeInt(TargetPer);
		dest.writeInt(MaxTargetPer);
		dest.writeInt(FloorLimit);
		dest.writeInt(Threshold);
		dest.writeByte(IfContactlessTransMoneyLimitExist);
		dest.writeInt(ContactlessTransMoneyLimit);
		dest.writeByte(IfTermDoCvmMoneyLimitExist);
		dest.writeInt(TermDoCvmMoneyLimit);
		dest.writeByte(IfContactlessOfflineTransMoneyLimitExist);
		dest.writeInt(ContactlessOfflineTransMoneyLimit);
		dest.writeByteArray(TerminalCountryCode);
        dest.writeByteArray(MerchantCategoryCode);
        dest.writeByteArray(TransCurrencyCode);
        dest.writeByteArray(TransCurrencyExp);
		dest.writeByteArray(TerminalType);
		dest.writeByteArray(TerminalCapabilities);
		dest.writeByteArray(TerminalRiskManagementData);
		dest.writeByteArray(AdditionalTerminalCapabilities);
	}

	/**
	 * Leaves every array null and every number and flag zero or false until the caller assigns the
	 * public fields.
	 */
	public PosEmvAid() {
	}

	/**
	 * Reads in exactly the order writeToParcel wrote; adding, removing or reordering a field in
	 * only one of the two methods shifts every following read.
	 */
	protected PosEmvAid(Parcel in) {
		this.AID = in.createByteArray();
		this.Version = in.createByteArray();
		this.SelFlag = in.readByte() != 0;
		this.dDOL = in.createByteArray();
		this.tDOL = in.createByteArray();
		this.TACDenial = in.createByteArray();
		this.TACOnline = in.createByteArray();
		this.TACDefault = in.createByteArray();
		this.AcquirerId = in.createByteArray();
		this.TargetPer = in.readInt();
		this.MaxTargetPer = in.readInt();
		this.FloorLimit = in.readInt();
		this.Threshold = in.readInt();
		this.IfContactlessTransMoneyLimitExist = in.readByte();
		this.ContactlessTransMoneyLimit = in.readInt();
		this.IfTermDoCvmMoneyLimitExist = in.readByte();
		this.TermDoCvmMoneyLimit = in.readInt();
		this.IfContactlessOfflineTransMoneyLimitExist = in.readByte();
		this.ContactlessOfflineTransMoneyLimit = in.readInt();
		this.TerminalCountryCode = in.createByteArray();
        this.MerchantCategoryCode = in.createByteArray();
        this.TransCurrencyCode = in.createByteArray();
        this.TransCurrencyExp = in.createByteArray();
		this.TerminalType = in.createByteArray();
		this.TerminalCapabilities = in.createByteArray();
		this.TerminalRiskManagementData = in.createByteArray();
		this.AdditionalTerminalCapabilities = in.createByteArray();
	}

    @Override
	public String toString() {
		// Byte arrays are shown as hex via PosUtils, while the flag bytes print as signed decimal
		// numbers.
		return "PosEmvAid [AID=" + PosUtils.bytesToHexString(AID) + ", Version="+ 
				PosUtils.bytesToHexString(Version) + ", SelFlag=" + SelFlag + 
				", dDOL=" +  PosUtils.bytesToHexString(dDOL) + ", tDOL=" +
				PosUtils.bytesToHexString(tDOL) + ", TACDenial=" + PosUtils.bytesToHexString(TACDenial) +
				", TACOnline=" + PosUtils.bytesToHexString(TACOnline) + 
				", TACDefault=" + PosUtils.bytesToHexString(TACDefault) + 
				", AcquierId=" + PosUtils.bytesToHexString(AcquirerId) + 
				", TargetPer=" + TargetPer + ", MaxTargetPer=" + MaxTargetPer+
				", FloorLimit=" + FloorLimit + ", Threshold=" + Threshold + 
				", IfContactlessTransMoneyLimitExist=" + IfContactlessTransMoneyLimitExist + 
				", ContactlessTransMoneyLimit=" + ContactlessTransMoneyLimit + 
				", IfTermDoCvmMoneyLimitExist=" + IfTermDoCvmMoneyLimitExist + 
				", TermDoCvmMoneyLimit=" + TermDoCvmMoneyLimit + 
				", IfContactlessOfflineTransMoneyLimitExist=" + IfContactlessOfflineTransMoneyLimitExist + 
				", ContactlessOfflineTransMoneyLimit=" + ContactlessOfflineTransMoneyLimit +
				", TerminalCountryCode=" + PosUtils.bytesToHexString(TerminalCountryCode) +
                ", MerchantCategoryCode=" + PosUtils.bytesToHexString(MerchantCategoryCode) +
                ", TransCurrencyCode=" + PosUtils.bytesToHexString(TransCurrencyCode) +
				", TransCurrencyExp=" + PosUtils.bytesToHexString(TransCurrencyExp) +
				", TerminalType=" + PosUtils.bytesToHexString(TerminalType) +
				", TerminalCapabilities=" + PosUtils.bytesToHexString(TerminalCapabilities) +
				", TerminalRiskManagementData=" + PosUtils.bytesToHexString(TerminalRiskManagementData) +
				", AdditionalTerminalCapabilities=" + PosUtils.bytesToHexString(AdditionalTerminalCapabilities) +
				"]";
	}
}
