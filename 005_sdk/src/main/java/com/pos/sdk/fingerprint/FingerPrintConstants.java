package com.pos.sdk.fingerprint;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds numeric codes and Bundle key names for the fingerprint service. All fields are static and
 * not final, so any code can reassign them for the whole process, and they cannot serve as switch
 * case labels. TAG_ keys equal their own constant names. Finger positions run 0 for unknown, 1–5
 * for left thumb to little finger, and 6–10 for the right hand. For example, right index 7 is left
 * index 2 plus 5.
 */
public class FingerPrintConstants implements Parcelable {

    // 定义图像类型
    // RAW
    public static int RAW = 80;
    // ISO
    public static int ISO = 81;
    // ANSI
    public static int ANSI = 82;
    // WSQ
    public static int WSQ = 83;
    // BMP
    public static int BMP = 84;

    // 等级 Level1~Level5
    public static int Level1 = 1;
    /**
     * Levels 1–5 share values with LFDLevel 1–5, finger positions 1–5 and COM_ALGO 1–5. An int
     * alone does not show which set it belongs to. Image types 80–84 do not overlap any other set.
     */
    public static int Level2 = 2;
    public static int Level3 = 3;
    public static int Level4 = 4;
    public static int Level5 = 5;

    // Off(关闭):不进行活体检测
    public static int LFDLevel_OFF = 0;
    // Extra low(较低)
    public static int LFDLevel_EXTRA_LOW = 1;
    // low(低)
    public static int LFDLevel_LOW = 2;
    // Medium(中)
    public static int LFDLevel_MEDIUM = 3;
    // High(高)
    public static int LFDLevel_HIGH = 4;
    // Ultra high(超高)
    public static int LFDLevel_ULTRA_HIGH = 5;

    // 指位枚举值
    static public int FINGER_UNKNOWN = 0;
    // 0x01    left thumb finger
    static public int FINGER_LEFT_THUMB = 1;
    // 0x02    left index finger
    static public int FINGER_LEFT_INDEX = 2;
    // 0x03    left middle finger
    static public int FINGER_LEFT_MIDDLE = 3;
    // 0x04    left ring finger
    static public int FINGER_LEFT_RING = 4;
    // 0x05    left little finger
    static public int FINGER_LEFT_LITTLE = 5;
    // 0x06    right thumb finger
    static public int FINGER_RIGHT_THUMB = 6;
    // 0x07    right index finger
    static public int FINGER_RIGHT_INDEX = 7;
    // 0x08    right middle finger
    static public int FINGER_RIGHT_MIDDLE = 8;
    // 0x09    right ring finger
    static public int FINGER_RIGHT_RING = 9;
    // 0x0a    right little finger
    static public int FINGER_RIGHT_LITTLE = 10;


    //压缩算法无压缩模式
    static public int COM_ALGO_UNCOMPRESSED = 0;
    //压缩算法bit-packed 模式
    static public int COM_ALGO_BIT_PACKED = 1;
    //压缩算法WSQ 模式
    static public int COM_ALGO_WSQ = 2;
    //压缩算法JPEG 模式
    static public int COM_ALGO_JPEG = 3;
    //压缩算法JPEG 2000模式
    static public int COM_ALGO_JPEG2000 = 4;
    //压缩算法PNG模式
    static public int COM_ALGO_PNG = 5;


    //灯的颜色
    public static int LED_COLOR_RED = 0;
    /**
     * These match the color argument of setLed and getLedStatus. The LED_OPERATE values match
     * operate.
     */
    public static int LED_COLOR_GREEN = 1;

    //set led的操作:开启
    public static int LED_OPERATE_ON = 1;
    //关闭
    public static int LED_OPERATE_OFF = 0;

    //用户动作类型
    public static String TAG_FINGER_PRINT_ACTION_TYPE = "TAG_FINGER_PRINT_ACTION_TYPE";
    //返回的结果
    public static String TAG_FINGER_PRINT_RESULT = "TAG_FINGER_PRINT_RESULT";
    //失败代码
    public static String TAG_FINGER_PRINT_FAILURE_CODE = "TAG_FINGER_PRINT_FAILURE_CODE";
    //失败信息
    public static String TAG_FINGER_PRINT_FAILURE_MESSAGE = "TAG_FINGER_PRINT_FAILURE_MESSAGE";
    //手指位置
    public static String TAG_FINGER_PRINT_CAPTURE_FINGER_POSITION = "TAG_FINGER_PRINT_CAPTURE_FINGER_POSITION";
    //抓取到的原始指纹数据
    public static String TAG_FINGER_PRINT_CAPTURE_RESULT = "TAG_FINGER_PRINT_CAPTURE_RESULT";
    //原始数据对应的质量分数
    public static String TAG_FINGER_PRINT_CAPTURE_RESULT_QUALITY = "TAG_FINGER_PRINT_CAPTURE_RESULT_QUALITY";
    //抓取的特征值(byte数组)
    public static String TAG_FINGER_PRINT_CAPTURE_RESULT_FEATURE = "TAG_FINGER_PRINT_CAPTURE_RESULT_FEATURE";
    //活体检测结果
    public static String TAG_FINGER_PRINT_CAPTURE_RESULT_LFD = "TAG_FINGER_PRINT_CAPTURE_RESULT_LFD";
    //图片宽度
    public static String TAG_FINGER_PRINT_CAPTURE_IMAGE_WIDTH = "TAG_FINGER_PRINT_CAPTURE_IMAGE_WIDTH";
    //图片高度
    public static String TAG_FINGER_PRINT_CAPTURE_IMAGE_HEIGHT = "TAG_FINGER_PRINT_CAPTURE_IMAGE_HEIGHT";
    //图片分辨率
    public static String TAG_FINGER_PRINT_CAPTURE_IMAGE_RESOLUTION = "TAG_FINGER_PRINT_CAPTURE_IMAGE_RESOLUTION";
    //活体检测等级
    public static String TAG_FINGER_PRINT_CAPTURE_LFD_LEVEL = "TAG_FINGER_PRINT_CAPTURE_LFD_LEVEL";


    /**
     * Reads nothing because writeToParcel writes nothing. A parceled instance carries no state,
     * and the static values are never sent.
     */
    protected FingerPrintConstants(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }

    public static final Creator<FingerPrintConstants> CREATOR = new Creator<FingerPrintConstants>() {
        @Override
        public FingerPrintConstants createFromParcel(Parcel in) {
            return new FingerPrintConstants(in);
        }

        @Override
        public FingerPrintConstants[] newArray(int size) {
            return new FingerPrintConstants[size];
        }
    };
}
