package com.norravel.ashleymadison.xgen.data.model

// Orders photos of the given type before all others.
class PhotoTypeComparator(val type: Profile.Photo.Type): Comparator<Profile.Photo>{
    /**
     * Arguments are swapped so a matching photo, being true, sorts first.
     */
    override fun compare(o: Profile.Photo?, o1: Profile.Photo?) = compareValues(o1!!.type == type, o!!.type == type)
}
