package com.ads.mediation;

/**
 * A consumer of ConfigSource that may throw a checked exception.
 */
public interface ThrowingConsumer {
	void accept(ConfigSource config) throws Exception;
}
