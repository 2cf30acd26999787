/*
 * Gathers the fixed strings and numbers shared by the POS SDK and its services: service names to
 * look up, permission strings, broadcast actions with their extra keys, and small integer codes
 * for print type, PIN mode and tamper flags. A few fields are not literals but are read from
 * system properties once, when the class is first loaded. Because they are static final, debug
 * switches and feature flags stay fixed for the life of the process even if the properties change
 * later.
 */
package com.pos.sdk;

import android.os.SystemProperties;

public class PosConstants {
    /**
     * Falls back to 2 when the property is unset, which makes both DEBUG and DEBUG_CRITICAL true
     * by default.
     */
    private static final int DEBUG_LEVEL = SystemProperties.getInt("persist.sys.pos.debug_level", 2);
    /**
     * True when the level is at least 1 or the build reports ro.debuggable as 1. Example: level 0
     * on a build with ro.debuggable 0 gives false, while level 1 gives true.
     */
    public static final boolean DEBUG = DEBUG_LEVEL > 0 || SystemProperties.getInt("ro.debuggable", 0) == 1;
    /**
     * Needs a level of at least 2 unless the build is debuggable. Example: level 1 on a
     * non-debuggable build leaves DEBUG true but this one false.
     */
    public static final boolean DEBUG_CRITICAL = DEBUG_LEVEL > 1 || SystemProperties.getInt("ro.debuggable", 0) == 1;
    public static final String SDK_VERSION = "2.2.56.20240626";

    // service name
    public static final String SERVICE_MANAGER = "com.pos.service.servicemanager";
    public static final String ACCESSORY_SERVICE = "com.pos.service.accessory";
    public static final String SPUPDATE_SERVICE = "com.pos.service.spupdate";
    public static final String EMVCORE_SERVICE = "com.pos.service.emvcore";
    public static final String KEYPAD_SERVICE = "com.pos.service.keypad";
    public static final String PRINTER_SERVICE = "com.pos.service.printer";
    public static final String SECURITY_SERVICE = "com.pos.service.security";
    public static final String CARDREADER_SERVICE = "com.pos.service.cardreader";
    public static final String BT_DOCK_SERVICE = "com.pos.service.btchannel";

    // permission of service
    public static final String PERMISSION_ACCESSORY_DATETIME = "com.pos.permission.ACCESSORY_DATETIME";
    public static final String PERMISSION_ACCESSORY_LED = "com.pos.permission.ACCESSORY_LED";
    public static final String PERMISSION_ACCESSORY_BEEP = "com.pos.permission.ACCESSORY_BEEP";
    public static final String PERMISSION_ACCESSORY_RFREGISTER = "com.pos.permission.ACCESSORY_RFREGISTER";
    public static final String PERMISSION_CARD_READER_ICC = "com.pos.permission.CARD_READER_ICC";
    public static final String PERMISSION_CARD_READER_PICC = "com.pos.permission.CARD_READER_PICC";
    public static final String PERMISSION_CARD_READER_MAG = "com.pos.permission.CARD_READER_MAG";
    public static final String PERMISSION_COMMUNICATION = "com.pos.permission.COMMUNICATION";
    public static final String PERMISSION_EMVCORE = "com.pos.permission.EMVCORE";
    public static final String PERMISSION_PRINTER = "com.pos.permission.PRINTER";
    public static final String PERMISSION_SECURITY = "com.pos.permission.SECURITY";
    public static final String PERMISSION_SCANNER_LED = "com.pos.permission.ACCESSORY_SCANNER_LED";
    public static final String PERMISSION_CASHBOX = "com.pos.permission.ACCESSORY_CASHBOX";

    // notification
    public static final String ACTION_PRINTER_STATE_CHANGED = "com.pos.action.PRINTER_STATE_CHANGED";
    /**
     * Extra keys placed with the printer state action; a receiver finds the values only under
     * exactly these strings.
     */
    public static final String EXTRA_STATE = "state";
    public static final String EXTRA_INDEX = "index";

    public static final String ACTION_PRINTER_PRINT_EMPTY_LINES = "com.pos.action.PRINTER_PRINT_EMPTY_LINES";
    public static final String EXTRA_EMPTY_LINE_CNT = "empty_line_cnt";

    public static final String ACTION_RECONNECT_POS_SERVICE = "com.pos.action.RECONNECT_POS_SERVICE";
    public static final String ACTION_NO_PAPER_POS_SERVICE = "com.pos.action.NO_PAPER_POS_SERVICE";
    public static final String ACTION_HW_SENSOR_TRIGGERED = "com.pos.action.HW_SENSOR_TRIGGERED";

    public static final String EXTRA_SENSOR_VALUE = "sensor_value";
    public static final String EXTRA_TRIGGER_TIME = "trigger_time";

    /**
     * Each feature flag defaults to false when its property is absent, so a feature stays off
     * unless the device sets it.
     */
    public static final boolean FEAUTURE_SUPPORT_MULTI_LISTENERS = SystemProperties.getBoolean("ro.pos.spt_multi_listeners", false);
    public static final boolean FEAUTURE_SUPPORT_DETECT_CARD_KEY_INPUT = SystemProperties.getBoolean("ro.pos.spt_dectcard_keyinput", false);
    public static final boolean FEAUTURE_SUPPORT_PRINT_PARAM_BY_BATTERY_LEVEL = SystemProperties.getBoolean("ro.pos.spt_print_by_bat_level", false);
    public static final boolean FEAUTURE_SUPPORT_PRINT_STEP_BY_KEYEVENT = SystemProperties.getBoolean("ro.pos.spt_print_step_by_key", false);
    public static final String ACTION_SP_STATE_CHANGED = "com.pos.action.SP_STATE_CHANGED";
    public static final int POS_SP_STATE_OFF = 0;
    public static final int POS_SP_STATE_ON = 1;

    /**
     * Name of the system property holding the print type. The int and string pairs below carry the
     * same values 0 and 1, and the strings are the form in which a property value is read and
     * written.
     */
    public static final String PRINT_TYPE_PROP = "sys.pos.print.type";
    public static final int NORMAL_PRINT = 0;
    public static final int LABEL_PRINT = 1;
    public static final String PRINT_TYPE_NORMAL = "0";
    public static final String PRINT_TYPE_LABEL = "1";

    public static final int ENTER_PIN_MODE = 1;
    public static final int EXIT_PIN_MODE = 2;

    public static final int TAMPER_FLAG_BIT_EXT1 = 1;
    public static final int TAMPER_FLAG_BIT_EXT2 = 2;
    public static final int TAMPER_FLAG_BIT_EXT3 = 3;
    public static final int TAMPER_FLAG_BIT_EXT4 = 4;
    public static final int TAMPER_FLAG_BIT_EXT5 = 5;
    public static final int TAMPER_FLAG_BIT_EXT6 = 6;
    public static final int TAMPER_FLAG_BIT_EXT7 = 7;
    public static final int TAMPER_FLAG_BIT_EXT8 = 8;
}
