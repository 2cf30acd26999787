/*
 * Maps the 4-byte category code of a log record to one of four attack categories.
 */
package com.pos.sdk.utils.attack;

public enum AttackType {
    SENSOR(0, "Sensor"),
    KEY_VERIFY(1, "KeyVerify"),
    UNLOCK(2, "Unlock"),
    SOFTWARE(3, "Software");
    AttackType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public final int type;
    public final String name;

    /**
     * Reads the four bytes as a big-endian int, so 00 00 00 03 gives 3, which is SOFTWARE.
     */
    public static AttackType parser(byte[] data) {
        int type = 0;
        type += (data[0] & 0xFF) << 24;
        type += (data[1] & 0xFF) << 16;
        type += (data[2] & 0xFF) << 8;
        type += (data[3] & 0xFF);

        switch (type) {
            case 0:
                return SENSOR;
            case 1:
                return KEY_VERIFY;
            case 2:
                return UNLOCK;
            case 3:
                return SOFTWARE;
            // Any code outside 0 to 3 becomes UNLOCK instead of raising an error.
            default:
                return UNLOCK;
        }
    }
}
