package com.valvirel.objects;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Span that draws text in a given typeface, used for toast text.
 */
public class TypefaceSpanToast extends MetricAffectingSpan {

    /** The typeface applied to the spanned text. */
    private Typeface mTypeface;

    /**
     * Span that applies the given {@link Typeface} to text.
     */
    public TypefaceSpanToast( Typeface type) {
        mTypeface = type;
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        // Set in both measure and draw so the layout width matches the drawn glyphs.
        p.setTypeface(mTypeface);

        // Enable subpixel text rendering
        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(mTypeface);

        // Enable subpixel text rendering
        tp.setFlags(tp.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
