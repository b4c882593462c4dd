/*
 * One-shot navigation outcomes of email verification: verified or dismissed.
 */
package com.norravel.ashleymadison.xgen.ui.emailverification

sealed class EmailVerificationEvent {
    object Verified : EmailVerificationEvent()
    object Dismissed : EmailVerificationEvent()
}
