/*
 * Shows the libGDX game view under a banner ad in one Android activity. onCreate puts the game
 * view from initializeForView and an AdView, pinned top centre, into one RelativeLayout, starts
 * the ad load, then sets that layout as content. showAds only posts a message. The Handler then
 * changes the ad's visibility on the thread that created the activity.
 */
package com.beltadex.newroad;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.beltadex.utils.IActivityRequestHandler;

public class MainActivity extends AndroidApplication implements IActivityRequestHandler {

	private final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	protected AdView adView;

	/**
	 * SHOW_ADS and HIDE_ADS are the Message.what codes shared by showAds and the handler; the
	 * switch ignores any other code.
	 */
	private final int SHOW_ADS = 1;
	private final int HIDE_ADS = 0;

	@SuppressLint("HandlerLeak")
	protected Handler handler = new Handler() {

		@Override
		public void handleMessage (Message msg) {
			switch (msg.what) {
			case SHOW_ADS:
				adView.setVisibility(View.VISIBLE);
				break;
			case HIDE_ADS:
				adView.setVisibility(View.GONE);
				break;
			}
		}
	};

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout layout = new RelativeLayout(this);
		// requestWindowFeature has to run before setContentView below, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		View gameView = initializeForView(new NewRoadGame(this));

		// The game view is added first, so the ad view added after it is drawn on top.
		layout.addView(gameView);

		// Create the Ad View
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);

		// Create the AdRequest
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

		// Add the AdView
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		layout.addView(adView, adParams);
		adView.loadAd(adRequestBuilder.build());

		setContentView(layout);

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	}

	@Override
	public void showAds (boolean show) {
		// Posting lets any thread ask for a change. The visibility changes later, on the handler's
		// thread, not before this returns.
		handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
	}
}
