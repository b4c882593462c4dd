package layout.debug.transform

/**
 * Applies the given PostProcessor instances in order,
 * chaining their outputs.
 */
internal fun String.applyAll(vararg processors: PostProcessor): String {
    var result = this.toString()
    for (proc in processors) {
        // Each step sees the previous output, so reordering changes results.
        result = proc.process(result)
    }
    return result
}
