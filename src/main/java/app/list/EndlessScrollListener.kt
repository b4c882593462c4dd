/*
 * Calls onLoadMore once the last visible row reaches the last adapter position. It then waits
 * until the item count grows before it can fire again. totalItemCount is itemCount - 1, the index
 * of the last position. reset clears the stored count and re-arms the waiting state, ready for a
 * fresh list.
 */
package app.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class EndlessScrollListener(private val layoutManager: LinearLayoutManager): RecyclerView.OnScrollListener() {
    private var loading = true
    private var previousTotal = 0



    /*
     * Abstract methods
     */

    abstract fun onLoadMore(totalItemCount: Int, view: RecyclerView?)



    /*
     * Public methods
     */

    fun reset() {
        previousTotal = 0
        loading = true
    }



    /*
     * Overridden methods
     */

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        val totalItemCount = layoutManager.itemCount - 1

        // If the list shrank, the baseline is lowered. A value of 0 means only one row remains.
        if(totalItemCount < previousTotal) {
            previousTotal = totalItemCount;

            if(totalItemCount == 0) {
                loading = true;
            }
        }

        // Growth past the baseline ends the pending load. For example, going from 20 rows to 40
        // moves previousTotal from 19 to 39.
        if(loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
        }

        // Fires once the final position is visible.
        if(!loading && (lastVisibleItem >= totalItemCount)) {
            loading = true;

            onLoadMore(totalItemCount, view);
        }
    }
}
