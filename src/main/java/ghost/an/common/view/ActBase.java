/*
 * Base activity that builds a shared screen frame: a vertical background layout holding a weighted
 * body area, which subclasses fill, above a banner ad row. onCreate also writes the locale flag
 * and screen size into static Config fields that other code reads, so subclasses must call
 * super.onCreate before using bv or llBody. Orientation changes are routed to two empty hooks that
 * subclasses may override.
 */
package ghost.an.common.view;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import ghost.an.common.Config;
import ghost.an.common.LogManager;

import java.util.Locale;

public class ActBase extends FragmentActivity {
	protected BaseView bv = null;
	protected LinearLayout llBody;
	private LinearLayout background;
	private RelativeLayout rlAdview;

	private AdView adView;
	private AdRequest adRequest;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogManager.Debug("" + getResources().getConfiguration().locale);
		// Only the exact locales ko and ko_KR set the flag; ko_KP, for example, matches neither
		// and leaves it false.
		if (getResources().getConfiguration().locale.equals(Locale.KOREAN) || getResources().getConfiguration().locale.equals(Locale.KOREA)) 
			Config.LOCALE_KOR = true;
		else 
			Config.LOCALE_KOR = false;
		// Pixel sizes are taken once, in the orientation current at creation;
		// onConfigurationChanged does not refresh them.
		Config.DISPLAY_WIDTH = this.getResources().getDisplayMetrics().widthPixels;
		Config.DISPLAY_HEIGHT = this.getResources().getDisplayMetrics().heightPixels;

		// Must come before setContentView below, since Android rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		bv = new BaseView(this);

		// 배경
		background = bv.getLinearLayout();
		background.setPadding(0, 0, 0, 0);

		// 본문
		llBody = bv.getLinearLayout();
		// Height 0 with weight 1 makes the body take all the height left over after the
		// wrap-content ad row.
		llBody.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		((LinearLayout.LayoutParams) llBody.getLayoutParams()).weight = 1;

		// 광고보기
		rlAdview = bv.getRelativeLayout();
		rlAdview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		rlAdview.setGravity(Gravity.CENTER);
		rlAdview.setBackgroundColor(Color.TRANSPARENT);
		rlAdview.setPadding(0, 0, 0, 0);

		setContentView(background);

		background.addView(llBody);
		background.addView(rlAdview);

		adRequest = new AdRequest.Builder().build();
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.loadAd(adRequest);
		rlAdview.addView(adView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (adView != null)
			adView.destroy();
	}

	public void onConfigurationChanged(Configuration newConfig) {
		LogManager.Debug("onConfigurationChanged Start");
		super.onConfigurationChanged(newConfig);

		// Any other orientation value, such as undefined, calls neither hook.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			screenLandscape();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			screenPortrait();
		}
	}

	public void screenLandscape() {
	}

	public void screenPortrait() {
	}
}
