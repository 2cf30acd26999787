/*
 * Groups integer codes in nested interfaces, whose fields are implicitly public static final. They
 * are used as settings such as ScanProBean's camera id and resolution.
 */
package com.pos.sdk.scanpro;

public class ConstantUtils {
    public interface Camera{
        int Camera0=0;
        int Camera1=1;
        int Camera2=2;
        int Camera3=3;
    }

    public interface Resolution{
        /**
         * These are index codes, not pixel sizes. For example Resolution_640x480 is 0 and
         * Resolution_1920x1080 is 7.
         */
        int Resolution_640x480=0;
        int Resolution_1208x800=1;
        int Resolution_1280x800=2;
        int Resolution_1280x960=3;
        int Resolution_4160x3120=4;
        int Resolution_352x288=5;
        int Resolution_1280x720=6;
        int Resolution_1920x1080=7;
    }

    public interface SaveBmp {
        int NOTSAVE = 0;
        int SAVEPREVIEWLASTBMP = 1;
        int SAVEDECODESUCCESSLASTBMP = 2;
        int SAVEPREVIEWALLBMP = 3;
        int SAVEDECODESUCCESSALLBMP = 4;
    }

    public interface ScanInfo{
        int VersionName=0,
                DecodeLibVersion=1,
                AEVersion=2;
    }

    public interface errCode{
        /**
         * NO_CAMERA_PERMISSION is 0, while the other error codes are negative.
         */
        int NO_CAMERA_PERMISSION=0,NO_SCAN_CONTENT=-1;
        int SET_SYMBOLOGY_FAILED=-2;
    }

    public interface symbologyType{
        int ALL_SYMBOLOGY_TYPE=0,CAN_SYMBOLOGY_TYPE=1;
    }
}
