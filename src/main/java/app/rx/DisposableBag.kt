package app.rx

/**
 * Holds the subscriptions of one screen or presenter, from RxJava 2 and RxJava 3 alike, and disposes
 * them together. Once disposed, whatever is added is disposed at once.
 */
class DisposableBag {
    private val rx2 = io.reactivex.disposables.CompositeDisposable()
    private val rx3 = io.reactivex.rxjava3.disposables.CompositeDisposable()

    fun add(disposable: io.reactivex.disposables.Disposable): Boolean = rx2.add(disposable)

    fun add(disposable: io.reactivex.rxjava3.disposables.Disposable): Boolean = rx3.add(disposable)

    fun dispose() {
        rx2.dispose()
        rx3.dispose()
    }

    fun isDisposed(): Boolean = rx2.isDisposed
}
