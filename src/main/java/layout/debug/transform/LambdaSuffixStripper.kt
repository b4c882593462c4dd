/*
 * Rewrites each "->"-separated segment so that a name containing both "$lambda" and an underscore
 * is cut at its first underscore, keeping the "[...]" part and the other segments as they are.
 */
package layout.debug.transform

class LambdaSuffixStripper: PostProcessor {
    override fun process(input: String): String {
        return input.split("->")
            .joinToString("->") { segment ->
                // split off “[…]” part
                val bracketIdx = segment.indexOf('[')
                val base = if (bracketIdx >= 0) segment.substring(0, bracketIdx) else segment
                val bracketPart = if (bracketIdx >= 0) segment.substring(bracketIdx) else ""

                // if it contains $lambda and an underscore, cut at the first underscore
                val cleanedBase = when {
                    // Both checks look only before "[": "a_b$lambda$1[0]" becomes "a[0]", while
                    // "Foo$lambda[0]" stays whole because it has no underscore.
                    base.contains("\$lambda") && base.contains('_') ->
                        base.substring(0, base.indexOf('_'))
                    else ->
                        base
                }

                // re-assemble
                cleanedBase + bracketPart
            }
    }
}
