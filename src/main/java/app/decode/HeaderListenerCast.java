/*
 * Casts any object to ImageDecoder.OnHeaderDecodedListener. A null argument passes through, and
 * any other non-listener type throws ClassCastException.
 */
package app.decode;

import android.graphics.ImageDecoder;

public final class HeaderListenerCast {
    public static ImageDecoder.OnHeaderDecodedListener asHeaderListener(Object listener) {
        return (ImageDecoder.OnHeaderDecodedListener) (listener);
    }
}
