/*
 * A single-method string-to-string transform that a lambda can implement.
 */
package layout.debug.transform

fun interface PostProcessor {
    fun process(input: String): String
}
