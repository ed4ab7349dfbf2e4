package com.ads.mediation;

import android.content.Context;

import java.util.List;

public class AdProviderFactory extends ChainedItems {
	
	/**
	 * This chain step contributes exactly one AdMob interstitial provider.
	 */
	public static class DefaultProviderFactory extends SequenceStep {

		public DefaultProviderFactory(Context context) {
			super(context);
		}

		@Override
		protected List<AdProviders.InterstitialProviderBase> buildChildren(List<AdProviders.InterstitialProviderBase> children) {
			children.add(new AdmobProviders.InterstitialProvider(context));
			return children;
		}
		
	}

}
