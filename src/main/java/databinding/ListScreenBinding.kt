/*
 * Wraps the discover_list_screen views. inflate inflates without attaching and adds the root to
 * the parent if asked and a parent exists. bind fetches each view by its discover_-prefixed id in
 * constructor order.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.norravel.ashleymadison.xgen.R

/**
 * Views of the discover screen (layout discover_list_screen): the app bar with its full and
 * compact headers, the profile grid and the boost button.
 */
class ListScreenBinding private constructor(
    val rootView: CoordinatorLayout,
    val appBar: AppBarLayout,
    val imgHeader: ImageView,
    val scrolledHeader: View,
    val backButton: ImageButton,
    val list: RecyclerView,
    val layoutBoost: FrameLayout,
    val addButton: FloatingActionButton,
    val imgFabBoost: ImageView
) : ViewBinding {

    /**
     * Returns the same CoordinatorLayout that bind received.
     */
    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListScreenBinding {
            // Attach false lets a non-null parent set the root's layout params without adding the
            // root to it.
            val root = inflater.inflate(R.layout.discover_list_screen, parent, false)
            // The safe call skips attaching when parent is null, even if attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Uses findViewById directly, with no missing-view message of its own. The root cast
         * throws ClassCastException unless the layout's root is a CoordinatorLayout, and the
         * arguments must stay in constructor order.
         */
        fun bind(root: View): ListScreenBinding = ListScreenBinding(
            root as CoordinatorLayout,
            root.findViewById(R.id.discover_app_bar),
            root.findViewById(R.id.discover_img_header),
            root.findViewById(R.id.discover_scrolled_header),
            root.findViewById(R.id.discover_back_button),
            root.findViewById(R.id.discover_list),
            root.findViewById(R.id.discover_layout_boost),
            root.findViewById(R.id.discover_add_button),
            root.findViewById(R.id.discover_img_fab_boost)
        )
    }
}
