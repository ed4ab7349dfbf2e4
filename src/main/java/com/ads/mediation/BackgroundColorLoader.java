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
	    R.drawable palette = new R.drawable();
	    Field[] fields = R.drawable.class.getDeclaredFields();
	    List<Integer> backgroundColors = new ArrayList<>();
	    // getDeclaredFields has no set order, so the order of the colors is not fixed.
	    for (int i = 0, fieldsLength = fields.length; i < fieldsLength; i++) {
		    Field field = fields[i];
		    if (field.getName().startsWith("background")) {
			    try {
				    // Fields that cannot be read as an int are skipped without notice.
				    backgroundColors.add(field.getInt(palette));
			    } catch (Exception e) {
			    }
		    }
	    }
	    return backgroundColors;
    }
}
