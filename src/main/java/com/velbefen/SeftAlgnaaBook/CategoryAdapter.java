/*
 * Binds each Category to a row view with its name, its count padded by spaces and a round picture.
 * A row view is inflated only when none is recycled, and its child views and font are cached in a
 * holder kept as the view's tag. Each bind animates the row by scroll direction. It then opens the
 * image key as a jpg asset and falls back to the uncategorized mipmap when opening fails.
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

public class CategoryAdapter extends ArrayAdapter<Category> {
	Context context;
	private final int layoutRes;
	private final ArrayList<Category> categories;
	/**
	 * Last bound position; the starting value of -1 makes the first bind count as scrolling down.
	 */
	private int lastPosition = -1;

	CategoryAdapter(Context context, int layoutRes, ArrayList<Category> categories) {
		super(context, layoutRes, categories);
		this.layoutRes = layoutRes;
		this.context = context;
		this.categories = categories;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CategoryViewHolder viewHolder;
		if (convertView == null) {
			// Needs an Activity context for the inflater; any other Context fails the cast.
			convertView = ((Activity) context).getLayoutInflater().inflate(layoutRes, parent, false);
			viewHolder = new CategoryViewHolder();
			viewHolder.nameView = convertView.findViewById(R.id.CatName);
			viewHolder.imageView = convertView.findViewById(R.id.imgCat);
			viewHolder.countView = convertView.findViewById(R.id.txtCounter);
			Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/emad.otf");
			viewHolder.nameView.setTypeface(tf);
			viewHolder.countView.setTypeface(tf);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CategoryViewHolder) convertView.getTag();
		}
		// A position greater than the last bound one means the list moved down and picks
		// up_from_bottom; anything else, including rebinding the same position, picks
		// down_from_top.
		Animation animation = AnimationUtils.loadAnimation(getContext(),
				(position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
		convertView.startAnimation(animation);
		lastPosition = position;

		Category category = categories.get(position);
		viewHolder.nameView.setText(category.getName());
		viewHolder.countView.setText("   " + category.getCount() + "   ");
		String target = category.getImage();
		CircularBitmapDrawable imageBook;
		InputStream ims = null;
		AssetManager assetManager = context.getAssets();
		// True only after open succeeds, which keeps the code from decoding or closing a null
		// stream.
		boolean hasImage = false;
		try {
			// get input stream
			ims = assetManager.open("authors/" + target + ".jpg");
			hasImage = true;
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		if (hasImage) {
			Bitmap bitmap = BitmapFactory.decodeStream(ims);
			try {
				ims.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			imageBook = new CircularBitmapDrawable(bitmap);
		} else {
			Bitmap imageBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.uncategorized);
			imageBook = new CircularBitmapDrawable(imageBitmap);
		}
		viewHolder.imageView.setImageDrawable(imageBook);
		return convertView;
	}

	static class CategoryViewHolder {
		TextView nameView;
		TextView countView;
		ImageView imageView;
	}
}
