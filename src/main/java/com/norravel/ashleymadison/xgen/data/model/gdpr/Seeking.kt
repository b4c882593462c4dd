/*
 * Nullable id and name for one seeking entry, serializable alongside GdprExistingUser.
 */
package com.norravel.ashleymadison.xgen.data.model.gdpr

import java.io.Serializable

data class Seeking(val id: String? = "", val name: String? = ""): Serializable
