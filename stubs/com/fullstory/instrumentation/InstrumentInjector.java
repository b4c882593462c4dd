// Stand-in for FullStory's instrumentation (com.fullstory:instrumentation), which no registry here serves.
// FullStory's plugin routes setImageResource through this hook to note the image; here it just sets it.
package com.fullstory.instrumentation;

import android.widget.ImageView;

public final class InstrumentInjector {
    private InstrumentInjector() {}

    public static void Resources_setImageResource(ImageView view, int resId) {
        view.setImageResource(resId);
    }
}
