/* Stand-in for the mobile ads SDK's banner size. */
package com.google.android.gms.ads;

public class AdSize {

    /**
     * No width or height here; the SDK's BANNER is 320 by 50 dp.
     */
    public static final AdSize BANNER = new AdSize();
}
