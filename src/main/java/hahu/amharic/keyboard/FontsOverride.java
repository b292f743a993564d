package hahu.amharic.keyboard;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static typefaces ("DEFAULT", "MONOSPACE", ...) with a font resource,
 * so views that use that typeface draw with the font.
 */
public final class FontsOverride {

    public static void setDefaultFont(Context context, String staticTypefaceFieldName, int fontResId) {
        Typeface typeface = ResourcesCompat.getFont(context, fontResId);
        try {
            // Only fields declared in Typeface itself are found, and the name must match exactly.
            Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            // The target is null because the field is static; the change holds for the whole
            // process.
            staticField.set(null, typeface);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // The runtime refused the change; the system typeface stays.
            Log.e("FontsOverride", "Cannot replace Typeface." + staticTypefaceFieldName, e);
        }
    }
}
