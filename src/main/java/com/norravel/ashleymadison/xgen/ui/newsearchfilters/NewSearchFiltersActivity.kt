/*
 * Builds the coordinator-screen layout and fills the FilterViews slots that SearchFiltersScreen
 * drives; wiring, observing and the result are all handled by the base class. It hides the
 * coordinator parts the filters do not use and leaves paywall null. cityQueries shapes typed city
 * text the same way as the older screen. Callers pass the filter under SearchFiltersActivity's
 * extra key, so both screens read and return it identically.
 */
package com.norravel.ashleymadison.xgen.ui.newsearchfilters

import android.content.Context
import android.content.Intent
import androidx.core.view.isVisible
import app.binding.CoordinatorScreenBinding
import com.norravel.ashleymadison.xgen.data.model.search.SearchFilter
import com.norravel.ashleymadison.xgen.ui.discover.SearchFiltersActivity
import com.norravel.ashleymadison.xgen.ui.discover.SearchFiltersScreen
import com.norravel.ashleymadison.xgen.ui.discover.SearchFiltersViewModel
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

/**
 * The newer layout of the search filters (the filter form on a coordinator screen, the range
 * fields below it). Same filters, view model and result as SearchFiltersActivity; advanced filters
 * are hidden rather than offered behind a paywall when the profile lacks them.
 */
class NewSearchFiltersActivity : SearchFiltersScreen() {

    /**
     * Set in createViews, which the base onCreate calls before anything reads the views.
     */
    private lateinit var binding: CoordinatorScreenBinding

    /**
     * Created on first use in the base onCreate, after createViews; no locking, so it must be read
     * from one thread only.
     */
    override val viewModel: SearchFiltersViewModel by lazy(LazyThreadSafetyMode.NONE) {
        SearchFiltersViewModelInitializer(this, null, null, null).invoke() as SearchFiltersViewModel
    }

    override fun createViews(): FilterViews {
        binding = CoordinatorScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Tied to this activity's lifecycle; the back button below, and close in the base class,
        // both go through the same dispatcher.
        onBackPressedDispatcher.addCallback(this, BackPressedCallback(true, this))
        binding.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // These coordinator views have no part in the filters and stay hidden.
        binding.shareButton.isVisible = false
        binding.bodyText.isVisible = false
        binding.footer.root.isVisible = false
        val form = binding.titleBar
        val ranges = binding.content
        // With paywall null, showEnabledFilters has no card to show for a locked profile, and the
        // paywall translations and button are skipped.
        return FilterViews(
            close = binding.menuButton,
            reset = form.closeButton,
            apply = binding.actionButton,
            ageSlider = form.ageRangeSlider,
            ageText = form.ageRangeValue,
            cityLayout = form.locationLayout,
            cityField = form.locationDropdown,
            currentLocation = binding.submitButton,
            locationError = binding.emptyText,
            distanceSlider = form.heightRangeSlider,
            distanceText = form.heightRangeValue,
            loginStatus = form.genderField,
            seeking = Field(form.weightLayout, form.weightInput),
            gender = Field(ranges.firstLayout, ranges.firstInput),
            bodyType = Field(form.emailLayout, form.emailInput),
            ethnicity = Field(ranges.secondLayout, ranges.secondInput),
            languages = Field(ranges.maxLayout, ranges.maxInput),
            limits = Field(ranges.minLayout, ranges.minInput),
            elreTo = Field(form.nameLayout, form.nameInput),
            publicPhotos = Toggle(form.heightSwitch, form.heightLabel),
            privatePhotos = Toggle(form.onlineSwitch, form.onlineLabel),
            newMembers = Toggle(form.verifiedSwitch, form.verifiedLabel),
            nonMonogamy = Toggle(form.weightSwitch, form.weightLabel),
            verified = Toggle(form.photoSwitch, form.photoLabel, form.photoView),
            height = Range(ranges.rangeLabel, ranges.rangeSlider, ranges.rangeHint),
            weight = Range(ranges.unitLabel, ranges.secondRangeSlider, ranges.valueLabel),
            advanced = ranges.root,
            paywall = null
        )
    }

    /**
     * 300 ms debounce, a repeat of the last query dropped, and switchMap abandoning a stale
     * search; the base class moves results back to the main thread.
     */
    override fun cityQueries(typed: Observable<String>): Observable<String> =
        typed.debounce(300, TimeUnit.MILLISECONDS)
            .map(LowercaseTrimMapper)
            .filter(MinLengthPredicate)
            .distinctUntilChanged()
            .switchMap(StringToObservableMapper)

    companion object {
        // Uses SearchFiltersActivity.EXTRA_SEARCH_FILTER, the key SearchFiltersScreen reads in
        // onCreate and writes into the result.
        fun createIntent(context: Context, searchFilter: SearchFilter): Intent =
            Intent(context, NewSearchFiltersActivity::class.java)
                .putExtra(SearchFiltersActivity.EXTRA_SEARCH_FILTER, searchFilter)
    }
}
