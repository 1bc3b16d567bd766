// Stand-in for the ad service's banner view (not served by Maven Central): an empty view that loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An empty strip as high as a phone banner, 50 dp.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Math.round(50 * getResources().getDisplayMetrics().density));
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String sAdUnitId) {
    }

    /**
     * Accepts calls with no ad size or unit ID set, which the real AdView rejects.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public void destroy() {
    }
}
