package com.pos.sdk.emvcore;

import android.os.Bundle;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.pos.sdk.PosConstants;
import com.pos.sdk.utils.PosUtils;

import java.util.List;

/**
 * PosEmvCoreManager is used to operate the EmvCore<br>
 * 
 */
public class POIEmvCoreManager {

    /**
     * Passed to PosUtils.checkVersion when the singleton is built. Its text differs from the class
     * name, so search for this string, not the class name.
     */
    private static final String TAG = "PosEmvCoreManager";

    /**
     * EMV-IC card reading interface
     * \ingroup group_emvCore_constants
     */
    public static final int DEV_ICC = 1;

    /**
     * EMV-PICC card reading interface
     * \ingroup group_emvCore_constants
     */
    public static final int DEV_PICC = 4;

    /**
     * Magnetic card reading interface
     * \ingroup group_emvCore_constants
     */
    public static final int DEV_MAG = 2;

    /**
     * 现金
     * \ingroup group_emvCore_constants
     */
    public static final int EMV_CASH = 0x01;

    /**
     * 消费
     * \ingroup group_emvCore_constants
     */
    public static final int EMV_GOODS = 0x02;

    /**
     * 服务
     * \ingroup group_emvCore_constants
     */
    public static final int EMV_SERVICE = 0x03;

    /**
     * 返现
     * \ingroup group_emvCore_constants
     */
    public static final int EMV_CASH_BACK = 0x04;

    /**
     * 查询
     * \ingroup group_emvCore_constants
     */
    public static final int EMV_INQUIRY = 0x05;

    /**
     * 转账
     * \ingroup group_emvCore_constants
     */
    public static final int EMV_TRANSFER = 0x06;

    /**
     * 支付
     * \ingroup group_emvCore_constants
     */
    public static final int EMV_PAYMENT = 0x07;

    /**
     * 行政管理
     * \ingroup group_emvCore_constants
     */
    public static final int EMV_ADMIN = 0x08;

    /**
     * 现金存款
     * \ingroup group_emvCore_constants
     */
    public static final int EMV_CASH_DEPOSIT = 0x09;

    /**
     * 电子现金充值/取现
     * \ingroup group_emvCore_constants
     */
    public static final int EMV_LOAD = 0x10;

    /**
     * 预授权
     * \ingroup group_emvCore_constants
     */
    public static final int EMV_PREAUTH = 0x11;

    /**
     * 指定账户圈存（7816）
     * \ingroup group_emvCore_constants
     */
    public static final int EMV_LOAD_SPEC = 0x12;

    /**
     * 非指定账户圈存（7816）
     * \ingroup group_emvCore_constants
     */
    public static final int EMV_LOAD_UNSPEC = 0x13;

    /**
     * 退货
     * \ingroup group_emvCore_constants
     */
    public static final int EMV_RETURN = 0x14;

    /**
     * rupay money add
     * \ingroup group_emvCore_constants
     */
    public static final int RUPAY_MONEY_ADD = 0x15;

    /**
     * rupay balance enquiry
     * \ingroup group_emvCore_constants
     */
    public static final int RUPAY_BALANCE_ENQUIRY = 0x16;

    /**
     * rupay void
     * \ingroup group_emvCore_constants
     */
    public static final int RUPAY_VOID = 0x17;

    /**
     * rupay service creation
     * \ingroup group_emvCore_constants
     */
    public static final int RUPAY_SERVICE_CREATION = 0x18;

    /**
     * No card type
     * \ingroup group_emvCore_constants
     */
    public static final int EMV_CARD_TYPE_NOT = 0;

    /**
     * 卡类型-标准EMV
     * \ingroup group_emvCore_constants
     */
    public static final int EMV_CARD_TYPE_EMV = 1;

    /**
     * 卡类型-VISA 的扩展
     * \ingroup group_emvCore_constants
     */
    public static final int EMV_CARD_TYPE_VISA = 2;

    /**
     * 卡类型-中国银联qPBOC
     * \ingroup group_emvCore_constants
     */
    public static final int EMV_CARD_TYPE_QUICS = 3;

    /**
     * Card type-AMEX
     * \ingroup group_emvCore_constants
     */
    public static final int EMV_CARD_TYPE_AMEX = 4;

    /**
     * Card type-Discover  defined card type
     * \ingroup group_emvCore_constants
     */
    public static final int EMV_CARD_TYPE_DISCOVER = 5;

    /**
     * Card type-Mastercard defined card type
     * \ingroup group_emvCore_constants
     */
    public static final int EMV_CARD_TYPE_MASTERCARD = 6;

    /**
     * 卡类型-JCB定义的卡类型
     * \ingroup group_emvCore_constants
     */
    public static final int EMV_CARD_TYPE_JCB = 7;

    /**
     * Card type-MIR
     * \ingroup group_emvCore_constants
     */
    public static final int EMV_CARD_TYPE_MIR = 8;

    /**
     * 卡类型-Rupay定义的卡类型
     * \ingroup group_emvCore_constants
     */
    public static final int EMV_CARD_TYPE_RUPAY = 9;

    /**
     * Obtain the library version
     * \ingroup group_emvCore_constants
     */
    public static final int GET_LIB_VERSION = 0;

    /**
     * Obtain the internal kernel version of the EMV kernel
     * \ingroup group_emvCore_constants
     */
    public static final int GET_VERSION_EMV = 1;

    /**
     * Obtain the VISA kernel internal kernel version
     * \ingroup group_emvCore_constants
     */
    public static final int GET_VERSION_VISA = 2;

    /**
     * Obtain the PAYPASS kernel internal kernel version
     * \ingroup group_emvCore_constants
     */
    public static final int GET_VERSION_MASTERCARD = 3;

    /**
     * Obtain the Discover kernel internal kernel version
     * \ingroup group_emvCore_constants
     */
    public static final int GET_VERSION_DISCOVER = 4;

    /**
     * To obtain the internal kernel version of the AMEX kernel,
     * \ingroup group_emvCore_constants
     */
    public static final int GET_VERSION_AMEX = 5;

    /**
     * Obtain MIR kernel internal kernel version
     * \ingroup group_emvCore_constants
     */
    public static final int GET_VERSION_MIR = 6;

    /**
     * To obtain the internal kernel version of the ruPAY kernel,
     * \ingroup group_emvCore_constants
     */
    public static final int GET_VERSION_RUPAY = 7;

    /**
     * To obtain the internal kernel version of APPLE Kernel
     * \ingroup group_emvCore_constants
     */
    public static final int GET_VERSION_APPEL = 8;

    /**
     * Offline clear text PIN
     * \ingroup group_emvCore_constants
     */
    public static final int PIN_TYPE_OFF_PIN = 0x21;

    /**
     * Online PIN
     * \ingroup group_emvCore_constants
     */
    public static final int PIN_TYPE_ONLINE_PIN = 0x22;

    /**
     * Offline cipher PIN
     * \ingroup group_emvCore_constants
     */
    public static final int PIN_TYPE_OFF_CIPHER_PIN = 0x23;

    /**
     * Cmd:Confirm the card number (PAN)
     * \ingroup group_emvCore_constants
     */
    public static final int CMD_PAN_CONFIRM = 0xdd;

    /**
     * CMD:Try other application
     * \ingroup group_emvCore_constants
     */
    public static final int CMD_TRY_OTHER_APPLICATION = 0xdb;

    /**
     * EmvTransDataConstraints is used to Set transaction parameters
     */
    public class EmvTransDataConstraints {

        /**
         * Encryption key type:TDK
         */
        public static final int ENCRYPT_KEY_TYPE_TDK = 1;

        /**
         * Encryption key type:MAC_DUKPT
         */
        public static final int ENCRYPT_KEY_TYPE_DUKPT_MAC = 2;

        /**
         * Encryption key type:DATA_DUKPT_REQUEST
         */
        public static final int ENCRYPT_KEY_TYPE_DUKPT_DATA_REQUEST = 3;

        /**
         * Encryption key type:DATA_DUKPT_RESPONSE
         */
        public static final int ENCRYPT_KEY_TYPE_DUKPT_DATA_RESPONSE = 4;

        /**
         * Encryption key type:PIN_DUKPT
         */
        public static final int ENCRYPT_KEY_TYPE_DUKPT_PIN = 5;

        /**
         * Encryption mode:ECB
         */
        public static final int ENCRYPT_MODE_ECB = 1;

        /**
         * Encryption mode:CBC
         */
        public static final int ENCRYPT_MODE_CBC = 2;

        /**
         * Transaction type,Reference 'EMV_xxxxxx'
         */
        public static final String TRANSTYPE = "transType";

        /**
         * Transaction Amount, for example: No decimal point. $ 10 is 1000, RMB10 is 1000
         */
        public static final String TRANSAMT = "transAmt";

        /**
         * Cash back amount
         */
        public static final String CASHBACKAMT = "cashbackAmt";

        /**
         * Transaction date,for example 0x20171116.Note: This transaction date must be used for other transactions within the transaction.
         */
        public static final String TRANSDATE = "transDate";

        /**
         * Transaction time,for example 0x204534.Note: This transaction time is used for other transactions within the transaction
         */
        public static final String TRANSTIME = "transTime";

        /**
         * Transaction mode
         */
        public static final String TRANSMODE = "transMode";

        /**
         * Timeout time in milliseconds
         */
        public static final String TRANSTIMEOUTMS = "transTimeoutMs";

        /**
         * Fall back or not
         */
        public static final String TRANSFALLBACK = "transFallback";

        /**
         * Whether encryption is enable
         */
        public static final String OPENENCRYPT = "openEncrypt";

        /**
         * Encrypted subscript
         */
        public static final String ENCRYPTKEYINDEX = "encryptKeyIndex";

        /**
         * Encrypted key type,Refer to the above "ENCRYPT_KEY_TYPE_XXX"
         */
        public static final String ENCRYPTKEYTYPE = "encryptKeyType";

        /**
         * Whether to fill in the encryption
         */
        public static final String ENCRYPTPADDING = "encryptPadding";

        /**
         * Encryption mode,Refer to the above "ENCRYPT_MODE_XXX"
         */
        public static final String ENCRYPTMODE = "encryptMode";

        /**
         * Encrypt Vector
         */
        public static final String ENCRYPTVECTOR = "encryptVector";

        /**
         * Whether encryption results are required to be base64 encoded（data request and data response type）
         */
        public static final String ENCRYPTBASE64 = "encryptBase64";
    }

    /**
     * EmvPinConstraints is used to Set pin parameters
     */
    public class EmvPinConstraints {

        /**
         * Input successful
         */
        public static final int EMV_VERIFY_SUC = 0;

        /**
         * No PIN pad
         */
        public static final int EMV_VERIFY_NO_PINPAD = -1;

        /**
         * No PIN value was entered
         */
        public static final int EMV_VERIFY_NO_PASSWORD = -2;

        /**
         * Incorrect PIN code
         */
        public static final int EMV_VERIFY_PIN_ERROR = -3;

        /**
         * The card is locked
         */
        public static final int EMV_VERIFY_PIN_BLOCK = -4;

        /**
         * PIN input type
         */
        public static final String PINTYPE = "pinType";

        /**
         * PIN card number
         */
        public static final String PINCARD = "pinCard";

        /**
         * Whether the encrypted PIN is needed for the card number.
         */
        public static final String PINENCRYPTCARD = "pinEncryptCard";

        /**
         * Whether the PIN can not be entered
         */
        public static final String PINALLOWBYPASS = "pinAllowByPass";

        /**
         * Number of offline PIN attempts
         */
        public static final String PINOFFTRYCNT = "pinOffTryCnt";

        /**
         * Card random number for offline encrypted PIN
         */
        public static final String PINCARDRND = "pinCardRnd";

        /**
         * Offline encryption PIN public key exponentiation
         */
        public static final String PINPUBEXP = "pinPubExp";

        /**
         * Offline encryption PIN public key
         */
        public static final String PINPUBMODEL = "pinPubModel";

        /**
         *return cipherblock,PAN XOR PIN
         */
        public static final String OUTPINBLOCK = "outPinBlock";

        /**
         * Number of offline PIN attempts
         */
        public static final String OUTPINOFFTRYCNT = "outPinOffTryCnt";

        /**
         * PIN verification result
         */
        public static final String OUTPINVERIFYRESULT = "outPinVerifyResult";

    }

    /**
     * EmvOnlineRequestConstraints is Use to send parameters to the startTransaction interface for online requests
     */
    public class EmvOnlineRequestConstraints {

        /**
         * Online data, ICC or MAGINFO data
         */
        public static final String EMVDATA = "emvData";

        /**
         * Encrypted data,The parameters of EMVDATA encrypted in order
         */
        public static final String ENCRYPTDATA = "encryptData";

        /**
         * Encrypted result
         */
        public static final String ENCRYPTRESULT = "encryptResult";

    }

    /**
     * EmvOnlineResultConstraints is Use the Set emv online result data
     */
    public class EmvOnlineResultConstraints {

        /**
         * The online transaction is approved
         */
        public static final int EMV_ONLINE_APPROVE = 0;

        /**
         * Online failed (due to conditions such as disconnection)
         */
        public static final int EMV_ONLINE_FAIL = -1;

        /**
         * The online transaction is denied
         */
        public static final int EMV_ONLINE_DENIAL = -2;

        /**
         * Need to refer to the card authorization
         */
        public static final int EMV_ONLINE_REFER_TO_CARD_ISSUER = -3;

        /**
         * Requested AC
         */
        public static final String REQUESTAC = "requestAc";

        /**
         * Requested AuthCode
         */
        public static final String REQUESTAUTHCODE = "requestAuthCode";

        /**
         * Requested script
         */
        public static final String REQUESTSCRIPT = "requestScript";
    }

    /**
     * EmvProcessResultConstraints is Store transaction data
     */
    public class EmvProcessResultConstraints {

        /**
         * No authentication
         */
        public static final int CVM_NO_CVM = 0;

        /**
         * Signature validation
         */
        public static final int CVM_SIGNATURE = 1;

        /**
         * Confirmation code verified
         */
        public static final int CVM_CONFIRMATION_CODE_VERIFIED = 2;

        /**
         * See phone
         */
        public static final int CVM_SEE_PHONE = 3;

        /**
         * On-line data
         */
        public static final String EMVDATA = "emvData";

        /**
         * Encrypted data, format is the same as "ENCRYPTDATA" to startTransaction
         */
        public static final String ENCRYPTDATA = "encryptData";

        /**
         * Encrypted result
         */
        public static final String ENCRYPTRESULT = "encryptResult";

        /**
         * Script processing result data
         */
        public static final String SCRIPTRESULT = "scriptResult";

        /**
         * Identities CVM, please refer to the CVM_XXXX
         */
        public static final String CVM = "cvm";

    }

    /**
     * EmvSecondTapConstraints is use to Second pass related
     */
    public class EmvSecondTapConstraints {

        /**
         * Second tap closed
         */
        public static final int SECOND_CLOSED = 1;

        /**
         * second tap requestion
         */
        public static final String REQUEST = "request";
    }

    /**
     * EmvTermCfgConstraints is use to terminal parameters related
     */
    public class EmvTermCfgConstraints {

        /**
         * terminal
         */
        public static final int TYPE_TERMINAL = 0x01;

        /**
         * config
         */
        public static final int TYPE_CONFIG = 0x02;

        /**
         * VISA
         */
        public static final int TYPE_VISA = 0x03;

        /**
         * MASTERCARD
         */
        public static final int TYPE_MASTERCARD = 0x04;

        /**
         * AMEX
         */
        public static final int TYPE_AMEX = 0x05;

        /**
         * DISCOVER
         */
        public static final int TYPE_DISCOVER = 0x06;

        /**
         * QUICS
         */
        public static final int TYPE_QUICS = 0x07;

        /**
         * RUPAY
         */
        public static final int TYPE_RUPAY = 0x08;

        /**
         * 商户名称
         */
        public static final String MERCHNAME = "MerchantName";

        /**
         * 商户类别码
         */
        public static final String MERCHCATECODE = "MerchantCateCode";

        /**
         * 商户号
         */
        public static final String MERCHID = "MerchantId";

        /**
         * 终端号
         */
        public static final String TERMID = "TerminalId";

        /**
         * 终端类型
         */
        public static final String TERMINALTYPE = "TerminalType";

        /**
         * 终端功能
         */
        public static final String TERMINALCAPABILITY = "TerminalCapability";

        /**
         * 终端扩展功能
         */
        public static final String TERMINALEXCAPABILITY = "TerminalExCapability";

        /**
         * 终端所在国家代码
         */
        public static final String TERMINALCOUNTRYCODE = "TerminalCountryCode";

        /**
         * 终端输入能力
         */
        public static final String TERMINALENTRYMODE = "TerminalEntryMode";

        /**
         * 交易货币代码
         */
        public static final String TRANSCURRCODE = "TransCurrCode";

        /**
         * 交易货币指数
         */
        public static final String TRANSCURREXP = "TransCurrExp";

        /**
         * 终端参考货币代码
         */
        public static final String REFERCURRCODE = "ReferCurrCode";

        /**
         * 终端参考货币指数
         */
        public static final String REFERCURREXP = "ReferCurrExp";

        /**
         * IFD序列号
         */
        public static final String IFDSERIALNUMBER = "IfdSerialNumber";

        /**
         * PSE支持标志:1支持，其他不支持
         */
        public static final String PSE = "Pse";

        /**
         * 持卡人是否有效 ，0有效，其他无效
         */
        public static final String CARDHOLDERCONFIRM = "CardHolderConfirm";

        /**
         * Visa paywave 优先级控制
         */
        public static final String PREFERREDORDER = "PreferredOrder";

        /**
         * 语言优先:1 选择,其他不选择
         */
        public static final String LANGUAGESELECT = "LanguageSelect";

        /**
         * 发卡行公钥撤销检查
         */
        public static final String REVOCATIONOFISSUERPUBLICKEY = "RevocationOfIssuerPublicKey";

        /**
         * 缺省的DDOL
         */
        public static final String DEFAULTDDOL = "DefaultDDOL";

        /**
         * 缺省的TDOL
         */
        public static final String DEFAULTTDOL = "DefaultTDOL";

        /**
         * 无密码支持，0不支持，1支持
         */
        public static final String BYPASSPINENTRY = "BypassPINEntry";

        /**
         * 密码PIN错误次数:0不校验，其他传递下去
         */
        public static final String GETDATAFORPINCOUNTER = "GetDataForPINCounter";

        /**
         * 无密码的交易上送问题:0不允许上送，1允许上送
         */
        public static final String SUBSEQUENTBYPASSPINENTRY = "SubsequentBypassPINEntry";

        /**
         * 随机交易选择
         */
        public static final String RANDOMTRANSACTIONSELECTION = "RandomTransactionSelection";

        /**
         * 速度检测
         */
        public static final String VELOCITYCHECKING = "VelocityChecking";

        /**
         * 是否上送交易情况：0不上送，1上送
         */
        public static final String TRANSACTIONLOG = "TransactionLog";

        /**
         * 黑名单检测：0不检测，1检测
         */
        public static final String EXCEPTIONFILE = "ExceptionFile";

        /**
         * 发卡行参考
         */
        public static final String ISSUERREFERRAL = "IssuerReferral";

        /**
         * 是否进行最低限额检测
         */
        public static final String FLOORLIMITCHECKING = "FloorLimitChecking";

        /**
         * 不能联机:0，不支持，1支持
         */
        public static final String UNABLETOGOONLINE = "UnableToGoOnline";

        /**
         * 是否强制联机：0，不支持，1支持
         */
        public static final String FORCEDONLINE = "ForcedOnline";

        /**
         * 是否强制认证：0，不支持，1支持
         */
        public static final String FORCEDACCEPTANCE = "ForcedAcceptance";

        /**
         * master
         */
        public static final String MASTER_SET_DEFAULT_UDOL_TAG = "DF1A"; /* 默认UDOL */

        /**
         * Same string as VISA_SET_KERNEL_CONFIG_TAG's neighbour tags is not shared. "DF0C" occurs
         * only here.
         */
        public static final String MASTER_SET_KERNEL_ID_TAG = "DF0C"; /* 内核ID */

        public static final String MASTER_SET_MAGSTRIPE_AVN_TAG = "9F6D"; /* 磁条卡 */

        public static final String MASTER_SET_MAGSTRIPE_CVM_CAPABILITIES_TAG = "DF1E"; /* 磁条CVM能力 */

        public static final String MASTER_SET_MAGSTRIPE_NO_CVM_CAPABILITIES_TAG = "DF2C"; /* 磁条无CVM能力 */

        public static final String MASTER_SET_MOBILE_SUPPORT_INDICATOR_TAG = "9F7E"; /* 移动支持 */

        public static final String MASTER_SET_CVM_CAPABILITIES_TAG = "DF18"; /* CVM能力 */

        public static final String MASTER_SET_NO_CVM_CAPABILITIES_TAG = "DF19"; /* 无CVM能力 */

        public static final String MASTER_SET_KERNEL_CONFIG_TAG = "DF1B"; /* 内核配置 */

        /**
         * This tag has the same string as VISA_SET_STATUS_ZERO_AMOUNT_TAG,
         * AMEX_SET_STATUS_ZERO_AMOUNT_TAG and the other "DF32" constants, so code keyed on the
         * string alone cannot tell them apart. The six RRP tags run DF32 to DF37 in the order
         * declared here.
         */
        public static final String MASTER_SET_MIN_GRACE_RRP_TAG = "DF32";

        public static final String MASTER_SET_MAX_GRACE_RRP_TAG = "DF33";

        public static final String MASTER_SET_CAPDU_EXPECTED_RRP_TAG = "DF34";

        public static final String MASTER_SET_RAPDU_EXPECTED_RRP_TAG = "DF35";

        public static final String MASTER_SET_ACCURACY_THRESHOLD_RRP_TAG = "DF36";

        public static final String MASTER_SET_MISMATCH_THRESHOLD_RRP_TAG = "DF37";

        /**
         * visa
         */
        public static final String VISA_SET_QUALIFIERS_TAG = "9F66";

        /**
         * Same string as MASTER_SET_KERNEL_CONFIG_TAG and AMEX_SET_KERNEL_CONFIG_TAG. Only the
         * config type the bundle is set under separates them.
         */
        public static final String VISA_SET_KERNEL_CONFIG_TAG = "DF1B";

        /**
         * Same "DF30" string as the DISCOVER, AMEX, QUICS and DRL entry-point tags.
         */
        public static final String VISA_SET_ENTRY_POINT_TAG = "DF30";

        /**
         * Same "DF32" string as MASTER_SET_MIN_GRACE_RRP_TAG and the other zero-amount tags.
         */
        public static final String VISA_SET_STATUS_ZERO_AMOUNT_TAG = "DF32";

        /**
         * discover
         */
        public static final String DISCOVER_SET_QUALIFIERS_TAG = "9F66";

        /**
         * Same "9F66" qualifier string as the VISA and QUICS tags.
         */
        public static final String DISCOVER_SET_ENTRY_POINT_TAG = "DF30";

        public static final String DISCOVER_SET_STATUS_ZERO_AMOUNT_TAG = "DF32";

        /**
         * amex
         */
        public static final String AMEX_SET_CAPABILITIES_TAG = "9F6E"; /* 终端能力 */

        /**
         * Same "DF1B" string as the MASTER and VISA kernel-config tags.
         */
        public static final String AMEX_SET_KERNEL_CONFIG_TAG = "DF1B"; /* 内核配置 */

        public static final String AMEX_SET_ENTRY_POINT_TAG = "DF30"; /* 进入点预处理指示器 */

        public static final String AMEX_SET_STATUS_ZERO_AMOUNT_TAG = "DF32"; /* 零金额应用程序允许 */

        /**
         * quics
         */
        public static final String QUICS_SET_QUALIFIERS_TAG = "9F66";

        /**
         * Same "DF30" and "DF32" strings as the VISA, DISCOVER and AMEX tags.
         */
        public static final String QUICS_SET_ENTRY_POINT_TAG = "DF30";

        public static final String QUICS_SET_STATUS_ZERO_AMOUNT_TAG = "DF32";

        /**
         * ConfigParam
         */
        public static final String CONFIGPARAM = "ConfigParam";

    }

    /**
     * EmvDrlConstraints is use to DRL parameter related。
     */
    public class EmvDrlConstraints {

        /**
         * drl
         */
        public static final String DRL_SET_DELIMITER_TAG = "DF01";

        /**
         * The delimiter "DF01" above is the same string as SERVICE_SET_DELIMITER_TAG and
         * APPLE_SET_DELIMITER_TAG.
         */
        public static final String DRL_SET_ID_TAG = "9F5A";

        public static final String DRL_SET_FLOOR_LIMIT_TAG = "DF23";

        public static final String DRL_SET_TRANSACTION_LIMIT_TAG = "DF24";

        public static final String DRL_SET_CVM_REQUIRED_LIMIT_TAG = "DF26";

        /**
         * Same strings as the entry-point and zero-amount tags in EmvTermCfgConstraints. These two
         * are sent through EmvAddDRL rather than EmvSetTerminal.
         */
        public static final String DRL_SET_ENTRY_POINT_TAG = "DF30"; /* 进入点预处理指示器 */

        public static final String DRL_SET_STATUS_ZERO_AMOUNT_TAG = "DF32"; /* 零金额应用程序允许 */

        /**
         * Visa DRL type
         */
        public static final int TYPE_VISA = 1;

        /**
         * Amex DRL type
         */
        public static final int TYPE_AMEX = 2;

        /**
         * DRL
         */
        public static final String DRLDATA = "drlData";
    }

    /**
     * EmvServiceConstraints is use to rupay service parameter related。
     */
    public class EmvServiceConstraints {

        /**
         * rupay service
         */
        public static final String SERVICE_SET_DELIMITER_TAG = "DF01";

        public static final String SERVICE_SET_ID_TAG = "DF16";

        public static final String SERVICE_SET_QUALIFIER_TAG = "DF17";

        public static final String SERVICE_SET_DATA_TAG = "DF45";

        /**
         * rupay prm
         */
        public static final String SERVICE_SET_PRMACQ_DELIMITER_TAG = "DF02";

        /**
         * The PRM acquirer group uses "DF02" as its delimiter, while the service entries use
         * "DF01", so the two groups do not share a separator.
         */
        public static final String SERVICE_SET_PRMACQ_KCV_TAG = "DF54";

        public static final String SERVICE_SET_PRMACQ_KEY_TAG = "DF48";

        /**
         * rupay service data
         */
        public static final String RUPAYSERVICEDATA = "ruPayServiceData";

        /**
         * rupay prm
         */
        public static final String RUPAYPRMISSKEY = "ruPayPRMissKey";

    }

    /**
     * AppleVasTerminalConstraints is use to Set Apple Pay(VAS) terminal information
     */
    public class AppleVasTerminalConstraints  {

        /* vas P2 */
        public static final int P2_URL_ONLY = 0x00;

        /**
         * Value for the APPLEVASP2 key. URL-only is 0x00 and full VAS is 0x01.
         */
        public static final int P2_FULL_VAS = 0x01;

        /* vas capability */
        public static final int CAPABILITY_SINGLE_MODE = 0x00;

        /**
         * Values for the APPLEVASCAPABILITY key, 0x00 to 0x02.
         */
        public static final int CAPABILITY_DUAL_MODE = 0x01;

        public static final int CAPABILITY_VAS_ONLY = 0x02;

        public static final String APPLE_SET_DELIMITER_TAG = "DF01";

        public static final String APPLE_SET_MERCHANT_ID_TAG = "9F25";

        public static final String APPLE_SET_MERCHANT_URL_TAG = "9F29";

        public static final String APPLE_SET_FILTER_TAG = "9F2B";

        /**
         * apple vas P2
         */
        public static final String APPLEVASP2 = "appleVasP2";

        /**
         * apple vas Capability
         */
        public static final String APPLEVASCAPABILITY = "appleVasCapability";

        /**
         * apple vas Data
         */
        public static final String APPLEVASDATA = "appleVasData";
    }


    /**
     * Built eagerly when the class is initialised, so the constructor and its checkVersion call
     * run exactly once, under the JVM's class-init locking. If checkVersion throws, class
     * initialisation fails, and every later use of this class fails with it.
     */
    private static POIEmvCoreManager mInstance = new POIEmvCoreManager();
    /**
     * Private, so getDefault is the only way to reach an instance.
     */
    private POIEmvCoreManager() {
        PosUtils.checkVersion(TAG);
    }
    /**
     * Always returns the same non-null instance, created at class initialisation.
     */
    public static POIEmvCoreManager getDefault() {
        return mInstance;
    }

    /**
     * The service is looked up on every call and never cached, so a service restarted between
     * calls is picked up on the next one. If no service is registered under this name,
     * ServiceManager.getService returns null and asInterface then returns null, so callers get a
     * NullPointerException that their RemoteException handlers do not catch.
     */
    private IPosEmvCore getService() {
        return IPosEmvCore.Stub.asInterface(ServiceManager.getService(PosConstants.EMVCORE_SERVICE));
    }

    /**
     * access EmvAddAid interface
     * \ingroup group_emvCore_api
     * @param aid  emvAid information
     * @return 0  successful
     *        other failure
     */
    public int EmvAddAid(PosEmvAid aid) {
        // Only RemoteException is handled. Any other exception, including one from a null service
        // reference, reaches the caller.
        try {
            return getService().EmvAddAid(aid);
        } catch (RemoteException e) {
            e.printStackTrace();
            // PosEmvErrCode.EXCEPTION_ERR (170) is the local result when the binder call itself
            // throws. Every int-returning wrapper in this class returns it.
            return PosEmvErrCode.EXCEPTION_ERR;
        }
    }

    /**
     * access AddCapk interface
     * \ingroup group_emvCore_api
     * @param capk  emvCapk information
     * @return 0  successful
     *        other failure
     */
    public int EmvAddCapk(PosEmvCapk capk) {
        try {
            return getService().EmvAddCapk(capk);
        } catch (RemoteException e) {
            e.printStackTrace();
            return PosEmvErrCode.EXCEPTION_ERR;
        }
    }

    /**
     * access EmvAddCapkRevoc interface
     * \ingroup group_emvCore_api
     * @param revocList  emvRevocList information
     * @return 0  successful
     *        other failure
     */
    public int EmvAddCapkRevoc(PosEmvRevocList revocList) {
        try {
            return getService().EmvAddCapkRevoc(revocList);
        } catch (RemoteException e) {
            e.printStackTrace();
            return PosEmvErrCode.EXCEPTION_ERR;
        }
    }

    /**
     * access EmvAddExceptionFile interface
     * \ingroup group_emvCore_api
     * @param exception  emvExceptionFile information
     * @return 0  successful
     *        other failure
     */
    public int EmvAddExceptionFile(PosEmvExceptionFile exception) {
        try {
            return getService().EmvAddExceptionFile(exception);
        } catch (RemoteException e) {
            e.printStackTrace();
            return PosEmvErrCode.EXCEPTION_ERR;
        }
    }

    /**
     * access EmvDelAllAid interface
     * \ingroup group_emvCore_api
     */
    public void EmvDelAllAid() {
        try {
            // Failure is only printed, so the caller cannot learn that the delete did not happen.
            getService().EmvDelAllAid();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * access EmvDelAllCapk interface
     * \ingroup group_emvCore_api
     */
    public void EmvDelAllCapk() {
        try {
            getService().EmvDelAllCapk();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * access EmvDelAllExceptionFile interface
     * \ingroup group_emvCore_api
     */
    public void EmvDelAllExceptionFile() {
        try {
            getService().EmvDelAllExceptionFile();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * access EmvDelAllCapkRevoc interface
     * \ingroup group_emvCore_api
     */
    public void EmvDelAllCapkRevoc() {
        try {
            getService().EmvDelAllCapkRevoc();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * access EmvGetAllAid interface
     * \ingroup group_emvCore_api
     * @return List<PosEmvAid> Aid info
     */
    public List<PosEmvAid> EmvGetAllAid() {
        try {
            return getService().EmvGetAllAid();
        } catch (RemoteException e) {
            e.printStackTrace();
            // Returns null only when the binder call fails. Callers must null-check before
            // iterating, because null here is not the same as an empty list.
            return null;
        }
    }

    /**
     * access EmvGetAllCapk interface
     * \ingroup group_emvCore_api
     * @return List<PosEmvCapk> Capk info
     */
    public List<PosEmvCapk> EmvGetAllCapk() {
        try {
            return getService().EmvGetAllCapk();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * access EmvGetAllCapkRevoc interface
     * \ingroup group_emvCore_api
     * @return List<PosEmvRevocList> revocation list info
     */
    public List<PosEmvRevocList> EmvGetAllCapkRevoc() {
        try {
            return getService().EmvGetAllCapkRevoc();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * access EmvGetAllExceptionFile interface
     * \ingroup group_emvCore_api
     * @return List<PosEmvExceptionFile> ExceptionFile file info
     */
    public List<PosEmvExceptionFile> EmvGetAllExceptionFile() {
        try {
            return getService().EmvGetAllExceptionFile();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     *access EmvAddDRL interface
     * \ingroup group_emvCore_api
     * @param type DRL type
     * @param data DRL data
     */
    public int EmvAddDRL(int type, Bundle data) {
        try {
            // type is one of EmvDrlConstraints.TYPE_VISA (1) or TYPE_AMEX (2). The bundle is keyed
            // by EmvDrlConstraints.DRLDATA.
            return getService().EmvAddDRL(type, data);
        } catch (RemoteException e) {
            e.printStackTrace();
            return PosEmvErrCode.EXCEPTION_ERR;
        }
    }

    /**
     * access EmvDelAllDRL interface
     * \ingroup group_emvCore_api
     * @param type DRL type
     */
    public void EmvDelAllDRL(int type) {
        try {
            // The same DRL type values as EmvAddDRL apply. Failure is only printed.
            getService().EmvDelAllDRL(type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     *access EmvGetAllDRL interface
     * \ingroup group_emvCore_api
     * @param type DRL type
     * @param data DRL data
     */
    public int EmvGetAllDRL(int type, Bundle data) {
        try {
            // The caller supplies the bundle. A return of EXCEPTION_ERR means the binder call failed, not
            // that the service produced a result.
            return getService().EmvGetAllDRL(type, data);
        } catch (RemoteException e) {
            e.printStackTrace();
            return PosEmvErrCode.EXCEPTION_ERR;
        }
    }

    /**
     *access EmvAddRupayService interface
     * \ingroup group_emvCore_api
     * @param data rupay service data
     */
    public int EmvAddRupayService(Bundle data) {
        try {
            // Keys come from EmvServiceConstraints, RUPAYSERVICEDATA and RUPAYPRMISSKEY.
            return getService().EmvAddRupayService(data);
        } catch (RemoteException e) {
            e.printStackTrace();
            return PosEmvErrCode.EXCEPTION_ERR;
        }
    }

    /**
     * access EmvDelAllRupayService interface
     * \ingroup group_emvCore_api
     */
    public void EmvDelAllRupayService() {
        try {
            getService().EmvDelAllRupayService();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     *access EmvGetAllRupayService interface
     * \ingroup group_emvCore_api
     * @param data rupay service data
     */
    public int EmvGetAllRupayService(Bundle data) {
        try {
            // A return of EXCEPTION_ERR comes from a failed binder call. Any other value is the service's
            // own result.
            return getService().EmvGetAllRupayService(data);
        } catch (RemoteException e) {
            e.printStackTrace();
            return PosEmvErrCode.EXCEPTION_ERR;
        }
    }

    /**
     *access EmvSetTerminal interface
     * \ingroup group_emvCore_api
     * @param type terminal config type
     * @param data terminal config data
     */
    public int EmvSetTerminal(int type, Bundle data) {
        try {
            // type is one of the EmvTermCfgConstraints TYPE_ values, from 0x01 to 0x08. Tags such
            // as DF1B, DF30 and DF32 occur under several kernels, so the same key string can
            // appear in bundles sent under different types.
            return getService().EmvSetTerminal(type, data);
        } catch (RemoteException e) {
            e.printStackTrace();
            return PosEmvErrCode.EXCEPTION_ERR;
        }
    }

    /**
     *access EmvGetTerminal interface
     * \ingroup group_emvCore_api
     * @param type terminal config type
     * @param data terminal config data
     */
    public int EmvGetTerminal(int type, Bundle data) {
        try {
            // Same return rule as EmvSetTerminal, with type taken from the same TYPE_ values.
            return getService().EmvGetTerminal(type, data);
        } catch (RemoteException e) {
            e.printStackTrace();
            return PosEmvErrCode.EXCEPTION_ERR;
        }
    }

    /**
     * apple add terminal config
     * \ingroup group_emvCore_api
     * @param data terminal config
     */
    public int AppleVasSetTerminalConfig(Bundle data) {
        try {
            // Keys come from AppleVasTerminalConstraints, APPLEVASP2 and APPLEVASCAPABILITY.
            return getService().AppleVasSetTerminalConfig(data);
        } catch (RemoteException e) {
            e.printStackTrace();
            return PosEmvErrCode.EXCEPTION_ERR;
        }
    }

    /**
     * apple add merchant info
     * \ingroup group_emvCore_api
     * @param data merchant info
     */
    public int AppleVasAddMerchant(Bundle data) {
        try {
            // Merchant entries use the APPLE_SET_ tags, with "DF01" as the delimiter.
            return getService().AppleVasAddMerchant(data);
        } catch (RemoteException e) {
            e.printStackTrace();
            return PosEmvErrCode.EXCEPTION_ERR;
        }
    }

    /**
     * apple get all merchant info
     * \ingroup group_emvCore_api
     * @param data merchant info
     */
    public int AppleVasGetAllMerchant(Bundle data) {
        try {
            return getService().AppleVasGetAllMerchant(data);
        } catch (RemoteException e) {
            e.printStackTrace();
            return PosEmvErrCode.EXCEPTION_ERR;
        }
    }

    /**
     * apple delete all merchant info
     * \ingroup group_emvCore_api
     */
    public void AppleVasDelAllMerchant() {
        try {
            // A fresh empty Bundle is sent on every call. This method takes no arguments, so
            // nothing from the caller reaches the service.
            Bundle data = new Bundle();
            getService().AppleVasDelAllMerchant(data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * access EmvGetCheckSum interface
     * \ingroup group_emvCore_api
     * @return checksum
     */
    public String EmvGetCheckSum() {
        try {
            // null means the binder call failed, not that the checksum is empty.
            return getService().EmvGetCheckSum();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * access EmvGetKernel interface
     * \ingroup group_emvCore_api
     * @param int type emv kernel
     * @return the corresponding version of the kernel
     */
    public String EmvGetKernel(int type) {
        try {
            // type is one of the GET_ constants, GET_LIB_VERSION (0) through GET_VERSION_APPEL
            // (8). The result is null when the binder call fails.
            return getService().EmvGetKernel(type);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Set the built-in parameter file path
     * \ingroup group_emvCore_api
     * @param String szParamPath 参数文件路径
     */
    public void EmvSetLoadParamPath(String szParamPath) {
        try {
            // The path is passed on unchecked. Failure is only printed.
            getService().EmvSetLoadParamPath(szParamPath);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Transaction interface, which is an asynchronous process. After the transaction is successfully completed, 
     *        the transaction status (success or failure) and transaction data are obtained through the callback function.
     * \ingroup group_emvCore_api
     * @param transParam transaction parameters
     * @param listener transaction callback
     */
    public int startTransaction(Bundle transParam, IPosEmvCoreListener listener) {
        try {
            // Per the Javadoc the transaction runs asynchronously. The returned int covers only
            // the start request, and the outcome arrives through listener.
            return getService().startTransaction(transParam, listener);
        } catch (RemoteException e) {
            e.printStackTrace();
            return PosEmvErrCode.EXCEPTION_ERR;
        }
    }

    /**
     * stop transaction
     * \ingroup group_emvCore_api
     * @return Execution results
     */
    public int stopTransaction() {
        try {
            // Returns EXCEPTION_ERR when the binder call fails, as the other int wrappers do.
            return getService().stopTransaction();
        } catch (RemoteException e) {
            e.printStackTrace();
            return PosEmvErrCode.EXCEPTION_ERR;
        }
    }

    /**
     * transfer application Application Selection result
     * \ingroup group_emvCore_api
     * @param int iAppIndex EMV kernel return to application list index
     */
    public void onSetSelAppResponse(int iAppIndex) {
        try {
            // iAppIndex indexes the application list the kernel reported. Failure is only printed,
            // so the caller gets no sign the selection was not delivered.
            getService().onSetSelAppResponse(iAppIndex);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * transfer to the EMV kernel to confirm the result of the card information
     * \ingroup group_emvCore_api
     * @param boolean cardConfirmed Whether confirmed
     */
    public void onSetConfirmCardInfo(boolean cardConfirmed) {
        try {
            // Failure is only printed. The caller cannot tell whether the kernel received the
            // confirmation.
            getService().onSetConfirmCardInfo(cardConfirmed);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * EMV kernel to send PIN information
     * \ingroup group_emvCore_api
     * @param bundle data pin information
     */
    public void onSetConfirmPin(Bundle data) {
        try {
            // Keys come from EmvPinConstraints, such as PINTYPE and OUTPINVERIFYRESULT. Failure is
            // only printed.
            getService().onSetConfirmPin(data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Online processing results
     * \ingroup group_emvCore_api
     * @param bundle data Online processing results
     */
    public void onSetOnlineResponse(Bundle data) {
        try {
            // Keys come from EmvOnlineResultConstraints, REQUESTAC, REQUESTAUTHCODE and
            // REQUESTSCRIPT. Failure is only printed.
            getService().onSetOnlineResponse(data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirmed second tap outcome
     * \ingroup group_emvCore_api
     * @param          data  extract from bundle data
     */
    public void onSetConfirmSecondTap(Bundle data) {
        try {
            // The key is EmvSecondTapConstraints.REQUEST. Failure is only printed.
            getService().onSetConfirmSecondTap(data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
