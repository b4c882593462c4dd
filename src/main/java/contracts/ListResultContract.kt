package contracts

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import com.norravel.ashleymadison.xgen.ui.list.ListActivity

/** Opens the member list screen in the given list mode (ListActivity.MODE_*) and hands back its result as is. */
class ListResultContract : ActivityResultContract<Int, ActivityResult>() {
    override fun createIntent(context: Context, input: Int): Intent =
        Intent(context, ListActivity::class.java).putExtra("LIST_MODE", input)

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult = ActivityResult(resultCode, intent)
}
