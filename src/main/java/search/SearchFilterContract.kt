package search

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.norravel.ashleymadison.xgen.data.model.search.SearchFilter
import com.norravel.ashleymadison.xgen.ui.discover.SearchFiltersActivity

/**
 * Opens the search filters with the current filter and returns the filter the member applied, or
 * null when the screen was left without applying.
 */
class SearchFilterContract : ActivityResultContract<SearchFilter, SearchFilter?>() {
    override fun createIntent(context: Context, input: SearchFilter): Intent =
        SearchFiltersActivity.createIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): SearchFilter? =
        if (resultCode == Activity.RESULT_OK) intent?.getParcelableExtra(SearchFiltersActivity.EXTRA_SEARCH_FILTER) else null
}
