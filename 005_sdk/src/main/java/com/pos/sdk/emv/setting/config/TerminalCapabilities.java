/*
 * Holds the three capability bytes (card input, cardholder verification, authentication methods)
 * as separate ints, each of which can be seeded together from a six-hex-digit string. Setters
 * change one bit at a time through setIntValue, and the two getters print the bytes as six
 * uppercase hex digits, either bare or after the tag 9F33 and length 03.
 */
package com.pos.sdk.emv.setting.config;

/**
 * <b>功能描述：</b>终端能力<br>
 *
 */
public class TerminalCapabilities {

    /**
     * 终端能力指令长度
     */
    final static int TERMINAL_CAPABILITIES_LENHTH = 6;
    // 终端输入能力
    int iCardInputCapabilites = 0xE0;
    // 持卡人验证方法
    int iCardholderVerificationMethods = 0;
    // 认证能力
    int iCardAuthMethods = 0;

    /**
     * Keeps the field initializers, so the value prints as "E00000".
     */
    public TerminalCapabilities() {

    }

    /**
     * 构造方法
     *
     * @param sValue
     *            6位的值
     */
    public TerminalCapabilities(String sValue) {
        // Fallback used when parsing fails, so a bad string still yields E0, 00, 00 instead of
        // stale data.
        int iTerminalCapa = ((0xE0 << 16) | (0x00 << 8) | 0x00);
        // A null string or one of any other length skips all assignments and leaves the
        // initializer values.
        if (sValue != null && sValue.length() == TERMINAL_CAPABILITIES_LENHTH) {
            try {
                // Six hex digits parse to at most 0xFFFFFF, which fits an int. A non-hex string is
                // caught and keeps the fallback.
                iTerminalCapa = Integer.parseInt(sValue, 16);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Splits the 24-bit value into bytes; for example "E0F8C8" gives E0, F8 and C8.
            iCardInputCapabilites = (iTerminalCapa >> 16) & 0xFF;
            iCardholderVerificationMethods = (iTerminalCapa >> 8) & 0xFF;
            iCardAuthMethods = iTerminalCapa & 0xFF;
        }
    }

    /**
     * 设置 Config
     * <p>
     * 根据传入的bool值设置新的值
     *
     * @param bValue
     * @param iValue
     * @param iConfig
     * @return
     */
    private int setIntValue(boolean bValue, int iValue, int iConfig) {
        // OR sets the mask bit and AND with the complement clears it, leaving the other bits as
        // they were; clearing 0x80 from 0xE0 gives 0x60.
        return bValue ? (iValue | iConfig) : (iValue & ~iConfig);
    }

    // ICC指令
    /**
     * 手动键入
     */
    public void setManualKeyEntry(boolean bValue) {
        // Bit 8 (0x80) of the card input byte.
        iCardInputCapabilites = setIntValue(bValue, iCardInputCapabilites, 1 << 7);
    }

    /**
     * 磁条
     *
     * @param bValue
     */
    public void setMagneticStripe(boolean bValue) {
        iCardInputCapabilites = setIntValue(bValue, iCardInputCapabilites, 1 << 6);
    }

    /**
     * IC With Contacts
     */
    public void setICWithContacts(boolean bValue) {
        iCardInputCapabilites = setIntValue(bValue, iCardInputCapabilites, 1 << 5);
    }

    /** ICC验证指令 **/
    // Plaintext PIN for ICC Verification
    public void setPlaintextPINForICCVerification(boolean bValue) {
        iCardholderVerificationMethods = setIntValue(bValue, iCardholderVerificationMethods, 1 << 7);
    }

    // Enciphered PIN for online verification
    public void setEncipheredPINForOnlineVerification(boolean bValue) {
        iCardholderVerificationMethods = setIntValue(bValue, iCardholderVerificationMethods, 1 << 6);
    }

    // Signature(paper)
    public void setSignature(boolean bValue) {
        iCardholderVerificationMethods = setIntValue(bValue, iCardholderVerificationMethods, 1 << 5);
    }

    // Enciphered PIN for offline verification
    public void setEncipheredPINForOfflineVerification(boolean bValue) {
        iCardholderVerificationMethods = setIntValue(bValue, iCardholderVerificationMethods, 1 << 4);
    }

    // No CVM Required
    public void setNoCVMRequired(boolean bValue) {
        iCardholderVerificationMethods = setIntValue(bValue, iCardholderVerificationMethods, 1 << 3);
    }

    /** 终端认证方法指令 **/

    // SDA
    public void setSDA(boolean bValue) {
        iCardAuthMethods = setIntValue(bValue, iCardAuthMethods, 1 << 7);
    }

    // DDA
    public void setDDA(boolean bValue) {
        iCardAuthMethods = setIntValue(bValue, iCardAuthMethods, 1 << 6);
    }

    // Card Capture
    public void setCardCapture(boolean bValue) {
        iCardAuthMethods = setIntValue(bValue, iCardAuthMethods, 1 << 5);
    }
    // CDA
    public void setCDA(boolean bValue) {
        // Bit 4 (0x08) of the authentication byte.
        iCardAuthMethods = setIntValue(bValue, iCardAuthMethods, 1 << 3);
    }
    /**
     * 获取终端能力指令
     */
    public String getTerminalCapabilities() {
        // Prefixes the tag and a length of three bytes; the defaults give "9F3303E00000".
        return "9F3303"
                + String.format("%02X%02X%02X", iCardInputCapabilites, iCardholderVerificationMethods, iCardAuthMethods);
    }

    /**
     * 获取9F33终端能力
     * <p>
     * 6位
     * </p>
     *
     * @return 6位终端能力配置
     */
    public String getTerminalCapabilitiesValue() {
        // Each field stays within 0..FF, since it comes from a masked byte or from single-bit
        // changes of 0x80 or less.
        return String.format("%02X%02X%02X", iCardInputCapabilites, iCardholderVerificationMethods, iCardAuthMethods);
    }

}
