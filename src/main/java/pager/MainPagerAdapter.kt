package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.messages.ui.MessageListFragment
import com.norravel.ashleymadison.xgen.ui.discover.DiscoverFragment
import com.norravel.ashleymadison.xgen.ui.myprofile.MyProfileFragment

/** MainActivity's three pages: 0 my profile, 1 discover, 2 messages. */
class MainPagerAdapter(private val activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> MyProfileFragment()
        1 -> DiscoverFragment()
        else -> MessageListFragment()
    }

    /** The page's fragment if the pager has created it (FragmentStateAdapter tags each one "f" + item id). */
    fun getFragmentAt(position: Int): Fragment? =
        activity.supportFragmentManager.findFragmentByTag("f" + getItemId(position))
}
