// Stand-in for OtpView (com.github.mukeshsolanki:android-otpview-pinview), which no registry here serves:
// a one-time-code field. It is an AppCompatEditText for digits that takes at most itemCount characters (the
// OtpItemCount attribute, default 4) and calls OnOtpCompletionListener.onOtpCompleted with the code when all of
// them are typed. Each box is drawn as a cell in the item background colour, underlined by a line of the
// given colour and width, with its digit centred in it: in the layout's textSize if it gives one, else half the
// box's height (the field draws no text or cursor of its own). A size the layout leaves to its content
// (wrap_content) is 48dp a box.
package com.mukesh

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.InputFilter
import android.text.InputType
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText

class OtpView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle) :
    AppCompatEditText(context, attrs, defStyleAttr) {

    private var listener: OnOtpCompletionListener? = null
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.TRANSPARENT }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY; strokeWidth = 2f }
    private val digitPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val boxSize = 48 * resources.displayMetrics.density
    private val layoutTextSize = attrs != null && (0 until attrs.attributeCount).any { attrs.getAttributeNameResource(it) == android.R.attr.textSize }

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

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) measuredWidth
            else View.resolveSize((boxSize * itemCount.coerceAtLeast(1)).toInt(), widthMeasureSpec)
        val height = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) measuredHeight
            else View.resolveSize(boxSize.toInt(), heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        val count = itemCount.coerceAtLeast(1)
        val cell = width.toFloat() / count
        digitPaint.set(paint)
        digitPaint.color = currentTextColor
        digitPaint.textAlign = Paint.Align.CENTER
        if (!layoutTextSize) digitPaint.textSize = minOf(cell, height.toFloat()) / 2
        val digits = text ?: ""
        val baseline = height / 2f - (digitPaint.descent() + digitPaint.ascent()) / 2
        canvas.translate(scrollX.toFloat(), scrollY.toFloat()) // the boxes stay put when the field scrolls its text
        for (i in 0 until count) {
            val left = i * cell
            canvas.drawRect(left + 2, 0f, left + cell - 2, height.toFloat(), boxPaint)
            if (linePaint.strokeWidth > 0) {
                canvas.drawLine(left + 2, height - linePaint.strokeWidth / 2, left + cell - 2, height - linePaint.strokeWidth / 2, linePaint)
            }
            if (i < digits.length) canvas.drawText(digits, i, i + 1, left + cell / 2, baseline, digitPaint)
        }
    }
}
