/*
 * Drives a filter screen from SearchFiltersViewModel in both directions. onCreate has the subclass
 * build its FilterViews, wires each control to a view model call, shows or hides filters by
 * profile flags, then observes the view model's LiveData and writes each value into its view. The
 * order matters, because bindActions and showEnabledFilters both read views, which createViews
 * sets. Selector sections come back from SearchFiltersSelectorDialog through onSelectionConfirmed,
 * and location permission answers come back through onPermissionResult. A non-null
 * searchFilterLiveData value ends the screen, with that filter as the result.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import app.core.AMUtils
import app.ui.common.observeNonNull
import app.ui.common.showErrorDialog
import com.google.android.material.textfield.TextInputLayout
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.norravel.ashleymadison.xgen.R
import com.norravel.ashleymadison.xgen.data.model.search.SearchFilter
import com.norravel.ashleymadison.xgen.data.model.translation.SearchFilterTranslation
import com.norravel.ashleymadison.xgen.data.source.repository.ProfileRepository
import com.norravel.ashleymadison.xgen.ui.NetworkState
import com.norravel.ashleymadison.xgen.ui.base.BaseActivity
import com.norravel.ashleymadison.xgen.ui.views.DropdownTextField
import extensions.observe
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import org.koin.android.ext.android.inject
import kotlin.math.roundToInt

/**
 * What both search filter screens (SearchFiltersActivity and NewSearchFiltersActivity) do with
 * the filters: they show the SearchFiltersViewModel's values in their views and hand the member's
 * changes back to it. The filters come in with the intent, are kept in preferences by the view
 * model on Apply, and go back to the caller as the result. Each screen hands over its views as
 * [FilterViews]; a view a screen does not have is null.
 */
abstract class SearchFiltersScreen : BaseActivity(), SearchFiltersSelectorDialog.Callback {

    /**
     * A text field that opens a selector instead of taking typed text (see Field.onClick); layout
     * carries the hint and input shows the chosen labels.
     */
    protected class Field(val layout: TextInputLayout, val input: EditText)

    /**
     * A switch and its label, plus an icon when the layout gives one (both layouts pass one only
     * for verified); setVisible shows or hides them together.
     */
    protected class Toggle(val switch: CompoundButton, val label: TextView, val icon: View? = null) {
        fun setVisible(visible: Boolean) {
            switch.isVisible = visible
            label.isVisible = visible
            icon?.isVisible = visible
        }
    }

    /**
     * A range slider between its label and the text that shows the chosen range; setVisible shows
     * or hides all three together.
     */
    protected class Range(val label: TextView, val slider: RangeSeekBar, val text: TextView) {
        fun setVisible(visible: Boolean) {
            label.isVisible = visible
            slider.isVisible = visible
            text.isVisible = visible
        }
    }

    /**
     * The card shown in place of the advanced section when advanced search is locked; its button
     * opens the payment screen.
     */
    protected class Paywall(val card: View, val title: TextView, val subtitle: TextView, val button: Button)

    /**
     * Nullable slots are views a layout may lack; each use below goes through ?. or a nullable
     * receiver, so a null slot just skips that filter.
     */
    protected class FilterViews(
        val close: View,
        val reset: View?,
        val apply: View,
        val ageSlider: RangeSeekBar,
        val ageText: TextView,
        val cityLayout: TextInputLayout,
        val cityField: AutoCompleteTextView,
        val currentLocation: View?,
        val locationError: TextView?,
        val distanceSlider: RangeSeekBar?,
        val distanceText: TextView?,
        val loginStatus: DropdownTextField?,
        val seeking: Field?,
        val gender: Field?,
        val bodyType: Field?,
        val ethnicity: Field?,
        val languages: Field?,
        val limits: Field?,
        val elreTo: Field?,
        val publicPhotos: Toggle?,
        val privatePhotos: Toggle?,
        val newMembers: Toggle?,
        val nonMonogamy: Toggle?,
        val verified: Toggle?,
        val height: Range?,
        val weight: Range?,
        val advanced: View?,
        val paywall: Paywall?
    )

    /**
     * Supplied by each subclass and first read in onCreate, right after createViews.
     */
    protected abstract val viewModel: SearchFiltersViewModel

    /**
     * Used only to pick the payment screen for the paywall button.
     */
    private val profileRepository: ProfileRepository by inject()

    /**
     * Set once in onCreate, before any listener or observer is attached, so every handler below
     * can read it.
     */
    private lateinit var views: FilterViews

    /**
     * Typed city text enters here and reaches the view model only through cityQueries; a
     * PublishSubject replays nothing, so only text typed after the subscription in onCreate
     * counts.
     */
    private val citySearch = PublishSubject.create<String>()
    /**
     * Holds the city query subscription until onDestroy.
     */
    private val disposables = CompositeDisposable()

    // The thumb the member last grabbed on each range: its value is what the indicator shows.
    private var ageThumbLeft = false
    private var heightThumbLeft = false
    private var weightThumbLeft = false

    /** Inflates the screen, sets it as content and returns its filter views. */
    protected abstract fun createViews(): FilterViews

    /** Turns the typed city text into the queries sent to the city autocomplete. */
    protected abstract fun cityQueries(typed: Observable<String>): Observable<String>

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        views = createViews()
        bindActions()
        showEnabledFilters()
        observeViewModel()
        // observeOn returns each shaped query to the main thread before searchCities is called.
        disposables.add(
            cityQueries(citySearch)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { viewModel.searchCities(it) }
        )
        // A view model that already holds the filter (after a configuration change) keeps it.
        if (viewModel.viewState.value == null) {
            viewModel.loadTranslations()
            // A missing extra falls back to SearchFilter() with its defaults.
            viewModel.setSearchFilter(
                intent.getParcelableExtra(SearchFiltersActivity.EXTRA_SEARCH_FILTER) ?: SearchFilter()
            )
        }
    }

    override fun onDestroy() {
        // Ends the city query stream, so a query still waiting out the debounce is dropped and
        // never reaches the view model.
        disposables.dispose()
        super.onDestroy()
    }

    private fun bindActions() = with(views) {
        // Goes through the dispatcher, so the close button behaves exactly like system back.
        close.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        reset?.setOnClickListener { viewModel.resetFilters() }
        // Apply is enabled only while the view state is Idle (see onNetworkStateUpdated); the
        // result arrives later through searchFilterLiveData, not from this click.
        apply.setOnClickListener { viewModel.saveFilters() }

        // Fixed age bounds of 18 to 66; the slider reports floats, which are rounded before they
        // reach the view model, so 29.6 becomes 30.
        ageSlider.setRange(18f, 66f)
        // The first lambda records which thumb was grabbed, so the indicator text later lands on
        // that thumb; the second sends the rounded range.
        ageSlider.setOnRangeChangedListener(rangeListener({ isLeft ->
            ageThumbLeft = isLeft
            viewModel.updateAgeRangeSelection(isLeft)
        }) { left, right -> viewModel.setAgeRange(left.roundToInt(), right.roundToInt()) })

        // In single-thumb mode only the left value counts; the range is 10 to 200, and the raw
        // float goes to the view model unrounded.
        distanceSlider?.setSeekBarMode(RangeSeekBar.SEEKBAR_MODE_SINGLE)
        distanceSlider?.setRange(10f, 200f)
        distanceSlider?.setOnRangeChangedListener(rangeListener({}) { left, _ ->
            viewModel.onProximitySliderChanged(left)
        })
        // Height and weight get no range here; their bounds arrive later through
        // onHeightMinMaxRangeUpdated and onWeightMinMaxRangeUpdated.
        height?.slider?.setOnRangeChangedListener(rangeListener({ heightThumbLeft = it }) { left, right ->
            viewModel.setHeightRange(left.roundToInt(), right.roundToInt())
        })
        weight?.slider?.setOnRangeChangedListener(rangeListener({ weightThumbLeft = it }) { left, right ->
            viewModel.setWeightRange(left.roundToInt(), right.roundToInt())
        })

        // Only text the member types is searched; picking a suggestion fills the field without a
        // new search.
        cityField.doAfterTextChanged {
            // The focus test also stops the text set by onLocationUpdated from starting a search
            // while the member is not in the field.
            if (cityField.hasFocus() && !cityField.isPerformingCompletion) citySearch.onNext(it.toString())
        }
        // position is the index into the list last passed to onLocationSearchResultUpdated, which
        // is also the adapter's order.
        cityField.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            viewModel.onCitySelected(position)
        }
        currentLocation?.setOnClickListener {
            // If permission is already granted, the view model gets granted with no rationale;
            // otherwise requestLocationPermission asks, and the answer is handled in
            // onPermissionResult.
            if (hasLocationPermission()) viewModel.onLocationPermissionResult(true, false) else requestLocationPermission()
        }

        // Each field is read-only (see Field.onClick), and a click asks the view model to open
        // that field's section.
        seeking?.onClick { viewModel.showSeekingPage() }
        gender?.onClick { viewModel.showGenderPage() }
        bodyType?.onClick { viewModel.showBodyTypePage() }
        ethnicity?.onClick { viewModel.showEthnicityPage() }
        languages?.onClick { viewModel.showDefaultLanguagePage() }
        limits?.onClick { viewModel.showLimitsPage() }
        elreTo?.onClick { viewModel.showElreToPage() }

        // These are click listeners, not checked-change listeners, so a setChecked coming from the
        // view model is not echoed back as the member's change.
        publicPhotos?.onToggle { viewModel.updatePhotoOne(it) }
        privatePhotos?.onToggle { viewModel.updatePhotoTwo(it) }
        newMembers?.onToggle { viewModel.setNewMembers(it) }
        nonMonogamy?.onToggle { viewModel.setOnlyNonMonogamy(it) }
        verified?.onToggle { viewModel.setOnlyVerifiedFilter(it) }

        paywall?.button?.setOnClickListener {
            startActivity(Intent(this@SearchFiltersScreen, AMUtils.resolvePaymentActivity(profileRepository.getProfile())))
        }
    }

    /** The profile's feature flags decide which filters the member gets. */
    private fun showEnabledFilters() = with(views) {
        // Exactly one of seeking and gender is shown, chosen by hasNewDatingPreferences;
        // non-monogamy shows only together with gender.
        val datingPreferences = viewModel.hasNewDatingPreferences()
        seeking?.layout?.isVisible = !datingPreferences
        gender?.layout?.isVisible = datingPreferences
        nonMonogamy?.setVisible(datingPreferences)
        verified?.setVisible(viewModel.isVerifiedSearchEnabled())
        weight?.setVisible(viewModel.isWeightSearchEnabled())
        elreTo?.layout?.isVisible = viewModel.isElreToEnabled
        // The advanced section and the paywall card swap places; in a layout with no paywall, a
        // locked profile simply loses the section.
        val advancedLocked = viewModel.isAdvancedSearchDisabled()
        advanced?.isVisible = !advancedLocked
        paywall?.card?.isVisible = advancedLocked
        // The location prompt starts hidden until locationPromptVisible asks for it.
        locationError?.isVisible = false
    }

    /**
     * Each LiveData feeds one handler below. sectionData and filterTranslation use observeNonNull,
     * so their handlers never see null; the other handlers accept null and treat it as empty,
     * unchecked or no change.
     */
    private fun observeViewModel() = with(viewModel) {
        observe(viewState, ::onNetworkStateUpdated)
        observeNonNull(sectionData, ::onSelectorModelUpdated)
        observe(searchFilterLiveData, ::onModifiedSearchFilterUpdated)
        observe(ageRangeData, ::onAgeRangeUpdated)
        observe(ageRangeLabel, ::onAgeRangeTextValueUpdated)
        observe(ageRangeSelectionLabel, ::onAgeRangeIndicatorValueUpdated)
        observe(locationText, ::onLocationUpdated)
        observe(citySuggestions, ::onLocationSearchResultUpdated)
        observe(locationLoading, ::onUseCurrentLocationFlagUpdated)
        observe(locationPromptVisible, ::onUseCurrentLocationErrorFlagUpdated)
        observe(proximityRadius, ::onProximityRadiusUpdated)
        observe(proximityState, ::onProximityRadiusUiValueUpdated)
        observe(loginStatusLabel, ::onLoginStatusUpdated)
        observe(loginStatusOptions, ::onLoginStatusOptionsUpdated)
        observe(photoOneEnabled, ::onHasPublicPhotosFlagUpdated)
        observe(photoTwoEnabled, ::onHasPrivatePhotosFlagUpdated)
        observe(newMembers, ::onNewMembersOnlyFlagUpdated)
        observe(onlyNonMonogamy, ::onNonMonogamyUpdated)
        observe(onlyVerified, ::onVerifiedOnlyFlagUpdated)
        observe(heightRangeSlider, ::onHeightMinMaxRangeUpdated)
        observe(heightIndexRange, ::onHeightRangeUpdated)
        observe(heightRangeLabel, ::onHeightRangeTextValueUpdated)
        observe(heightRangeDetail, ::onHeightRangeIndicatorValueUpdated)
        observe(weightRangeSlider, ::onWeightMinMaxRangeUpdated)
        observe(weightIndexRange, ::onWeightRangeUpdated)
        observe(weightRangeLabel, ::onWeightRangeTextValueUpdated)
        observe(weightRangeDetail, ::onWeightRangeIndicatorValueUpdated)
        observe(seekingLabel, ::onSearchForUpdated)
        observe(genderLabel, ::onGenderUpdated)
        observe(elreToLabel, ::onElreToUpdated)
        observe(bodyTypeLabel, ::onBodyTypeUpdated)
        observe(ethnicityLabel, ::onEthnicityUpdated)
        observe(regionalFiltersVisible, ::onEthnicityIsVisibleUpdated)
        observe(defaultLanguageLabel, ::onLanguagesUpdated)
        observe(limitsLabel, ::onLimitsUpdated)
        observeNonNull(filterTranslation, ::onTranslationUpdated)
    }

    fun onNetworkStateUpdated(state: NetworkState?) {
        // Apply stays off until the search parameters have loaded.
        views.apply.isEnabled = state == NetworkState.Idle
        // An Error both keeps Apply disabled and shows the generic error dialog.
        if (state == NetworkState.Error) {
            showErrorDialog(getString(R.string.general_error_title), getString(R.string.general_error_try_again), android.R.string.ok)
        }
    }

    /**
     * Nothing opens while a fragment tagged with the dialog's class name exists, so a repeated
     * model does not stack a second dialog.
     */
    fun onSelectorModelUpdated(model: SearchFiltersSelectorModel) {
        if (supportFragmentManager.findFragmentByTag(SearchFiltersSelectorDialog::class.java.simpleName) == null) {
            SearchFiltersSelectorDialog.newInstance(supportFragmentManager, model)
        }
    }

    /** The saved filter goes back to the caller. */
    fun onModifiedSearchFilterUpdated(filter: SearchFilter?) {
        // null means nothing has been saved yet; any other value ends the screen with RESULT_OK
        // and the filter under EXTRA_SEARCH_FILTER.
        filter ?: return
        setResult(RESULT_OK, Intent().putExtra(SearchFiltersActivity.EXTRA_SEARCH_FILTER, filter))
        finish()
    }

    fun onAgeRangeUpdated(range: Pair<Int, Int>?) {
        range?.let { views.ageSlider.setProgress(it.first.toFloat(), it.second.toFloat()) }
    }

    fun onAgeRangeTextValueUpdated(text: String?) {
        views.ageText.text = text
    }

    fun onAgeRangeIndicatorValueUpdated(text: String?) {
        // The text goes to the thumb last grabbed; before any touch ageThumbLeft is false, so the
        // right thumb shows it.
        views.ageSlider.indicatorOf(ageThumbLeft).setIndicatorText(text)
    }

    fun onLocationUpdated(text: String?) {
        // Passing false turns off filtering, so setting the text does not pop up suggestions; null
        // clears the field.
        views.cityField.setText(text.orEmpty(), false)
    }

    fun onLocationSearchResultUpdated(cities: List<String>?) {
        val field = views.cityField
        // A new adapter is built for each result, and a null result becomes an empty list. The
        // dropdown opens only while the field has focus and at least one city came back.
        field.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, cities.orEmpty()))
        if (field.hasFocus() && !cities.isNullOrEmpty()) field.showDropDown()
    }

    /** While the current location is used the city field is empty and says so. */
    fun onUseCurrentLocationFlagUpdated(usingCurrentLocation: Boolean?) {
        // null counts as not using the current location, so the plain city hint shows.
        views.cityLayout.hint = getString(
            if (usingCurrentLocation == true) R.string.search_filters_current_location else R.string.search_filters_city_hint
        )
    }

    fun onUseCurrentLocationErrorFlagUpdated(showError: Boolean?) {
        // null hides the prompt, the same as false.
        views.locationError?.isVisible = showError == true
    }

    fun onProximityRadiusUpdated(radius: Int?) {
        // This only moves the slider; the distance text comes from proximityState.
        radius?.let { views.distanceSlider?.setProgress(it.toFloat()) }
    }

    fun onProximityRadiusUiValueUpdated(value: SearchProximityUiData?) {
        value ?: return
        // The view model sends both units as text, and only the unit this country reads is shown.
        views.distanceText?.text = if (value.usesMiles) {
            getString(R.string.search_filters_miles, value.miles)
        } else {
            getString(R.string.search_filters_kilometers, value.kilometers)
        }
    }

    fun onLoginStatusUpdated(label: String?) {
        views.loginStatus?.setText(label.orEmpty())
    }

    fun onLoginStatusOptionsUpdated(options: List<String?>?) {
        // A null option becomes an empty string rather than being dropped, so the dropdown
        // position stays the index into the view model's list.
        views.loginStatus?.setItems(options.orEmpty().map { it.orEmpty() }) { _, _, position, _ ->
            viewModel.selectLoginStatus(position)
        }
    }

    /**
     * These handlers do nothing for a slot the layout lacks, and null leaves the switch unchecked.
     */
    fun onHasPublicPhotosFlagUpdated(checked: Boolean?) = views.publicPhotos.setChecked(checked)

    fun onHasPrivatePhotosFlagUpdated(checked: Boolean?) = views.privatePhotos.setChecked(checked)

    fun onNewMembersOnlyFlagUpdated(checked: Boolean?) = views.newMembers.setChecked(checked)

    fun onNonMonogamyUpdated(checked: Boolean?) = views.nonMonogamy.setChecked(checked)

    fun onVerifiedOnlyFlagUpdated(checked: Boolean?) = views.verified.setChecked(checked)

    fun onHeightMinMaxRangeUpdated(range: Pair<Float, Float>?) = views.height.setBounds(range)

    fun onHeightRangeUpdated(range: Pair<Int, Int?>?) = views.height.setSelection(range)

    fun onHeightRangeTextValueUpdated(text: String?) {
        views.height?.text?.text = text
    }

    fun onHeightRangeIndicatorValueUpdated(text: String?) {
        // heightThumbLeft picks the thumb, as ageThumbLeft does for age; weight works the same way
        // with weightThumbLeft.
        views.height?.slider?.indicatorOf(heightThumbLeft)?.setIndicatorText(text)
    }

    fun onWeightMinMaxRangeUpdated(range: Pair<Float, Float>?) = views.weight.setBounds(range)

    fun onWeightRangeUpdated(range: Pair<Int, Int?>?) = views.weight.setSelection(range)

    fun onWeightRangeTextValueUpdated(text: String?) {
        views.weight?.text?.text = text
    }

    fun onWeightRangeIndicatorValueUpdated(text: String?) {
        views.weight?.slider?.indicatorOf(weightThumbLeft)?.setIndicatorText(text)
    }

    /**
     * Each label is written into its read-only field; null empties the field.
     */
    fun onSearchForUpdated(text: String?) = views.seeking.show(text)

    fun onGenderUpdated(text: String?) = views.gender.show(text)

    fun onElreToUpdated(text: String?) = views.elreTo.show(text)

    fun onBodyTypeUpdated(text: String?) = views.bodyType.show(text)

    fun onEthnicityUpdated(text: String?) = views.ethnicity.show(text)

    fun onLanguagesUpdated(text: String?) = views.languages.show(text)

    fun onLimitsUpdated(text: String?) = views.limits.show(text)

    /** Ethnicity is offered only where the view model allows regional filters. */
    fun onEthnicityIsVisibleUpdated(visible: Boolean?) {
        // null hides the field, the same as false.
        views.ethnicity?.layout?.isVisible = visible == true
    }

    /**
     * Only these labels and the paywall card take text from the translation.
     */
    fun onTranslationUpdated(translation: SearchFilterTranslation) = with(views) {
        gender?.layout?.hint = translation.gender.label
        elreTo?.layout?.hint = translation.elreTo.label
        nonMonogamy?.label?.text = translation.nonMonogamy.label
        verified?.label?.text = translation.isVerified.label
        weight?.label?.text = translation.weightRange.label
        paywall?.let {
            it.title.text = translation.advancedFilters.paywall.title
            it.subtitle.text = translation.advancedFilters.paywall.description
            it.button.text = translation.advancedFilters.paywall.cta
        }
    }

    override fun onSelectionConfirmed(callerTag: String, selectedOptionIds: List<String>) {
        // The dialog's tag and the chosen ids go to the view model unchanged.
        viewModel.updatePageOptions(callerTag, selectedOptionIds)
    }

    override fun onDismissed() {
        // Nothing to restore: the selection arrives through onSelectionConfirmed first.
    }

    override fun onPermissionResult(requestCode: Int, granted: Boolean) {
        // Results for any other request code are ignored.
        if (requestCode != 100) return
        // A granted result never asks for a rationale; after a denial,
        // shouldShowRequestPermissionRationale tells the view model whether the request may still
        // be explained and asked again.
        viewModel.onLocationPermissionResult(
            granted,
            !granted && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
        )
    }

    /**
     * Adapts the slider listener to two lambdas: onStart gets the touched thumb and onChange gets
     * the left and right values; stopping a drag does nothing.
     */
    private fun rangeListener(onStart: (Boolean) -> Unit, onChange: (Float, Float) -> Unit) =
        object : OnRangeChangedListener {
            // Values the screen sets are sent too: the view model labels a range only from what the slider reports.
            override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) =
                onChange(leftValue, rightValue)

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) = onStart(isLeft)

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) = Unit
        }

    /**
     * Each thumb of a RangeSeekBar carries its own indicator, so the text must go to the right
     * one.
     */
    private fun RangeSeekBar.indicatorOf(left: Boolean) = if (left) leftSeekBar else rightSeekBar

    private fun Field.onClick(action: () -> Unit) {
        // The field only shows the chosen options; choosing happens in the selector dialog.
        input.isFocusable = false
        input.isCursorVisible = false
        input.setOnClickListener { action() }
    }

    private fun Field?.show(text: String?) {
        this?.input?.setText(text)
    }

    private fun Toggle.onToggle(action: (Boolean) -> Unit) {
        // isChecked has already flipped by the time the click listener runs, so the new state is
        // what gets sent.
        switch.setOnClickListener { action(switch.isChecked) }
    }

    private fun Toggle?.setChecked(checked: Boolean?) {
        this?.switch?.isChecked = checked == true
    }

    private fun Range?.setBounds(range: Pair<Float, Float>?) {
        // A no-op when the slot or the bounds are null.
        if (this != null && range != null) slider.setRange(range.first, range.second)
    }

    private fun Range?.setSelection(range: Pair<Int, Int?>?) {
        if (this != null && range != null) {
            // A null upper end pins the right thumb to the slider's maximum: with bounds 140 to
            // 210, the selection (160, null) becomes 160 to 210.
            slider.setProgress(range.first.toFloat(), range.second?.toFloat() ?: slider.maxProgress)
        }
    }
}
