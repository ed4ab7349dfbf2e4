package com.ads.mediation;

import android.content.Context;

/**
 * Builds a provider for a context and unit id and may throw.
 */
public interface ContextFactory {
	AdProviders.AdProviderBase create(Context context, int unitId) throws Exception;
}
