/*
 * Declares an empty final class with no fields or methods.
 */
package app.decode;

public final class DecoderMarker {
}
