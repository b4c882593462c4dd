package app.callback

import io.reactivex.observers.DisposableCompletableObserver

/** A disposable observer of a Completable: onComplete on success, onError on failure. */
abstract class CompletionCallback : DisposableCompletableObserver()
