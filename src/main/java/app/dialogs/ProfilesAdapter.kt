/*
 * Gives a RecyclerView a fixed number of identical rows, each inflated from the single-image
 * layout. Binding does nothing, so every row shows the layout exactly as inflated.
 */
package app.dialogs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.SingleImageBinding

class ProfilesAdapter(private val profilesCount: Int) :
    RecyclerView.Adapter<ProfilesAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {}

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(SingleImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    }

    /**
     * Comes straight from the constructor and never changes, so a count of 3 always gives three
     * rows and 0 gives an empty list.
     */
    override fun getItemCount(): Int = profilesCount

    inner class ViewHolder(private val binding: SingleImageBinding) :
        RecyclerView.ViewHolder(binding.root)

}
