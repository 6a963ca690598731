/*
 * Measures text width with one anti-aliased TextPaint and caches the result until textWidthDirty
 * marks it stale. h sets it when a new appearance is applied, fontCallback sets it when a font
 * arrives later, and f clears it after measuring. Each setter also notifies the weakly held b_2
 * callback.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

public class r_2 {

    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private TextAppearance textAppearance;
    // Width of the text measured last
    private float textWidth;
    /**
     * A font resolved synchronously is ignored here. Any other result marks the width stale and
     * notifies the callback, if it is still reachable.
     */
    private final TextAppearanceFontCallback fontCallback = new TextAppearanceFontCallback() {
        @Override
        public void onFontRetrievalFailed(int reason) {
            r_2.this.textWidthDirty = true;
            b_2 callback = r_2.this.delegate.get();
            if (callback != null) {
                callback.a();
            }
        }

        @Override
        public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
            if (fontResolvedSynchronously) {
                return;
            }
            r_2.this.textWidthDirty = true;
            b_2 callback = r_2.this.delegate.get();
            if (callback != null) {
                callback.a();
            }
        }
    };
    // True when the cached width has to be measured again
    private boolean textWidthDirty = true;

    private WeakReference<b_2> delegate = new WeakReference<>(null);

    public r_2(b_2 callback) {
        g(callback);
    }

    private float calculateTextWidth(CharSequence charSequence) {
        return charSequence == null ? 0 : textPaint.measureText(charSequence, 0, charSequence.length());
    }

    public TextAppearance d() {
        return textAppearance;
    }

    public TextPaint e() {
        return textPaint;
    }

    /**
     * The cache is not keyed on label: after f("ab") measures, f("abcd") returns the same width
     * until i(true) or h marks it stale again.
     */
    public float f(String label) {
        if (!textWidthDirty) {
            return textWidth;
        }
        textWidth = calculateTextWidth(label);
        textWidthDirty = false;
        return textWidth;
    }

    public void g(b_2 callback) {
        delegate = new WeakReference<>(callback);
    }

    /**
     * Passing the same appearance again does nothing. The callback's state is copied into the
     * paint between updateMeasureState and updateDrawState. Passing null skips the paint work but still notifies the callback.
     */
    public void h(TextAppearance textAppearance, Context context) {
        if (this.textAppearance != textAppearance) {
            this.textAppearance = textAppearance;
            if (textAppearance != null) {
                textAppearance.updateMeasureState(context, textPaint, fontCallback);
                b_2 callback = delegate.get();
                if (callback != null) {
                    textPaint.drawableState = callback.getState();
                }
                textAppearance.updateDrawState(context, textPaint, fontCallback);
                textWidthDirty = true;
            }
            b_2 callback = delegate.get();
            if (callback != null) {
                callback.a();
                callback.onStateChange(callback.getState());
            }
        }
    }

    public void i(boolean newDirty) {
        this.textWidthDirty = newDirty;
    }

    /**
     * Needs h to have stored a non-null appearance first, because textAppearance is used directly.
     */
    public void j(Context context) {
        textAppearance.updateDrawState(context, textPaint, fontCallback);
    }

    public interface b_2 {
        void a();
        int[] getState();
        boolean onStateChange(int[] states);
    }
}
