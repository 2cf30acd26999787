/*
 * Callbacks for a card search: magnetic stripe with track data, contact IC, contactless, or error.
 */
package com.pos.sdk.emv;

public interface OnCheckCardResult {
    public void onFindMagCard(CommonTrackData trackData);
    public void onFindICCard();
    public void onFindRFCard();
    public void onError(int errorCode, String message);
}
