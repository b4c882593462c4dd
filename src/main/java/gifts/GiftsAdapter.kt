/*
 * Keeps its own copy of the gift list and creates one card holder per row, each sharing the sheet
 * listener, then binds rows by index. setGifts replaces the whole list and redraws every row.
 */
package gifts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardImageTextBinding
import com.norravel.ashleymadison.xgen.data.model.gifts.GiftItem
import app.gifts.GiftsSheetListener

class GiftsAdapter(private val giftsItemClickListener: GiftsSheetListener) :
    RecyclerView.Adapter<GiftViewHolder>() {

    private val gifts = ArrayList<GiftItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
        val binding = CardImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GiftViewHolder(giftsItemClickListener, binding)
    }

    override fun onBindViewHolder(giftsViewHolder: GiftViewHolder, position: Int) {
        giftsViewHolder.bind(gifts[position], position)
    }

    override fun getItemCount() = gifts.size

    fun setGifts(data: List<GiftItem>) {
        // ArrayList equality compares elements in order, so an equal list returns here and skips
        // the redraw.
        if (data == gifts) return

        with (gifts) {
            clear()
            addAll(data)
        }

        // No narrower change is reported, so every visible row is rebound.
        notifyDataSetChanged()
    }
}
