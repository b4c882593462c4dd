/*
 * Two queue priorities, each carrying its own lowercase type string.
 */
package app.profile.model

enum class QueuePriority(val type: String) {
  PRIORITY("priority"),

  INITIAL("initial")
}
