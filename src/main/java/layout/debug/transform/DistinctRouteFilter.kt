package layout.debug.transform

class DistinctRouteFilter: PostProcessor {

    override fun process(input: String): String {
        val parts = input.split("->")
        val seen = mutableSetOf<String>()
        val kept = mutableListOf<String>()

        // walk from the end so the last occurrence of each part is kept
        for (part in parts.reversed()) {
            // take the substring before the first “[”
            val core = part.substringBefore('[')
            // Parts compare by the text before '[', so "A[0]" and "A[1]" are duplicates. Example:
            // "A->B->A" gives "B->A".
            if (seen.add(core)) {
                kept += part
            }
        }

        return kept.reversed().joinToString("->")
    }

}
