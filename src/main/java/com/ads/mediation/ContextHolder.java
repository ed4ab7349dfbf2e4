package com.ads.mediation;

import android.content.Context;

/**
 * Keeps the context it is given and defines no behaviour of its own.
 */
public final class ContextHolder extends ContextBase implements Callback {
	private Context context;

	public ContextHolder(Context context) {
		this.context = context;
	}
}
