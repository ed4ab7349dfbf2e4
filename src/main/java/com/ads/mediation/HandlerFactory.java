package com.ads.mediation;

import android.content.Context;

public final class HandlerFactory {
    public static int MODE_FIRST = 0;
    public static int MODE_SECOND = 1;
    public static int MODE_THIRD = 2;
    public static int MODE_FOURTH = 3;
    public static int MODE_FIFTH = 4;
    public static int MODE_SIXTH = 5;

    /**
     * Modes 0 to 5 match the MODE_ constants, but those constants are mutable and the switch uses
     * literals; any other mode returns null.
     */
    public static Callback createHandler(Context context, int mode) {
        switch (mode) {
            case 0:
                return new ConsentDialog(context);
            case 1:
                return new DefaultHandler(context);
            case 2:
                return new PromptHandler(context);
            case 3:
                return new ExitHandler(context);
            case 4:
                return new RatingDialog(context);
            case 5:
                return new ContextHolder(context);
            default:
                return null;
        }
    }
}
