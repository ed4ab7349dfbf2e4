package com.ads.mediation;

/**
 * Receives the events that the controller dispatches from launch extras.
 */
public interface EventListener {

    void onEvent(Enum event);
}
