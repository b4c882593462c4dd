/*
 * Possible integrity-check outcomes; NOT_CHECKED is returned when checks are skipped.
 */
package app.security;

public enum IntegrityStatus  {
	SIGNED_NOT_OKAY,
	DEBUGGABLE,
	EMULATOR,
	HEALTHY,
	NOT_CHECKED
}
