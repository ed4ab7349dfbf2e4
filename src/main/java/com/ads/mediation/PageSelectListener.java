package com.ads.mediation;

/**
 * Receives the position of a tapped page.
 */
public interface PageSelectListener {

    void onPageItemSelected(int position);
}
