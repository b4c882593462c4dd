package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.credits.ui.CreditsFragment
import app.credits.ui.SubscriptionFragment

/** The combo screen's two tabs: the combo (credits with a subscription) first, single credit packages second. */
class ComboPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) SubscriptionFragment() else CreditsFragment()
}
