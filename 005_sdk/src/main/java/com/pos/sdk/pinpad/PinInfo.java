/*
 * Holds the parameters of one PIN entry request and carries them across an Android Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order. The reader also accepts
 * senders that wrote fewer trailing display flags, and fills defaults for the flags that are
 * missing. Timeout, PIN length filter and extras message live in a shared HashMap under string
 * keys instead of in fields, and each of their setters creates a new map when it is null.
 * getCardno reshapes the stored card number according to cardNoDealType before it is handed out.
 */
package com.pos.sdk.pinpad;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public class PinInfo implements Parcelable{
	public boolean isShowInputBox() {
		return isShowInputBox;
	}

	public void setShowInputBox(boolean isShowInputBox) {
		this.isShowInputBox = isShowInputBox;
	}
	public boolean isRandomKeybord() {
		return isRandomKeybord;
	}

	public void setRandomKeybord(boolean isRandomKeybord) {
		this.isRandomKeybord = isRandomKeybord;
	}
	public byte getCancleType() {
		return cancleType;
	}

	public void setCancleType(byte cancleType) {
		this.cancleType = cancleType;
	}
	
	private byte wkIndex;
	private byte pinInputMode;
	private String cardno;
	private int cardNoDealType = 1;//卡号处理方式 0 扩展方式 ，1 快捷码方式 ，2 直接使用传入的cardno进行加密 默认为1。
	private String amount;
	private int minLenth = 0;
	private int maxLenth = 12;
	private String random;
	private byte encryMode;
	private byte needCardCalc;
	private byte inputTimes;
	private boolean isCanclable;
	private boolean isBeep;
	private byte cancleType; //1 为确认键  2为取消键 
	private byte wMode;//工作模式 0  正常模式     1  退出输入模式 
	private boolean isShowInputBox;//在没有设备的情况下，SDK是否显示默认提供的键盘。只有在wMode=0时生效。
	private boolean isRandomKeybord;//在没有设备的情况下，SDK是否显示默认提供的随机键盘，只有在isShowInputBox = true
	private boolean isV8Mask;//在没有设备的情况下输入密码是否使用星号保护。
	public boolean isV8Mask() {
		return isV8Mask;
	}

	private String extrasMessage;//扩展信息。
	
	public void setV8Mask(boolean isV8Mask) {
		this.isV8Mask = isV8Mask;
	}
	
	/**
	 * Both non-Parcel constructors put a timeout entry into this map. setMap can replace it with
	 * another map or with null, so each map accessor checks for null first.
	 */
	private HashMap<String, Object> map = new HashMap<>();

	public HashMap<String, Object> getMap() {
		return map;
	}

	public void setMap(HashMap<String, Object> map) {
		this.map = map;
	}
	
	/**
	 * Reads the value from the map, not from the extrasMessage field. A non-String value under
	 * that key throws ClassCastException.
	 */
	public String getExtrasMessage() {
		if (map == null) {
			return null;
		}
		return (String)map.get("extrasMessage");
	}

	public void setExtrasMessage(String extrasMessage) {
		if (map == null) {
			map = new HashMap<>();
		}
		map.put("extrasMessage", extrasMessage);
	}
	
	/**
	 * These strings are the map keys. A map parceled under different key strings would no longer
	 * be found by getTimeout and getPinLengthFilter.
	 */
	private static String PIN_TIMEOUT = "PIN_TIMEOUT";
	private static String PIN_LENGTH_FILTER = "PIN_LENGTH_FILTER";

	/**
	 * Reads the fields up to cardNoDealType in exactly the order writeToParcel writes them. A
	 * change to either method must be mirrored in the other.
	 */
	public PinInfo(Parcel source){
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
		isBeep = (Boolean)source.readValue(Boolean.class.getClassLoader());
		cancleType = source.readByte();
		wMode = source.readByte();
		cardNoDealType = source.readInt();
		// 根据发送方写入的布尔标记个数判断后续的键盘显示字段
		int dataPosition = source.dataPosition();
		// Each trailing flag went through writeValue, so it starts with the Boolean tag, 9; the map
		// after them starts with its entry count. The flags are counted, then read again below.
		int flagsSent = 0;
		while (flagsSent < 3 && source.readInt() == 9) {
			source.readInt();
			flagsSent++;
		}
		source.setDataPosition(dataPosition);
		Log.d("PinInfo","flags:" + flagsSent);

		// If no flags were sent, the box is shown, the keypad is fixed and the mask is on. If only
		// the two display flags were sent, the mask stays on. Else all three flags are read.
		if(flagsSent < 2){
			isShowInputBox = true;
			isRandomKeybord = false;
			isV8Mask = true;
		}else if(flagsSent == 2){
			isShowInputBox = (Boolean)source.readValue(Boolean.class.getClassLoader());
			isRandomKeybord = (Boolean)source.readValue(Boolean.class.getClassLoader());
			isV8Mask = true;
		}else{
			isShowInputBox = (Boolean)source.readValue(Boolean.class.getClassLoader());
			isRandomKeybord = (Boolean)source.readValue(Boolean.class.getClassLoader());
			isV8Mask = (Boolean)source.readValue(Boolean.class.getClassLoader());
		}
		// The map is read last because writeToParcel writes it after the three flags. After the
		// position reset above, exactly the counted flags are consumed before it.
		map = source.readHashMap(HashMap.class.getClassLoader());




	}
	
	/**
	 * Unlike the Parcel path, this leaves isShowInputBox and isV8Mask false. Only the 60000 ms
	 * timeout entry is preset.
	 */
	public PinInfo() {
		super();
		map.put(PIN_TIMEOUT, 60*1000);
	}

	/**
	 * cardNoDealType keeps its default of 1 here, so getCardno applies the quick-code form unless
	 * setCardNoDealType is called.
	 */
	public PinInfo(byte wkIndex, byte pinInputMode, String cardno,
			String amount, int minLenth, int maxLenth,
			String random, byte encryMode, byte needCardCalc,
			byte inputTimes) {
		super();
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
		map.put(PIN_TIMEOUT, 60*1000);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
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
		dest.writeValue(isCanclable);
		dest.writeValue(isBeep);
		dest.writeByte(cancleType);
		dest.writeByte(wMode);
		dest.writeInt(cardNoDealType);
		dest.writeValue(isShowInputBox);
		dest.writeValue(isRandomKeybord);
		dest.writeValue(isV8Mask);
		dest.writeMap(map);
	}
	
	public static final Creator<PinInfo> CREATOR = new Creator<PinInfo>() {

		@Override
		public PinInfo createFromParcel(Parcel source) {
			return new PinInfo(source);
		}
		@Override
		public PinInfo[] newArray(int size) {
			return new PinInfo[size];
		}
	};

	public byte getWkIndex() {
		return wkIndex;
	}

	public void setWkIndex(byte wkIndex) {
		this.wkIndex = wkIndex;
	}

	public byte getPinInputMode() {
		return pinInputMode;
	}

	public void setPinInputMode(byte pinInputMode) {
		this.pinInputMode = pinInputMode;
	}

	/**
	 * For types 0 and 1 this overwrites the cardno field with the cleaned and padded value, so
	 * repeated calls work on that value. An empty or null number returns sixteen zeros and leaves
	 * the field unchanged.
	 */
	public String getCardno() {
		if(TextUtils.isEmpty(cardno)){
			return "0000000000000000";
		}
		// Example: "6222 0212 3456 7890" becomes "6222021234567890". indexEnd is 15 and indexStart
		// is 3, so substring(3,15) gives "202123456789" and the result is "0000202123456789". A
		// short number such as "12345" is first padded to "0000000012345" and yields
		// "0000000000001234".
		if(1 == cardNoDealType){//快捷码方式 需要特殊处理
			cardno = cardno.replaceAll(" ", "");//移除空格
			if(cardno.length()<13){//长度不足13位，前面补0
				cardno="0000000000000".substring(0, 13-cardno.length())+cardno;
			}
			int indexEnd = cardno.length() - 1;
			int indexStart = indexEnd - 12; // 取卡号除最后一位校验位外的后12位
			String pan = cardno.substring(indexStart, indexEnd);
			pan = "0000" + pan;
			return pan;
		}
		// Example: "123456" is padded with F to "123456FFFFFFFFFF". Characters 3 to 14 give
		// "456FFFFFFFFF", which is returned as "0000456FFFFFFFFF". Numbers longer than 16 keep
		// their length, and only characters 3 to 14 are used.
		if(0 == cardNoDealType){//0扩展方式 需要特殊处理
			cardno = cardno.replaceAll(" ", "");//移除空格
			while (cardno.length() < 16) {//进行填补F操作
				cardno += "F";
			}
			String pan = cardno.substring(3, 15);
			pan = "0000" + pan;
			return pan;
		}
		if(2 == cardNoDealType){//2 直接使用传入的cardno进行加密，不进行任何处理。返回cardno
			return cardno;
		}
		// Any other cardNoDealType value also returns sixteen zeros.
		return "0000000000000000";
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public int getMinLenth() {
		return minLenth;
	}

	public void setMinLenth(int minLenth) {
		this.minLenth = minLenth;
	}

	public int getMaxLenth() {
		return maxLenth;
	}

	public void setMaxLenth(int maxLenth) {
		this.maxLenth = maxLenth;
	}

	public String getRandom() {
		return random;
	}

	public void setRandom(String random) {
		this.random = random;
	}
	
	public int getCardNoDealType() {
		return cardNoDealType;
	}

	public byte getEncryMode() {
		return encryMode;
	}

	public void setEncryMode(byte encryMode) {
		this.encryMode = encryMode;
	}

	public byte getNeedCardCalc() {
		return needCardCalc;
	}

	public void setNeedCardCalc(byte needCardCalc) {
		this.needCardCalc = needCardCalc;
	}

	public byte getInputTimes() {
		return inputTimes;
	}

	public void setInputTimes(byte inputTimes) {
		this.inputTimes = inputTimes;
	}

	public void setCardNoDealType(int cardNoDealType) {
		this.cardNoDealType = cardNoDealType;
	}
	public boolean isCanclable() {
		return isCanclable;
	}

	public void setCanclable(boolean isCanclable) {
		this.isCanclable = isCanclable;
	}

	public boolean isBeep() {
		return isBeep;
	}

	/**
	 * This is a setter despite its is- prefix. PinPadInfo.Builder.setBeep calls it.
	 */
	public void isBeep(boolean isBeep) {
		this.isBeep = isBeep;
	}

	public byte getwMode() {
		return wMode;
	}

	public void setwMode(byte wMode) {
		this.wMode = wMode;
	}
	
	/**
	 * Returns milliseconds from the map, or 60000 when the map is null or has no entry. A
	 * non-Integer value under the key throws ClassCastException.
	 */
	public int getTimeout() {
		if(map != null && map.containsKey(PIN_TIMEOUT)){
			return (Integer) map.get(PIN_TIMEOUT);
		}
		return 60 * 1000;
	}

	public void setTimeout(int timeout) {
		if (map == null) {
			map = new HashMap<>();
		}
		map.put(PIN_TIMEOUT, timeout);
	}

	/**
	 * Returns the stored array itself, or null when no filter was set or the map is null.
	 */
	public byte[] getPinLengthFilter() {
		if(map != null && map.containsKey(PIN_LENGTH_FILTER)){
			return (byte[]) map.get(PIN_LENGTH_FILTER);
		}
		return null;
	}

	public void setPinLengthFilter(byte[] pinLengthFilter) {
		if (map == null) {
			map = new HashMap<>();
		}
		map.put(PIN_LENGTH_FILTER, pinLengthFilter);
	}

}
