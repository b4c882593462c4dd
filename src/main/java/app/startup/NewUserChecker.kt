package app.startup

/**
 * Tells whether this install is used for the first time.
 */
internal interface NewUserChecker
