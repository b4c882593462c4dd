/*
 * Wraps combo template content, falling back to an all-default ComboContent when none is given.
 */
package com.norravel.ashleymadison.xgen.data.model.billing

data class ComboPackageResponse(
    val templateContent: ComboContent = ComboContent(),
)
