/*
 * Declares two channel type constants, named in lowercase, with no behavior.
 */
package app.config

enum class ChannelType {
    common,
    messaging
}
