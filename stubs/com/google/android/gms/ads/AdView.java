// Stand-in for the Google Mobile Ads SDK (not on Maven Central): an empty view of the banner's
// size that loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	private AdSize adSize;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	/**
	 * No ad is ever requested, so the unit id is not kept.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Fetches nothing.
	 */
	public void loadAd(AdRequest request) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (adSize.getWidth() * density), (int) (adSize.getHeight() * density));
	}
}
