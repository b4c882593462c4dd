/*
 * Enumerates the supported two-factor methods. Each one pairs the key used in status responses
 * with a string resource for its display name, and fromKey maps a key back to its constant.
 */
package com.norravel.ashleymadison.xgen.data.model.twofactor

import com.norravel.ashleymadison.xgen.R

enum class TwoFactorMethod {
    SMS {
        override val key: String
            get() = "sms"

        override val methodNameRes: Int
            get() {
                return R.string.two_factor_method_sms
            }
    },
    TOTP {
        override val key: String
            get() = "totp"

        override val methodNameRes: Int
            get() {
                return R.string.two_factor_method_totp
            }
    };

    companion object {
        @JvmStatic
        fun fromKey(key: String): TwoFactorMethod? {
            // The match is exact and case-sensitive, so an unknown key such as "SMS" returns null.
            return entries.find { it.key == key }
        }
    }

    /**
     * Key that identifies this method in [TwoFactorStatus.method]
     */
    abstract val key: String
    abstract val methodNameRes: Int
}
