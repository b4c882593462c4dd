/*
 * Wraps Retrofit's RxJava2 call adapter so that errors from Single, Maybe and Completable calls
 * reach subscribers as ApiException instead of raw throwables. The factory asks an RxJava2
 * factory, built to subscribe on Schedulers.io(), for an adapter and wraps it. The wrapper adapts
 * the call through that delegate, then replaces any error with the result of
 * ApiErrorMapper.toApiException. Instances come only from create().
 */
package app.auth

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.lang.reflect.Type

/**
 * CallAdapterFactory that maps raw [Throwable]s to [ApiException]
 */
class ErrorMappingCallAdapterFactory private constructor() : CallAdapter.Factory() {

    private val delegate =
        RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next registered factory for return types that
        // RxJava2 does not handle.
        val adapter = delegate.get(returnType, annotations, retrofit) ?: return null
        @Suppress("UNCHECKED_CAST")
        return ErrorMappingCallAdapter(adapter as CallAdapter<Any, out Any>)
    }

    private class ErrorMappingCallAdapter<R>(private val delegate: CallAdapter<R, out Any>) : CallAdapter<R, Any> {

        override fun responseType(): Type = delegate.responseType()

        override fun adapt(call: Call<R>): Any {
            var adapted: Any = delegate.adapt(call)
            adapted = when (adapted) {
                is Single<*> -> adapted.onErrorResumeNext { throwable: Throwable ->
                    Single.error(toApiException(throwable))
                }
                is Maybe<*> -> adapted.onErrorResumeNext { throwable: Throwable ->
                    Maybe.error(toApiException(throwable))
                }
                is Completable -> {

                    adapted.onErrorResumeNext { throwable: Throwable ->
                        Completable.error(toApiException(throwable))
                    }
                }
                else -> adapted
            }

            return adapted
        }

        private fun toApiException(e: Throwable): ApiException {
            return ApiErrorMapper.toApiException(e)
        }
    }

    companion object {
        fun create(): CallAdapter.Factory {
            return ErrorMappingCallAdapterFactory()
        }
    }
}
