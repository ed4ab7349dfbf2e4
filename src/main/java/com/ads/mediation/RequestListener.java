package com.ads.mediation;

/**
 * Adds its values to the parameters of a request.
 */
public interface RequestListener {

    void populate(RequestParams requestParams);
}
