/*
 * Callback for a clicked group and item, with an optional no-op selection hook.
 */
package app.alertdialog

import android.os.Parcelable

interface ClickListener {
    fun onClick(group: Int, item: Int, ext: Parcelable? = null)


    /**
     * 可选回调，默认空实现
     */
     fun onSelected(index: Int) {}
}
