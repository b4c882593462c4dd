/*
 * Shows two-factor countries in a RecyclerView, one row per country with an optional image and the
 * name followed by its coloured country code. setCountries replaces the whole list and rebinds
 * every row. onCreateViewHolder inflates a row binding, and onBindViewHolder hands the country at
 * that position to its holder. Tapping a row passes that country to the listener given at
 * construction, wrapped in click tracing.
 */
package twofactor.ui

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.norravel.ashleymadison.xgen.data.model.twofactor.TwoFactorCountry
import com.squareup.picasso.Picasso
import app.binding.ImageLabelRowBinding
import tracing.ClickTracer
import com.norravel.ashleymadison.xgen.R

class CountryAdapter(
    private val listener: (TwoFactorCountry) -> Unit
) : RecyclerView.Adapter<CountryAdapter.CountryViewHolder>() {

    /**
     * Only setCountries changes this list, so it is the single source for item count and binding.
     */
    private val countries = mutableListOf<TwoFactorCountry>()

    /**
     * Copies the elements, so later changes to the caller's list don't show until the next call.
     * An empty list clears all rows.
     */
    fun setCountries(list: List<TwoFactorCountry>) {
        countries.clear()
        countries.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = countries.size

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        holder.bind(countries[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ImageLabelRowBinding.inflate(inflater, parent, false)
        return CountryViewHolder(binding)
    }

    inner class CountryViewHolder(private val binding: ImageLabelRowBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(country: TwoFactorCountry) {
            val ctx = binding.root.context

            // When no image resource is found, loading is skipped and the icon keeps whatever it
            // showed before, including in a recycled row.
            country.getImageResId(ctx)?.let { resId ->
                Picasso.get()
                    .load(resId)
                    .fit()
                    .into(binding.icon)
            }

            val codeText = country.formattedCountryCode
            // The span covers the last codeText.length characters. For example, "France" plus two
            // spaces plus a three-character code like "+33" gives length 11, so indices 8 to 11
            // are coloured.
            val spannable = SpannableStringBuilder(country.name)
                .append("  ")
                .append(codeText)

            // Colours the trailing country code with a color resource
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.two_factor_country_code)),
                spannable.length - codeText.length,
                spannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            binding.label.setText(spannable, TextView.BufferType.EDITABLE)

            // The try/finally makes ClickTracer.exit run even if the listener throws, so every
            // enter is matched by an exit.
            itemView.setOnClickListener { view ->
                ClickTracer.enter(view)
                try {
                    listener(country)
                } finally {
                    ClickTracer.exit()
                }
            }
        }
    }
}
