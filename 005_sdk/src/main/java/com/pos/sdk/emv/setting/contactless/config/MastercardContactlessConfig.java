/*
 * Holds Mastercard contactless terminal settings and renders them as hex strings for a
 * tag-length-value configuration string. Setters check the input and silently ignore a value of
 * the wrong length or range, so each field keeps its previous value. The three terminal capability
 * bytes are shared state: several setters flip single bits in them, and several getters return
 * masked parts of them. getMastercardContactlessConfig joins every getter's output behind fixed
 * tags and fixed length bytes. That output is correct only while each value keeps the width its
 * setter enforces.
 */
package com.pos.sdk.emv.setting.contactless.config;

import java.util.Locale;

public class MastercardContactlessConfig {
    /*
     *   Terminal Risk Management
     *  */
    static final int TERMINAL_RISK_DATA_LENGTH = 16;
    /*********************Merchant Custom Data length *********************/
    static final int MERCHANT_CUSTOM_DATA = 40;
    /*********************Kernel Configuration **************************/
    private int iKernelConfigure = 0;
    /*********************Terminal Capabilities ********************************/
    private int terminalCapaByte1 	= 0xE0;
    /**
     * With terminalCapaByte1, these bytes form the three-byte terminal capabilities value. Byte 2
     * holds the CVM bits, read through masks 0xF0 and 0x08. Byte 3 is read only through mask 0x08.
     */
    private int terminalCapaByte2 	= 0x00;
    private int terminalCapaByte3 	= 0x00;
    /**
     * The setter keeps this within 0–65535, so it always prints as exactly four hex digits,
     * matching the two-byte length written for DF811C.
     */
    private int iLifeTime = 0;
    /**
     * Only bit 0x01 is ever toggled, so this prints as "01" or "00".
     */
    private int iMobileSupportIndicator = 0x01;
    /**
     * Stored as a signed byte; the getter masks it with 0xFF so values above 0x7F print as two
     * digits.
     */
    private byte bMaxTornNumber = 0;
    private String sAppVersionNoReader = "0002";		/* 9F09 */
    private String sMagstripeVersionNoReader = "0001"; /* 9F6D */
    /**
     * Sixteen hex characters, which is eight bytes, matching the "08" length the aggregate writes
     * for 9F1D. The setter uppercases replacements.
     */
    private String sTermRiskData = "0000000000000000";
    /**
     * Only replaced by a string of exactly MERCHANT_CUSTOM_DATA characters.
     */
    private String sMerchantCustomData = "0000000000000000000000000000000000000000";

    // Mag-stripe CVM capability values
    public static final int MAG_CVM_NO_CVM 				= 0x00;
    public static final int MAG_CVM_OBTAIN_SIGNATURE 	= 0x10;
    public static final int MAG_CVM_ONLINE_PIN 			= 0x20;
    public static final int MAG_CVM_NA 					= 0xF0;
    /**
     * Stays null until setPhoneMessageTable accepts a value; while null, getPhoneMessageTableTlv
     * returns "" and the aggregate has no DF8131 entry.
     */
    private String mPhoneMessageTable;
    private int iMagStripeCVMRequired			= MAG_CVM_NA;
    private int iMagStripeNoCVMRequired			= MAG_CVM_NO_CVM;

    public static final byte ACCOUNT_TYPE_DEFAULT = 0x00;
    public static final byte ACCOUNT_TYPE_SAVINGS = 0x10;
    public static final byte ACCOUNT_TYPE_CHEQUE_DEBIT = 0x20;
    public static final byte ACCOUNT_TYPE_CREDIT = 0x30;

    /**
     * setAccountType only ever stores one of the four ACCOUNT_TYPE_ constants here.
     */
    private byte mAccountType = ACCOUNT_TYPE_DEFAULT;

    public MastercardContactlessConfig()
    {
    }

    public void setPhoneMessageTable(String phoneMessageTable){
        // The length must be a non-zero multiple of 16 hex characters. For example, 32 characters
        // is accepted, while 30 or 0 is ignored and keeps the old table.
        if(phoneMessageTable!= null && phoneMessageTable.length() > 0 && phoneMessageTable.length() % 16 == 0) {
            mPhoneMessageTable = phoneMessageTable;
        }
    }

    public String getPhoneMessageTable(){
        return mPhoneMessageTable;
    }

    /**
     * Builds the DF8131 entry: the length is the table's byte count (hex characters / 2), written
     * in short form up to 127 and in long form above that. An unset table yields "".
     */
    public String getPhoneMessageTableTlv() {
        String tlvString = "";
        String lenString = "";
        int iLen = 0;
        if (mPhoneMessageTable != null && mPhoneMessageTable.length() != 0) {
            iLen = mPhoneMessageTable.length() / 2;
            // Example: a 400-character table gives iLen 200, lenString "C8", one length byte, so
            // the entry starts "DF813181C8". A 32-character table instead gives "DF813110".
            if (iLen > 127) {
                // long form length: 0x8N followed by N length bytes
                lenString = String.format("%02X", iLen);
                // Pads to whole bytes. For example, iLen 300 formats as "12C", becomes "012C", and
                // the %d below then emits 2, giving "DF813182012C".
                if ((lenString.length() & 1) == 1)
                    lenString = "0" + lenString;
                tlvString = String.format(Locale.CHINA,"DF81318%d" + lenString + mPhoneMessageTable, lenString.length() / 2);
            } else
                tlvString = String.format("DF8131%02X", iLen) + mPhoneMessageTable;
        }
        return tlvString;
    }

    /**
     * Accepts exactly six hex characters and splits them into the three capability bytes. Any
     * other length leaves the defaults E0 00 00.
     */
    public MastercardContactlessConfig(String sTerminalCapaValue)
    {
        int iTCVal = 0xE00000;

        if( null != sTerminalCapaValue && sTerminalCapaValue.length() == 6)
        {
            try {
                // If parsing fails, iTCVal keeps 0xE00000, so the bytes below are reset to E0 00
                // 00 rather than left partly set.
                iTCVal = Integer.parseInt(sTerminalCapaValue, 16);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For example, "E0F8C8" parses to 0xE0F8C8 and splits into 0xE0, 0xF8 and 0xC8.
            terminalCapaByte1 = (iTCVal >> 16) & 0x00FF;
            terminalCapaByte2 = (iTCVal >> 8) & 0x00FF;
            terminalCapaByte3 = (iTCVal) & 0x00FF;
        }
    }

    /**
     * Sets the bits of iConfig in iValue when bValue is true and clears them otherwise, leaving
     * other bits alone. For example, 0x60 with mask 0x40 cleared gives 0x20.
     */
    private int setIntValue(boolean bValue, int iValue, int iConfig)
    {
        if( bValue )
            iValue |= iConfig;
        else
            iValue &= (~iConfig);
        return iValue;
    }

    /**
     * The first capability byte, emitted as DF8117.
     */
    public String getCardDataInputCapability() {return String.format(Locale.CHINA, "%02X", terminalCapaByte1);}

    @Deprecated
    public void setAdditionalServicesSupported(boolean bValue) {}


    public void setMobileSupported(boolean bValue)
    {
        iMobileSupportIndicator = setIntValue(bValue, iMobileSupportIndicator, 0x01);
    }

    public String getMobileSupportIndicator()
    {
        return String.format(Locale.CHINA, "%02X",iMobileSupportIndicator);
    }

    public void setMagstripeApplicationVersionNumberReader(String sVersionNO)
    {
        if(sVersionNO != null && sVersionNO.length()==4)
            sMagstripeVersionNoReader = sVersionNO;
    }

    public String getMagstripeApplicationVersionNumberReader()
    {
        return sMagstripeVersionNoReader;
    }

    public void setApplicationVersionNumberReader(String sVersionNO)
    {
        if(sVersionNO != null && sVersionNO.length()==4)
            sAppVersionNoReader = sVersionNO;
    }

    public String getApplicationVersionNumberReader()
    {
        return sAppVersionNoReader;
    }
    /*
     *   Terminal Risk Management
     * */

    public void set9F1DTagValue(String value)
    {
        if( null != value && TERMINAL_RISK_DATA_LENGTH == value.length() )
            sTermRiskData = value.toUpperCase();
    }

    public void setCVMSupportedAboveCVMRequiredLimit(boolean onlinePIN, boolean signature)
    {
        // Only bits 0x40 and 0x20 of byte 2 change; the 0x08 no-CVM bit is kept.
        terminalCapaByte2 = setIntValue(onlinePIN,		terminalCapaByte2, 0x40);
        terminalCapaByte2 = setIntValue(signature,		terminalCapaByte2, 0x20);
    }

    public String getCVMCapabilityCVMRequired()
    {
        // Keeps only the high nibble. For example, byte 2 = 0x68 gives "60" here and "08" from
        // getCVMCapabilityNoCVMRequired.
        return String.format(Locale.CHINA, "%02X", terminalCapaByte2 & 0xF0);
    }

    public String getCVMCapabilityNoCVMRequired()
    {
        return String.format(Locale.CHINA, "%02X", terminalCapaByte2 & 0x08);
    }

    public void setCVMCapabilityNoCVMRequiredSupported(boolean bValue)
    {
        terminalCapaByte2 = setIntValue(bValue, terminalCapaByte2, 0x08);
    }
    public void setOfflineCAMSupported(boolean bValue)
    {
        terminalCapaByte3 = setIntValue(bValue,terminalCapaByte3,0x08);
    }

    public String getSecurityCapability()
    {
        // Only bit 0x08 of byte 3 is reported, so this is "08" or "00".
        return String.format(Locale.CHINA, "%02X", terminalCapaByte3 & 0x08);
    }

    public String get9F1DTagValue()
    {
        return sTermRiskData;
    }

    public String getTerminalCapabilities()
    {
        return String.format(Locale.CHINA, "%02X%02X%02X", terminalCapaByte1, terminalCapaByte2, terminalCapaByte3);
    }

    /************************DF811B Kernel Configuration ***************************/

    public void setContactlessMagStripeModeSupported(boolean bValue)
    {
        // the bit marks the mode as not supported
        bValue = !bValue;
        // Because of the inversion, passing true clears bit 0x80 and passing false sets it.
        // Starting from 0, the bit stays clear until a false is passed.
        iKernelConfigure = setIntValue(bValue, iKernelConfigure, 0x80);
    }

    public void setContactlessEMVModeSupported(boolean bValue)
    {
        // the bit marks the mode as not supported
        bValue = !bValue;
        iKernelConfigure = setIntValue(bValue, iKernelConfigure, 0x40);
    }

    public void setContactlessODCVMSupported(boolean bValue)
    {
        // Unlike the two mode setters, bits 0x20 and 0x10 are set directly by true.
        iKernelConfigure = setIntValue(bValue, iKernelConfigure, 0x20);
    }

    public void setRelayResistanceProtocolActivated(boolean bValue)
    {
        iKernelConfigure = setIntValue(bValue, iKernelConfigure, 0x10);
    }

    public String getKernelConfigure()
    {
        return String.format(Locale.CHINA, "%02X", iKernelConfigure);
    }

    /************************ DF811E Mag-stripe CVM Capability - CVM Required ******************************/
    /*******************************************************************************************/
    public void setMagicStripeCVMCapabilityCVMRequired(int iMagCVMRequired)
    {
        // Not range-checked; the aggregate declares a one-byte length for DF811E, so only values
        // 0x00–0xFF such as the MAG_CVM_ constants format to two digits.
        iMagStripeCVMRequired = iMagCVMRequired;
    }

    public String getMagicStripeCVMCapabilityCVMRequired()
    {
        return String.format(Locale.CHINA, "%02X", iMagStripeCVMRequired);
    }

    /************************ DF812C Mag-stripe CVM Capability - No CVM Required *********************/
    /******************************************************************************/
    public void setMagstripeCVMCapabilityNoCVMRequired(int iMagNoCVMRequired)
    {
        iMagStripeNoCVMRequired = iMagNoCVMRequired;
    }

    public String getMagstripeCVMCapabilityNoCVMRequired()
    {
        return String.format(Locale.CHINA, "%02X", iMagStripeNoCVMRequired);
    }

    private String mTransactionCategoryCode = "00";

    /**
     * Only a two-character code replaces the stored one; anything else is ignored.
     */
    public void setTransactionCategoryCode(String sTCC)
    {
        if(null != sTCC && 2 == sTCC.length())
            mTransactionCategoryCode = sTCC;
    }

    public String getTransactionCategoryCode()
    {
        return mTransactionCategoryCode;
    }

    private String mMerchantCategoryCode = "0000";

    public void setMerchantCategoryCode(String sMCC)
    {
        if(null != sMCC && 4 == sMCC.length())
            mMerchantCategoryCode = sMCC;
    }

    public String getMerchantCategoryCode()
    {
        return mMerchantCategoryCode;
    }

    public void setAccountType(byte accountType)
    {
         // Any byte other than the four constants is ignored and the previous type is kept.
         switch (accountType)
         {
             case ACCOUNT_TYPE_DEFAULT:
                 mAccountType = accountType;
                 break;

             case ACCOUNT_TYPE_SAVINGS:
                 mAccountType = accountType;
                 break;

             case ACCOUNT_TYPE_CHEQUE_DEBIT:
                 mAccountType = accountType;
                 break;

             case ACCOUNT_TYPE_CREDIT:
                 mAccountType = accountType;
                 break;

             default:break;
        }
    }

    public String getAccountType()
    {
        return String.format(Locale.CHINA, "%02X", mAccountType & 0xFF);
    }

    public void setMaxNumberOfTornTransactionLogRecords(byte bMaxTornNumber)
    {
        this.bMaxTornNumber = bMaxTornNumber;
    }

    public String getMaxNumberOfTornTransactionLogRecords()
    {
        return String.format(Locale.CHINA, "%02X", bMaxTornNumber & 0xFF);
    }

    public void setMerchantCustomData(String sMerchantCustomData)
    {
        if( null != sMerchantCustomData && sMerchantCustomData.length() == MERCHANT_CUSTOM_DATA)
            this.sMerchantCustomData = sMerchantCustomData;
    }

    public String getMerchantCustomData()
    {
        return sMerchantCustomData;
    }

    /************************ DF811C Max Life of Torn Transaction *************/
    /*****************************************************************************/

    public void setMaxLifetimeOfTornTransactionLogRecord(int iLifeTime)
    {
        // Out-of-range values are ignored, which keeps the four-digit output. For example, 300
        // prints as "012C".
        if(iLifeTime >= 0 && iLifeTime <= 65535)
            this.iLifeTime = iLifeTime;
    }

    public String getMaxLifetimeOfTornTransactionLogRecord()
    {
        //2 bytes
        return String.format(Locale.CHINA, "%04X",iLifeTime);
    }

    public String getMastercardContactlessConfig()
    {
        // Each entry is tag, fixed length byte, value. The lengths match only because the setters
        // enforce widths. The phone message table comes last and only when set. Merchant custom
        // data, category codes and account type are not part of this string.
        return	"9F6D" + "02" + getMagstripeApplicationVersionNumberReader() +
               "9F09" + "02" + getApplicationVersionNumberReader() +
               "9F7E" + "01" + getMobileSupportIndicator() +
               "9F1D" + "08" + get9F1DTagValue() +
               "DF81" + "17" + "01" + getCardDataInputCapability() +
               "DF81" + "18" + "01" + getCVMCapabilityCVMRequired() +
               "DF81" + "19" + "01" + getCVMCapabilityNoCVMRequired() +
               "DF81" + "1B" + "01" + getKernelConfigure() +
               "DF81" + "1C" + "02" + getMaxLifetimeOfTornTransactionLogRecord() +
               "DF81" + "1D" + "01" + getMaxNumberOfTornTransactionLogRecords() +
               "DF81" + "1E" + "01" + getMagicStripeCVMCapabilityCVMRequired() +
               "DF81" + "1F" + "01" + getSecurityCapability() +
               "DF81" + "2C" + "01" + getMagstripeCVMCapabilityNoCVMRequired() +
                getPhoneMessageTableTlv()
                ;
    }

}
