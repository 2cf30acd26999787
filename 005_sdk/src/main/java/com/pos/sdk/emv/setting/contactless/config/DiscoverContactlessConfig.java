package com.pos.sdk.emv.setting.contactless.config;

/**
 * <b>功能描述：</b>支持Discover闪付属性配置<br>
 */
public class DiscoverContactlessConfig {
	// Check Last Transaction Status
    private byte mStatusCheck = 0x00;
    // Zero Amount check allowed
    private byte mZeroAmountAllowed = 0x00;

    /**
     * 获取检查最后交易状态
     *
     * @return 检查最后交易状态
     */
    public byte getStatusCheck() {
		return mStatusCheck;
	}

    /**
     * Set Check Last Transaction status
     * 
     *0x00: Not Supported
     *
     *0x01: Supported
     * 
     * @param mStatusCheck
     *            作为参数传递
     */
	public void setStatusCheck(byte mStatusCheck) {
		// Any byte is stored. getDiscoverContactlessConfig sends 01 only for values above zero, so
		// 0x80..0xFF, being negative as a Java byte, send 00.
		this.mStatusCheck = mStatusCheck;
	}
	
	public byte getZeroAmountAllowed() {
		return mZeroAmountAllowed;
	}
	
	public void setZeroAmountAllowed(byte mZeroAmountAllowed) {
		// Same rule as the status check: only a positive value sends 01 in DF8133.
		this.mZeroAmountAllowed = mZeroAmountAllowed;
	}

	/**
	 * 获取Discover闪付配置
	 *
	 * @return Discover闪付配置
	 */
	public String getDiscoverContactlessConfig() {
		// DF8132 ReadLastTxnStatus (Check Last Transaction status)
		// DF8133 ZeroAmtAllowed (Zero Amount check allowed)
		return "DF813201" + (getStatusCheck() > 0 ? "01" : "00") + "DF813301"
				+ (getZeroAmountAllowed() > 0 ? "01" : "00");
	}
}
