/*
 * Measures text width with one anti-aliased TextPaint and caches the result until the flag d marks
 * it stale. h sets d when a new appearance is applied, the font callback b sets it when a font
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

    private final TextPaint a = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private TextAppearance f;
    // Width of the text measured last
    private float c;
    /**
     * A font resolved synchronously is ignored here. Any other result marks the width stale and
     * notifies the callback, if it is still reachable.
     */
    private final TextAppearanceFontCallback b = new TextAppearanceFontCallback() {
        @Override
        public void onFontRetrievalFailed(int reason) {
            r_2.this.d = true;
            b_2 callback = r_2.this.e.get();
            if (callback != null) {
                callback.a();
            }
        }

        @Override
        public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
            if (fontResolvedSynchronously) {
                return;
            }
            r_2.this.d = true;
            b_2 callback = r_2.this.e.get();
            if (callback != null) {
                callback.a();
            }
        }
    };
    // True when the cached width has to be measured again
    private boolean d = true;

    private WeakReference<b_2> e = new WeakReference<>(null);

    public r_2(b_2 callback) {
        g(callback);
    }

    private float c(CharSequence charSequence) {
        return charSequence == null ? 0 : a.measureText(charSequence, 0, charSequence.length());
    }

    public TextAppearance d() {
        return f;
    }

    public TextPaint e() {
        return a;
    }

    /**
     * The cache is not keyed on label: after f("ab") measures, f("abcd") returns the same width
     * until i(true) or h sets d again.
     */
    public float f(String label) {
        if (!d) {
            return c;
        }
        c = c(label);
        d = false;
        return c;
    }

    public void g(b_2 callback) {
        e = new WeakReference<>(callback);
    }

    /**
     * Passing the same appearance again does nothing. The callback's state is copied into the
     * paint between updateMeasureState and updateDrawState. Passing null skips the paint work but still notifies the callback.
     */
    public void h(TextAppearance textAppearance, Context context) {
        if (f != textAppearance) {
            f = textAppearance;
            if (textAppearance != null) {
                textAppearance.updateMeasureState(context, a, b);
                b_2 callback = e.get();
                if (callback != null) {
                    a.drawableState = callback.getState();
                }
                textAppearance.updateDrawState(context, a, b);
                d = true;
            }
            b_2 callback = e.get();
            if (callback != null) {
                callback.a();
                callback.onStateChange(callback.getState());
            }
        }
    }

    public void i(boolean newDirty) {
        this.d = newDirty;
    }

    /**
     * Needs h to have stored a non-null appearance first, because f is used directly.
     */
    public void j(Context context) {
        f.updateDrawState(context, a, b);
    }

    public interface b_2 {
        void a();
        int[] getState();
        boolean onStateChange(int[] states);
    }
}
