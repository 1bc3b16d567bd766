// Stand-in for the ad service's banner sizes (not served by Maven Central): only the size that ActBase asks for.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Carries no width or height, unlike the real SMART_BANNER.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
