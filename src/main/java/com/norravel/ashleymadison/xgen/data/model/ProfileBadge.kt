/*
 * Gives each profile badge an integer id.
 */
package com.norravel.ashleymadison.xgen.data.model

enum class ProfileBadge(val id: Int) {

    NORMAL(-1),
    PRIORITY(0),
    TRAVEL(1),
    FULL(2),
    NEW(3),
    ;

    companion object {
        /**
         * Unlisted ids such as 7 fall to NORMAL, as does NORMAL's own -1.
         */
        fun fromId(id: Int) = when (id) {
            PRIORITY.id -> PRIORITY
            TRAVEL.id -> TRAVEL
            FULL.id -> FULL
            NEW.id -> NEW
            else -> NORMAL
        }
    }
}
