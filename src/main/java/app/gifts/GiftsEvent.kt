package app.gifts

/** What happened to the gift message the conversation screen sent. */
sealed class GiftsEvent {
    sealed class Action : GiftsEvent() {
        class Loading : Action()
        class Success : Action()
        class Error(val error: Throwable?) : Action()
    }
}
