package com.ads.mediation;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Both checks forward to a method that is looked up by reflection at call time.
 */
public final class ReflectionChecker extends BaseChecker {

	@Override
	public boolean isEnabled(Context context) {
		return invokeCheck(context);
	}

	private boolean invokeCheck(Context context) {
		try {
			try {
				// A lookup or invoke failure with no cause rethrows null, which raises a
				// NullPointerException.
				Class<?> checkClass = ClassFinder.findClass("com.ads.mediation.kz");
				Method initMethod = checkClass.getMethod("xa", Context.class);
				// The returned value is read as an Integer, and any nonzero value counts as
				// enabled.
				return ((Integer) initMethod.invoke(null, context)).intValue() != 0;
			} catch (Throwable e) {
				// rethrow what the reflected call itself threw
				throw e.getCause();
			}
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	@Override
	public boolean isSupportedOnDevice(Context context) {
		return false;
	}

	@Override
	public boolean isEnabledByConfig(Context context) {
		return invokeCheck(context);
	}

	// Throws a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
