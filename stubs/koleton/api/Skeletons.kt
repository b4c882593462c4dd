// Stand-in for Koleton (com.ericktijerou.koleton:koleton), which no registry here serves: skeleton placeholders
// shown while content loads. loadSkeleton() covers a view with a solid block of the skeleton colour; on a
// RecyclerView with an item layout it shows itemCount rows of that layout, each covered, in place of the
// adapter's rows. hideSkeleton() puts back what was there.
package koleton.api

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.WeakHashMap

open class SkeletonBuilder {
    @ColorRes internal var colorRes: Int = 0

    fun color(@ColorRes color: Int) { colorRes = color }
}

class RecyclerViewSkeletonBuilder : SkeletonBuilder() {
    internal var count: Int = 3

    fun itemCount(count: Int) { this.count = count }
}

private class Shown(val foreground: Drawable?, val list: Boolean, val adapter: RecyclerView.Adapter<*>?)

private val shown = WeakHashMap<View, Shown>()

private fun View.skeletonColor(@ColorRes res: Int) =
    if (res != 0) ContextCompat.getColor(context, res) else Color.rgb(0xE0, 0xE0, 0xE0)

fun View.loadSkeleton(builder: SkeletonBuilder.() -> Unit = {}) {
    val options = SkeletonBuilder().apply(builder)
    if (!shown.containsKey(this)) shown[this] = Shown(foreground, false, null)
    foreground = ColorDrawable(skeletonColor(options.colorRes))
}

fun RecyclerView.loadSkeleton(@LayoutRes itemLayout: Int, builder: RecyclerViewSkeletonBuilder.() -> Unit = {}) {
    val options = RecyclerViewSkeletonBuilder().apply(builder)
    val color = skeletonColor(options.colorRes)
    if (!shown.containsKey(this)) shown[this] = Shown(null, true, adapter)
    adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = options.count

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(itemLayout, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder.itemView.foreground = ColorDrawable(color)
        }
    }
}

fun View.hideSkeleton() {
    val previous = shown.remove(this) ?: return
    if (previous.list) {
        (this as RecyclerView).adapter = previous.adapter
    } else {
        foreground = previous.foreground
    }
}
