/*
 * Runs a caller-supplied block once on the RxJava IO scheduler and logs either success or the
 * thrown error. The subscription is not kept, so callers can neither cancel nor await the work.
 */
package app.core

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.Logger

object BackgroundTaskRunner {
  fun runInBackground(action: () -> Unit) {
    Completable.fromAction {
      action.invoke()
    }.subscribeOn(Schedulers.io()).observeOn(
      Schedulers.io()
    ).subscribe(
      {
        Logger.log("execute on background success")
      },
      BackgroundErrorHandler
    )
  }

  private object BackgroundErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable) {
      Logger.logError("execute on background error", t)
    }
  }
}
