/*
 * Serializable holder for an optional action type, url, method and photo id.
 */
package com.norravel.ashleymadison.xgen.data.model.photo

import java.io.Serializable

data class Actions(
  val type: String? = null,
  val url: String? = null,
  val method: String? = null,
  val photoId: String? = null
) : Serializable {
}
