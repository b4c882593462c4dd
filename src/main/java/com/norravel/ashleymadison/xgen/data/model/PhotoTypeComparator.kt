package com.norravel.ashleymadison.xgen.data.model

import com.norravel.ashleymadison.xgen.data.model.photo.Photo
import com.norravel.ashleymadison.xgen.data.model.photo.Type

// Orders photos of the given type before all others.
class PhotoTypeComparator(val type: Type): Comparator<Photo>{
    /**
     * Arguments are swapped so a matching photo, being true, sorts first.
     */
    override fun compare(o: Photo?, o1: Photo?) = compareValues(o1!!.type == type, o!!.type == type)
}
