// Stand-in for com.jaygoo.widget.SeekBar (Jay-Goo RangeSeekBar, not served by the registry): one thumb of a
// RangeSeekBar, with the text its indicator shows above it.
package com.jaygoo.widget;

public class SeekBar {
    private final RangeSeekBar rangeSeekBar;
    private final boolean isLeft;
    private String indicatorText;

    SeekBar(RangeSeekBar rangeSeekBar, boolean isLeft) {
        this.rangeSeekBar = rangeSeekBar;
        this.isLeft = isLeft;
    }

    public void setIndicatorText(String text) {
        indicatorText = text;
        rangeSeekBar.invalidate();
    }

    public String getIndicatorText() {
        return indicatorText;
    }

    public float getProgress() {
        return rangeSeekBar.valueOf(isLeft);
    }
}
