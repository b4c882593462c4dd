/*
 * Pairs a startup event type with a timestamp and compares by value. Two instants are equal only
 * when both type and time match, and the hash combines them with the factor 31.
 */
package app.startup2

class AppStartupInstant(
    val type: AppStartupType,
    val time: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppStartupInstant) return false
        if (type != other.type) return false
        if (time != other.time) return false

        return true
    }

    override fun hashCode(): Int {
        return type.hashCode() * 31 + time.hashCode()
    }

    override fun toString(): String {
        return "AppStartupInstant(type=$type, time=$time)"
    }
}
