/*
 * Declares one step that runs against a Context and may throw.
 */
package com.ads.mediation;

import android.content.Context;

public interface ContextTask {

    void initialize(Context context) throws Exception;

}
