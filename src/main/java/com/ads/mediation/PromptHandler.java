package com.ads.mediation;

import android.content.Context;

/**
 * Keeps the context it is given and defines no behaviour of its own.
 */
public final class PromptHandler extends ContextBase implements Callback {
	private Context context;

	public PromptHandler(Context context) {
		this.context = context;
	}
}
