package com.pos.sdk;

import android.os.SystemProperties;

/**
 * Holds system-property settings, service names, permission strings, broadcast names and feature
 * flags shared by the SDK classes.
 */
public class PosConstants {
    // For log output control.
    private static final int DEBUG_LEVEL = SystemProperties.getInt("persist.sys.pos.debug_level", 1);
    /**
     * True if the level is above zero or the build is debuggable, so a debuggable build logs even
     * at level 0.
     */
    public static final boolean DEBUG = DEBUG_LEVEL > 0 || SystemProperties.getInt("ro.debuggable", 0) == 1;

    /**
     * Falls back to "2.0.7" when the property is not set.
     */
    public static final String SDK_VERSION = SystemProperties.get("ro.config.pos_sdk_version", "2.0.7");

    // Service names of the platform.
    public static final String SERVICE_MANAGER = "com.pos.service.servicemanager";
    public static final String ACCESSORY_SERVICE = "com.pos.service.accessory";
    public static final String CARD_SERVICE = "com.pos.service.card";
    public static final String EMVCORE_SERVICE = "com.pos.service.emvcore";
    public static final String KEYPAD_SERVICE = "com.pos.service.keypad";
    public static final String PRINTER_SERVICE = "com.pos.service.printer";
    public static final String SECURITY_SERVICE = "com.pos.service.security";

    // Permissions for posservice.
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

    // Broadcasts.
    public static final String ACTION_PRINTER_STATE_CHANGED = "com.pos.action.PRINTER_STATE_CHANGED";
    public static final String EXTRA_STATE = "state";
    public static final String ACTION_PRINTER_PRINT_EMPTY_LINES = "com.pos.action.PRINTER_PRINT_EMPTY_LINES";
    public static final String EXTRA_EMPTY_LINE_CNT = "empty_line_cnt";
    public static final String ACTION_RECONNECT_POS_SERVICE = "com.pos.action.RECONNECT_POS_SERVICE";

    // Feature flags of POSSDK.
    //
    // Flag to indicate that Listeners are supported to keep multiple instances in
    // the implementation classes of the POSSDK API.
    //
    // If multiple listeners are supported, the implementation class of POSSDK API will allow to add
    // multiple instances for individual SDK API. If multiple listeners are not supported, the implementation
    // class of POSSDK API will only allow to add one instance for individual SDK API.
    //
    public final static boolean FEAUTURE_SUPPORT_MULTI_LISTENERS = SystemProperties.getBoolean("ro.pos.spt_multi_listeners", false);
    //
    // Flag to indicate that it supports to detect the card presence by monitoring keyboard(power-key) input,
    // instead of polling the file descriptor provided card reader device in situations that
    // .onCardDetected() callback is needed.
    //
    public final static boolean FEAUTURE_SUPPORT_DETECT_CARD_KEY_INPUT = SystemProperties.getBoolean("ro.pos.spt_dectcard_keyinput", false);
    //
    // Flag to indicate that it supports to print with different set of print parameters by battery level.
    //
    public final static boolean FEAUTURE_SUPPORT_PRINT_PARAM_BY_BATTERY_LEVEL = SystemProperties.getBoolean("ro.pos.spt_print_by_bat_level", false);
    //
    // Flag to indicate that it supports to run each step for printing by notifying text string key event.
    //
    public final static boolean FEAUTURE_SUPPORT_PRINT_STEP_BY_KEYEVENT = SystemProperties.getBoolean("ro.pos.spt_print_step_by_key", false);
}
