package com.ads.mediation;

/**
 * The reply of the config server; the raw JSON is kept beside the parsed fields.
 */
public class RemoteConfig {

    private String error;

    private transient String json;

    public String getError() {
        return error;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
