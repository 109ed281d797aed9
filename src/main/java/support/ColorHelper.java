package support;

import android.content.Context;

/**
 * Reads colour resources.
 */
public class ColorHelper {

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
