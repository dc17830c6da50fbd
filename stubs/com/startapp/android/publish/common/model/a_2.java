// Stand-in for the StartApp SDK (obfuscated com.startapp.android.publish.common.model.a_2): ad
// preferences, with the ad kind and the x0 flag that a request reads; nested a_3 is the request type.
package com.startapp.android.publish.common.model;

import app.ads.format.AdFormat;

public class a_2 {

    public enum a_3 {
        INTERSTITIAL,
        REWARDED
    }

    private AdFormat.Kind kind;
    private boolean x0;

    public a_2() {
    }

    public AdFormat.Kind getKind() {
        return kind;
    }

    public void setKind(AdFormat.Kind kind) {
        this.kind = kind;
    }

    public boolean getX0() {
        return x0;
    }

    public void setX0(boolean x0) {
        this.x0 = x0;
    }
}
