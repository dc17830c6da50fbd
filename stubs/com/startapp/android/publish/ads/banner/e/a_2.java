// Stand-in for the StartApp SDK (obfuscated banner com.startapp.android.publish.ads.banner.e.a_2): a
// placeholder banner view, hidden until I() shows it; I() throws when e_2.b was given no app id.
package com.startapp.android.publish.ads.banner.e;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import c.c.b.a.c.e_2;

public class a_2 extends View {

    private static final int HEIGHT_DP = 50;

    public a_2(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        setVisibility(GONE);
    }

    /** Shows the banner. */
    public void I() {
        if (e_2.appId() == null) {
            throw new IllegalStateException("StartApp SDK not initialised: no app id");
        }
        setVisibility(VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(HEIGHT_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
