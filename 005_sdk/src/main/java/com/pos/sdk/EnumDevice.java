/*
 * Lists the device keys the service is asked for, made Parcelable so they can cross binder calls.
 * Values travel by name, not ordinal, so reordering constants keeps parcels readable.
 */
package com.pos.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnumDevice implements Parcelable {
	EMV,
	MAG_CARD,
	PRINTER,

	IC_CARD,

	PINPAD,

	EXTERNAL_PINPAD,

	RF_CARD,

	SERIAL_PORT,

	SYSTEM,

	CASH_BOX,

	MIFARE,

	PSAM1,
	PSAM2,
	PSAM3,

	K9DOCK,

	DUKPT,
	PERSIST_STORAGE,

	SCANNER,
	SCANPRO,
	MIPHASCAN,

	METHOD_AUTH,

	BEEP,

	LED,

	EX_SERIAL_PORT_1,
	EX_SERIAL_PORT_2,
	PSAM4,
	PSAM5,
	PSAM6,
	FACE,
	MS_EXPRINTER,
	EXTERNAL_RF_CARD,
	NTAG,
	FINGER_PRINT,


	;

	public static final Creator<EnumDevice> CREATOR = new Creator<EnumDevice>() {
		@Override
		public EnumDevice createFromParcel(Parcel source) {
			// A name unknown to this enum makes valueOf throw IllegalArgumentException.
			return EnumDevice.valueOf(source.readString());
		}

		@Override
		public EnumDevice[] newArray(int size) {
			return new EnumDevice[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name());
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
