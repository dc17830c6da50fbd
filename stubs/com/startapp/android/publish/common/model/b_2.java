// Stand-in for the StartApp SDK (obfuscated com.startapp.android.publish.common.model.b_2): the base
// ad request. s0 fills it from the preferences, request type and default ad tag; s() gives its
// parameters ("requestType", "adTag"), or null before s0 ran.
package com.startapp.android.publish.common.model;

import android.content.Context;
import android.util.Pair;

import app.ads.format.AdFormat;
import app.ads.util.ProcessingException;
import app.ads.util.data.ParameterMap;
import app.ads.util.data.Parameters;

public class b_2 {

    private boolean filled;
    private AdFormat.Kind kind;
    private boolean x0;
    private a_2.a_3 requestType;
    private String adTag;

    public b_2() {
    }

    /** The base parameters, or null when s0 has not run; a missing request type throws. */
    public Parameters s() throws ProcessingException {
        if (!filled) {
            return null;
        }
        ParameterMap params = new ParameterMap();
        params.put("requestType", requestType, true);
        params.put("adTag", adTag, false);
        return params;
    }

    public void s0(Context context, a_2 adPreferences, a_2.a_3 requestType, Pair<String, String> defaultAdTag) {
        this.filled = true;
        this.kind = adPreferences == null ? null : adPreferences.getKind();
        this.x0 = adPreferences != null && adPreferences.getX0();
        this.requestType = requestType;
        this.adTag = defaultAdTag == null ? null : defaultAdTag.first;
    }

    /** The ad kind from the preferences given to s0 (null when none). */
    public AdFormat.Kind w0() {
        return kind;
    }

    /** The x0 flag from the preferences given to s0 (false when none). */
    public boolean x0() {
        return x0;
    }
}
