package com.pos.sdk.dukpt;

/**
 * Dukpt算法常量
 */
public interface DukptMacMode {

    /**
     * MAC 算法 MODE 2
     */
     byte MAC_MODE_DES_2 = 2;

    /**
     * MAC 算法 MODE 4
     */
    byte MAC_MODE_DES_4 = 4;

    /**
     * MAC 算法 MODE 5
     */
    byte MAC_MODE_DES_5 = 5;

    /**
     * MAC 算法 MODE 7
     */
    byte MAC_MODE_DES_7 = 7;

    /**
     * MAC 算法 AES CMAC
     */
    byte MAC_MODE_AES_C = 12;
}
