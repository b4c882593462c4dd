package app.ui.list

/**
 * Load state of a paged member list (favorites, viewed me, keys sent).
 */
enum class NetworkState {
    LOADING, LOADED, EMPTY, FAILED;

    companion object {
        fun loading() = LOADING
        fun loaded() = LOADED
        fun empty() = EMPTY
        fun failed() = FAILED
    }
}
