/*
 * Starts the Facebook Audience Network SDK through `initialize`, which skips the call when the SDK
 * already reports itself initialized, and otherwise registers a new instance of this class whose
 * callback logs the SDK's result message.
 */
package com.evbelor.ads.library.facebook

import android.content.Context
import android.util.Log
import com.facebook.ads.AudienceNetworkAds

class AudienceNetworkInit : AudienceNetworkAds.InitListener {

    companion object Starter {
        fun initialize(context: Context) {
            if (!AudienceNetworkAds.isInitialized(context)) {
                AudienceNetworkAds
                        .buildInitSettings(context)
                        .withInitListener(AudienceNetworkInit())
                        .initialize()
            }
        }
    }

    override fun onInitialized(result: AudienceNetworkAds.InitResult) {
        Log.d("FBAudienceNetwork", result.message)
    }
}
