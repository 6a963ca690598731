/*
 * Binds each BookEntry in the list to a row view that shows its title, its summary as a counter
 * and a round picture. getView inflates a row only when no recycled view is passed in. The three
 * child views and the font are cached in a holder stored as the view's tag, so recycled rows skip
 * the lookups. Each bind plays an entry animation chosen by scroll direction. It then loads the
 * picture from the authors asset folder and falls back to a bundled mipmap when the asset can't be
 * opened.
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

public class AuthorAdapter extends ArrayAdapter<BookEntry> {
    Context context;
    private final int layoutRes;
    private final ArrayList<BookEntry> authors;
    /**
     * Position of the row bound last. It starts at -1 so that the first row bound, position 0,
     * counts as moving down the list.
     */
    private int lastPosition = -1;

    AuthorAdapter(Context context, int layoutRes, ArrayList<BookEntry> authors) {
        super(context, layoutRes, authors);
        this.layoutRes = layoutRes;
        this.context = context;
        this.authors = authors;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AuthorViewHolder viewHolder;
        if (convertView == null) {
            // The cast requires the adapter to be built with an Activity context; any other
            // Context fails here with a ClassCastException.
            convertView = ((Activity) context).getLayoutInflater().inflate(layoutRes, parent, false);
            viewHolder = new AuthorViewHolder();
            viewHolder.nameView = convertView.findViewById(R.id.txtName);
            viewHolder.imageView = convertView.findViewById(R.id.imgAuth);
            viewHolder.countView = convertView.findViewById(R.id.AuthCounter);
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/emad.otf");
            viewHolder.nameView.setTypeface(font);
            viewHolder.countView.setTypeface(font);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AuthorViewHolder) convertView.getTag();
        }

        // Rows further down than the last bound one slide up from the bottom, and others drop from
        // the top: binding 3 then 4 picks up_from_bottom, then binding 2 picks down_from_top.
        Animation animation = AnimationUtils.loadAnimation(getContext(),
                (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        convertView.startAnimation(animation);
        lastPosition = position;

        BookEntry author = authors.get(position);
        viewHolder.nameView.setText(author.getTitle());
        viewHolder.countView.setText("   " + author.getSummary() + "   ");
        AssetManager assetManager = context.getAssets();
        InputStream ims = null;
        CircularBitmapDrawable imageBook;
        // Set only after open succeeds, so ims is decoded and closed only when it holds a stream
        // and is never null there.
        boolean isAuthorContainsImage = false;
        try {
            // get input stream
            ims = assetManager.open("authors/" + author.getAuthorImage() + ".jpg");
            isAuthorContainsImage = true;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (isAuthorContainsImage) {
            Bitmap bitmap = BitmapFactory.decodeStream(ims);
            try {
                ims.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            imageBook = new CircularBitmapDrawable(bitmap);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.author);
            imageBook = new CircularBitmapDrawable(bitmap);
        }
        viewHolder.imageView.setImageDrawable(imageBook);
        return convertView;
    }

    static class AuthorViewHolder {
        TextView nameView;
        TextView countView;
        ImageView imageView;
    }
}
