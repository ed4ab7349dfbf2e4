package com.ads.mediation;

import android.content.Context;

/**
 * Keeps the context it is given and defines no behaviour of its own.
 */
public final class ExitHandler extends ContextBase implements Callback {
	private Context context;

	public ExitHandler(Context context) {
		this.context = context;
	}
}
