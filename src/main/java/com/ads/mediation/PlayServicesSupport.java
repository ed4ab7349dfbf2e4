package com.ads.mediation;

import android.content.Context;

/**
 * Both support and config checks reduce to the same reflective call, where any non-zero result
 * counts as supported.
 */
public final class PlayServicesSupport extends BaseChecker{
    @Override
    public boolean isSupportedOnDevice(Context context) {
        return checkPlayServices(context);
    }

    @Override
    public boolean isEnabledByConfig(Context context) {
        return checkPlayServices(context);
    }

    private boolean checkPlayServices(Context context) {
        try {
            int result = ((Integer) ClassFinder.findClass("com.ads.mediation.gs").getMethod("xa", Context.class).invoke(null, context)).intValue();
            return result != 0;
        } catch (Throwable e) {
            // The cause is rethrown. This assumes the failure comes from the invoked method
            // itself, since lookup errors often carry no cause.
            throw sneakyThrow(e.getCause());
        }
    }

    @Override
    public boolean isEnabled(Context context) {
        return false;
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
