package com.ads.mediation;

/**
 * An unlockable item that reports its start and its completion to one observer.
 */
public interface EventSource {

    void setObserver(EventObserver observer);
}
