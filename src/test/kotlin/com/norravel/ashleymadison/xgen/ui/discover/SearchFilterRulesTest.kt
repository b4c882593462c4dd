/*
 * Checks the small rules behind the filter screens: the predicates and mappers that clean city
 * search text, and what SearchFiltersSelectorDialog reports to its host. SelectorHostActivity
 * implements the dialog's Callback and records each call as a string in events, so both the
 * content and the order of the callbacks can be compared as one list. The dialog test shows the
 * dialog from the host's fragment manager, idles the looper so it gets added, and drives it
 * through its view binding.
 */
package com.norravel.ashleymadison.xgen.ui.discover

import android.os.Looper
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import app.binding.ItemFooterBinding
import com.norravel.ashleymadison.xgen.data.model.search.Option
import com.norravel.ashleymadison.xgen.ui.newsearchfilters.LowercaseTrimMapper
import com.norravel.ashleymadison.xgen.ui.newsearchfilters.MinLengthPredicate
import io.reactivex.rxjava3.core.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Host for the dialog, implementing its Callback.
 */
class SelectorHostActivity : AppCompatActivity(), SearchFiltersSelectorDialog.Callback {
    val events = mutableListOf<String>()
    override fun onSelectionConfirmed(callerTag: String, selectedOptionIds: List<String>) {
        // Records the tag followed by the ids joined by commas, for example ethnicity=2,3.
        events += "$callerTag=${selectedOptionIds.joinToString(",")}"
    }
    /**
     * A dismissal is recorded as its own entry after any confirmation, which gives the order the
     * test checks.
     */
    override fun onDismissed() { events += "dismissed" }
}

@RunWith(RobolectricTestRunner::class)
class SearchFilterRulesTest {
    @Test
    fun citySearchTextIsNormalisedAndNeedsThreeCharacters() {
        // Two characters is one short of the three needed.
        assertFalse(SearchQueryLengthFilter.test("ab"))
        assertTrue(SearchQueryLengthFilter.test("abc"))
        // Empty text fails MinLengthPredicate.
        assertFalse(MinLengthPredicate.test(""))
        assertTrue(MinLengthPredicate.test("par"))
        // Trims and lowercases, so "  AbC " becomes abc.
        assertEquals("abc", SearchTextNormalizer.apply("  AbC "))
        // the pipeline the filter screens build: normalise, drop short text, search each query
        val queries = Observable.just(" Pa", "PARIS ", " Rome")
            .map(LowercaseTrimMapper).filter(MinLengthPredicate).flatMap(SearchTextMapper)
            .toList().blockingGet()
        assertEquals(listOf("paris", "rome"), queries)
    }

    @Test
    fun selectorReportsCheckedIdsInOptionOrderThenDismissal() {
        val activity = Robolectric.buildActivity(SelectorHostActivity::class.java).setup().get()
        // Three options with only id 3 preselected; option 2 carries a description.
        val model = SearchFiltersSelectorModel(
            "ethnicity", 0, 0, "Ethnicity", "Pick any",
            listOf(Option("1", value = "A"), Option("2", value = "B", description = "about B"), Option("3", value = "C")),
            selectedOptions = listOf("3"),
        )
        // newInstance shows the dialog itself, so after the looper idles it is found by its tag.
        SearchFiltersSelectorDialog.newInstance(activity.supportFragmentManager, model)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("SearchFiltersSelectorDialog") as SearchFiltersSelectorDialog
        val binding = ItemFooterBinding.bind(dialog.requireView())
        // Takes only the CheckBox children, which skips the description row.
        val boxes = binding.detailsLayout.children.filterIsInstance<CheckBox>().toList()
        // Only the preselected option 3 starts checked.
        assertEquals(listOf(false, false, true), boxes.map { it.isChecked })
        // a description row toggles the checkbox above it
        binding.detailsLayout.getChildAt(2).performClick()
        // Confirming reports the checked ids in option order, 2 before 3, and then the dialog is
        // dismissed.
        binding.actionButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("ethnicity=2,3", "dismissed"), activity.events)
    }
}
