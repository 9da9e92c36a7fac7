package com.quaromex.WzFramwork.partern.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quaromex.WzFramwork.WzFramworkApplication;
import com.quaromex.WzFramwork.mod.tool.common.system.ToolSystemMain;

import java.security.MessageDigest;

/**
 * Image loading on Glide. A source is a url, a drawable resource id or a Bitmap. The disk cache is the folder
 * "GlideCache" in the app's external files dir (the cache that do.getCacheInfo measures and do.clearCache deletes).
 */
public class GlideUtil {

	private static GlideUtil mGlideUtil;

	public static GlideUtil getInstance() {
		synchronized (GlideUtil.class) {
			if (mGlideUtil == null) {
				mGlideUtil = new GlideUtil();
			}
		}
		return mGlideUtil;
	}

	private GlideUtil() {
		Context ctx = WzFramworkApplication.getContext();
		String dir = ToolSystemMain.getInstance().getControlApp().getExternalFileDir(ctx);
		Glide.init(ctx, new GlideBuilder().setDiskCache(new DiskLruCacheFactory(dir, "GlideCache", 250L * 1024 * 1024)));
	}

	/** A drawable resource id is resolved here on the caller's context (its theme applies); other sources go to Glide as they are. */
	private Object model(Context c, Object src) {
		return src instanceof Integer ? drawable(c, (Integer) src) : src;
	}

	/** The drawable of a resource id; null for 0 (no placeholder). */
	private Drawable drawable(Context c, int id) {
		return id == 0 ? null : ContextCompat.getDrawable(c, id);
	}

	public void loadImg(Context c, Object src, ImageView iv) {
		Glide.with(c).load(model(c, src)).into(iv);
	}

	public void loadImg(Context c, Object src, int placeholder, ImageView iv) {
		Glide.with(c).load(model(c, src)).placeholder(drawable(c, placeholder)).into(iv);
	}

	public void loadImg(Context c, Object src, int w, int h, ImageView iv) {
		Glide.with(c).load(model(c, src)).override(w, h).into(iv);
	}

	public void loadImg(Context c, String url, int placeholder, ImageView iv, int w, int h) {
		Glide.with(c).load(url).placeholder(drawable(c, placeholder)).override(w, h).into(iv);
	}

	/** Centre-cropped, with the flagged corners (top-left, top-right, bottom-left, bottom-right) rounded by radius px. */
	public void loadImg(Context c, String url, int placeholder, int radius, boolean tl, boolean tr, boolean bl, boolean br, ImageView iv) {
		Glide.with(c).load(url).placeholder(drawable(c, placeholder))
				.transform(new CenterCrop(), new GranularRoundedCorners(tl ? radius : 0, tr ? radius : 0, br ? radius : 0, bl ? radius : 0))
				.into(iv);
	}

	/** The image as the TextView's left compound drawable, at its own size. */
	public void loadImg(Context c, Object src, final TextView tv) {
		Glide.with(c).load(model(c, src)).into(new CustomTarget<Drawable>() {
			@Override
			public void onResourceReady(@NonNull Drawable d, @Nullable Transition<? super Drawable> transition) {
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				tv.setCompoundDrawables(d, null, null, null);
			}

			@Override
			public void onLoadCleared(@Nullable Drawable placeholder) {
				tv.setCompoundDrawables(null, null, null, null);
			}
		});
	}

	/** The image blurred: shrunk by blur / 25 and stretched back with filtering. */
	public void blurImg(Context c, String url, ImageView iv, int blur) {
		Glide.with(c).load(url).transform(new BlurTransformation(Math.max(1, blur / 25))).into(iv);
	}

	/** Cancels the view's load and frees its image. */
	public void clear(Context c, ImageView iv) {
		Glide.with(c).clear(iv);
	}

	private static class BlurTransformation extends BitmapTransformation {

		private final int sample;

		BlurTransformation(int sample) {
			this.sample = sample;
		}

		@Override
		protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap src, int outWidth, int outHeight) {
			Bitmap small = Bitmap.createScaledBitmap(src, Math.max(1, src.getWidth() / sample), Math.max(1, src.getHeight() / sample), true);
			return Bitmap.createScaledBitmap(small, src.getWidth(), src.getHeight(), true);
		}

		@Override
		public void updateDiskCacheKey(@NonNull MessageDigest md) {
			md.update(("GlideUtil.blur" + sample).getBytes(CHARSET));
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof BlurTransformation && ((BlurTransformation) o).sample == sample;
		}

		@Override
		public int hashCode() {
			return ("GlideUtil.blur" + sample).hashCode();
		}
	}

}
