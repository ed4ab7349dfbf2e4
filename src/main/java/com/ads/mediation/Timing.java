/*
 * Holds resource IDs, not values, for two integer defaults.
 */
package com.ads.mediation;

public final class Timing {

    public final static class Defaults {
        public static int d = R.integer.d;
        public static int interval = R.integer.interval;
    }


}
