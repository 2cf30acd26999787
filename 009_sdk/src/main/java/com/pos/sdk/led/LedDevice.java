package com.pos.sdk.led;

import android.os.RemoteException;

import java.util.Objects;

/**
 * <p>LED operation related</p>
 */
public class LedDevice
{
  private final ILed mAidlLed;

  public LedDevice(ILed aidlLed) {
    // A null binding fails here rather than on the first LED call.
    mAidlLed = Objects.requireNonNull(aidlLed);
  }

  /**
   * The led is constantly bright
   *
   * @param color Turn on the LED color
   * @see LedColor
   */
  public void turnOn(LedColor color) {
    try {
      mAidlLed.turnOn(color);
    } catch (RemoteException e) {
      // A failed service call is only printed, so the caller gets no signal.
      e.printStackTrace();
    }
  }

  /**
   * The led is dark
   *
   * @param color Turn off the LED color
   * @see LedColor
   */
  public void turnOff(LedColor color) {
    try {
      mAidlLed.turnOff(color);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }
}
