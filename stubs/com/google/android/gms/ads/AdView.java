// Stand-in for Google Mobile Ads' banner view: a plain view the layouts can hold; it shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads nothing; the view stays empty. */
    public void loadAd(AdRequest adRequest) {
    }
}
