package com.pos.sdk.emv;

/**
 * Result codes are bytes from 1 to 8, and no result uses 0.
 */
public interface TransResult {
    /** Transaction approved */
    byte TRANS_RESULT_APPROVE = 1;
    /** Transaction refused */
    byte TRANS_RESULT_REFUSE = 2;
    /** Transaction terminated */
    byte TRANS_RESULT_TERMINATE = 3;
    /** Fallback */
    byte TRANS_RESULT_FALLBACK = 4;
    /** Use other interfaces */
    byte TRANS_RESULT_OTHER_INTERFACES = 5;
    /** Unknown event */
    byte TRANS_RESULT_UNKNOWN_EVENT = 6;
    /** Unexpected event */
    byte TRANS_RESULT_NOT_EXPECT_EVENT = 7;
    /** Other result */
    byte TRANS_RESULT_OTHER = 8;
}
