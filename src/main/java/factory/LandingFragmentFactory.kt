package factory

import androidx.fragment.app.FragmentFactory

/**
 * The landing screen's fragment factory: its fragments (landing, log in, forgot password) are
 * built through their no-argument constructors.
 */
class LandingFragmentFactory : FragmentFactory()
