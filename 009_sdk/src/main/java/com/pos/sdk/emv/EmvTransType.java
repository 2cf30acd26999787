/*
 * Lists the transaction types, each tied to the numeric code shown in its comment, and parcels a
 * constant by its name rather than by that code or its ordinal.
 */
package com.pos.sdk.emv;

import android.os.Parcel;
import android.os.Parcelable;

public enum EmvTransType implements Parcelable {
    /**
     * 0x01：支出-消费
     */
    SALE_GOODS(0x01),
    /**
     * 0x02：支出-消费/服务
     */
    SALE_GOODS_SERVICES(0x02),
    /**
     * 0x03：支出-现金
     */
    CASH(0x03),
    /**
     * 0x04：支出-返现
     */
    CASH_BACK(0x04),
    /**
     * 0x05：查询
     */
    QUERY(0x05),
    /**
     * 0x06：支出-转账
     */
    TRANSFER(0x06),
    /**
     * 0x07：管理
     */
    MANAGEMENT(0x07),
    /**
     * 0x08：收入-存款
     */
    DEPOSIT(0x08),
    /**
     * 0x09：支出-支付
     */
    PAYMENT(0x09),
    /**
     * 0x0C：预授权
     */
    AUTH(0x0C),
    /**
     * 0x12：取消
     */
    CANCEL(0x12),
    /**
     * 0x13：退款
     */
    REFUND(0x13),
    /**
     * 0x15：支出-账单支付
     */
    BILL_PAYMENT(0x15),
    /**
     * 0x18：获取数据
     */
    GET_DATA(0x18),
    /**
     * 0x19：写数据
     */
    PUT_DATA(0x19),
    /**
     * 0x1A：其他
     */
    OTHER(0x1A),
    /**
     * 0xEE：特殊
     */
    SPECIAL(0xEE),
    ;

    /**
     * Numeric code given to the constructor and exposed by getInnerType.
     */
    private int innerType;

    public static final Creator<EmvTransType> CREATOR = new Creator<EmvTransType>() {
        @Override
        public EmvTransType createFromParcel(Parcel in) {
            // valueOf throws IllegalArgumentException when the name read is not one of these
            // constants, so renaming a constant breaks parcels exchanged with code that still uses
            // the old name.
            return EmvTransType.valueOf(in.readString());
        }

        @Override
        public EmvTransType[] newArray(int size) {
            return new EmvTransType[size];
        }
    };

    EmvTransType(int innerType) {
        this.innerType = innerType;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Writes only name(); createFromParcel turns it back into a constant with valueOf.
        dest.writeString(this.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getInnerType() {
        return innerType;
    }
}
