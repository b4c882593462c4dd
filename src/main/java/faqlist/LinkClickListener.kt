package faqlist

/** What the FAQ lists report back: a link tapped inside an answer, or a topic row chosen (by position). */
interface LinkClickListener {
    fun onLinkClicked(url: String)

    fun openTopic(questionCode: Int)
}
