package toast;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast whose text view takes its look (background, text colour, padding) from a style resource.
 */
public class CustomToast {

    public static Toast makeText(Context context, CharSequence text, int duration, int styleRes) {
        TextView view = new TextView(context, null, 0, styleRes);
        view.setText(text);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }
}
