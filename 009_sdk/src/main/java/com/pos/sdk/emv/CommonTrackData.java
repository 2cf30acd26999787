/*
 * Builds card-number and expiry bytes from the magnetic-stripe tracks in a Bundle. The constructor
 * copies the three raw tracks and tries track 2 first. If either result is still null it tries
 * track 3, then track 1. Each parser writes the shared fields mCardNo and mExpire directly, so a
 * later parser can overwrite a card number found earlier. Track 3 yields only a card number and
 * never fills mExpire.
 */
package com.pos.sdk.emv;

import android.os.Bundle;
import android.util.Log;

import java.util.Arrays;

public class CommonTrackData {
    private static final String TAG = "CommonTrackData";
    /**
     * 1 磁道数据
     */
    private byte[] mTrack1;
    /**
     * 2 磁道数据
     */
    private byte[] mTrack2;
    /**
     * 3 磁道数据
     */
    private byte[] mTrack3;

    /**
     * Raw bytes cut from a track, not decoded; null when no parser found a divider.
     */
    private byte[] mCardNo;
    /**
     * The four bytes after the divider; null when the track is too short or has no usable divider.
     */
    private byte[] mExpire;


    public CommonTrackData(Bundle trackdata) {
        mTrack1 = trackdata.getByteArray(SearchCardResult.RESULT_MAG_FIRST_TRACK);
        mTrack2 = trackdata.getByteArray(SearchCardResult.RESULT_MAG_SECOND_TRACK);
        mTrack3 = trackdata.getByteArray(SearchCardResult.RESULT_MAG_THIRD_TRACK);

        setCardInfoFromTrack2();
        // The check runs after each parser because track 3 can set the card number alone. That
        // leaves expire null and sends the flow on to track 1.
        if(mCardNo == null || mExpire == null){
            setCardInfoFromTrack3();
        }
        if(mCardNo == null || mExpire == null){
            setCardInfoFromTrack1();
        }
    }

    /**
     * 从二磁道数据获取卡号和有效期
     * 卡号为分隔符（= 或 D）之前的数据，有效期为分隔符之后的4个字符
     */
    private void setCardInfoFromTrack2() {
        if(mTrack2 == null || mTrack2.length == 0){
            Log.e(TAG, "getCardNoFromTrack2: track2 is null");
            return ;
        }

        // 查分隔符（=或者D）的index
        int cardDividerIndex = 0;
        for (int i = 0, size = mTrack2.length; i < size; i++) {
            byte chatter = mTrack2[i];
            if(chatter == '=' /*0x3D*/ ||chatter == 'D' /*0x44*/ ){
                cardDividerIndex = i;
                break;
            }
        }

        // Index 0 also means "not found", so a divider in the very first byte is ignored. Example:
        // "1234=2512..." gives divider 4, card number "1234" and expiry "2512".
        if(cardDividerIndex == 0){
            // 查无分隔符
            return;
        }

        mCardNo = Arrays.copyOfRange(mTrack2,0,cardDividerIndex);
        // There must be four bytes after the divider: with the divider at 4 the track needs at
        // least 9 bytes, otherwise only the card number is set.
        if(mTrack2.length >= cardDividerIndex + 5 ) {
            // 分隔符后第一个字符开始截取 4个字符
            mExpire = Arrays.copyOfRange(mTrack2, cardDividerIndex + 1, cardDividerIndex + 5);
        }

    }

    /**
     * 从1磁道数据中获取卡号和有效期<p/>
     * 卡号取起始符之后到第一个 ^（0x5E） 之间的数据，
     * 有效期取第二个 ^（0x5E） 之后的4个字符
     */
    private void setCardInfoFromTrack1() {
        if(mTrack1 == null || mTrack1.length == 0){
            Log.e(TAG, "setCardInfoFromTrack1: track1 is null");
            return ;
        }

        // 定位到第一个^符号
        int cardDividerIndex1 = 0;
        for (int i = 0, size = mTrack1.length; i < size; i++) {
            byte chatter = mTrack1[i];
            if(chatter == '^' /*0x5E*/){
                cardDividerIndex1 = i;
                break;
            }
        }
        // Byte 0 is skipped as the start character, so a '^' there also counts as no divider.
        if(cardDividerIndex1 == 0){
            // 查无分隔符
            return;
        }
        // 跳过起始符
        mCardNo = Arrays.copyOfRange(mTrack1,1,cardDividerIndex1);

        // 查第二个分隔符
        int cardDividerIndex2 = 0;
        // The search resumes after the first '^', so the bytes between the two '^' are not kept.
        for (int i = cardDividerIndex1 + 1, size = mTrack1.length; i < size; i++) {
            byte chatter = mTrack1[i];
            if(chatter == '^' /*0x5E*/){
                cardDividerIndex2 = i;
                break;
            }
        }
        // Without a second '^', the card number from the first one stays set and mExpire stays
        // null.
        if(cardDividerIndex2 == 0){
            return;
        }
        if(mTrack1.length >= cardDividerIndex2 + 5 ) {
            // 分隔符后第一个字符开始截取 4个字符
            mExpire = Arrays.copyOfRange(mTrack1, cardDividerIndex2 + 1, cardDividerIndex2 + 5);
        }
    }

    /**
     * 从3磁道数据中获取卡号
     * 卡号取前两个字节之后到分隔符 =（0x3D） 之间的数据
     */
    private void setCardInfoFromTrack3() {

        if(mTrack3 == null || mTrack3.length == 0){
            Log.e(TAG, "setCardInfoFromTrack3: track3 is null");
            return ;
        }

        // 定位到=
        int cardDividerIndex3 = 0;
        for (int i = 0, size = mTrack3.length; i < size; i++) {
            byte chatter = mTrack3[i];
            if(chatter == '=' /*0x3D*/ ){
                cardDividerIndex3 = i;
                break;
            }
        }

        // The card number starts after the first two bytes, so an '=' before index 2 leaves none.
        if(cardDividerIndex3 < 2){
            // 查无分隔符
            return ;
        }
        // 跳过前两个字节
        mCardNo = Arrays.copyOfRange(mTrack3,2,cardDividerIndex3);
    }

    /**
     * These getters return the arrays held by this object, not copies, so a caller's change shows
     * up here.
     */
    public byte[] getTrack1() {
        return mTrack1;
    }

    public byte[] getTrack2() {
        return mTrack2;
    }

    public byte[] getTrack3() {
        return mTrack3;
    }

    public byte[] getCardNo() {
        return mCardNo;
    }

    public byte[] getExpire() {
        return mExpire;
    }
}
