/*
 * Groups the byte codes that DukptPinInfo.Builder stores in a PinInfo: PIN input mode, card-number
 * use, how many times the PIN is entered, and the encryption mode.
 */
package com.pos.sdk.dukpt;

public interface DukptConstant {
    interface GETPIN_MODE {
        byte DEFAULT = 0;
        byte PROCESS = 1;
    }

    interface PIN_CARDCAL {
        byte NO_NEED_CARD = 0;
        byte NEED_CARD = 1;
    }

    interface PIN_INPUT_TIMES {
        /**
         * Entering the PIN once is code 0 and twice is code 1, so these are flags, not counts.
         */
        byte TIMES_ONCE = 0;
        byte TIMES_TWICE = 1;
    }

    interface PIN_ENCRYPT_MODE {
        byte MODE_ZERO = 0;
        byte MODE_ONE = 1;
        byte MODE_TWO = 2;
        byte MODE_THREE = 3;
        byte MODE_FOUR = 4;
    }
}
