package app.faq

/**
 * Progress controller passed to a [FaqListView] so that it can control
 * progress indicators.
 */
interface ProgressController {

    fun start()

    /**
     * No range is fixed here; the scale is up to the implementation.
     */
    fun setProgress(progress:Int)

    fun stop()
}
