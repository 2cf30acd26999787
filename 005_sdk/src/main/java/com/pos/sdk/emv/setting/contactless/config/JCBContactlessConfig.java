package com.pos.sdk.emv.setting.contactless.config;

import java.util.Locale;

/**
 * <b>功能描述：</b>JCB Contactless config
 */
public class JCBContactlessConfig {
	// Terminal type (9F35), default = 22
	private String terminalType = "22";

	// JCB Kernel Config Tag
	private int mKernelConfig = 0x08;
	/**
	 * No setter here changes TIPStaticByte3, so the third DF8503 byte stays 00.
	 */
	private int TIPStaticCardholderAuthMethod = 0x00;
	private int TIPStaticByte2 = 0x00;
	private int TIPStaticByte3 = 0x00;

	// DF8502
	// Status Check Support
	// Offline Data Authentication Options Supported
	// Exception File Check Required
	// Random Transaction Selection Supported
	private boolean bStatusCheckSupported = false;
	private boolean bOfflineDataAuthSupported = false;
	private boolean bExceptionFileCheckRequired = false;
	private boolean bRandomTransactionSelectionSupported = false;
	private boolean bMagStripeModeSupported = false;
	private boolean bEMVModeSupported = false;
	private boolean bLegacyModeSupported = false;

	// 9F33
	private int terminalCapaByte1 = 0xE0;

	/**
	 * Constructor
	 *
	 * @param sTerminalType
	 *            终端类型
	 */
	public JCBContactlessConfig(String sTerminalType) {
		// Null or any length other than two keeps "22". The content is not checked as hex.
		if (sTerminalType != null && sTerminalType.length() == 2)
			// 1 byte
			terminalType = sTerminalType;
	}

	/**
	 * Get Terminal type
	 *
	 * @return terminal type
	 */
	public String getTerminalType() {
		return terminalType;
	}

	/**
	 * Set Contactless Fllor Limit flag
	 *
	 * @param bValue
	 */
	public void setContactlessFloorLimitSupported(boolean bValue) {

	}

	/**
	 * Set Contactless CVM Limit Support flag
	 *
	 * @param bValue
	 */
	public void setContactlessCVMLimitSupported(boolean bValue) {

	}

	/**
	 * 设置 Config
	 * <p>
	 * 根据传入的bool值设置新的值
	 * </p>
	 * 
	 * @param bValue
	 *            传入是否位1或者位0
	 * @param iValue
	 *            行的值
	 * @param iConfig
	 *            哪一个位
	 * @return
	 */
	private int setIntValue(boolean bValue, int iValue, int iConfig) {
		// Sets the iConfig bits when bValue is true and clears them otherwise. Other bits are left
		// unchanged.
		return bValue ? (iValue | iConfig) : (iValue & ~iConfig);
	}

	/**
	 * 设置内核版本控制
	 * <p>
	 * <b>true</b>的时候清除该位，否则置位
	 * </p>
	 * */
	public void setVersionCtrl(boolean mVersion) {
		// bit 5
		mKernelConfig = setIntValue(!mVersion, mKernelConfig, 0x10);
	}

	/**
	 * 设置自有CVM策略签名
	 * */
	public void setOwnCVMPolicySignature(boolean bValue) {
		// bit 4
		mKernelConfig = setIntValue(bValue, mKernelConfig, 0x08);
	}

	/**
	 * @return 内核配置
	 * 
	 */
	public String getKernelConfigure() {
		// Starts at 0x08, so the own-CVM-policy-signature bit is set unless cleared.
		// setVersionCtrl(true) clears 0x10, and false sets it.
		return String.format("%02X", Integer.valueOf(mKernelConfig));
	}

	private String valueString(boolean bValue) {
		return bValue ? "1" : "0";
	}

	public void setStatusCheckSupported(boolean bValue) {
		bStatusCheckSupported = bValue;
	}

	public void setOfflineDataAuthSupported(boolean bValue) {
		bOfflineDataAuthSupported = bValue;
	}

	public void setExceptionFileCheckRequired(boolean bValue) {
		bExceptionFileCheckRequired = bValue;
	}

	public void setRandomTransactionSelectionSupported(boolean bValue) {
		bRandomTransactionSelectionSupported = bValue;
	}

	public void setMagStripeModeSupported(boolean bValue) {
		bMagStripeModeSupported = bValue;
	}

	public void setEMVModeSupported(boolean bValue) {
		bEMVModeSupported = bValue;
	}

	public void setLegacyModeSupported(boolean bValue) {
		bLegacyModeSupported = bValue;
	}

	/**
	 * @return 获取补充指令的DF8502
	 */
	public String getCombinationOptions() {
		// A leading "0" plus seven flags makes eight bits, so bit 8 is always 0. Example: status
		// check and EMV mode give "01000010" = 0x42. The string holds only 0 and 1, so it always
		// parses to 0..0x7F.
		String combOpt = "0" + valueString(bStatusCheckSupported)
				+ valueString(bOfflineDataAuthSupported) + valueString(bExceptionFileCheckRequired)
				+ valueString(bRandomTransactionSelectionSupported)
				+ valueString(bMagStripeModeSupported) + valueString(bEMVModeSupported)
				+ valueString(bLegacyModeSupported);

		int iValue = 0;
		try {
			iValue = Integer.parseInt(combOpt, 2);
		} catch (Exception e) {
			iValue = 0x22;
		}
		// set second byte value is 0x00
		return String.format("%02X%02X", Integer.valueOf(iValue), Integer.valueOf(0));
	}

	/**
	 * Bit positions counted from 8 (0x80) down to 1 (0x01), as in the other TIP setters.
	 */
	public void setCVMrequiredbyreader(boolean bValue) {
		// bit 8
		TIPStaticCardholderAuthMethod = setIntValue(bValue, TIPStaticCardholderAuthMethod, 0x80);
	}

	public void setSignaturesupported(boolean bValue) {
		// bit 7
		TIPStaticCardholderAuthMethod = setIntValue(bValue, TIPStaticCardholderAuthMethod, 0x40);
	}

	public void setOnlinePINsupported(boolean bValue) {
		// bit 6
		TIPStaticCardholderAuthMethod = setIntValue(bValue, TIPStaticCardholderAuthMethod, 0x20);
	}

	public void setOnDeviceCVMsupported(boolean bValue) {
		// bit 5
		TIPStaticCardholderAuthMethod = setIntValue(bValue, TIPStaticCardholderAuthMethod, 0x10);
	}

	public void setReaderisaTransitReader(boolean bValue) {
		// bit 3
		TIPStaticCardholderAuthMethod = setIntValue(bValue, TIPStaticCardholderAuthMethod, 0x04);
	}

	public void setEMVcontactchipsupported(boolean bValue) {
		// bit 2
		TIPStaticCardholderAuthMethod = setIntValue(bValue, TIPStaticCardholderAuthMethod, 0x02);
	}

	public void setIssuerUpdatesupported(boolean bValue) {
		// bit 8 of the the second byte
		TIPStaticByte2 = setIntValue(bValue, TIPStaticByte2, 0x80);
	}

	/**
	 * Get static Terminal Interchange Profile value (DF8503)
	 *
	 * @return 3 bytes in hex:
	 *         <li>byte 1 = TIPStaticCardholderAuthMethod</li>
	 *         <li>byte 2 = TIPStaticByte2</li>
	 *         <li>byte 3 = TIPStaticByte3</li>
	 */
	public String getTerminalInterchangeProfileStatic() {
		return String.format("%02X%02X%02X", TIPStaticCardholderAuthMethod & 0xFF, TIPStaticByte2 & 0xFF, TIPStaticByte3 & 0xFF);
	}

	/**
	 * @return 获取刷卡模式标签DF=81 17=Card Data Input Capability 设置 刷卡模式 DF 81, 17, 01
	 *         XX
	 * 
	 */
	public String getCardDataInputCapability() {
		// terminalCapaByte1 has no setter, so DF8117 always sends E0.
		return String.format(Locale.CHINA, "%02X", Integer.valueOf(terminalCapaByte1));
	}

	// for DF 81 1D - the Maximum Number of Torn Transaction
	private byte bMaxTornNumber = 0;

	/**
	 * A byte of 0x80 or above is negative and keeps the current value. Once set to 01, this setter
	 * cannot return it to 00.
	 */
	public void setMaxNumberOfTornTransactionLogRecords(byte bMaxTornNumber) {
		// any positive value enables one record, otherwise keep the current value
		this.bMaxTornNumber = bMaxTornNumber > 0 ? (byte) 0x01 : this.bMaxTornNumber;
	}

	/**
	 * Get Maximum Number of Torn Transaction Log records [0x00 or 0x01]
	 *
	 * @return the Maximum Number of Torn Transaction Log records
	 */
	public String getMaxNumberOfTornTransactionLogRecords() {
		return String.format(Locale.CHINA, "%02X", Integer.valueOf(bMaxTornNumber&0xFF));
	}

	/**
	 * 返回JCB Terminal Config
	 * 
	 * @return
	 */
	public String getJCBContactlessConfig() {

		// Each length byte matches the width of its value. The terminal type is one byte, DF8502
		// is two bytes, and DF8503 is three bytes.
		return "9F3501"
				+ getTerminalType() 
				+ "DF811701"
				+ getCardDataInputCapability()
				+ "DF811B01"
				+ getKernelConfigure() 
				+ "DF811D01"
				+ getMaxNumberOfTornTransactionLogRecords()
				+ "DF850202" 
				+ getCombinationOptions() 
				+ "DF850303"
				+ getTerminalInterchangeProfileStatic();
	}
}
