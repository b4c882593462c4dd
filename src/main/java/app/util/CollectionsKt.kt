/*
 * List helpers. filterNotNull copies the non-null elements in order, joinToString formats elements
 * through the private joinToBuffer, and the last two functions only throw.
 */
package app.util

fun <T : Any> List<T?>.filterNotNull(): List<T> {
    // The capacity covers the case with no nulls, so the list never grows while it fills.
    val result = ArrayList<T>(size)
    for (i in indices) {
        val element = get(i)
        if (element != null) {
            result.add(element)
        }
    }
    return result
}

private fun <T, A : Appendable> List<T>.joinToBuffer(
    buffer: A,
    separator: CharSequence,
    prefix: CharSequence,
    postfix: CharSequence,
    limit: Int,
    truncated: CharSequence,
    transform: ((T) -> CharSequence)?
): A {
    buffer.append(prefix)
    var count = 0
    for (element in this) {
        count++
        if (count > 1) {
            buffer.append(separator)
        }
        // The separator is appended before this check. With the default parameters, [a, b, c] with
        // limit 2 yields "a, b, ...", and limit 0 on a non-empty list yields just "...".
        if (limit >= 0 && count > limit) {
            break
        }
        when {
            transform != null -> buffer.append(transform(element))
            // Without a transform, a null element goes through Appendable's null rule and appears
            // as "null".
            element == null -> buffer.append(null as CharSequence?)
            element is CharSequence -> buffer.append(element)
            element is Char -> buffer.append(element)
            else -> buffer.append(element.toString())
        }
    }
    if (limit >= 0 && count > limit) {
        buffer.append(truncated)
    }
    buffer.append(postfix)
    return buffer
}

fun <T> List<T>.joinToString(
    separator: CharSequence = ", ",
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    limit: Int = -1,
    truncated: CharSequence = "...",
    transform: ((T) -> CharSequence)? = null
): String {
    return joinToBuffer(
        StringBuilder(), separator, prefix, postfix, limit, truncated, transform
    ).toString()
}

fun throwNoSuchElement(message: String?): Nothing = throw NoSuchElementException(message)

fun throwUnsupported(message: String?) {
    throw UnsupportedOperationException(message)
}
