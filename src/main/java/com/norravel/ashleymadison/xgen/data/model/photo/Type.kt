package com.norravel.ashleymadison.xgen.data.model.photo

/**
 * A photo's visibility as the server names it (Photo.Deserializer upper-cases the JSON value).
 */
enum class Type {
    PUBLIC, PRIVATE, HIDDEN, FEATURED
}
