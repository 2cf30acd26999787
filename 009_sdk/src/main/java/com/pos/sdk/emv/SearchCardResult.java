package com.pos.sdk.emv;

/**
 * Error codes and result keys of card searching.
 */
public interface SearchCardResult {
    /**
     * Error codes run from -1 to -5, and the result keys below are strings equal to their own
     * names.
     */
    int ERROR_MAG_FAILED = -1;
    int ERROR_TIMEOUT = -2;
    int ERROR_DATA = -3;

    /** Other unknown error*/
    int ERROR_OTHER = -4;

    /** Unexpected result */
    int ERROR_NOT_EXPECT = -5;

    String RESULT_MAG_CARD_NUMBER = "RESULT_MAG_CARD_NUMBER";
    String RESULT_MAG_FIRST_TRACK = "RESULT_MAG_FIRST_TRACK";
    String RESULT_MAG_SECOND_TRACK = "RESULT_MAG_SECOND_TRACK";
    String RESULT_MAG_THIRD_TRACK = "RESULT_MAG_THIRD_TRACK";
}
