/*
 * Whether the native event is emitted or skipped.
 */
package app.gesture

internal enum class NativeEventMode {
	EMIT_NATIVE_EVENT,
	SKIP_NATIVE_EVENT,
}
