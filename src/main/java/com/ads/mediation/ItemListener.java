package com.ads.mediation;

/**
 * Receives the dispatcher id and the source of each item that starts or completes.
 */
public interface ItemListener {

    void onItemStarted(int index, EventSource item);

    void onItemCompleted(int index, EventSource item);
}
