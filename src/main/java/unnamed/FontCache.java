package unnamed;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a typeface from the app's assets once per path and hands back the same instance after
 * that. A path that cannot be loaded gives null (the view then keeps its default typeface).
 */
public final class FontCache {

    private static final Map<String, Typeface> CACHE = new HashMap<>();

    private FontCache() {
    }

    public static synchronized Typeface getTypeface(AssetManager assets, String path) {
        Typeface typeface = CACHE.get(path);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(assets, path);
            } catch (RuntimeException e) {
                return null;
            }
            CACHE.put(path, typeface);
        }
        return typeface;
    }
}
