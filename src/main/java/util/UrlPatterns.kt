package util

import android.util.Patterns
import java.util.regex.Pattern

/** The e-mail and web-address patterns that input checks match against. */
object UrlPatterns {
    @JvmField val email: Pattern = Patterns.EMAIL_ADDRESS
    @JvmField val emailPattern: Pattern = Patterns.EMAIL_ADDRESS
    @JvmField val pattern: Pattern = Patterns.EMAIL_ADDRESS // its one caller (matchesUrlPattern) checks an e-mail address
}
