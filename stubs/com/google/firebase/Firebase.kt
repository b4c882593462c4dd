// Stand-in for Firebase (com.google.firebase:firebase-common): the `Firebase` entry object that the ktx
// extensions hang off, and the application context that Firebase's start-up provider would normally record.
package com.google.firebase

import android.app.Application

object Firebase {
    /** The running application, as Firebase's own content provider would capture it at process start. */
    internal val application: Application
        get() = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application?
            ?: throw IllegalStateException("Firebase used before the application was created")
}
