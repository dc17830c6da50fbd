/*
 * Manages eight favourite-app slots, each shown as a tappable row with an icon: four main rows and
 * four extra rows. `initViews` binds every row to this activity's click handler and fills each
 * icon from the package name `PrefsManager` holds for that slot, using `ic_default` when the
 * lookup fails. Tapping a row records a slot code (0–3 for the main rows, 21–24 for the extra
 * rows) and starts `AllAppsActivity` for a result. The code is passed both as the `EXTRA_POS`
 * extra and as the request code. When that activity returns `RESULT_OK`, `onActivityResult` maps
 * the request code back to the matching loader, which re-reads only that slot's icon.
 */
package com.evbelor.controlcenter.screeens

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import android.widget.ImageView
import android.widget.RelativeLayout
import com.evbelor.controlcenter.R
import com.evbelor.controlcenter.utils.AdPlacements
import com.evbelor.controlcenter.utils.ControlCentreiosApplication
import com.evbelor.controlcenter.utils.PrefsManager

class AddFavrateAppsActivity : Activity(), OnClickListener {
    /**
     * Set in `initViews`. If a loader ran before that, the `!!` would throw inside the loader's
     * `try`, and the icon would simply fall back to `ic_default`.
     */
    private var favoriteStore: PrefsManager? = null
    // Slot of the tapped row; also used as the request code for the app picker
    private var selectedPos = 0
    /**
     * Banner host. It stays null if the layout has no `adsLayout`, and then `loadAds` skips the
     * banner.
     */
    private var adsContainer: RelativeLayout? = null
    /**
     * All rows and icons are bound before any loader runs, because each loader needs its
     * `ImageView` field set.
     */
    private fun initViews() {
        favoriteStore = PrefsManager(this)
        adsContainer = findViewById<RelativeLayout>(R.id.adsLayout)
        findViewById<View>(R.id.img_back).setOnClickListener(this)
        row1 = findViewById(R.id.rl_1)
        row2 = findViewById(R.id.rl_2)
        row3 = findViewById(R.id.rl_3)
        row4 = findViewById(R.id.rl_4)
        icon1 = findViewById(R.id.img_1)
        icon2 = findViewById(R.id.img_2)
        icon3 = findViewById(R.id.img_3)
        icon4 = findViewById(R.id.img_4)
        extraRow1 = findViewById(R.id.rl_21)
        extraRow2 = findViewById(R.id.rl_22)
        extraRow3 = findViewById(R.id.rl_23)
        extraRow4 = findViewById(R.id.rl_24)
        extraIcon1 = findViewById(R.id.img_21)
        extraIcon2 = findViewById(R.id.img_22)
        extraIcon3 = findViewById(R.id.img_23)
        extraIcon4 = findViewById(R.id.img_24)
        // Rows are required: `!!` throws if the layout lacks any of them. Icons, by contrast, are
        // null-checked inside their loaders.
        row1!!.setOnClickListener(this)
        row2!!.setOnClickListener(this)
        row3!!.setOnClickListener(this)
        row4!!.setOnClickListener(this)
        extraRow1!!.setOnClickListener(this)
        extraRow2!!.setOnClickListener(this)
        extraRow3!!.setOnClickListener(this)
        extraRow4!!.setOnClickListener(this)
        // Each slot loads independently, so one missing app falls back to the default icon without
        // affecting the others.
        loadIcon1()
        loadIcon2()
        loadIcon3()
        loadIcon4()
        loadExtraIcon1()
        loadExtraIcon2()
        loadExtraIcon3()
        loadExtraIcon4()
    }

    /**
     * Looks up the slot's package name in `PrefsManager` and asks `PackageManager` for its icon.
     * Any exception, such as `NameNotFoundException` for a package no longer installed, shows
     * `ic_default` instead.
     */
    private fun loadIcon1() {
        try {
            if (icon1 == null) {
                return
            }
            icon1!!.setImageDrawable(packageManager.getApplicationIcon(favoriteStore!!.getApp1().packageName))
        } catch (e: Exception) {
            if (icon1 == null) {
                return
            }
            icon1!!.setImageResource(R.drawable.ic_default)
            e.printStackTrace()
        }
    }

    /**
     * Same fallback pattern for the second main row (request code 1).
     */
    private fun loadIcon2() {
        try {
            if (icon2 == null) {
                return
            }
            icon2!!.setImageDrawable(packageManager.getApplicationIcon(favoriteStore!!.getApp2().packageName))
        } catch (e: Exception) {
            if (icon2 == null) {
                return
            }
            icon2!!.setImageResource(R.drawable.ic_default)
            e.printStackTrace()
        }
    }

    /**
     * Same pattern for the first extra row (request code 21), reading `getApp21`.
     */
    private fun loadExtraIcon1() {
        try {
            if (extraIcon1 == null) {
                return
            }
            extraIcon1!!.setImageDrawable(packageManager.getApplicationIcon(favoriteStore!!.getApp21().packageName))
        } catch (e: Exception) {
            if (extraIcon1 == null) {
                return
            }
            extraIcon1!!.setImageResource(R.drawable.ic_default)
            e.printStackTrace()
        }
    }

    /**
     * Same pattern for the second extra row (request code 22), reading `getApp22`.
     */
    private fun loadExtraIcon2() {
        try {
            if (extraIcon2 == null) {
                return
            }
            extraIcon2!!.setImageDrawable(packageManager.getApplicationIcon(favoriteStore!!.getApp22().packageName))
        } catch (e: Exception) {
            if (extraIcon2 == null) {
                return
            }
            extraIcon2!!.setImageResource(R.drawable.ic_default)
            e.printStackTrace()
        }
    }

    /**
     * Same pattern for the third extra row (request code 23), reading `getApp33`.
     */
    private fun loadExtraIcon3() {
        try {
            if (extraIcon3 == null) {
                return
            }
            extraIcon3!!.setImageDrawable(packageManager.getApplicationIcon(favoriteStore!!.getApp33().packageName))
        } catch (e: Exception) {
            if (extraIcon3 == null) {
                return
            }
            extraIcon3!!.setImageResource(R.drawable.ic_default)
            e.printStackTrace()
        }
    }

    /**
     * Same pattern for the fourth extra row (request code 24), reading `getApp44`.
     */
    private fun loadExtraIcon4() {
        try {
            if (extraIcon4 == null) {
                return
            }
            extraIcon4!!.setImageDrawable(packageManager.getApplicationIcon(favoriteStore!!.getApp44().packageName))
        } catch (e: Exception) {
            if (extraIcon4 == null) {
                return
            }
            extraIcon4!!.setImageResource(R.drawable.ic_default)
            e.printStackTrace()
        }
    }

    /**
     * Same pattern for the third main row (request code 2).
     */
    private fun loadIcon3() {
        try {
            if (icon3 == null) {
                return
            }
            icon3!!.setImageDrawable(packageManager.getApplicationIcon(favoriteStore!!.getApp3().packageName))
        } catch (e: Exception) {
            if (icon3 == null) {
                return
            }
            icon3!!.setImageResource(R.drawable.ic_default)
            e.printStackTrace()
        }
    }

    /**
     * Same pattern for the fourth main row (request code 3).
     */
    private fun loadIcon4() {
        try {
            if (icon4 == null) {
                return
            }
            icon4!!.setImageDrawable(packageManager.getApplicationIcon(favoriteStore!!.getApp4().packageName))
        } catch (e: Exception) {
            if (icon4 == null) {
                return
            }
            icon4!!.setImageResource(R.drawable.ic_default)
            e.printStackTrace()
        }
    }

    private fun loadAds() {
        // The cast requires the app's `Application` to be `ControlCentreiosApplication`; otherwise
        // it throws `ClassCastException`. The banner needs the container, but the second ad call
        // runs either way.
        if (adsContainer != null) (applicationContext as ControlCentreiosApplication).showBanner(AdPlacements.favouritesScreenAds, adsContainer!!, true)
        (applicationContext as ControlCentreiosApplication).showAd(AdPlacements.favouritesScreenAds)
    }

    /**
     * Results other than `RESULT_OK`, such as backing out of the app list, leave every icon
     * unchanged. Request codes are the `selectedPos` values from `onClick`: tapping `rl_22` sends
     * 22, which reloads `extraIcon2` here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                loadIcon1()
            } else if (requestCode == 1) {
                loadIcon2()
            } else if (requestCode == 2) {
                loadIcon3()
            } else if (requestCode == 3) {
                loadIcon4()
            } else if (requestCode == 21) {
                loadExtraIcon1()
            } else if (requestCode == 22) {
                loadExtraIcon2()
            } else if (requestCode == 23) {
                loadExtraIcon3()
            } else if (requestCode == 24) {
                loadExtraIcon4()
            }
        }
    }

    /**
     * The back button finishes and returns before the launch below. An unlisted id keeps the
     * previous `selectedPos`, so the list would open for the last tapped slot (0 initially).
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_back -> {
                finish()
                return
            }
            R.id.rl_1 -> selectedPos = 0
            R.id.rl_2 -> selectedPos = 1
            R.id.rl_3 -> selectedPos = 2
            R.id.rl_4 -> selectedPos = 3
            R.id.rl_21 -> selectedPos = 21
            R.id.rl_22 -> selectedPos = 22
            R.id.rl_23 -> selectedPos = 23
            R.id.rl_24 -> selectedPos = 24
            else -> {
            }
        }
        // Using the slot code as the request code is what lets `onActivityResult` know which
        // single icon to refresh.
        val intent = Intent(this, AllAppsActivity::class.java)
        intent.putExtra("EXTRA_POS", selectedPos)
        startActivityForResult(intent, selectedPos)
    }

    /**
     * The layout must be set before `initViews`, since `findViewById` reads from it. `loadAds`
     * runs last because it needs `adsContainer` from `initViews`.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.favorite_screen)
        initViews()
        loadAds()
    }

    /**
     * Icon views for the four main slots, then the four extra slots (codes 21–24).
     */
    private var icon1: ImageView? = null
    private var icon2: ImageView? = null
    private var icon3: ImageView? = null
    private var icon4: ImageView? = null
    private var extraIcon1: ImageView? = null
    private var extraIcon2: ImageView? = null
    private var extraIcon3: ImageView? = null
    private var extraIcon4: ImageView? = null
    /**
     * Row views; every row shares this activity as its click listener.
     */
    private var row1: RelativeLayout? = null
    private var row2: RelativeLayout? = null
    private var row3: RelativeLayout? = null
    private var row4: RelativeLayout? = null
    private var extraRow1: RelativeLayout? = null
    private var extraRow2: RelativeLayout? = null
    private var extraRow3: RelativeLayout? = null
    private var extraRow4: RelativeLayout? = null
}
