package app.config

/**
 * A block of server translations: its path (also the key it is cached under), whether it needs a
 * signed-in session, which translation API serves it, and the BFF namespace when that API is BFF.
 */
enum class TranslationType(
    val key: String,
    val isAuthenticated: Boolean,
    val apiVersion: ApiVersion,
    val channelType: ChannelType = ChannelType.common
) {
    SPLASH_SCREEN("splash-screen", false, ApiVersion.V5),
    LANDING("landing", false, ApiVersion.V5),
    SIGN_IN("sign-in", false, ApiVersion.V5),
    OTP("otp", false, ApiVersion.V5),
    AGE_VERIFY_SCREEN("age-verify-screen", true, ApiVersion.V5),
    BOOST("boost", true, ApiVersion.V5),
    COLLECT_MESSAGE("collect-message", true, ApiVersion.V5),
    DATING_SAFETY_TIP("dating-safety-tip", true, ApiVersion.V5),
    DELETE_ACCOUNT("delete-account", true, ApiVersion.V5),
    DELETE_ACCOUNT_INFO("delete-account-info", true, ApiVersion.V5),
    DISCOVER("discover", true, ApiVersion.V5),
    DISCREET_MATCH("discreet-match", true, ApiVersion.V5),
    EDIT_PROFILE("edit-profile", true, ApiVersion.V5),
    EMAIL_VERIFICATION_POPUP("email-verification-popup", true, ApiVersion.V5),
    FRAUD_NEW_ADVISORY("fraud-new-advisory", true, ApiVersion.V5),
    NEW_PROFILE("profile", true, ApiVersion.V1),
    PAYWALL("paywall", true, ApiVersion.V1),
    PRIVATE_KEY("private-key", true, ApiVersion.V1),
    PROFILE_NOT_FOUND("profile-not-found", true, ApiVersion.V5),
    PROFILE_VERIFICATION("profile-verification", true, ApiVersion.V5),
    PROTECT_YOURSELF_MODAL("protect-yourself-modal", true, ApiVersion.V5),
    REPORT_PROFILE("report-profile", true, ApiVersion.V5),
    TAM_NOTIFICATION_MODAL("tam-notification-modal", true, ApiVersion.V5),
    VERIFY_PROFILE("verify-profile", true, ApiVersion.V5)
}
