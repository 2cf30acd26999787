package com.pos.sdk.magcard;

import android.os.RemoteException;

import java.util.Objects;

/**
 * <p>Magnetic card swiping</p>
 */
public class MagCardDevice
{
  private final IMagCard mAidlMagCard;

  public MagCardDevice(IMagCard mAidlMagCard) {
    // Fails at construction when no service binding is given.
    this.mAidlMagCard = Objects.requireNonNull(mAidlMagCard);
  }

  /**
   * Slide the card is non-blocking, and report the result through the
   * IMagCardListener callback interface
   *
   * @param timeout          Swipe the timeout duration of the card
   * @param enableBeep       To enable the prompt sound effect when swiping the card
   * @param magCardListener  Swipe the result report interface to call back the swiping result status
   * @see IMagCardListener
   */
  public void swipeCard(int timeout, boolean enableBeep, IMagCardListener magCardListener) {
    try {
      // Returns at once; the swipe result arrives later through magCardListener.
      mAidlMagCard.swipeCard(timeout, enableBeep, magCardListener);
    } catch (RemoteException e) {
      // A failed service call is only printed, so neither a result nor an exception reaches the
      // caller.
      e.printStackTrace();
    }
  }

  /**
   * Swipe the card operation can be stopped halfway
   */
  public void stopSwipeCard() {
    try {
      mAidlMagCard.stopSwipeCard();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }
}
