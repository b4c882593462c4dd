/*
 * Declares a fixed set of three API version constants with no behavior.
 */
package app.config

enum class ApiVersion {
    V1,
    V5,
    BFF
}
