package com.norravel.ashleymadison.xgen.ui.slideshow.indicator

import android.graphics.drawable.GradientDrawable

/** The rounded, recolourable background of a public photo's dot. */
class DotsGradientDrawable : GradientDrawable()
