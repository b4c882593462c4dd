/*
 * Maps each onboarding step to the path string that identifies it.
 */
package app.onboarding

enum class OnboardingPath(val path: String) {
    MORE_ABOUT_YOU("more-about"),
    INTERESTS_AND_DESIRES("interests-desires"),
}
