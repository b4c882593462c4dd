/*
 * Enumerates the two ways classification can fail: rejected ID type, or unclassifiable.
 */
package government.id.capture

internal enum class ClassifyFailure {
  IdTypeRejected,

  UnableToClassify,
}
