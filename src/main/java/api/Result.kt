/*
 * Holds an outcome as Success with data or Error with a Throwable; Error, typed Result<Nothing>,
 * fits any Result<T>.
 */
package api

sealed class Result<out R> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Throwable) : Result<Nothing>()
}
