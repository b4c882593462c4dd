/*
 * Base type for the filter models; the subclasses here pass no name, leaving it empty.
 */
package com.norravel.ashleymadison.xgen.data.model.search

abstract class SearchParameter(
    val name: String = ""
) {
}
