// Stand-in for the ad service's request (not served by Maven Central): it carries nothing, and no ad is fetched.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /**
         * Offers no setters, unlike the real AdRequest.Builder.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
