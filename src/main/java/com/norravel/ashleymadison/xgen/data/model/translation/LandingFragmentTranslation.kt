package com.norravel.ashleymadison.xgen.data.model.translation

/**
 * Data class holding the UI labels for the landing screen,
 * with default texts for the tagline and the sign-up and login buttons.
 */
data class LandingFragmentTranslation(
    val tagline: String = "Where Desire Meets Discretion",
    val trademark: String = "TM",
    val signupButton: String = "Join Now",
    val loginButton: String = "Login",
    val altLoginButton: String = "Already have an account? Login",
    val signupWithAmButton: String = "Sign up with Example Dating",
    val googleSignInButton: String = "Continue with Google"
)
