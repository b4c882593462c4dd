package customization

/**
 * The various versions of custom view controllers that can be customized from the inquiry flow.
 */
enum class ViewVersion {
    /**
     * Passed to CustomizationsManager, which may return null for any version.
     */
    DefaultSelfie,
    DefaultGovIdCapture,
    DefaultGovIdReview,

    K0000Selfie,
    K0000GovIdCapture,
    K0000GovIdReview
}
