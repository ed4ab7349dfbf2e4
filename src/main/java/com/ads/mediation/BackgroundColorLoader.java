package com.ads.mediation;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the int fields of R.drawable whose names begin with "background".
 */
public class BackgroundColorLoader {
    public static List<Integer> getBackgroundColors(Context context) {
	    List<Integer> backgroundColors = new ArrayList<>();
	    // getDeclaredFields has no set order, so the order of the colors is not fixed.
	    for (Field field : R.drawable.class.getDeclaredFields()) {
		    if (field.getName().startsWith("background")) {
			    try {
				    // Fields that cannot be read as an int are skipped without notice.
				    backgroundColors.add(field.getInt(null));
			    } catch (Exception e) {
			    }
		    }
	    }
	    return backgroundColors;
    }
}
