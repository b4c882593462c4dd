package app.rx

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/** Subscribes with the value and error callbacks in the order the repositories pass them. */
fun <T> Single<T>.subscribeMaybe(onError: (Throwable) -> Unit, onSuccess: (T) -> Unit): Disposable =
    subscribe({ onSuccess(it) }, { onError(it) })

/** Subscribes to a call that carries no value: onSuccess runs on completion. */
fun Completable.subscribeSingle(onError: (Throwable) -> Unit, onSuccess: () -> Unit): Disposable =
    subscribe({ onSuccess() }, { onError(it) })

fun Completable.subscribeCompletable(onError: (Throwable) -> Unit, onSuccess: () -> Unit): Disposable =
    subscribeSingle(onError, onSuccess)
