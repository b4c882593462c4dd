// Stand-in for OtpView (com.github.mukeshsolanki:android-otpview-pinview), which no registry here serves:
// a one-time-code field. It is an AppCompatEditText for digits that takes at most itemCount characters (the
// OtpItemCount attribute, default 4) and calls OnOtpCompletionListener.onOtpCompleted with the code when all of
// them are typed. Each box is drawn as a cell in the item background colour, underlined by a line of the
// given colour and width.
package com.mukesh

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class OtpView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle) :
    AppCompatEditText(context, attrs, defStyleAttr) {

    private var listener: OnOtpCompletionListener? = null
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.TRANSPARENT }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY; strokeWidth = 2f }

    var itemCount: Int = readItemCount(attrs)
        set(value) {
            field = value
            filters = arrayOf(InputFilter.LengthFilter(value))
        }

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(itemCount))
    }

    private fun readItemCount(attrs: AttributeSet?): Int {
        if (attrs != null) {
            for (i in 0 until attrs.attributeCount) {
                if (attrs.getAttributeName(i) == "OtpItemCount") return attrs.getAttributeIntValue(i, 4)
            }
        }
        return 4
    }

    fun setOtpCompletionListener(listener: OnOtpCompletionListener?) {
        this.listener = listener
    }

    fun setItemBackgroundColor(color: Int) {
        boxPaint.color = color
        invalidate()
    }

    fun setLineColor(color: Int) {
        linePaint.color = color
        invalidate()
    }

    fun setLineWidth(width: Int) {
        linePaint.strokeWidth = width.toFloat()
        invalidate()
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        @Suppress("SENSELESS_COMPARISON") // called from the super constructor, before the fields are set
        if (text != null && itemCount != 0 && text.length == itemCount) listener?.onOtpCompleted(text.toString())
    }

    override fun onDraw(canvas: Canvas) {
        val count = itemCount.coerceAtLeast(1)
        val cell = width.toFloat() / count
        for (i in 0 until count) {
            val left = i * cell
            canvas.drawRect(left + 2, 0f, left + cell - 2, height.toFloat(), boxPaint)
            if (linePaint.strokeWidth > 0) {
                canvas.drawLine(left + 2, height - linePaint.strokeWidth / 2, left + cell - 2, height - linePaint.strokeWidth / 2, linePaint)
            }
        }
        super.onDraw(canvas)
    }
}
