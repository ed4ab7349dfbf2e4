package com.ads.mediation;

/**
 * Told when an item starts and when it is closed.
 */
public interface EventObserver {

    void notifyEvent(EventSource source);

    void notifyClosed(EventSource source);
}
