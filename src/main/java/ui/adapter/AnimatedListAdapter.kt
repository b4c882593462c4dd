/*
 * A RecyclerView adapter that shows count rows, each inflated from layoutRes and animated as its
 * holder is created; binding does nothing, so rows show the inflated layout unchanged.
 */
package ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

class AnimatedListAdapter : RecyclerView.Adapter<AnimatedListAdapter.ItemViewHolder>() {

    var count: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {

    }

    override fun getItemCount(): Int {
        return count
    }

    @LayoutRes var layoutRes: Int = 0

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The animation runs once per holder at creation, so recycled holders that are rebound to
         * new positions are not animated again.
         */
        init {
            val context: Context = view.context
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.layout_item_animation))
        }

    }
}
