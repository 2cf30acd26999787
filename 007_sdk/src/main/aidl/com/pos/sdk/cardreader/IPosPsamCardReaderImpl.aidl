package com.pos.sdk.cardreader;

import com.pos.sdk.cardreader.PosCardReaderInfo;
import com.pos.sdk.utils.PosByteArray;

/**
 * The PSAM reader of the card reader service (getCardReaderByType(PSAM)), as PosPsamCardReader
 * calls it. The open and switchSlot buffers are TLVs (0x41 baud rate, 0x42 voltage, 0x43 WTX), or
 * null. The same token goes to open and close.
 */
interface IPosPsamCardReaderImpl {
    int getNumberOfSlots();
    int open(int slot, in byte[] tlv, IBinder token);
    int detect();
    int reset();
    PosCardReaderInfo getCardReaderInfo();
    void setTransmitApduTimeout(long timeoutMs);
    void setTransmitApduGetRspType(int type);
    int transmitApdu(in byte[] apdu, out PosByteArray response, out PosByteArray status);
    int switchSlot(int slot, in byte[] tlv);
    int close(IBinder token);
}
