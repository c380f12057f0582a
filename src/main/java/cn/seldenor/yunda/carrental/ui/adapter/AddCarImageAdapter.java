/*
 * Shows car photo thumbnails from local file paths, with an empty path shown as the add-image
 * button.
 */
package cn.seldenor.yunda.carrental.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import cn.seldenor.yunda.carrental.R;

import java.io.File;
import java.util.ArrayList;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerSingleAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;

public final class AddCarImageAdapter extends RecyclerSingleAdapter<String> {
	public AddCarImageAdapter(Context context, int layoutId, ArrayList<String> datas) {
		super(context, layoutId, datas);
	}
	@Override
	protected void convert(RecyclerViewHolder holder, String t, int position) {
		// An empty string loads the add-image mipmap; any other string loads the file at that
		// path. t must be non-null.
		DrawableRequestBuilder request = Glide.with(mContext)
				.load(t.length() == 0 ? (Object) Integer.valueOf(R.mipmap.carrental_add_img) : new File(t));
		// Skipping Glide's memory cache makes each bind decode the file again instead of reusing
		// an in-memory copy.
		request.skipMemoryCache(true);
		request.into((ImageView) holder.getView(R.id.ivImg));
	}
}
