/*
 * Contract for objects that report whether they are enabled.
 */
package app.contract

interface Toggleable {
  fun isEnabled(): Boolean
}
