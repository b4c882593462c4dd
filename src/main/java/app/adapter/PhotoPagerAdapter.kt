/*
 * Builds the order of onboarding pages for a ViewPager2 once, when the adapter is constructed. The
 * location page always comes first and OnboardingStep5Fragment always comes last. The pages
 * between them depend on the profile, and a null profile gives just those two.
 */
package app.adapter

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.base.BaseFragment
import app.welcome.tellmore.TellUsMoreFragment
import com.norravel.ashleymadison.xgen.data.model.profile.Profile
import onboarding.OnboardingStep5Fragment
import onboarding.photo.OnboardingPhotoFragment
import ui.onboarding.OnboardingLocationFragment
import welcome.WelcomeQuickReplyFragment

class PhotoPagerAdapter(
    fm: FragmentManager,
    profile: Profile?,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(fm, lifecycle) {

    private val fragments = mutableListOf<BaseFragment>()

    /**
     * For example, a female profile that is seeking males, is outside the test group and should
     * see quick reply gets location, photo, tell-us-more, quick reply and step 5: five pages.
     */
    init {
        fragments.add(OnboardingLocationFragment())
        profile?.let {
            if (!it.isInTestGroup(Profile.TestGroup.MSF_REMOVE_PHOTO_PROMPT_TEST)) {
                fragments.add(OnboardingPhotoFragment())
            }
            // A non-female profile gets tell-us-more only when isFemalePayInitiateContactEnabled
            // is true.
            if (it.isFemale) {
                if (it.isSeekingMale) {
                    fragments.add(TellUsMoreFragment())
                    if (it.shouldShowQuickReply()) {
                        fragments.add(WelcomeQuickReplyFragment())
                    }
                }
            } else if (it.isFemalePayInitiateContactEnabled) {
                fragments.add(TellUsMoreFragment())
            }
        }
        fragments.add(OnboardingStep5Fragment())
    }

    /**
     * Returns the instance stored in the list, so the same fragment object is handed out for a
     * position each time.
     */
    override fun createFragment(position: Int) = fragments[position]

    override fun getItemCount() = fragments.size
}
