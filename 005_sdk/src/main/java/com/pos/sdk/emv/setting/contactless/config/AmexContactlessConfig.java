package com.pos.sdk.emv.setting.contactless.config;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * <b>功能描述：</b>American Express Contactless config
 */
public class AmexContactlessConfig {

	/**
	 * Tag and one-byte length prefix. The formatted value is appended directly after it.
	 */
	static final String AMEX_CLS_READER_CAPABILITIES = "9F6D01";
	/**
	 * Tag and four-byte length prefix, matching the four entries of bytesEnhancedClsReaderCapa.
	 */
	static final String AMEX_CLS_ENHANCED_READER_CAPABILITIES = "9F6E04";

	// Capability of terminal: Amex_Expresspay 1.0 mode
	private boolean mExpresspay_1_0 = false;
	// Capability of terminal: Expresspay 2.0 MagStripe Mode Only
	private boolean mExpresspay_2_0_MagStripeCVMNotRequired = false;
	// Capability of terminal: Expresspay 3.0 MagStripe Mode Only
	// (CVMRequired)
	private boolean mExpresspay_3_0_MagstripeCVMRequired = false;
	// Capability of terminal: Expresspay 2.0 EMV + MagStripe Mode (All
	// CVM)
	private boolean mExpresspay_2_0_EMVMagstripe = false;
	// Capability of terminal: Expresspay 3.0 EMV + MagStripe mode(No
	// CVMRequired)
	private boolean mExpresspay_3_0_EMVMagStripeCVMNoRequired = false;
	// Capability of terminal: Expresspay 3.0 EMV + MagStripe mode(CVM
	// Required)
	private boolean mExpresspay_3_0_EMVMagStripeCVMRequired = false;

	// Contactless Reader Capabilities 9F6D - one byte
	private boolean bit8 = false;
	private boolean bit7 = false;
	private boolean bit6 = false;
	private boolean bit5 = false;
	private boolean bit4 = false;
	private boolean bit3 = false;
	private boolean bit2 = false;
	private boolean bit1 = false;

	private int terminalCapaByte1 = 0xE0; // 9F33
	private int terminalCapaByte2 = 0x00;
	private int terminalCapaByte3 = 0x88;

	private int mKernelConfig = 0;

	// Dynamic Limits support flag
	private boolean bSuppurtDynamicLimits = false;

	// Dynamic limits by index, each entry holds transaction limit, floor
	// limit and CVM required limit
	private Map<Integer, String> mDynamicLimitsMap = new HashMap<Integer, String>(16);

	// Default dynamic limit for default AID
	private String mDynamicLimitsDefault = "000000000000000000000000000000000000";

	// 9F6E Enhanced Amex Contactless Reader Capabilities
	// Default Byte 1 = 0x58 Byte 2,3,4 = 0x00
	private byte[] bytesEnhancedClsReaderCapa = { 0x58, 0x00, 0x00, 0x00 };

	/**
	 * Bits 8, 7 and 4 are set, so 9F6D reads C8 until another mode setter runs.
	 */
	public AmexContactlessConfig() {
		// initial capability of terminal
		setExpresspay_3_0_EMVMagStripeCVMRequired();
	}

	/**
	 * 置为0
	 *
	 */
	private void initAllBit() {
		this.bit8 = false;
		this.bit7 = false;
		this.bit6 = false;
		this.bit5 = false;
		this.bit4 = false;
		this.bit3 = false;
		this.bit2 = false;
		this.bit1 = false;
	}

	// ----------for Standard Contactless Reader Capabilities Tag:9F6D----------

	public boolean isExpresspay_1_0() {
		return mExpresspay_1_0;
	}

	/**
	 * Each mode setter raises only its own flag and never clears the others. 9F6D follows
	 * whichever setter ran last, while several is-methods can still return true.
	 */
	public void setExpresspay_1_0() {
		mExpresspay_1_0 = true;
		initAllBit();
	}

	public boolean isExpresspay_2_0_MagStripeCVMNotRequired() {
		return mExpresspay_2_0_MagStripeCVMNotRequired;
	}

	public void setExpresspay_2_0_MagStripeCVMNotRequired() {
		mExpresspay_2_0_MagStripeCVMNotRequired = true;
		initAllBit();
		this.bit7 = true;
	}

	public boolean isExpresspay_3_0_MagstripeCVMRequired() {
		return mExpresspay_3_0_MagstripeCVMRequired;
	}

	public void setExpresspay_3_0_MagstripeCVMRequired() {
		mExpresspay_3_0_MagstripeCVMRequired = true;
		initAllBit();
		this.bit7 = true;
		this.bit4 = true;
	}

	public boolean isExpresspay_2_0_EMVMagstripe() {
		return mExpresspay_2_0_EMVMagstripe;
	}

	public void setExpresspay_2_0_EMVMagstripe() {
		mExpresspay_2_0_EMVMagstripe = true;
		initAllBit();
		this.bit8 = true;
	}

	public boolean isExpresspay_3_0_EMVMagStripeCVMNoRequired() {
		return mExpresspay_3_0_EMVMagStripeCVMNoRequired;
	}

	public void setExpresspay_3_0_EMVMagStripeCVMNoRequired() {
		mExpresspay_3_0_EMVMagStripeCVMNoRequired = true;
		initAllBit();
		this.bit8 = true;
		this.bit7 = true;

	}

	public boolean isExpresspay_3_0_EMVMagStripeCVMRequired() {
		return mExpresspay_3_0_EMVMagStripeCVMRequired;
	}

	public void setExpresspay_3_0_EMVMagStripeCVMRequired() {
		mExpresspay_3_0_EMVMagStripeCVMRequired = true;
		initAllBit();
		this.bit8 = true;
		this.bit7 = true;
		this.bit4 = true;
	}

	private String valueString(boolean bValue) {
		return bValue ? "1" : "0";
	}

	/**
	 * @return 9F6D标准非接触读卡器能力
	 */
	public String getContactlessReaderCapabilities() {
		// Builds an eight-character binary string, bit8 first. Example: bits 8, 7 and 4 give
		// "11001000".
		String clsReaderCapaString = valueString(bit8) + "" + valueString(bit7) + "" + valueString(bit6) + ""
				+ valueString(bit5) + "" + valueString(bit4) + "" + valueString(bit3) + "" + valueString(bit2) + ""
				+ valueString(bit1);

		// "11001000" is 200, and byteValue turns it into -56. %02X prints a negative Byte as its
		// unsigned value, so the result is "C8".
		return String.format(Locale.CHINA, "%02X", Integer.valueOf(clsReaderCapaString, 2).byteValue());
	}

	// ----------for Enhanced Amex Contactless Reader Capabilities
	// Tag:9F6E----------

	/**
	 * 获取扩展Amex非接触能力
	 *
	 * @return
	 */
	public String getEnhancedContactlessReaderCapabilities() {

		// Masking with 0xFF stops the sign extension of values 0x80 and above. Without it, 0xC8
		// would print as FFFFFFC8.
		return String.format(Locale.CHINA, "%02X%02X%02X%02X",
				bytesEnhancedClsReaderCapa[0] & 0xFF, bytesEnhancedClsReaderCapa[1] & 0xFF,
				bytesEnhancedClsReaderCapa[2] & 0xFF, bytesEnhancedClsReaderCapa[3] & 0xFF);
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
		return bValue ? (iValue | iConfig) : (iValue & ~iConfig);
	}

	/*--------- Byte 1 ---------*/
	/**
	 * AEIPS contact mode is supported at the terminal.
	 */
	public void setAEIPSContactModeSupported(boolean bValue) {
		int value = bytesEnhancedClsReaderCapa[0] & 0xFF;
		// The cast keeps the low eight bits, which are all that setIntValue can change here.
		bytesEnhancedClsReaderCapa[0] = (byte)setIntValue(bValue, value, 0x80);
	}

	/**
	 * Expresspay 3.0 + MagStripe Mode supported by reader
	 */
	public void setExpresspayMagStripeModeSupported(boolean bValue) {
		int value = bytesEnhancedClsReaderCapa[0] & 0xFF;
		bytesEnhancedClsReaderCapa[0] = (byte)setIntValue(bValue, value, 0x40);
	}

	/**
	 * Expresspay 3.0 EMV Full Online Mode not supported by reader
	 */
	public void setExpresspayEMVFullOnlineModenotSupported(boolean bValue) {
		int value = bytesEnhancedClsReaderCapa[0] & 0xFF;
		bytesEnhancedClsReaderCapa[0] = (byte)setIntValue(bValue, value, 0x20);
	}

	/**
	 * Expresspay 3.0 EMV Partial Online Mode supported by reader
	 */
	public void setExpresspayEMVPartialOnlineModeSupported(boolean bValue) {
		int value = bytesEnhancedClsReaderCapa[0] & 0xFF;
		bytesEnhancedClsReaderCapa[0] = (byte)setIntValue(bValue, value, 0x10);
	}

	/**
	 * Expresspay Mobile is supported by the reader
	 */
	public void setExpresspayMobileSupported(boolean bValue) {
		int value = bytesEnhancedClsReaderCapa[0] & 0xFF;
		bytesEnhancedClsReaderCapa[0] = (byte)setIntValue(bValue, value, 0x08);
	}

	/*--------- Byte 2 ---------*/
	/**
	 * Terminal supports Mobile CVM
	 * */
	public void setMobileCVMSupport(boolean bValue) {
		int value = bytesEnhancedClsReaderCapa[1] & 0xFF;
		bytesEnhancedClsReaderCapa[1] = (byte)setIntValue(bValue, value, 0x80);
	}

	/**
	 * Terminal supports online PIN
	 */
	public void setOnlinePINSupport(boolean bValue) {
		int value = bytesEnhancedClsReaderCapa[1] & 0xFF;
		bytesEnhancedClsReaderCapa[1] = (byte)setIntValue(bValue, value, 0x40);
	}

	/**
	 * Terminal supports signature
	 */
	public void setSignature(boolean bValue) {
		int value = bytesEnhancedClsReaderCapa[1] & 0xFF;
		bytesEnhancedClsReaderCapa[1] = (byte)setIntValue(bValue, value, 0x20);
	}

	/**
	 * Plaintext offline PIN
	 */
	public void setPlaintextOfflinePIN(boolean bValue) {
		int value = bytesEnhancedClsReaderCapa[1] & 0xFF;
		bytesEnhancedClsReaderCapa[1] = (byte)setIntValue(bValue, value, 0x10);
	}

	/*--------- Byte 3 ---------*/
	/**
	 * Terminal is offline only
	 * 
	 */
	public void setTerminalIsOfflineOnly(boolean bValue) {
		int value = bytesEnhancedClsReaderCapa[2] & 0xFF;
		bytesEnhancedClsReaderCapa[2] = (byte)setIntValue(bValue, value, 0x80);
	}

	// ----------Other Contactless Reader Configuration for
	// transaction----------
	/**
	 * @return 获取刷卡模式标签DF=81 17=Card Data Input Capability 设置 刷卡模式 DF 81, 17, 01
	 *         XX
	 * 
	 */
	public String getCardDataInputCapability() {
		return String.format(Locale.CHINA, "%02X", Integer.valueOf(terminalCapaByte1));
	}

	public String getSecurityCapability() {
		// Only the SDA (0x80) and CDA (0x08) bits are sent. They are set by default.
		return String.format(Locale.CHINA, "%02X", Integer.valueOf(terminalCapaByte3 & 0x88));
	}

	public String getCVMCapabilityCVMRequired() {
		// The second 9F33 byte is always copied from byte 2 of 9F6E before use. Here the
		// CVM-required variant keeps only the high nibble.
		terminalCapaByte2 = bytesEnhancedClsReaderCapa[1] & 0xFF;
		return String.format(Locale.CHINA, "%02X", Integer.valueOf(terminalCapaByte2 & 0xF0));
	}

	public String getCVMCapabilityNoCVMRequired() {
		terminalCapaByte2 = bytesEnhancedClsReaderCapa[1] & 0xFF;
		return String.format(Locale.CHINA, "%02X", Integer.valueOf(terminalCapaByte2 & 0x08));
	}

	// bit 8 of byte 3
	/**
	 * 设置SDA支持
	 * 
	 */
	public void setSDASupport(boolean bValue) {
		terminalCapaByte3 = setIntValue(bValue, terminalCapaByte3, 0x80);
	}

	// bit 4 of byte 3 CDA
	/**
	 * 设置CDA支持
	 * 
	 */
	public void setCDASupport(boolean bValue) {
		terminalCapaByte3 = setIntValue(bValue, terminalCapaByte3, 0x08);
	}

	/**
	 * 获取9F33终端能力
	 * <p>
	 * 6位
	 * </p>
	 *
	 * @return 6位终端能力配置
	 */
	public String getTerminalCapabilities() {
		// Refreshes byte 2 from 9F6E first, so changes made through the byte 2 setters show up in
		// 9F33.
		terminalCapaByte2 = bytesEnhancedClsReaderCapa[1] & 0xFF;

		return String.format(Locale.CHINA, "%02X%02X%02X", terminalCapaByte1 & 0xFF,
				terminalCapaByte2 & 0xFF, terminalCapaByte3 & 0xFF);
	}

	public void setDelayedAuthorisationsSupport(boolean bValue) {
		// bit 8
		mKernelConfig = setIntValue(bValue, mKernelConfig, 0x80);
	}

	/**
	 * @param bValue
	 *            true only offline authorisations permitted false online
	 *            authorisations permitted.
	 */
	public void setUnableOnline(boolean bValue) {
		// bit 7
		mKernelConfig = setIntValue(bValue, mKernelConfig, 0x40);
	}

	/**
	 * @return 内核配置
	 * 
	 */
	public String getKernelConfigure() {
		return String.format("%02X", Integer.valueOf(mKernelConfig));
	}

	/**
	 * 位数不满进行补0操作
	 * 
	 * @param sValue
	 *            输入的值
	 * @return 12位的值,后12位的值
	 */
	private String getAmountValue(String sValue) {
		// Left-pads to 12 characters and keeps the last 12. Example: "1500" gives "000000001500",
		// and a 13-digit input loses its first digit. Null or rejected input gives twelve zeros.
		String mValue = "000000000000";
		if (sValue != null && isDigit(sValue)) {
			// The original text is appended, so a lowercase 'f' stays lowercase even though
			// isDigit accepted it in upper case.
			mValue += sValue;
			return mValue.substring(mValue.length() - 12, mValue.length());
		}
		return mValue;
	}

	private boolean isDigit(String sValue) {
		// Accepts digits and F in either case, and the empty string, which gives twelve zeros.
		Pattern pattern = Pattern.compile("[0-9F]*");
		return pattern.matcher(sValue.toUpperCase()).matches();
	}

	/**
	 * Set Dynamic Limits Support flag
	 *
	 * @param bSuppurtDynamicLimits
	 */
	public void setSuppurtDynamicLimits(boolean bSuppurtDynamicLimits) {
		this.bSuppurtDynamicLimits = bSuppurtDynamicLimits;
	}

	/**
	 * Get Support Dynamic Limits flag
	 *
	 * @return Support Dynamic Limits flag
	 */
	public boolean getSuppurtDynamicLimits() {
		return bSuppurtDynamicLimits;
	}

	/**
	 * 设置动态限额默认值
	 *
	 */
	public void setDynamicLimitsDefault(String sClsTransactionLimit, String sClsFloorLimit,
			String sClsCVMRequiredLimit) {
		// Three 12-character amounts give 36 hex characters, which is 18 bytes. This matches the
		// 0x12 length written with DF8103.
		mDynamicLimitsDefault = getAmountValue(sClsTransactionLimit) + getAmountValue(sClsFloorLimit)
				+ getAmountValue(sClsCVMRequiredLimit);
	}

	/**
	 * 获取动态限额默认值
	 *
	 */
	public String getDynamicLimitsDefault() {
		return mDynamicLimitsDefault;
	}

	/**
	 * 设置动态限额
	 * 
	 * @param index
	 *            Min index is 0 Max index is 15
	 */
	public void setDynamicLimits(int index, String sClsTransactionLimit, String sClsFloorLimit,
			String sClsCVMRequiredLimit) {
		String strDynamicLimits = null;

		// Indices outside 0..15 are ignored without notice. Calling again with an existing index
		// replaces its entry.
		if (index >= 0 && index < 16) {
			strDynamicLimits = getAmountValue(sClsTransactionLimit) + getAmountValue(sClsFloorLimit)
					+ getAmountValue(sClsCVMRequiredLimit);

			mDynamicLimitsMap.put(index, strDynamicLimits);
		}
	}

	/**
	 * 获取动态限额
	 * 
	 * @return 动态限额值
	 */
	public String getDynamicLimits() {
		String mDynamicLimits = null;
		String mReturnDynamicLimits = "";

		if (null == mDynamicLimitsMap)
			return mReturnDynamicLimits;

		// indices may be sparse, so walk the whole allowed range
		for (int index = 0; index < 16; index++) {
			mDynamicLimits = mDynamicLimitsMap.get(index);
			if (mDynamicLimits != null) {
				mReturnDynamicLimits += mDynamicLimits;
			}
		}
		return mReturnDynamicLimits;
	}

	/**
	 * 返回American Express Config for Contactless
	 *
	 * @return American Express Config for Contactless
	 */
	public String getAmexContactlessConfig() {
		String strLength = null;
		String strDynamicLimits = null;
		int length = 0;

		String sLimits = getDynamicLimits();

		if (sLimits == null || sLimits.length() == 0) {
			sLimits = "";
		} else {
			// Get length and data of dynamic limits
			length = sLimits.length() / 2;

			// Above 127 bytes, BER long form is used: 8 entries give "DF810281" + "90". 16 entries
			// make 288 bytes = 0x120, which is padded to "0120" and gives "DF810282" + "0120".
			if (length > 127) {
				strLength = String.format(Locale.CHINA, "%02X", Integer.valueOf(length));
				if ((strLength.length() & 1) == 1)
					strLength = "0" + strLength;
				// strLength and sLimits become part of the format string. They hold only hex and
				// digit text, with no '%' for the formatter to interpret.
				sLimits = String.format(Locale.CHINA, "DF81028%d" + strLength + sLimits, strLength.length() / 2);
			} else {
				sLimits = String.format(Locale.CHINA, "DF8102%02X" + sLimits, length);
			}
		}

		strDynamicLimits = "";
		// Dynamic Limits
		if (getSuppurtDynamicLimits()) {
			// The default limits are sent as DF8103 length 0x12, followed by the DF8102 block.
			// That block is empty when no indexed limits were set.
			strDynamicLimits = "DF810312" + getDynamicLimitsDefault() + sLimits;

		} else {
			// When dynamic limits are off, both tags are still sent, each with zero length.
			strDynamicLimits = "DF810200DF810300";
		}

		// Output order: 9F6E, 9F6D, then DF8117 card input, DF811B kernel config, DF811F security
		// and the dynamic-limit tags.
		return AMEX_CLS_ENHANCED_READER_CAPABILITIES + getEnhancedContactlessReaderCapabilities()
				+ AMEX_CLS_READER_CAPABILITIES + getContactlessReaderCapabilities() + "DF811701"
				+ getCardDataInputCapability() + "DF811B01" + getKernelConfigure() + "DF811F01"
				+ getSecurityCapability() + strDynamicLimits;
	}
}
