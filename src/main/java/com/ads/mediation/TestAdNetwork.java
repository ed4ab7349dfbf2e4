package com.ads.mediation;

/**
 * A network slot that offers no ad kinds.
 */
public final class TestAdNetwork extends AdProviders {
}
