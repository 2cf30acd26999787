package com.pos.sdk.pinpad;

/**
 * Key types
 */
public enum KeyType {

  /**
   * The PIK Key encryption key
   */
  PIKEK,

  /**
   * MAC operation key encryption key
   */
  MAKEK,

  /**
   * The TDK trace data encryption keys
   */
  TDKEK,

  /**
   * The PIK business key
   */
  PIK,

  /**
   * The MAK business key
   */
  MAK,

  /**
   * The TDK business key
   */
  TDK,

  /**
   * The DES 8 bits PIK Key encryption key
   */
  IS8_PIKEK,

  /**
   * The DES 8 bits MAC operation key encryption key
   */
  IS8_MAKEK,

  /**
   * The DES 8 bits TDK trace data encryption keys
   */
  IS8_TDKEK,

  /**
   * The DES 8 bits PIK business key
   */
  IS8_PIK,

  /**
   * The DES 8 bits MAK applied to the business key
   */
  IS8_MAK,

  /**
   * The DES 8 bits TDK business key
   */
  IS8_TDK,

  /**
   * Control key
   */
  CTRL,

  /**
   * Data encryption key
   */
  TEK,

  /**
   * Data encryption key; PinpadDevice sends its own code for it, not this ordinal
   */
  DEK,

}
