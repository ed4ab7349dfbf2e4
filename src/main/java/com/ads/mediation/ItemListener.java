package com.ads.mediation;

/**
 * Receives the position and item of each addition or removal.
 */
public interface ItemListener {

    void onAdded(int index, Item item);

    void onRemoved(int index, Item item);
}
