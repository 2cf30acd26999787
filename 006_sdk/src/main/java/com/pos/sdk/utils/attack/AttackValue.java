/*
 * Names the detail codes of an attack log entry and decodes them. parser reads a big-endian 4-byte
 * value. For SENSOR it treats the value as a bit mask, where each sensor constant's type is its
 * bit position. For any other AttackType it maps the whole value to a single key constant. The
 * numbers of the two groups overlap, so 1 means SENSOR_PATH_1 or PED_UNLOCK depending on the
 * AttackType passed in.
 */
package com.pos.sdk.utils.attack;

import java.util.ArrayList;
import java.util.List;

public enum AttackValue {
    //sensor
    SENSOR_PATH_1(1, "Tamper Sensor Path 1"),
    SENSOR_PATH_2(2, "Tamper Sensor Path 2"),
    SENSOR_PATH_3(3, "Tamper Sensor Path 3"),
    SENSOR_PATH_4(4, "Tamper Sensor Path 4"),
    SENSOR_PATH_5(5, "Tamper Sensor Path 5"),
    SENSOR_PATH_6(6, "Tamper Sensor Path 6"),
    SENSOR_PATH_7(7, "Tamper Sensor Path 7"),
    SENSOR_PATH_8(8, "Tamper Sensor Path 8"),
    CLOCK_SENSOR(16, "Clock Sensor"),
    VOLTAGE_HIGH(17, "Voltage High"),
    VOLTAGE_LOW(18, "Voltage Low"),
    TEMPERATURE_HIGH(19, "Temperature High"),
    TEMPERATURE_LOW(20, "Temperature Low"),
    CPU_SENSOR(21, "CPU Sensor"),
    SOFT_SENSOR(22, "Soft Sensor"),
    GLITCH_SENSOR(23, "Glitch Sensor"),

    //key
    PED_FORMAT(0, "PED Format"),
    PED_UNLOCK(1, "PED Unlock"),
    PED_ERROR(2, "PED Error"),
    SEK_INVALID(3, "SEK Invalid"),
    SEK_CRC_ERROR(4, "SEK CRC Error"),
    SEK_ZERO(5, "SEK Zero"),
    FILE_NOT_EXIST(6, "File Not Exist"),
    MKSK_INVALID(7, "MKSK Invalid"),
    MKSK_ATTR_ERROR(8, "MKSK ATTR Error"),
    MKSK_CRC_ERROR(9, "MKSK CRC Error");

    AttackValue(int value, String name) {
        this.type = value;
        this.name = name;
    }

    /**
     * For sensor constants this is a bit position; for key constants it is an exact code.
     */
    public final int type;
    public final String name;

    /**
     * Returns a new list. For SENSOR it holds zero or more entries in declaration order; for any
     * other type it holds exactly one entry. The data array must hold at least 4 bytes.
     */
    public static List<AttackValue> parser(AttackType attackType, byte[] data) {
        List<AttackValue> list = new ArrayList<>();

        int value = 0;
        value += (data[0] & 0xFF) << 24;
        value += (data[1] & 0xFF) << 16;
        value += (data[2] & 0xFF) << 8;
        value += (data[3] & 0xFF);

        // sensor attacks are a bit mask, all other types a single code
        if (attackType == AttackType.SENSOR) {
            // Worked example: the value 0x00010006 has bits 1, 2 and 16 set, which gives
            // SENSOR_PATH_1, SENSOR_PATH_2 and CLOCK_SENSOR. Bit 0, bits 9 to 15 and bits 24 to 31
            // are never tested, so a value with only those bits set yields an empty list.
            if ((value & (1 << SENSOR_PATH_1.type)) != 0) {
                list.add(SENSOR_PATH_1);
            }
            if ((value & (1 << SENSOR_PATH_2.type)) != 0) {
                list.add(SENSOR_PATH_2);
            }
            if ((value & (1 << SENSOR_PATH_3.type)) != 0) {
                list.add(SENSOR_PATH_3);
            }
            if ((value & (1 << SENSOR_PATH_4.type)) != 0) {
                list.add(SENSOR_PATH_4);
            }
            if ((value & (1 << SENSOR_PATH_5.type)) != 0) {
                list.add(SENSOR_PATH_5);
            }
            if ((value & (1 << SENSOR_PATH_6.type)) != 0) {
                list.add(SENSOR_PATH_6);
            }
            if ((value & (1 << SENSOR_PATH_7.type)) != 0) {
                list.add(SENSOR_PATH_7);
            }
            if ((value & (1 << SENSOR_PATH_8.type)) != 0) {
                list.add(SENSOR_PATH_8);
            }
            if ((value & (1 << CLOCK_SENSOR.type)) != 0) {
                list.add(CLOCK_SENSOR);
            }
            if ((value & (1 << VOLTAGE_HIGH.type)) != 0) {
                list.add(VOLTAGE_HIGH);
            }
            if ((value & (1 << VOLTAGE_LOW.type)) != 0) {
                list.add(VOLTAGE_LOW);
            }
            if ((value & (1 << TEMPERATURE_HIGH.type)) != 0) {
                list.add(TEMPERATURE_HIGH);
            }
            if ((value & (1 << TEMPERATURE_LOW.type)) != 0) {
                list.add(TEMPERATURE_LOW);
            }
            if ((value & (1 << CPU_SENSOR.type)) != 0) {
                list.add(CPU_SENSOR);
            }
            if ((value & (1 << SOFT_SENSOR.type)) != 0) {
                list.add(SOFT_SENSOR);
            }
            if ((value & (1 << GLITCH_SENSOR.type)) != 0) {
                list.add(GLITCH_SENSOR);
            }
        } else {
            // KEY_VERIFY, UNLOCK and SOFTWARE all share this table. Codes 0 to 8 map directly.
            // Every other value, including negative ones caused by a set top byte bit, becomes
            // MKSK_CRC_ERROR.
            switch (value){
                case 0:
                    list.add(PED_FORMAT);
                    break;
                case 1:
                    list.add(PED_UNLOCK);
                    break;
                case 2:
                    list.add(PED_ERROR);
                    break;
                case 3:
                    list.add(SEK_INVALID);
                    break;
                case 4:
                    list.add(SEK_CRC_ERROR);
                    break;
                case 5:
                    list.add(SEK_ZERO);
                    break;
                case 6:
                    list.add(FILE_NOT_EXIST);
                    break;
                case 7:
                    list.add(MKSK_INVALID);
                    break;
                case 8:
                    list.add(MKSK_ATTR_ERROR);
                    break;
                default:
                    list.add(MKSK_CRC_ERROR);
                    break;
            }
        }

        return list;
    }
}
