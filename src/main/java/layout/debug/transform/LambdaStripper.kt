/*
 * Cleans each "->"-separated segment of a route string by cutting its name at the first "$lambda",
 * keeping any "[...]" suffix, then rejoins the segments with "->".
 */
package layout.debug.transform

class LambdaStripper : PostProcessor {
    override fun process(input: String): String {
        return input.split("->")
            .joinToString("->") { segment ->
                // split off any “[…]” portion
                val bracketIdx = segment.indexOf('[')
                val core = if (bracketIdx >= 0)
                    segment.substring(0, bracketIdx)
                else
                    segment
                val bracket = if (bracketIdx >= 0)
                    segment.substring(bracketIdx)
                else
                    ""

                // now truncate at first “$lambda”
                val lambdaIdx = core.indexOf("\$lambda")
                // For "Foo$lambda$1[2]", the core "Foo$lambda$1" becomes "Foo", giving "Foo[2]"; a
                // segment with no "$lambda" passes through unchanged.
                val cleanCore = if (lambdaIdx >= 0)
                    core.substring(0, lambdaIdx)
                else
                    core

                // reassemble
                cleanCore + bracket
            }
    }
}
