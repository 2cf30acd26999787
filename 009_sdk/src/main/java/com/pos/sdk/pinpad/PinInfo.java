package com.pos.sdk.pinpad;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

/**
 * PIN password information
 */
public class PinInfo implements Parcelable {

    /**
     * Compatible with previous version of v8 type use mask has been obsolete
     */
    private boolean isV8Mask;

    /**
     * Working Key index
     */
    private byte wkIndex;

    /**
     * Password keyboard input method
     */
    private byte pinInputMode = 0;

    /**
     * Card numbers, for PAN card numbers for 12-byte body
     */
    private String cardno;

    /**
     * Transaction amount, only accepts the number character 0-9
     */
    private String amount;

    /**
     * PIN and the minimum length of a fixed length does not use the parameter 0
     */
    private int minLenth;

    /**
     * PIN and the length of the maximum length of a fixed length not used for
     * parameter 0
     */
    private int maxLenth;

    /**
     * For the PIN addendum,
     */
    private String random;

    private String extrasMessage;
    /**
     * Encryption mode PIN 0 for 3des encryption, Template 1 for DES encryption
     * single
     * <p>
     * The default is 0 for 3des encryption.
     */
    private byte encryMode;

    /**
     * Whether the need for cryptographic card the default Template is 0
     * <p>
     * The default is 0 said it does not need the calculation if you need to
     * calculate if you need only the top two digits (as 12) said Template
     * is a non-cryptographic methods of calculating the data return
     */
    private byte needCardCalc;



    /**
     * Input limit indicates the number of attempts to enter a password, such as 3, then the total number of password input up to three, described threetimes password processor can also be used to determine loopInputPin whether or not maximum number of legitimate
     */
    private byte inputTimes;

    /**
     * Enter the password dialog whether or not you can cancel
     */
    private boolean isCanclable;

    /**
     * Input boxes to move out of the prompt tone
     */
    private boolean isBeep;

    /**
     * Cancel the way the door
     */
    private byte cancleType;

    /**
     * Password input interface as a card type
     */
    private byte wMode;

    /**
     * Card Number processing
     */
    private int cardNoDealType = 1;


    private boolean isShowInputBox;


    private boolean isRandomKeybord;

    /**
     * Map key for the PIN timeout; its value must be an Integer number of milliseconds.
     */
    private static String PIN_TIMEOUT = "PIN_TIMEOUT";

    /**
     * Carries the timeout and the extras message across the parcel, and is written last.
     */
    private HashMap<String, Object> map =new HashMap<String, Object>();

    /**
     * Whether show Input box
     */
    public boolean isShowInputBox(){
        return this.isShowInputBox;
    }
    /**
     * Whether show Input box
     * @param isShowInputBox is Show input box
     */
    public void setShowInputBox(boolean isShowInputBox){
        this.isShowInputBox = isShowInputBox;
    }

    /**
     * Gets whether the key board is used for random numbers
     * @return Gets a whether the key board is used Boolean value for random numbers
     */
    public boolean isRandomKeybord() {
        return isRandomKeybord;
    }

    /**
     * Sets whether the key board is used for random numbers
     * @param isRandomKeybord: whether random number keypad
     */
    public void setRandomKeybord(boolean isRandomKeybord) {
        this.isRandomKeybord = isRandomKeybord;
    }

    /**
     * To get the cancellation mode
     * @return Cancel Mode byte value
     */
    public byte getCancleType() {
        return cancleType;
    }

    /**
     * Sets the cancellation mode
     * @param cancleType cancellation mode
     */
    public void setCancleType(byte cancleType) {
        this.cancleType = cancleType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Realization Parcelable serialization, write, the order must be the same as reading
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the wire order. The Parcel constructor reads the same fields in the same order,
        // so edit both together.
        dest.writeByte(wkIndex);
        dest.writeByte(pinInputMode);
        dest.writeString(cardno);
        dest.writeString(amount);
        dest.writeInt(minLenth);
        dest.writeInt(maxLenth);
        dest.writeString(random);
        dest.writeByte(encryMode);
        dest.writeByte(needCardCalc);
        dest.writeByte(inputTimes);
        // Booleans go through writeValue, so the reader must use readValue and cast the result to
        // Boolean.
        dest.writeValue(isCanclable);
        dest.writeValue(isBeep);
        dest.writeByte(cancleType);
        dest.writeByte(wMode);
        dest.writeInt(cardNoDealType);
        // All three trailing flags are always written, although the reader also accepts parcels
        // carrying fewer.
        dest.writeValue(isShowInputBox);
        dest.writeValue(isRandomKeybord);
        dest.writeValue(isV8Mask);
        dest.writeMap(map);
    }

    /**
     * Realization Parcelable serialization, create
     */
    public static final Parcelable.Creator<PinInfo> CREATOR = new Parcelable.Creator<PinInfo>() {

        @Override
        public PinInfo createFromParcel(Parcel source) {
            PinInfo pininfo = new PinInfo(source);
            return pininfo;
        }

        @Override
        public PinInfo[] newArray(int size) {
            return null;
        }
    };

    /**
     * No default timeout is put here. The timeout comes only from the parcelled map, and
     * getTimeout falls back to 60 000 ms when it is absent.
     */
    public PinInfo(Parcel source) {
        wkIndex = source.readByte();
        pinInputMode = source.readByte();
        cardno = source.readString();
        amount = source.readString();
        minLenth = source.readInt();
        maxLenth = source.readInt();
        random = source.readString();
        encryMode = source.readByte();
        needCardCalc = source.readByte();
        inputTimes = source.readByte();
        isCanclable = (Boolean) source.readValue(Boolean.class.getClassLoader());
        isBeep = (Boolean) source.readValue(Boolean.class.getClassLoader());
        cancleType = source.readByte();
        wMode = source.readByte();
        cardNoDealType = source.readInt();
        // The flags the sender wrote tell which optional trailing values follow. Each went through
        // writeValue, so it starts with the Boolean tag, 9; the map after them starts with its
        // entry count. The flags are counted, then read again below.
        int currentDataPosition = source.dataPosition();
        int flagsSent = 0;
        while (flagsSent < 3 && source.readInt() == 9) {
            source.readInt();
            flagsSent++;
        }
        source.setDataPosition(currentDataPosition);
        Log.d("PinInfo","flags:"+flagsSent);
        // No trailing flags were sent, so: show the input box, use a fixed keyboard, and treat the
        // mask as v8.
        if (flagsSent < 2) {
            isShowInputBox = true;
            isRandomKeybord = false;
            isV8Mask = true;
        } else if (flagsSent == 2) {
            // Only these two flags were sent, and the mask stays v8.
            isShowInputBox = (Boolean) source.readValue(Boolean.class.getClassLoader());
            isRandomKeybord = (Boolean) source.readValue(Boolean.class.getClassLoader());
            isV8Mask = true;
        } else {
            // All three flags precede the map.
            isShowInputBox = (Boolean) source.readValue(Boolean.class.getClassLoader());
            isRandomKeybord = (Boolean) source.readValue(Boolean.class.getClassLoader());
            isV8Mask = (Boolean) source.readValue(Boolean.class.getClassLoader());
        }

        // Read last, after the optional flags, because the writer puts the map last.
        map = source.readHashMap(HashMap.class.getClassLoader());
    }

    public PinInfo() {
        // Default timeout of 60 * 1000 = 60 000 ms.
        map.put(PIN_TIMEOUT, 60 * 1000);
    }

    /**
     * Create a transfer object instance for the PIN input parameters
     */
    public PinInfo(byte wkIndex, byte pinInputMode, String cardno,
                   String amount, int minLenth, int maxLenth, String random,
                   byte encryMode, byte needCardCalc, byte inputTimes) {
        this.wkIndex = wkIndex;
        this.pinInputMode = pinInputMode;
        this.cardno = cardno;
        this.amount = amount;
        this.minLenth = minLenth;
        this.maxLenth = maxLenth;
        this.random = random;
        this.random = random;
        this.encryMode = encryMode;
        this.needCardCalc = needCardCalc;
        this.inputTimes = inputTimes;
        map.put(PIN_TIMEOUT, 60 * 1000);
    }


    /**
     * Get the working key index
     */
    public byte getWkIndex() {
        return wkIndex;
    }

    /**
     * Set the working key index
     */
    public void setWkIndex(byte wkIndex) {
        this.wkIndex = wkIndex;
    }

    /**
     * Get Password keypad input method
     */
    public byte getPinInputMode() {
        return pinInputMode;
    }

    /**
     * Set of keyboard input mode
     */
    public void setPinInputMode(byte pinInputMode) {
        this.pinInputMode = pinInputMode;
    }

    /**
     * Get card no, 12-digit ACCOUNT numbers, as needed, for header 0000
     */
    public String getCardno() {
        // A null or empty number yields sixteen zeros.
        if (TextUtils.isEmpty(cardno)) {
            return "0000000000000000";
        }

        // Type 1 pads to 13 digits, then takes the 12 digits before the last one. Example:
        // "1234567890123456" gives "0000456789012345".
        if (1 == cardNoDealType) {
            if (cardno.replaceAll(" ", "").trim().length() < 13) {
                // Pads with leading zeros toward 13 characters. The padded, space-free value is
                // stored back into cardno, so later calls see it.
                cardno = cardno.replaceAll(" ", "").trim();
                cardno = "0000000000000".substring(0, 13 - cardno.length()) + cardno;
            }
            cardno = cardno.replaceAll(" ", "");
            int indexEnd = cardno.length() - 1;
            int indexStart = indexEnd - 12;
            String pan = cardno.substring(indexStart, indexEnd);
            pan = "0000" + pan;
            return pan;
        } else if (0 == cardNoDealType) {
            // Type 0 pads with F to 16 characters, then takes positions 3 to 14. Example:
            // "12345678901" becomes "12345678901FFFFF" and yields "000045678901FFFF".
            cardno = cardno.replaceAll(" ", "");
            while (cardno.length() < 16) {
                cardno = cardno + "F";
            }
            String pan = cardno.substring(3, 15);
            pan = "0000" + pan;
            return pan;
        } else if (2 == cardNoDealType) {
            // Type 2 returns the stored number unchanged.
            return cardno;
        }
        // Any other type yields sixteen zeros.
        return "0000000000000000";
    }

    /**
     * Set the card no
     */
    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    /**
     * Get the trading amount. Only accept the number characters 0-9
     */
    public String getAmount() {
        return amount;
    }

    /**
     * Set the trading amount
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * PIN minimum length. Fixed length does not use this parameter
     */
    public int getMinLenth() {
        return minLenth;
    }

    /**
     * Set the minimum password length
     */
    public void setMinLenth(int minLenth) {
        this.minLenth = minLenth;
    }

    /**
     * PIN Max Length. Fixed length does not use this parameter
     */
    public int getMaxLenth() {
        return maxLenth;
    }

    /**
     * Set password maximum length
     */
    public void setMaxLenth(int maxLenth) {
        this.maxLenth = maxLenth;
    }

    /**
     * Additional information can enter the tip information. Not available when null
     */
    public String getRandom() {
        return random;
    }

    /**
     * Set additional information
     */
    public void setRandom(String random) {
        this.random = random;
    }

    /**
     * Card Number processing
     */
    public int getCardNoDealType() {
        return cardNoDealType;
    }

    /**
     * PIN encrytion mode
     */
    public byte getEncryMode() {
        return encryMode;
    }

    /**
     * Set the encryption mode
     */
    public void setEncryMode(byte encryMode) {
        this.encryMode = encryMode;
    }

    /**
     * Whether the need for the card calculation
     */
    public byte getNeedCardCalc() {
        return needCardCalc;
    }

    /**
     * Set whether the need for the card calculation
     */
    public void setNeedCardCalc(byte needCardCalc) {
        this.needCardCalc = needCardCalc;
    }

    /**
     * Get the number of input PIN restrictions
     */
    public byte getInputTimes() {
        return inputTimes;
    }

    /**
     * Set the number of input password limit
     */
    public void setInputTimes(byte inputTimes) {
        this.inputTimes = inputTimes;
    }

    /**
     * Card Number processing
     */
    public void setCardNoDealType(int cardNoDealType) {
        this.cardNoDealType = cardNoDealType;
    }

    /**
     * 获取是否可取消
     */
    public boolean isCanclable() {
        return isCanclable;
    }

    /**
     * Set whether to cancel
     */
    public void setCanclable(boolean isCanclable) {
        this.isCanclable = isCanclable;
    }

    public boolean isBeep() {
        return isBeep;
    }

    public void isBeep(boolean isBeep) {
        this.isBeep = isBeep;
    }

    public byte getwMode() {
        return wMode;
    }

    public void setwMode(byte wMode) {
        this.wMode = wMode;
    }



    public boolean isV8Mask() {
        return isV8Mask;
    }

    public void setV8Mask(boolean v8Mask) {
        isV8Mask = v8Mask;
    }

    public HashMap<String, Object> getMap() {
        return map;
    }

    public void setMap(HashMap<String, Object> map) {
        this.map = map;
    }

    public String getExtrasMessage() {
        // The message lives in the map rather than in a field, so it crosses the parcel through
        // writeMap.
        return (String) map.get("extrasMessage");
    }

    public void setExtrasMessage(String extrasMessage) {
        map.put("extrasMessage", extrasMessage);
    }

    /**
     * @return Gets the PIN input timeout value in milliseconds
     */
    public int getTimeout() {
        // Falls back to 60 000 ms when the map is null or lacks the key. A value that is not an
        // Integer fails the cast.
        if (this.map != null && this.map.containsKey(PIN_TIMEOUT)) {
            int timeout = (Integer) map.get(PIN_TIMEOUT);
            return timeout;
        }
        return 60 * 1000;
    }

    /**
     * Set timeout value
     *
     * @param timeout PIN input timeout value, the default is 1 minute (60,000 milliseconds)
     */
    public void setTimeout(int timeout) {
        if (this.map == null) {
            // The map can be null after setMap(null), so it is recreated before the timeout is
            // stored.
            this.map = new HashMap<String, Object>();
        }
        this.map.put(PIN_TIMEOUT, timeout);
    }
}
