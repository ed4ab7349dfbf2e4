package com.ads.mediation;

/**
 * The parameters that ApiRequestTask posts as one JSON object.
 */
public class ConfigRequest extends RequestParams {
}
