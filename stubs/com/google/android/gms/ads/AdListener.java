/* Stand-in for the mobile ads SDK's listener: the stand-in ads report loading and closing to it. */
package com.google.android.gms.ads;

/**
 * Only two callbacks here; the SDK's AdListener also has onAdFailedToLoad and onAdOpened.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
