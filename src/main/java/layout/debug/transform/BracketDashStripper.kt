package layout.debug.transform

/**
 * Splitting on "->" first keeps the arrow's own dash from being cut. Example: "Foo-bar[0]->Baz"
 * becomes "Foo[0]->Baz".
 */
class BracketDashStripper : PostProcessor{
    override fun process(input: String): String {
        return input.split("->")
            .joinToString("->") { segment ->
                // 1) find and split off the "[...]" bit
                val bracketStart = segment.indexOf('[')
                val baseNoIndex = if (bracketStart >= 0)
                    segment.substring(0, bracketStart)
                else
                    segment
                val bracketPart = if (bracketStart >= 0)
                    segment.substring(bracketStart)
                else
                    ""          // no “[…]” in this segment

                // 2) in the base name, cut off any “- stuff”
                val dashIndex = baseNoIndex.indexOf('-')
                // Dashes inside the bracket part survive, since only the base is searched.
                val baseClean = if (dashIndex >= 0)
                    baseNoIndex.substring(0, dashIndex)
                else
                    baseNoIndex

                // 3) re-assemble (keeps any “[0]” intact)
                baseClean + bracketPart
            }
    }
}
