/*
 * Decodes one 16-byte tamper log record into a date hex string, an AttackType and a list of
 * AttackValue entries, and also keeps the whole record as hex. Calling parser fills all four
 * fields; the getters and setters only expose or replace them.
 */
package com.pos.sdk.utils.attack;

import com.pos.sdk.utils.PosUtils;

import java.util.List;

public class AttackLog {
    private String src;
    private String date;
    private AttackType attackType;
    private List<AttackValue> attackValue;

    /**
     * The input must hold at least 16 bytes: 7 date bytes, 1 skipped byte, then 4 type bytes from
     * offset 8 and 4 value bytes from offset 12. A shorter array makes arraycopy throw.
     */
    public void parser(byte[] data) {
        byte[] date = new byte[7];
        byte[] attackType = new byte[4];
        byte[] attackValue = new byte[4];

        int pos = 0;

        // 7 date bytes followed by one skipped byte
        System.arraycopy(data, pos, date, 0, date.length);
        pos += date.length + 1;

        System.arraycopy(data, pos, attackType, 0, attackType.length);
        pos += attackType.length;

        System.arraycopy(data, pos, attackValue, 0, attackValue.length);

        // src keeps every input byte as hex, including the skipped byte and anything past offset
        // 15.
        this.src = PosUtils.bytesToHexString(data);
        this.date = PosUtils.bytesToHexString(date);
        this.attackType = AttackType.parser(attackType);
        // This must come after the type is decoded, because AttackValue.parser reads the value
        // differently depending on the type.
        this.attackValue = AttackValue.parser(this.attackType, attackValue);
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public AttackType getAttackType() {
        return attackType;
    }

    public void setAttackType(AttackType attackType) {
        this.attackType = attackType;
    }

    public List<AttackValue> getAttackValue() {
        return attackValue;
    }

    public void setAttackValue(List<AttackValue> attackValue) {
        this.attackValue = attackValue;
    }
}
