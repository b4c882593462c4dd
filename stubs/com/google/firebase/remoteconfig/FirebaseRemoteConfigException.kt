// Stand-in for Firebase Remote Config's exception (com.google.firebase:firebase-config).
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigException(message: String, cause: Throwable? = null) : Exception(message, cause)
