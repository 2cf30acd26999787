package com.pos.sdk.iccard;

import android.os.RemoteException;

import java.util.Objects;

/**
 * Wraps IIcCard so that no call throws RemoteException. Each failure is printed and turned into a
 * fallback value.
 */
public class IcCardDevice  {

	private final IIcCard mAidlIcCard;

	public IcCardDevice(IIcCard aidlIcCard){
		// Rejects null up front so that the methods below need no null check.
		mAidlIcCard = Objects.requireNonNull(aidlIcCard);
	}

	/**
	 * Halt the IC card
	 */
	public void halt(){
		try {
			mAidlIcCard.halt();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * reset IC card
	 * @return atr
	 */
	public byte[] reset(){
		 try {
		     return mAidlIcCard.reset();
		 } catch (RemoteException e) {
			 e.printStackTrace();
		 }
		 // Null here also stands for a failed remote call, which callers cannot tell apart from a
		 // null ATR.
		 return null;
	}


	/**
	 * Send APDU to contact IC card transaction
	 * @return response data of contact IC card
	 */
	public byte [] send(byte [] APDU){
		try {
			return	mAidlIcCard.send(APDU);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Is there a card in the slot
	 */
	public boolean exists(){
		try {
	       return  mAidlIcCard.exists();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// A remote failure reads the same as an empty slot.
		return false;
	}

	/**
	 * Select IC card signaling rates
	 */
	public boolean setSignalRate(byte rate){
		try {
			return mAidlIcCard.setSignalRate(rate);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}
}
