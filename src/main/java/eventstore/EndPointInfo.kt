/*
 * Holds an application id paired with its endpoint URL.
 */
package eventstore

import androidx.annotation.Keep

@Keep
data class EndPointInfo(val applicationId: String, val url: String)
