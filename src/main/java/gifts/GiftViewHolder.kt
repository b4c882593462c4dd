/*
 * Binds one gift into a card layout: the name as title, the price text as subtitle, and the image
 * loaded by Picasso into the avatar view. A click anywhere on the card asks the sheet listener to
 * purchase that row.
 */
package gifts

import androidx.recyclerview.widget.RecyclerView
import app.binding.CardImageTextBinding
import tracing.ClickTracer
import com.norravel.ashleymadison.xgen.data.model.gifts.GiftItem
import com.squareup.picasso.Picasso
import app.gifts.GiftsSheetListener

class GiftViewHolder(private val giftsItemClickListener: GiftsSheetListener,
                     private val binding: CardImageTextBinding)
    : RecyclerView.ViewHolder(binding.root) {

    fun bind(giftItem: GiftItem, position: Int) {
        binding.titleText.text = giftItem.name
        binding.subtitleText.text = giftItem.priceAndCurrency
        Picasso.get().load(giftItem.imageUrl).into(binding.avatarImage)
        // The listener receives the position passed to bind. The try/finally pairs every tracer
        // enter with an exit, even when the listener throws.
        binding.root.setOnClickListener { view ->
            // The click is reported to the tracer around the listener call
            ClickTracer.onClickEnter(view)
            try {
                giftsItemClickListener.onPurchaseRequested(position)
            } finally {
                ClickTracer.onClickExit()
            }
        }
    }
}
