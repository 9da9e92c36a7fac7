package com.quaromex.WzFramwork.mod.biz.popups.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A centred tips dialog: title, text (its links clickable), a left (cancel) and a right (confirm) button. setData
 * shows it, and may be called again on a showing one to change its texts. The buttons only call the listener; the
 * caller closes it.
 */
public class CommonTipsPW extends Dialog {

	public interface ITipsListener {
		void onCancel();

		void onConfirm();
	}

	private final TextView mTitle, mContent, mLeft, mRight;
	private ITipsListener mListener;

	public CommonTipsPW(Activity a) {
		super(a);
		setOwnerActivity(a);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = (int) (20 * a.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(a);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad / 2);
		root.setBackgroundColor(Color.WHITE);
		mTitle = text(root, 18, Color.BLACK);
		mTitle.setTypeface(Typeface.DEFAULT_BOLD);
		mTitle.setGravity(Gravity.CENTER);
		mContent = text(root, 15, Color.DKGRAY);
		mContent.setPadding(0, pad / 2, 0, pad / 2);
		mContent.setMovementMethod(LinkMovementMethod.getInstance());
		// a long text shrinks (and scrolls) rather than push the buttons out
		mContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		LinearLayout buttons = new LinearLayout(a);
		root.addView(buttons);
		mLeft = text(buttons, 16, Color.GRAY);
		mRight = text(buttons, 16, Color.parseColor("#CEA065"));
		for (TextView b : new TextView[]{mLeft, mRight}) {
			b.setGravity(Gravity.CENTER);
			b.setPadding(0, pad / 2, 0, pad / 2);
			b.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		mLeft.setOnClickListener(v -> mListener.onCancel());
		mRight.setOnClickListener(v -> mListener.onConfirm());
		setContentView(root);
	}

	/** canceledOnTouch: back and a touch outside close it. */
	public void setData(String title, String content, String left, String right, boolean canceledOnTouch, ITipsListener l) {
		setData(title, new SpannableString(content), left, right, canceledOnTouch, canceledOnTouch, l);
	}

	/**
	 * An empty title or button text hides it. canceledOnTouch: back closes it; canceledOnTouchOutside: a touch
	 * outside closes it (a dialog then also closes on back). Closing that way calls no listener.
	 */
	public void setData(String title, SpannableString content, String left, String right, boolean canceledOnTouch,
			boolean canceledOnTouchOutside, ITipsListener l) {
		mListener = l;
		setText(mTitle, title);
		mContent.setText(content);
		setText(mLeft, left);
		setText(mRight, right);
		setCancelable(canceledOnTouch);
		setCanceledOnTouchOutside(canceledOnTouchOutside);
		if (!isShowing() && !getOwnerActivity().isFinishing()) {
			show();
		}
	}

	public void close() {
		dismiss();
	}

	private static void setText(TextView v, String text) {
		v.setText(text);
		v.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	private static TextView text(LinearLayout parent, int sp, int color) {
		TextView v = new TextView(parent.getContext());
		v.setTextSize(sp);
		v.setTextColor(color);
		parent.addView(v);
		return v;
	}
}
