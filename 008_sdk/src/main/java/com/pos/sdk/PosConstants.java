/*
 * Holds shared SDK constants: debug switches computed once at class load from Android system
 * properties, the version string, service and action names, and print-type codes. Properties are
 * read by reflection on a hidden platform class, so an unset property yields the given default and
 * a failed lookup yields 0.
 */
package com.pos.sdk;

import android.annotation.SuppressLint;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PosConstants {
    private PosConstants() {}

    private static final String TAG = "PosConstants";
    /**
     * A failed lookup gives 0 here, not 2, so both flags then depend only on ro.debuggable.
     */
    private static final int DEBUG_LEVEL = getIntSystemProperty("persist.sys.pos.debug_level", 2); /*0 - off, 1 - DEBUG, 2 - DEBUG and DEBUG_CRITICAL*/

    public static final boolean DEBUG = DEBUG_LEVEL > 0
            || getIntSystemProperty("ro.debuggable", 0) == 1;

    /**
     * Level 1 sets DEBUG but not DEBUG_CRITICAL, while a debuggable build forces both on.
     */
    public static final boolean DEBUG_CRITICAL = DEBUG_LEVEL > 1
            || getIntSystemProperty("ro.debuggable", 0) == 1;

    @SuppressLint("DefaultLocale")
    public static final String SDK_VERSION = String.format("%s.%d", "2.3.5", 20241217);

    public static final String PRINTER_SERVICE = "com.pos.service.printer";
    public static final String ACTION_RECONNECT_POS_SERVICE = "com.pos.action.RECONNECT_POS_SERVICE";

    /************** Print type **********************/
    /** system property to set print type*/
    public static final String PRINT_TYPE_PROP = "sys.pos.print.type";
    /** Normal print */
    public static final int NORMAL_PRINT = 0;
    /**
     * String form of the matching int code.
     */
    public static final String PRINT_TYPE_NORMAL = "0";
    /** Label print (label printer) */
    public static final int LABEL_PRINT = 1;
    public static final String PRINT_TYPE_LABEL = "1";

    /** Reads an int system property via reflection; returns 0 if the lookup fails. */
    @SuppressLint("PrivateApi")
    private static int getIntSystemProperty(String key, int defaultValue) {
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getIntMethod = systemPropertiesClass.getMethod("getInt", String.class, int.class);
            // The null receiver works because getInt is static, and the boxed Integer result is
            // unboxed by the cast.
            return (int) getIntMethod.invoke(null, key, defaultValue);
        } catch (NoSuchMethodException | IllegalAccessException | ClassNotFoundException | InvocationTargetException e) {
            Log.e(TAG, "Unable to get system property using reflection: " + e.getMessage(), e);
        }
        return 0;
    }
}
