package app.callback

import io.reactivex.observers.DisposableSingleObserver

/** A disposable observer of a Single: onSuccess with the value, onError on failure. */
abstract class RequestCallback<T : Any> : DisposableSingleObserver<T>()
