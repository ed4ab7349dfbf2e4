package com.ads.mediation;

import java.util.Calendar;

public final class Clock {

    public static Calendar now() {
        return Calendar.getInstance();
    }
}
