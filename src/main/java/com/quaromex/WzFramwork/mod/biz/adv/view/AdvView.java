/*
 * BizAdvMain may fill the view through setData twice: first with the stored ads, then with the
 * server's. Each setData replaces the items and the adapter and restarts the timer. The timer
 * advances one page and then posts itself again. The adapter builds pages on demand, and each page
 * loads its picture with the app's ad placeholder.
 */
package com.quaromex.WzFramwork.mod.biz.adv.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quaromex.WzFramwork.WzFramworkApplication;
import com.quaromex.WzFramwork.mod.biz.adv.model.JAdvList.JAdvInfo;
import com.quaromex.WzFramwork.partern.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad slider: one picture per ad, moving on to the next every SLIDE_MS; a tap opens the ad's page.
 */
public class AdvView extends ViewPager {
	private static final long SLIDE_MS = 4000;
	private final List<JAdvInfo> mItems = new ArrayList<>();
	private Activity mActivity;
	private final Runnable mSlide = new Runnable() {
		@Override
		public void run() {
			// Wraps to the first page after the last: with 3 ads, page 2 goes to (2+1)%3 = 0. The
			// timer is only posted when there are two or more items, so the modulo never divides
			// by zero.
			setCurrentItem((getCurrentItem() + 1) % mItems.size());
			postDelayed(this, SLIDE_MS);
		}
	};

	public AdvView(Context context) {
		super(context);
	}

	public AdvView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(Activity a, List<JAdvInfo> items) {
		mActivity = a;
		mItems.clear();
		mItems.addAll(items);
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mItems.size();
			}

			@Override
			public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
				return view == o;
			}

			@NonNull
			@Override
			public Object instantiateItem(@NonNull ViewGroup container, int position) {
				final JAdvInfo info = mItems.get(position);
				ImageView iv = new ImageView(container.getContext());
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				GlideUtil.getInstance().loadImg(mActivity, info.getImgUrl(), WzFramworkApplication.getmAppStatus().advLogo(), iv);
				iv.setOnClickListener(v -> open(mActivity, info));
				container.addView(iv);
				return iv;
			}

			@Override
			public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object o) {
				container.removeView((View) o);
			}
		});
		// Cancels the timer of an earlier setData first, so that two calls do not leave two timers
		// running at once.
		removeCallbacks(mSlide);
		if (mItems.size() > 1) {
			postDelayed(mSlide, SLIDE_MS);
		}
	}

	/** Opens the ad's page in the app's web page. */
	public static void open(Activity a, JAdvInfo info) {
		WzFramworkApplication.getmRouter().startWebview(a, info.getUrl(), info.getTitle(), false, false);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the timer once the view leaves the window, so it no longer posts itself again.
		removeCallbacks(mSlide);
		super.onDetachedFromWindow();
	}
}
