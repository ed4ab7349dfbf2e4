package com.ads.mediation;

import java.util.HashMap;

/**
 * Request parameters by name.
 */
public class RequestParams extends HashMap<String, Object> {
}
