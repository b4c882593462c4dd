/*
 * Builds the older filter layout and hands its bound views to SearchFiltersScreen as FilterViews.
 * The base class does everything else: it wires the controls, observes the view model and returns
 * the result. The base onCreate calls createViews once, before anything reads the views.
 * cityQueries shapes the typed city text before it reaches the view model's city search.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import android.content.Context
import android.content.Intent
import androidx.core.view.isVisible
import app.binding.SearchFiltersBinding
import com.norravel.ashleymadison.xgen.data.model.search.SearchFilter
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

/**
 * The search filters opened from discover (SearchFilterContract): age, location with city
 * autocomplete, distance, last active, the dating and advanced filters. Apply returns the saved
 * filter; back leaves without a result.
 */
class SearchFiltersActivity : SearchFiltersScreen() {

    /**
     * Set in createViews, which runs first in the base onCreate; reading it before then throws, as
     * for any lateinit property.
     */
    private lateinit var binding: SearchFiltersBinding

    /**
     * Created on first use, which is in the base onCreate after createViews;
     * LazyThreadSafetyMode.NONE adds no locking, so it must only be read from one thread.
     */
    override val viewModel: SearchFiltersViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviderFactory(this, null, null, null).invoke() as SearchFiltersViewModel
    }

    override fun createViews(): FilterViews {
        binding = SearchFiltersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registered with this activity as lifecycle owner, so the callback goes away with the
        // activity; the base class's close button also goes through this dispatcher, so close and
        // system back end the same way.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(true, this))
        val header = binding.header
        val card = binding.footer
        // Only the card's inner content starts hidden; whether the card itself shows is decided
        // later by showEnabledFilters.
        card.content.root.isVisible = false
        // Every slot is filled here, paywall included, so a profile without advanced search sees
        // the paywall card where the advanced section would be.
        return FilterViews(
            close = binding.closeButton,
            reset = binding.resetButton,
            apply = binding.applyButton,
            ageSlider = binding.ageRange,
            ageText = binding.ageValueLabel,
            cityLayout = binding.heightLayout,
            cityField = binding.locationIcon,
            currentLocation = binding.scrollView,
            locationError = binding.footerLabel,
            distanceSlider = binding.distanceRange,
            distanceText = binding.searchInput,
            loginStatus = binding.cityDropdown,
            seeking = Field(binding.searchLayout, binding.saveButton),
            gender = Field(header.inputLayout1, header.editText1),
            bodyType = Field(header.inputLayout2, header.editText2),
            ethnicity = Field(header.inputLayout3, header.editText3),
            languages = Field(header.inputLayout4, header.editText4),
            limits = Field(header.inputLayout5, header.editText5),
            elreTo = Field(binding.nameLayout, binding.nameInput),
            publicPhotos = Toggle(header.switch1, header.label1),
            privatePhotos = Toggle(header.switch2, header.label2),
            newMembers = Toggle(header.switch3, header.label5),
            nonMonogamy = Toggle(header.switch4, header.label6),
            verified = Toggle(header.switch5, header.label7, header.icon),
            height = Range(header.label3, header.rangeBar1, header.label4),
            weight = Range(header.label8, header.rangeBar2, header.label9),
            advanced = header.root,
            paywall = Paywall(card.root, card.titleView, card.subtitleView, card.button)
        )
    }

    /**
     * debounce passes on only the last text after 300 ms without typing, distinctUntilChanged
     * drops a query equal to the previous one, and switchMap drops an older query's stream once a
     * newer one arrives; debounce emits off the main thread, which is why the base class adds
     * observeOn before calling the view model.
     */
    override fun cityQueries(typed: Observable<String>): Observable<String> =
        typed.debounce(300, TimeUnit.MILLISECONDS)
            .map(SearchTextNormalizer)
            .filter(SearchQueryLengthFilter)
            .distinctUntilChanged()
            .switchMap(SearchTextMapper)

    companion object {
        // The single key for the filter in both the incoming intent and the result intent, shared
        // by both filter screens.
        const val EXTRA_SEARCH_FILTER = "search_filter"

        // A caller that leaves the extra out still gets a screen: the base onCreate falls back to
        // a default SearchFilter().
        fun createIntent(context: Context, searchFilter: SearchFilter): Intent =
            Intent(context, SearchFiltersActivity::class.java).putExtra(EXTRA_SEARCH_FILTER, searchFilter)
    }
}
