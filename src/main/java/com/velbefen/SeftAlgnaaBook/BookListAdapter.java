/*
 * Array-backed list adapter that shows each BookEntry as a row with title, quote, category and a
 * circular author image. getView inflates a row only when no recycled view is passed in. It stores
 * the looked-up views and the font setup in a ViewHolder kept as the view's tag, then on every
 * call fills the text and loads the image from assets. The lastPosition field carries over between
 * calls to pick the row animation, so the result depends on the order the list asks for rows. The
 * context must be an Activity, because inflation casts it.
 */
package com.velbefen.SeftAlgnaaBook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class BookListAdapter extends ArrayAdapter<BookEntry> {

    /**
     * Cast to Activity in getView to reach its layout inflater.
     */
    Context context;
    private final int layoutResource;
    /**
     * getView reads rows from this reference directly rather than through getItem.
     */
    private final ArrayList<BookEntry> items;

    /**
     * Starts below every valid position, so the first row shown animates up from the bottom.
     */
    private int lastPosition = -1;

    BookListAdapter(Context context, int layoutResource, ArrayList<BookEntry> items) {
        super(context, layoutResource, items);
        this.layoutResource = layoutResource;
        this.context = context;
        this.items = items;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Fonts and text sizes are applied only when a row is inflated; recycled rows keep them.
        if (convertView == null) {
            convertView = ((Activity)context).getLayoutInflater().inflate(layoutResource, parent, false);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.txtTitle);
            holder.icon = convertView.findViewById(R.id.imgIcon);
            holder.quote = convertView.findViewById(R.id.txtQuote);
            holder.category = convertView.findViewById(R.id.txtCategory);
            
            // Both typefaces are read from assets each time a new row view is created.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/emad.otf");
            Typeface catTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
            holder.title.setTypeface(typeface);
            // These sizes are in scaled pixels, the unit setTextSize uses by default.
            holder.title.setTextSize(26);
            holder.quote.setTypeface(typeface);
            holder.quote.setTextSize(16);
            holder.category.setTypeface(catTypeface);
            holder.category.setTextSize(16);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A higher position than the last one, such as 5 after 4, uses up_from_bottom; going back,
        // such as 3 after 5, uses down_from_top. This runs on every bind, recycled rows included.
        Animation animation = AnimationUtils.loadAnimation(getContext(), (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        convertView.startAnimation(animation);
        lastPosition = position;
        BookEntry item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.quote.setText(item.getQuote());
        // Two spaces pad each side of the category text.
        holder.category.setText("  " + item.getCategory() + "  ");
        AssetManager manager = context.getAssets();
        boolean hasImage = false;

        // Remains null unless open succeeds; hasImage guards its use below.
        InputStream stream = null;
        try {
            // For authorImage "x" the path is authors/x.jpg; a null name becomes the text null in
            // the path.
            stream = manager.open("authors/"+item.getAuthorImage()+".jpg");
            hasImage = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Fall back to the bundled placeholder when no author image exists in assets
        CircularBitmapDrawable drawable;
        if (hasImage) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            try {
                // Closed only after decodeStream has read the data.
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            drawable = new CircularBitmapDrawable(bitmap);
        }
        else {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.author);
            drawable = new CircularBitmapDrawable(bitmap);

        }
        // Always replaces the drawable a recycled row held before.
        holder.icon.setImageDrawable(drawable);
        return convertView;
    }

    /**
     * Holds each row's views so recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        TextView title;
        TextView quote;
        ImageView icon;
        TextView category;
    }
}
