/*
 * Maps integer badge ids to named badge kinds, with NORMAL as the catch-all.
 */
package com.norravel.ashleymadison.xgen.data.model.profile

enum class ProfileBadge(val id: Int) {
    NORMAL(-0b01), PRIORITY(0), TRAVEL(0b01), FULL(0b10), NEW(0b11), PRIME(0b100);

    companion object {
        /**
         * Any id with no matching constant, including NORMAL's own -1, returns NORMAL.
         */
        fun fromId(id: Int): ProfileBadge {
            return when (id) {
                PRIME.id -> PRIME
                PRIORITY.id -> PRIORITY
                TRAVEL.id -> TRAVEL
                FULL.id -> FULL
                NEW.id -> NEW
                else -> NORMAL
            }
        }
    }
}
