package com.pos.sdk.emv.setting.contactless.config;

import java.io.ByteArrayOutputStream;

/**
 *Pure contactless kernel configuration items.
 */
public class PureContactlessConfig {
    //Default DDOL value, emitted as T|L|V under tag B4, eg, B4039F3704
    private String sDefaultDDOL = "9F3704";
    /**
     * Terminal type additional, bit-field.
     * eg: 0x90
     */
    private byte bTTAT = (byte) (0x90);
    /**
     * The value of implementation option byte
     *Data object is T|L|V,eg,df8b0901 XX
     */
    private byte mImplementationOptions = (byte) 0;
    /**
     * Terminal AIDValue, only kept when implementation option 5 is enabled
     * Data object is T|L|V,eg,df7f 0b A00...
     */
    private byte[] mTerminalAIDvalue = null;
    /**
     *MTOL tag list.
     * Data object is T|L|V,eg, df8b34 nn  XX XX ... and df8b35 nn XX XX ...
     */
    private ByteArrayOutputStream mMTOLArrayOutputStream = null;

    /**
     * contactless application capabilities ,the data object is T|L|V, eg,df8b0905 XXXXXXXXXX.
     * cClsAppCapaByte1,2,3,4,5
     */
    private byte cClsAppCapaByte1 = 0x20;
    private byte cClsAppCapaByte2 = (byte) 0x00;
    private byte cClsAppCapaByte3 = (byte) 0x00;
    private byte cClsAppCapaByte4 = (byte) 0x00;
    /**
     * Byte 5 defaults to bit 8 set, and no setter changes that bit; no setter touches byte 2
     * either, so it is always emitted as 00.
     */
    private byte cClsAppCapaByte5 = (byte) 0x80;

    /**
     * The MTOL list always begins with the tags 0x8C and 0x57, and nothing in this class removes
     * them.
     */
    public PureContactlessConfig() {
        mMTOLArrayOutputStream = new ByteArrayOutputStream();
        // Tags are stored low byte first, so the two seeded tags make the MTOL value start with
        // hex 8C005700.
        mMTOLArrayOutputStream.write(tag2Bytes(0x8c), 0, 2);
        mMTOLArrayOutputStream.write(tag2Bytes(0x57), 0, 2);
    }

    // Two bytes, low byte first.
    private byte[] tag2Bytes(int mTag) {
        byte[] data = new byte[2];
        // Only the low 16 bits are kept, low byte first: 0x9F02 becomes {0x02, 0x9F}, and any bits
        // above 0xFFFF are dropped.
        data[0] = (byte) (mTag & 0x000000FF);
        data[1] = (byte) ((mTag & 0x0000ff00) >>> 8);
        return data;
    }

    /**
     * Set one bit in a byte
     *
     * @param value bit
     * @param bits  bit position, 1 (rightmost) to 8
     * @return byte
     */
    private byte setBit(byte value, int bits) {
        // The 0xFF mask keeps a negative byte from sign-extending: (byte) 0x90 becomes 144, not
        // -112.
        int mValue = value & 0xFF;
        // A position outside 1 to 8 leaves the value unchanged. The same applies to setNoBit and
        // getBitIndication, which returns false in that case.
        if (bits > 0 && bits <= 8)
            mValue |= 1 << (bits - 1);
        return (byte) (mValue & 0x00ff);
    }

    /**
     * Clear one bit in a byte
     *
     * @param value bit
     * @param bits  bit position, 1 (rightmost) to 8
     * @return byte
     */
    private byte setNoBit(byte value, int bits) {
        int mValue = value & 0xFF;
        if (bits > 0 && bits <= 8)
            mValue &= ~(1 << (bits - 1));
        return (byte) (mValue & 0x00ff);
    }

    /**
     * set EMV contactless mode support
     * df8b0905 byte 1, bit 6
     *
     * @param bValue
     */
    public void setEMVContactlessModeSupport(boolean bValue) {
        // Byte 1 defaults to 0x20, which is bit 6, so EMV contactless mode is on until it is
        // cleared here.
        cClsAppCapaByte1 = bValue ? setBit(cClsAppCapaByte1, 6) : setNoBit(cClsAppCapaByte1, 6);
    }

    /**
     * get EMV contactless mode support
     *
     * @return true :enable
     */
    public boolean getEMVContactlessModeSupport() {
        return getBitIndication(cClsAppCapaByte1, 6);
    }

    /**
     * set EMV contact mode support
     * df8b0905 byte 1, bit 5
     *
     * @param bValue
     */
    public void setEMVContactModeSupport(boolean bValue) {
        cClsAppCapaByte1 = bValue ? setBit(cClsAppCapaByte1, 5) : setNoBit(cClsAppCapaByte1, 5);
    }

    /**
     * get EMV contact mode support
     *
     * @return true: contact mode is enable
     */
    public boolean getEMVContactModeSupport() {
        return getBitIndication(cClsAppCapaByte1, 5);
    }

    /**
     * set  support  offline-only readers
     * df8b0905 byte 1, bit 4 set
     */
    public void setOfflineOnlyReader() {
        // Offline-only and online-capable share byte 1 bit 4: set means offline-only, cleared
        // means online-capable, so the later of the two calls wins.
        cClsAppCapaByte1 = setBit(cClsAppCapaByte1, 4);
    }

    /**
     * get support  offline-only readers
     *
     * @return true: offline-only readers
     */
    public boolean getOfflineOnlyReader() {
        return getBitIndication(cClsAppCapaByte1, 4);
    }

    /**
     * set online capable readers
     * df8b0905 byte 1, bit 4 cleared
     */
    public void setOnlineCapableReader() {
        cClsAppCapaByte1 = setNoBit(cClsAppCapaByte1, 4);
    }

    /**
     * get online capable readers
     *
     * @return true: online capable reader
     */
    public boolean getOnlineCapableReader() {
        // This is always the inverse of getOfflineOnlyReader.
        return !getBitIndication(cClsAppCapaByte1, 4);
    }

    /**
     * set online PIN supported
     * df8b0905 byte 1, bit 3
     *
     * @param bValue
     */
    public void setOnlinePinSupport(boolean bValue) {
        cClsAppCapaByte1 = bValue ? setBit(cClsAppCapaByte1, 3) : setNoBit(cClsAppCapaByte1, 3);
    }

    /**
     * get online PIN supported
     *
     * @return true: support online PIN
     */
    public boolean getOnlinePinSupport() {
        return getBitIndication(cClsAppCapaByte1, 3);
    }

    /**
     * set signature supported
     * df8b0905 byte 1, bit 2
     *
     * @param bValue
     */
    public void setSignatureSupport(boolean bValue) {
        cClsAppCapaByte1 = bValue ? setBit(cClsAppCapaByte1, 2) : setNoBit(cClsAppCapaByte1, 2);
    }

    /**
     * get signature supported
     *
     * @return true: support signature
     */
    public boolean getSignatureSupport() {
        return getBitIndication(cClsAppCapaByte1, 2);
    }

    /**
     * set additional card tap for Issuer Response Communication support
     * df8b0905 byte 3, bit 8
     *
     * @param bValue
     */
    public void setSupportOfAdditionalTapForIssuerResponseCommunication(boolean bValue) {
        cClsAppCapaByte3 = bValue ? setBit(cClsAppCapaByte3, 8) : setNoBit(cClsAppCapaByte3, 8);
    }

    /**
     * get additional card tap for Issuer Response Communication support
     *
     * @return true: additional card tap for Issuer Response Communication is enable
     */
    public boolean getSupportOfAdditionalTapForIssuerResponseCommunication() {
        return getBitIndication(cClsAppCapaByte3, 8);
    }
    /**
     * Set Support of consumer device CVM checking
     * df8b0905 byte 3, bit 7
     *
     * @param bValue
     */
    public void setSupportOfConsumerDeviceCVMChecking(boolean bValue) {
        cClsAppCapaByte3 = bValue ? setBit(cClsAppCapaByte3, 7) : setNoBit(cClsAppCapaByte3, 7);
    }

    /**
     * Get Support of consumer device CVM checking
     *
     * @return true:support of consumer device CVM checking is enable
     */
    public boolean getSupportOfConsumerDeviceCVMChecking() {
        return getBitIndication(cClsAppCapaByte3, 7);
    }

    /**
     * Set Support echo command
     * df8b0905 byte 3, bit 6
     *
     * @param bValue
     */
    public void setSupportEchoCommand(boolean bValue) {
        cClsAppCapaByte3 = bValue ? setBit(cClsAppCapaByte3, 6) : setNoBit(cClsAppCapaByte3, 6);
    }

    /**
     * Get Support echo command
     *
     * @return true: support echo command is enable
     */
    public boolean getSupportEchoCommand() {
        return getBitIndication(cClsAppCapaByte3, 6);
    }

    /**
     * Set support long tap
     * df8b0905 byte 3, bit 5
     *
     * @param bValue
     */
    public void setSupportLongTap(boolean bValue) {
        cClsAppCapaByte3 = bValue ? setBit(cClsAppCapaByte3, 5) : setNoBit(cClsAppCapaByte3, 5);
    }

    /**
     * Get Support long tap
     *
     * @return true: support long tap is enable
     */
    public boolean getSupportLongTap() {
        return getBitIndication(cClsAppCapaByte3, 5);
    }

    /**
     * Set Application Authentication Transaction supported
     * df8b0905 byte 4, bit 7
     *
     * @param bValue true:supports application authentication transaction
     */
    public void setApplicationAuthenticationTransactionSupport(boolean bValue) {
        cClsAppCapaByte4 = bValue ? setBit(cClsAppCapaByte4, 7) : setNoBit(cClsAppCapaByte4, 7);
    }

    /**
     * Get Application Authentication Transaction supported
     *
     * @return true: application authentication transaction is supported
     */
    public boolean getApplicationAuthenticationTransactionSupport() {
        return getBitIndication(cClsAppCapaByte4, 7);
    }

    /**
     * Set Retrieval of card balance and the CRM country and currency code is supported
     * df8b0905 byte 4, bit 4
     *
     * @param bValue
     */
    public void setRetrievalCardBalanceAndCRMCurrencyCodeSupported(boolean bValue) {
        cClsAppCapaByte4 = bValue ? setBit(cClsAppCapaByte4, 4) : setNoBit(cClsAppCapaByte4, 4);
    }

    /**
     * Get Retrieval of card balance and the CRM country and currency code is supported
     *
     * @return true: retrieval of card balance and the CRM country and currency code is supported
     */
    public boolean getRetrievalCardBalanceAndCRMCurrencyCodeSupported() {
        return getBitIndication(cClsAppCapaByte4, 4);
    }


    /**
     * Set stop transaction if the GPO CCID indicates the CCID declined
     * df8b0905 byte 4, bit 2
     *
     * @param bValue true:stop transaction
     */
    public void setStopTransactionAtGPOCCIDIndicatesDeclined(boolean bValue) {
        cClsAppCapaByte4 = bValue ? setBit(cClsAppCapaByte4, 2) : setNoBit(cClsAppCapaByte4, 2);
    }

    /**
     * Get Stop transaction if the GPO CCID indicates the CCID declined.
     *
     * @return true: stop transaction if the GPO CCID indicates the CCID declined.
     */
    public boolean getStopTransactionAtGPOCCIDIndicatesDeclined() {
        return getBitIndication(cClsAppCapaByte4, 2);
    }

    /**
     * Set require offline CAMcheck
     * df8b0905 byte 4, bit 1
     *
     * @param bValue true: terminal support offline CAM
     */
    public void setOfflieCAMChecking(boolean bValue) {
        cClsAppCapaByte4 = bValue ? setBit(cClsAppCapaByte4, 1) : setNoBit(cClsAppCapaByte4, 1);
    }

    /**
     * Get require offline CAMcheck
     *
     * @return true: support offline cam check
     */
    public boolean getOfflieCAMChecking() {
        return getBitIndication(cClsAppCapaByte4, 1);
    }

    /**
     * Set SDA supported
     * df8b0905 byte 5, bit 7
     *
     * @param bValue
     */
    public void setSDASupport(boolean bValue) {
        cClsAppCapaByte5 = bValue ? setBit(cClsAppCapaByte5, 7) : setNoBit(cClsAppCapaByte5, 7);
    }

    /**
     * Get SDA supported
     *
     * @return true:SDA support
     */
    public boolean getSDASupport() {
        return getBitIndication(cClsAppCapaByte5, 7);
    }

    /**
     * Set  DDA supported
     * df8b0905 byte 5, bit 6
     *
     * @param bValue
     */
    public void setDDASupport(boolean bValue) {
        cClsAppCapaByte5 = bValue ? setBit(cClsAppCapaByte5, 6) : setNoBit(cClsAppCapaByte5, 6);
    }

    /**
     * Get DDA supported
     *
     * @return true:DDA support
     */
    public boolean getDDASupport() {
        return getBitIndication(cClsAppCapaByte5, 6);
    }

    /**
     * Set  CVM supported
     * df8b0905 byte 5, bit 5
     *
     * @param bValue
     */
    public void setCVMSupport(boolean bValue) {
        cClsAppCapaByte5 = bValue ? setBit(cClsAppCapaByte5, 5) : setNoBit(cClsAppCapaByte5, 5);
    }

    /**
     * Get CVM supported
     *
     * @return true: CVM support
     */
    public boolean getCVMSupport() {
        return getBitIndication(cClsAppCapaByte5, 5);
    }

    /**
     * Set Processing Restrictions and TRM supported
     * df8b0905 byte 5, bit 4
     *
     * @param bValue
     */
    public void setProcessingRestrictionAndTRMSupport(boolean bValue) {
        cClsAppCapaByte5 = bValue ? setBit(cClsAppCapaByte5, 4) : setNoBit(cClsAppCapaByte5, 4);
    }

    /**
     * Get Processing Restrictions and TRM supported
     *
     * @return true: Processing Restrictions and TRM supported
     */
    public boolean getProcessingRestrictionAndTRMSupport() {
        return getBitIndication(cClsAppCapaByte5, 4);
    }

    /**
     * Set CDA supported
     * df8b0905 byte 5, bit 1
     *
     * @param bValue
     */
    public void setCDASupport(boolean bValue) {
        cClsAppCapaByte5 = bValue ? setBit(cClsAppCapaByte5, 1) : setNoBit(cClsAppCapaByte5, 1);
    }

    /**
     * Get CDA supported
     *
     * @return true: CDA supported
     */
    public boolean getCDASupport() {
        return getBitIndication(cClsAppCapaByte5, 1);
    }

    /**
     * Gets the bit fields in a single byte
     * If the bit is 1 return true, otherwise return false.
     *
     * @param mValue input content
     * @param mBit   bit position, 1 to 8, Start from right to left
     * @return true: Support this function,false: Do not support this function
     */
    private boolean getBitIndication(byte mValue, int mBit) {
        int value = mValue & 0xFF;
        // Subtraction binds tighter than shift, so "1 << mBit - 1" is 1 << (mBit - 1); mBit 8
        // tests mask 0x80.
        if (mBit > 0 && mBit <= 8)
            return (value & (1 << mBit - 1)) == (1 << mBit - 1) ? true : false;
        else
            return false;
    }

    /**
     * Set value of implementation options item 1
     * df8b0901, bit 8
     *
     * @param bValue
     */
    public void setImplementationOptions1(boolean bValue) {
        // Item n maps to bit 9 - n: item 1 is bit 8 and item 8 is bit 1. The whole byte is emitted
        // as DF8B0901 XX.
        mImplementationOptions = bValue ? setBit(mImplementationOptions, 8) : setNoBit(mImplementationOptions, 8);
    }

    /**
     * Get value of implementation options item 1
     *
     * @return true: bit 8 is set
     */
    public boolean getImplementationOptions1() {
        return getBitIndication(mImplementationOptions, 8);
    }

    /**
     * Set value of implementation options item 2
     * df8b0901, bit 7
     *
     * @param bValue
     */
    public void setImplementationOptions2(boolean bValue) {
        mImplementationOptions = bValue ? setBit(mImplementationOptions, 7) : setNoBit(mImplementationOptions, 7);
    }

    /**
     * Get value of implementation options item 2
     *
     * @return true: bit 7 is set
     */
    public boolean getImplementationOptions2() {
        return getBitIndication(mImplementationOptions, 7);
    }

    /**
     * Set value of implementation options item 3
     * df8b0901, bit 6
     *
     * @param bValue
     */
    @Deprecated
    public void setImplementationOptions3(boolean bValue) {
        mImplementationOptions = bValue ? setBit(mImplementationOptions, 6) : setNoBit(mImplementationOptions, 6);
    }

    /**
     * Get value of implementation options item 3
     * @return true: bit 6 is set
     */
    public boolean getImplementationOptions3() {
        return getBitIndication(mImplementationOptions, 6);
    }
    /**
     * Set value of implementation options item 4
     * df8b0901, bit 5
     *
     * @param bValue
     */
    public void setImplementationOptions4(boolean bValue) {
        mImplementationOptions = bValue ? setBit(mImplementationOptions, 5) : setNoBit(mImplementationOptions, 5);
    }

    /**
     * Get value of implementation options item 4
     *
     * @return true: bit 5 is set
     */
    public boolean getImplementationOptions4() {
        return getBitIndication(mImplementationOptions, 5);
    }

    /**
     * Set value of implementation options item 5
     * df8b0901, bit 4; required before setting the terminal AID value
     *
     * @param bValue
     */
    public void setImplementationOptions5(boolean bValue) {
        // Set this to true before calling setTerminalAidValueSupported, or the AID is discarded.
        mImplementationOptions = bValue ? setBit(mImplementationOptions, 4) : setNoBit(mImplementationOptions, 4);
    }

    /**
     * Get value of implementation options item 5
     *
     * @return true: bit 4 is set
     */
    public boolean getImplementationOptions5() {
        return getBitIndication(mImplementationOptions, 4);
    }

    /**
     * Set value of implementation options item 6
     * df8b0901, bit 3
     *
     * @param bValue
     */
    public void setImplementationOptions6(boolean bValue) {
        mImplementationOptions = bValue ? setBit(mImplementationOptions, 3) : setNoBit(mImplementationOptions, 3);
    }

    /**
     * Get value of implementation options item 6
     *
     * @return true: bit 3 is set
     */
    public boolean getImplementationOptions6() {
        return getBitIndication(mImplementationOptions, 3);
    }

    /**
     * Set value of implementation options item 7
     * df8b0901, bit 2
     *
     * @param bValue
     */
    public void setImplementationOptions7(boolean bValue) {
        mImplementationOptions = bValue ? setBit(mImplementationOptions, 2) : setNoBit(mImplementationOptions, 2);
    }

    /**
     * Get value of implementation options item 7
     *
     * @return true: bit 2 is set
     */
    public boolean getImplementationOptions7() {
        return getBitIndication(mImplementationOptions, 2);
    }

    /**
     * Set value of implementation options item 8
     * df8b0901, bit 1
     *
     * @param bValue
     */
    public void setImplementationOptions8(boolean bValue) {
        mImplementationOptions = bValue ? setBit(mImplementationOptions, 1) : setNoBit(mImplementationOptions, 1);
    }

    /**
     * Get value of implementation options item 8
     *
     * @return true: bit 1 is set
     */
    public boolean getImplementationOptions8() {
        return getBitIndication(mImplementationOptions, 1);
    }

    /**
     * Set the terminal AID value,the datatype is  df7f ll xxxx...
     * eg: df 7f 08 a000000333010106
     * Input param is a byte array,eg: { (byte) 0xA0,0x00,0x00,0x03,0x33,0x01,0x01,0x06 }
     * Notice: The value must be 1 to 15 bytes and the setImplementationOptions5 need support in advance,
     * otherwise the value is cleared.
     *
     * @param aidBytes
     */
    public void setTerminalAidValueSupported(byte[] aidBytes) {
        // The value is kept only if option 5 (bit 4) is already set when this is called, and only
        // for 1 to 15 bytes. Clearing option 5 later does not drop a value already stored.
        if (null != aidBytes && aidBytes.length > 0 && aidBytes.length < 16 && getImplementationOptions5()) {
            // The stored array is a copy, so later changes to aidBytes do not affect the config.
            mTerminalAIDvalue = new byte[aidBytes.length];
            System.arraycopy(aidBytes, 0, mTerminalAIDvalue, 0, mTerminalAIDvalue.length);
        } else
            mTerminalAIDvalue = null;
    }

    /**
     * Get the terminal AID value
     *
     * @return
     */
    public byte[] getTerminalAidValueSupported() {
        // This returns the stored array itself, so changes made by the caller are seen by
        // getPureContactlessConfig.
        return mTerminalAIDvalue;
    }

    /**
     * Set up the default DDOL  data string
     * The data string is the value only, eg,9F3704
     *
     * @param sDefaultDDOL
     */
    public void setDefaultDDOL(String sDefaultDDOL) {
        this.sDefaultDDOL = sDefaultDDOL;
    }

    /**
     * Get the default DDOL data string
     * The string is the value only, eg,9F3704
     *
     * @return
     */
    public String getDefaultDDOL() {
        return sDefaultDDOL;
    }

    /**
     * Get the default DDOL data string for Tlv
     * The string format is T|L|V,eg, b4039f3704
     *
     * @return
     */
    public String getDefaultDDOLTlvString() {
        String sDefaultDDOL = "B4039F3704";
        if (this.sDefaultDDOL == null || this.sDefaultDDOL.length() == 0)
            return sDefaultDDOL;
        // The length is half the string length, so the string must be hex digits in pairs:
        // "9F3704" gives 6 / 2 = 3 and "B4039F3704". With an odd length the count is rounded down.
        return "B4" + String.format("%02X", this.sDefaultDDOL.length() / 2) + this.sDefaultDDOL;

    }

    /**
     * Set the terminal type additional.
     *
     * @param bTTAT
     */
    public void setTTAT(byte bTTAT) {
        this.bTTAT = bTTAT;
    }

    /**
     * Get the terminal type additional.
     *
     * @return
     */
    public byte getTTAT() {
        return bTTAT;
    }

    /**
     * Append tags to the MTOL list, after the default tags {0x8C,0x57}.
     * Each tag is written as two bytes, low byte first.
     *
     * @param tagArray
     */
    public void setMTOL(int[] tagArray) {
        if (null == tagArray || tagArray.length == 0)
            return;
        for (int i : tagArray) {
            // Each call appends after whatever is already there, so repeated calls and duplicate
            // tags all stay in the list; there is no way to reset it short of a new instance.
            mMTOLArrayOutputStream.write(tag2Bytes(i), 0, 2);
        }
    }

    private byte[] bcd2Asc(byte[] bcdBytes) {
        byte[] ascBytes = new byte[bcdBytes.length * 2];
        for (int i = 0; i < bcdBytes.length; i++) {
            // Each byte becomes two uppercase hex characters: nibbles 0 to 9 add 0x30 ('0'), and
            // 10 to 15 add 0x37, so 0xA maps to 'A' (0x41). For example, 0x8C gives "8C".
            if (((bcdBytes[i] & 0xf0) >>> 4) <= 0x9) {
                ascBytes[2 * i] = (byte) (((bcdBytes[i] & 0xf0) >> 4) + 0x30);
            } else {
                ascBytes[2 * i] = (byte) (((bcdBytes[i] & 0xf0) >> 4) + 0x37);
            }
            if ((bcdBytes[i] & 0xf) <= 0x9) {
                ascBytes[2 * i + 1] = (byte) ((bcdBytes[i] & 0xf) + 0x30);
            } else {
                ascBytes[2 * i + 1] = (byte) ((bcdBytes[i] & 0xf) + 0x37);
            }
        }
        return ascBytes;
    }

    /**
     * get MTOL data as a hex string.
     * The string is the value only, without tag and length.
     *
     * @return
     */
    public String getMTOLValue() {
        String sMTOL = "";
        byte[] mMTOL = mMTOLArrayOutputStream.toByteArray();
        // After the constructor the stream always holds at least the two default tags, so this
        // branch is always taken. toByteArray returns a new array each call.
        if (null != mMTOL && mMTOL.length > 0) {
            sMTOL = new String(bcd2Asc(mMTOL));
        }
        return sMTOL;
    }

    /**
     * Get config data
     * The data string format is {value1+value2+...+valueN}
     * The value format is T|L|V,eg,df8b0901 XX...
     *
     * @return value
     */
    public String getPureContactlessConfig() {

        String sDefaultDDOL = getDefaultDDOL();
        String sTerminalAIDvalue = "";
        byte[] mTerminalAIDvalue = getTerminalAidValueSupported();
        String sMTOL = getMTOLValue();
        // The length byte is the count of bytes, i.e. half the hex length, and it must fit in two
        // hex digits, so the list holds at most 255 bytes: the two default tags plus 125 more. The
        // same value is emitted under both DF8B34 and DF8B35.
        if (sMTOL != null && (sMTOL.length() > 0) && (sMTOL.length() % 2 == 0))
            sMTOL = "DF8B34" + String.format("%02X", sMTOL.length() / 2) + sMTOL + "DF8B35" + String.format("%02X", sMTOL.length() / 2) + sMTOL;
        else
            sMTOL = "";

        // Only null falls back to the default here; an empty string gives "B400", whereas
        // getDefaultDDOLTlvString returns the default for an empty string as well.
        if (sDefaultDDOL == null)
            sDefaultDDOL = "B4039F3704";
        else
            sDefaultDDOL = "B4" + String.format("%02X", sDefaultDDOL.length() / 2) + sDefaultDDOL;
        // The length is the byte count, not the hex length: 8 bytes give "DF7F08" followed by 16
        // hex digits.
        if ((mTerminalAIDvalue != null))
            sTerminalAIDvalue = "DF7F" + String.format("%02X", mTerminalAIDvalue.length) + new String(bcd2Asc(mTerminalAIDvalue));
        // The mask gives 0 to 255, so the byte always prints as exactly two hex digits, for
        // example 90 for (byte) 0x90.
        String sImplementationOptions = "DF8B0901" + String.format("%02X", mImplementationOptions & 0x00ff);
        // The items are emitted in a fixed order: capabilities (DF8B0905, 5 bytes), TTAT
        // (DF8B1801), the MTOL pair, implementation options, then the terminal AID only when one
        // is stored, and the DDOL last.
        return "DF8B0905"
                + String.format("%02X%02X%02X%02X%02X",
                cClsAppCapaByte1 & 0x00ff,
                cClsAppCapaByte2 & 0x00ff,
                cClsAppCapaByte3 & 0x00ff,
                cClsAppCapaByte4 & 0x00ff,
                cClsAppCapaByte5 & 0x00ff)
                + "DF8B1801" + String.format("%02X", getTTAT() & 0x00ff) + sMTOL + sImplementationOptions + sTerminalAIDvalue + sDefaultDDOL;
    }
}
