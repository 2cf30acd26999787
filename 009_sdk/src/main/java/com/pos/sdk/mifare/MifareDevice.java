package com.pos.sdk.mifare;

import android.os.RemoteException;

import java.util.Objects;

/**
 * <p>Mifare Card operation related</p>
 */
public class MifareDevice
{
  private final IMifare mAidlMifare;

  public MifareDevice(IMifare mifare) {
    // Fails at construction when no service binding is given, so later calls never dereference
    // null.
    mAidlMifare = Objects.requireNonNull(mifare);
  }

  /**
   * Validate Mifare card passwords
   *
   * @param keyAType   Keys type
   *                   <blockquote><pre>
   *                   0 --- Key A;
   *                   1 --- Key B;
   *                   </pre></blockquote>
   * @param blockaddr  Area validates the authentication address
   * @param keydata    Let authenticate the password provided
   * @param cardSN     The return value is the ID card number of success
   *
   * @return
   * <blockquote><pre>
   * 0              : Validated with no errors
   * 8193(0x2001)   : Card not detected
   * 8199(0x2007)   : Password is wrong
   * 8200(0x2008)   : The timing sequence is not right
   * 8201(0x2009)   : Others
   * 8202(0x200A)   : Device busy
   * 8204(0x200C)   : Device not exist
   * Integer.MIN_VALUE : Communication with the service failed
   * </pre></blockquote>
   */
  public int auth(int keyAType, byte blockaddr, byte[] keydata, byte[] cardSN) {
    try {
      // Device status codes come back unchanged. Per the doc above, cardSN receives the card
      // number on success.
      return mAidlMifare.auth(keyAType, blockaddr, keydata, cardSN);
    } catch (RemoteException e) {
      e.printStackTrace();
      // Integer.MIN_VALUE lies outside the 0x2000-range device codes, so callers can tell a lost
      // service from a card error.
      return Integer.MIN_VALUE;
    }
  }

  /**
   * Read Mifare card data
   *
   * @param blockaddr  Area read data address
   * @param blockdata  The read return value
   *
   * @return
   * <blockquote><pre>
   * 0              : Validated with no errors
   * 8204(0x200C)   : Device fault
   * 8203(0x200B)   : Wrong card
   * 8204(0x200C)   : Password validation illegal operation and not authenticated
   * 8205(0x200D)   : Read occurs in the data during the parity error calibration
   * 8206(0x200E)   : CRC validation error
   * 8210(0x2012)   : Validated normal read, but the word tag is wrong
   * 8211(0x2013)   : Parameter error
   * 8201(0x2009)   : Not due to the above several errors
   * Integer.MIN_VALUE : Communication with the service failed
   * </pre></blockquote>
   */
  public int readBlock(byte blockaddr, byte[] blockdata) {
    try {
      // Per the doc, blockdata is the buffer the read result is placed in.
      return mAidlMifare.readBlock(blockaddr, blockdata);
    } catch (RemoteException e) {
      e.printStackTrace();
      // Same sentinel as auth, marking a failed service call.
      return Integer.MIN_VALUE;
    }
  }

  /**
   * Write Mifare card data
   *
   * @param blockaddr  Area of data write address
   * @param blockdata  To write data
   *
   * @return
   * <blockquote><pre>
   * 0               : Validated with no errors
   * 8204(0x200C)    : Device fault
   * 8204(0x200C)    : Password validation of illegal operation and not authenticated
   * 8220(0x201C)    : Write operation requires card in the process of transmission of a parity error
   * 8211(0x2013)    : Param error
   * 8201(0x2009)    : Not due to the above several errors
   * Integer.MIN_VALUE : Communication with the service failed
   * </pre></blockquote>
   */
  public int writeBlock(byte blockaddr, byte[] blockdata) {
    try {
      return mAidlMifare.writeBlock(blockaddr, blockdata);
    } catch (RemoteException e) {
      e.printStackTrace();
      // Integer.MIN_VALUE again marks a failed service call, distinct from every listed card
      // status.
      return Integer.MIN_VALUE;
    }
  }

  /**
   * Mifare card reset
   *
   * @return Return to the card number
   */
  public byte[] reset() {
    try {
      // A failed service call yields null here.
      return mAidlMifare.reset();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Judgement helper or single contactless card has been placed
   *
   * @return
   * <blockquote><pre>
   * true   : Contactless cards
   * false  : No contactless cards
   * </pre></blockquote>
   */
  public boolean exists() {
    try {
      // A failed service call reads as false, the same as no card present, so callers cannot tell
      // the two apart.
      return mAidlMifare.exists();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Access for Mifare card slow area data
   *
   * @param blockaddr Read slow Bureaudata
   * @return
   * <blockquote><pre>
   * Slow data：16-Byte
   * </pre></blockquote>
   */
  public byte[] readM1Storage(byte blockaddr) {
    try {
      // Returns null when the service call fails.
      return mAidlMifare.readM1Storage(blockaddr);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Access the Mifare card slow area data write
   *
   * @param blockaddr Write slow block data
   * @param blockdata Write slow block data
   */
  public void writeM1Storage(byte blockaddr, byte blockdata) {
    try {
      // Failure is only printed, so there is no status to check afterwards.
      mAidlMifare.writeM1Storage(blockaddr, blockdata);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  /**
   * Initial value of purse plan
   *
   * @param blockaddr Deployment block
   * @param money     The initial money
   *
   * @return
   * <blockquote><pre>
   * 0              : Validated with no errors
   * 8193(0x2001)   : Card not detected
   * 8204(0x200C)   : Device is malfunctioning
   * 8203(0x200B)   : Wrong card
   * 8204(0x200C)   : Password validation of illegal operation and not authenticated
   * 8205(0x200D)   : The wallet operation command went wrong
   * 8206(0x200E)   : The wallet operation command error verification
   * 8195(0x2003)   : Something wrong with the server
   * 8213(0x2015)   : The network card wrong
   * 8216(0x2018)   : The remaining amount is not enough
   * 8217(0x2019)   : The deduction amount is too large
   * 8201(0x2009)   : Not due to the above several errors
   * Integer.MIN_VALUE : Communication with the service failed
   * </pre></blockquote>
   */
  public int makeValue(byte blockaddr, byte[] money) {
    try {
      // The device status is returned unchanged. The money bytes are passed through as given, with
      // no length check here.
      return mAidlMifare.makeValue(blockaddr, money);
    } catch (RemoteException e) {
      e.printStackTrace();
      return Integer.MIN_VALUE;
    }
  }

  /**
   * To block the money to increase the
   *
   * @param blockaddr blockaddr Deployment block
   * @param money     The initial money
   *
   * @return
   * <blockquote><pre>
   * 0              : Validated with no errors
   * 8193(0x2001)   : Card not detected
   * 8204(0x200C)   : Device is malfunctioning
   * 8203(0x200B)   : Wrong card
   * 8204(0x200C)   : Password validation of illegal operation and not authenticated
   * 8205(0x200D)   : The wallet operation command went wrong
   * 8206(0x200E)   : The wallet operation command error verification
   * 8213(0x2015)   : The network card wrong
   * 8218(0x201A)   : Subtraction is revolving out of range
   * 8201(0x2009)   : Not due to the above several errors
   * Integer.MIN_VALUE : Communication with the service failed
   * </pre></blockquote>
   */
  public int addValuePure(byte blockaddr, byte[] money) {
    try {
      return mAidlMifare.addValuePure(blockaddr, money);
    } catch (RemoteException e) {
      e.printStackTrace();
      // Integer.MIN_VALUE marks a failed service call, distinct from every listed card status.
      return Integer.MIN_VALUE;
    }
  }

  /**
   * To reduce money in the pure method
   *
   * @param blockaddr blockaddr Deployment block
   * @param money     The initial money
   *
   * @return
   * <blockquote><pre>
   * 0              : Validated with no errors
   * 8193(0x2001)   : Card not detected
   * 8204(0x200C)   : Device is malfunctioning
   * 8203(0x200B)   : Wrong card
   * 8204(0x200C)   : Password validation of illegal operation and not authenticated
   * 8205(0x200D)   : The wallet operation command went wrong
   * 8206(0x200E)   : The wallet operation command error verification
   * 8213(0x2015)   : The network card wrong
   * 8218(0x201A)   : Subtraction is revolving out of range
   * 8201(0x2009)   : Not due to the above several errors
   * Integer.MIN_VALUE : Communication with the service failed
   * </pre></blockquote>
   */
  public int reduceValuePure(byte blockaddr, byte[] money) {
    try {
      return mAidlMifare.reduceValuePure(blockaddr, money);
    } catch (RemoteException e) {
      e.printStackTrace();
      // Integer.MIN_VALUE marks a failed service call, distinct from every listed card status.
      return Integer.MIN_VALUE;
    }
  }

}
