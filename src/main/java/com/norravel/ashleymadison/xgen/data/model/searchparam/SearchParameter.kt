/*
 * Base class shared by the search parameter models; holds the parameter name.
 */
package com.norravel.ashleymadison.xgen.data.model.searchparam

abstract class SearchParameter(val name: String = "")
