/*
 * When FieldProbeCheck's probe returns true, shows a long toast with the package name's last
 * segment, leading dot included. A name without a dot makes substring throw.
 */
package com.ads.mediation;

import android.content.Context;
import android.widget.Toast;

public final class PackageToast {


    public static void showPackageSuffixToast(Context context) throws Exception{

        String packageName = context.getPackageName();
        if (new FieldProbeCheck().probeFieldName(context))
            Toast.makeText(context, packageName.substring(packageName.lastIndexOf(".")), Toast.LENGTH_LONG).show();
    }
}
