package com.norravel.ashleymadison.xgen.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Sizes each item to 90% of the padded space along the scroll axis so the next item shows at the
 * edge.
 */
class PeekingLinearLayoutManager : LinearLayoutManager {

    private val peekFraction = 0.9f

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    )

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    private val availableWidth: Int
        get() = width - paddingLeft - paddingRight

    private val availableHeight: Int
        get() = height - paddingTop - paddingBottom

    private fun applyPeekSize(params: RecyclerView.LayoutParams): RecyclerView.LayoutParams {
        when (orientation) {
            // Width 1080 with 40 padding each side: (1000 * 0.9).toInt() = 900. Only the
            // scroll-axis dimension changes, and it uses the size at the moment the params are
            // created.
            HORIZONTAL -> params.width = (availableWidth * peekFraction).toInt()
            VERTICAL -> params.height = (availableHeight * peekFraction).toInt()
        }
        return params
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        val params = super.generateDefaultLayoutParams()
        return applyPeekSize(params)
    }

    override fun generateLayoutParams(context: Context?, attrs: AttributeSet?): RecyclerView.LayoutParams {
        val params = super.generateLayoutParams(context, attrs)
        return applyPeekSize(params)
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): RecyclerView.LayoutParams {
        val params = super.generateLayoutParams(lp)
        return applyPeekSize(params)
    }
}
