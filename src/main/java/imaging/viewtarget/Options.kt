package imaging.viewtarget

import android.content.Context

/** The settings an image load runs with; loaders and cache-key factories read the context from it. */
class Options(val context: Context)
