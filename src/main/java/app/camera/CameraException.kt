/*
 * Sealed base exception, so camera failures form a closed set of subtypes.
 */
package app.camera

sealed class CameraException : Exception()
