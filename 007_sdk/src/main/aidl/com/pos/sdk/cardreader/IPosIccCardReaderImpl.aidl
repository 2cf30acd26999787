package com.pos.sdk.cardreader;

import com.pos.sdk.cardreader.PosCardReaderInfo;
import com.pos.sdk.utils.PosByteArray;

/**
 * A contact IC card reader of the card reader service (getCardReaderByType(ICC)), as
 * PosIccCardReader calls it. The open and setParameters buffer is a leading byte, then TLVs
 * (0x41 baud rate, 0x42 voltage). The same token goes to open and close.
 */
interface IPosIccCardReaderImpl {
    int open(in byte[] param, IBinder token);
    int detect();
    int reset();
    PosCardReaderInfo getCardReaderInfo();
    void setTransmitApduTimeout(long timeoutMs);
    void setTransmitApduGetRspType(int type);
    int transmitApdu(in byte[] apdu, out PosByteArray response, out PosByteArray status);
    int setParameters(in byte[] param);
    int close(IBinder token);
}
