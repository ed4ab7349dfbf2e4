// Stand-in for the InMobi SDK class com.inmobi.commons.core.configs.BaseConfig: the base of a config read from and written to JSON.
package com.inmobi.commons.core.configs;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseConfig {

    public abstract String getType();

    public void fromJson(JSONObject json) throws JSONException {
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject();
    }

    public abstract boolean isValid();

    public abstract BaseConfig getDefaultConfig();
}
