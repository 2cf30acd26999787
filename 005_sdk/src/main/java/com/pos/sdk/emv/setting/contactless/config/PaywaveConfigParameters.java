/*
 * Collects payWave reader settings as raw bytes and serialises them with ByteBuffer into
 * fixed-length arrays. getPaywaveConfigParams writes the outer ReaderRiskParameters block, two
 * flag bytes and the fourteen support bytes. DynamicReaderRiskParameters writes a 16-byte program
 * id, its length and the same risk block. Both serialisers compute the flag word from the check
 * bytes at call time and store it back into the ReaderRiskParameters instance they read. Array
 * fields are written whole, so their lengths decide where every later byte lands.
 */
package com.pos.sdk.emv.setting.contactless.config;

import java.nio.ByteBuffer;

public class PaywaveConfigParameters {
    /**
     * The fourteen support bytes are stored unvalidated, default to 0, and are written in
     * declaration order as the last fourteen bytes of getPaywaveConfigParams.
     */
    private byte mSupportCVN17;
    private byte mSupportDRL;
    private byte mSupportFormattingTrack2Data;
    private byte mSupportConstructingTrack1Data;
    private byte mSupportTermExceptFileCheck;
    private byte mSupportSignatureCVM;
    private byte mSupportOnlinePINCVM;
    private byte mSupportIssuerUpdateProcessing;
    private byte mSupportMSD;
    private byte mSupportQVSDC;
    private byte mSupportProcrestrictionForManualcash;
    private byte mSupportProcrestrictionForCashback;
    private byte mSupportContactlessPoweredOn;
    private byte mSupportKeyRevocationCheck;

    public byte getSupportCVN17() {
        return mSupportCVN17;
    }

    public void setSupportCVN17(byte supportCVN17) {
        mSupportCVN17 = supportCVN17;
    }

    public byte getSupportDRL() {
        return mSupportDRL;
    }

    public void setSupportDRL(byte supportDRL) {
        mSupportDRL = supportDRL;
    }

    public byte getSupportFormattingTrack2Data() {
        return mSupportFormattingTrack2Data;
    }

    public void setSupportFormattingTrack2Data(byte supportFormattingTrack2Data) {
        mSupportFormattingTrack2Data = supportFormattingTrack2Data;
    }

    public byte getSupportConstructingTrack1Data() {
        return mSupportConstructingTrack1Data;
    }

    public void setSupportConstructingTrack1Data(byte supportConstructingTrack1Data) {
        mSupportConstructingTrack1Data = supportConstructingTrack1Data;
    }

    public byte getSupportTermExceptFileCheck() {
        return mSupportTermExceptFileCheck;
    }

    public void setSupportTermExceptFileCheck(byte supportTermExceptFileCheck) {
        mSupportTermExceptFileCheck = supportTermExceptFileCheck;
    }

    public byte getSupportSignatureCVM() {
        return mSupportSignatureCVM;
    }

    public void setSupportSignatureCVM(byte supportSignatureCVM) {
        mSupportSignatureCVM = supportSignatureCVM;
    }

    public byte getSupportOnlinePINCVM() {
        return mSupportOnlinePINCVM;
    }

    public void setSupportOnlinePINCVM(byte supportOnlinePINCVM) {
        mSupportOnlinePINCVM = supportOnlinePINCVM;
    }

    public byte getSupportIssuerUpdateProcessing() {
        return mSupportIssuerUpdateProcessing;
    }

    public void setSupportIssuerUpdateProcessing(byte supportIssuerUpdateProcessing) {
        mSupportIssuerUpdateProcessing = supportIssuerUpdateProcessing;
    }

    public byte getSupportMSD() {
        return mSupportMSD;
    }

    public void setSupportMSD(byte supportMSD) {
        mSupportMSD = supportMSD;
    }

    public byte getSupportQVSDC() {
        return mSupportQVSDC;
    }

    public void setSupportQVSDC(byte supportQVSDC) {
        mSupportQVSDC = supportQVSDC;
    }

    public byte getSupportProcrestrictionForManualcash() {
        return mSupportProcrestrictionForManualcash;
    }

    public void setSupportProcrestrictionForManualcash(byte supportProcrestrictionForManualcash) {
        mSupportProcrestrictionForManualcash = supportProcrestrictionForManualcash;
    }

    public byte getSupportProcrestrictionForCashback() {
        return mSupportProcrestrictionForCashback;
    }

    public void setSupportProcrestrictionForCashback(byte supportProcrestrictionForCashback) {
        mSupportProcrestrictionForCashback = supportProcrestrictionForCashback;
    }

    public byte getSupportContactlessPoweredOn() {
        return mSupportContactlessPoweredOn;
    }

    public void setSupportContactlessPoweredOn(byte supportContactlessPoweredOn) {
        mSupportContactlessPoweredOn = supportContactlessPoweredOn;
    }

    public byte getSupportKeyRevocationCheck() {
        return mSupportKeyRevocationCheck;
    }

    public void setSupportKeyRevocationCheck(byte supportKeyRevocationCheck) {
        mSupportKeyRevocationCheck = supportKeyRevocationCheck;
    }

    /**
     * Serialised as 30 bytes: four single bytes, a 6-byte limit, one byte, a 6-byte limit, one
     * byte, then two 6-byte limits. Each array must stay 6 bytes long, or later fields shift and
     * the buffer size no longer matches.
     */
    public static class ReaderRiskParameters
    {
        public byte StatusCheck;
        public byte ZeroAmountCheck;
        public byte ZeroAmountOption;
        public byte ContactlessTransLimitcheck;
        public byte[] ContactlessTransLimit = new byte[6];
        public byte CVMRequirelimitcheck;
        public byte[] CVMRequiredLimit = new byte[6];
        public byte ContactlessFloorlimitCheck;
        public byte[] ReaderContactlessFloorLimit = new byte[6];
        public byte[] TerminalFloorLimit = new byte[6];
        /**
         * Rebuilt by each serialiser call from the check bytes, so a value set elsewhere is
         * overwritten.
         */
        private int Limit_active;
    }

    /**
     * Ties one program id to its own risk parameters, separate from the outer class's
     * mReaderRiskParameters.
     */
    public static class DynamicReaderRiskParameters
    {
        /**
         * Must stay 16 bytes: put writes the whole array. A longer array overflows the 49-byte
         * buffer, and a shorter one shifts every later field.
         */
        public byte[] AppProgramId = new byte[16];
        public byte AppProgramIdLength;
        public ReaderRiskParameters  mReaderRiskParameters = new ReaderRiskParameters();

        public byte[]  getDynamicReaderRiskParameters()
        {
            // 49 = 16 id bytes + 1 length byte + 30 risk bytes + 2 flag bytes, so the buffer is
            // filled exactly.
            ByteBuffer byteBufferDynamic = ByteBuffer.allocate(49);
            byteBufferDynamic.put(AppProgramId);
            byteBufferDynamic.put(AppProgramIdLength);
            byteBufferDynamic.put(mReaderRiskParameters.StatusCheck);
            byteBufferDynamic.put(mReaderRiskParameters.ZeroAmountCheck);
            byteBufferDynamic.put(mReaderRiskParameters.ZeroAmountOption);
            byteBufferDynamic.put(mReaderRiskParameters.ContactlessTransLimitcheck);
            byteBufferDynamic.put(mReaderRiskParameters.ContactlessTransLimit);
            byteBufferDynamic.put(mReaderRiskParameters.CVMRequirelimitcheck);
            byteBufferDynamic.put(mReaderRiskParameters.CVMRequiredLimit);
            byteBufferDynamic.put(mReaderRiskParameters.ContactlessFloorlimitCheck);
            byteBufferDynamic.put(mReaderRiskParameters.ReaderContactlessFloorLimit);
            byteBufferDynamic.put(mReaderRiskParameters.TerminalFloorLimit);

            // A bit is set only when its check byte equals exactly 1, so a check byte of 2 sets
            // nothing. StatusCheck has no bit. For example, ZeroAmountCheck = 1 and
            // CVMRequirelimitcheck = 1 give 0x05.
            mReaderRiskParameters.Limit_active = 0;
            if(mReaderRiskParameters.ZeroAmountCheck == 1)
                mReaderRiskParameters.Limit_active |= (0x0001);
            if(mReaderRiskParameters.ContactlessTransLimitcheck == 1)
                mReaderRiskParameters.Limit_active |= (0x02);
            if(mReaderRiskParameters.CVMRequirelimitcheck == 1)
                mReaderRiskParameters.Limit_active |= (0x04);
            if(mReaderRiskParameters.ContactlessFloorlimitCheck == 1)
                mReaderRiskParameters.Limit_active |= (0x08);

            // little-endian 16-bit flags
            byteBufferDynamic.put((byte) (mReaderRiskParameters.Limit_active & 0xFF));
            // The flags never exceed 0x0F, so this high byte is always 0x00; the pair for 0x05 is
            // written as 05 00.
            byteBufferDynamic.put((byte) ((mReaderRiskParameters.Limit_active & 0xFF00) >> 8));

            // Returns the backing array of a buffer made for this call, so each call yields a new
            // array.
            return byteBufferDynamic.array();
        }
    }

    /**
     * The risk block used by getPaywaveConfigParams. Its arrays follow the same 6-byte rule as in
     * the dynamic block.
     */
    public ReaderRiskParameters mReaderRiskParameters = new ReaderRiskParameters();

    public  byte[]  getPaywaveConfigParams(){
        // 46 = 30 risk bytes + 2 flag bytes + 14 support bytes, so every byte is written.
        ByteBuffer byteBuffer = ByteBuffer.allocate(46);
        byteBuffer.put(mReaderRiskParameters.StatusCheck);
        byteBuffer.put(mReaderRiskParameters.ZeroAmountCheck);
        byteBuffer.put(mReaderRiskParameters.ZeroAmountOption);
        byteBuffer.put(mReaderRiskParameters.ContactlessTransLimitcheck);
        byteBuffer.put(mReaderRiskParameters.ContactlessTransLimit);
        byteBuffer.put(mReaderRiskParameters.CVMRequirelimitcheck);
        byteBuffer.put(mReaderRiskParameters.CVMRequiredLimit);
        byteBuffer.put(mReaderRiskParameters.ContactlessFloorlimitCheck);
        byteBuffer.put(mReaderRiskParameters.ReaderContactlessFloorLimit);
        byteBuffer.put(mReaderRiskParameters.TerminalFloorLimit);

        // Same flag rules as the dynamic serialiser: only a check byte of exactly 1 sets its bit,
        // giving at most 0x0F.
        mReaderRiskParameters.Limit_active = 0;
        if(mReaderRiskParameters.ZeroAmountCheck == 1)
            mReaderRiskParameters.Limit_active |= (0x0001);
        if(mReaderRiskParameters.ContactlessTransLimitcheck == 1)
            mReaderRiskParameters.Limit_active |= (0x02);
        if(mReaderRiskParameters.CVMRequirelimitcheck == 1)
            mReaderRiskParameters.Limit_active |= (0x04);
        if(mReaderRiskParameters.ContactlessFloorlimitCheck == 1)
            mReaderRiskParameters.Limit_active |= (0x08);

        // little-endian 16-bit flags
        byteBuffer.put((byte) (mReaderRiskParameters.Limit_active & 0xFF));
        byteBuffer.put((byte) ((mReaderRiskParameters.Limit_active & 0xFF00) >> 8));

        // The support bytes occupy offsets 32 to 45, directly after the little-endian flag pair.
        byteBuffer.put(mSupportCVN17);
        byteBuffer.put(mSupportDRL);
        byteBuffer.put(mSupportFormattingTrack2Data);
        byteBuffer.put(mSupportConstructingTrack1Data);
        byteBuffer.put(mSupportTermExceptFileCheck);
        byteBuffer.put(mSupportSignatureCVM);
        byteBuffer.put(mSupportOnlinePINCVM);
        byteBuffer.put(mSupportIssuerUpdateProcessing);
        byteBuffer.put(mSupportMSD);
        byteBuffer.put(mSupportQVSDC);
        byteBuffer.put(mSupportProcrestrictionForManualcash);
        byteBuffer.put(mSupportProcrestrictionForCashback);
        byteBuffer.put(mSupportContactlessPoweredOn);
        byteBuffer.put(mSupportKeyRevocationCheck);

        return byteBuffer.array();
    }
}
