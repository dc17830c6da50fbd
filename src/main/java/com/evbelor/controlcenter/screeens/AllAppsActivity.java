/*
 * Shows a list of installed apps loaded by AppsLoadTask and hands the launching intent's EXTRA_POS
 * value to the list adapter. Leaving by either the back image or the back key returns RESULT_OK
 * with an empty intent. The running activity is held in the static instance field from onCreate
 * until onDestroy.
 */
package com.evbelor.controlcenter.screeens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.ui.appselect.AppListAdapter;
import app.base.core.model.AppItem;
import app.base.core.task.AppsLoadTask;

import com.evbelor.controlcenter.R;

import java.util.ArrayList;

public class AllAppsActivity extends Activity {

	public static Activity instance;

	private ArrayList<AppItem> apps;
	private AppsLoadTask loadTask;
	private AppListAdapter adapter;
	private ListView listView;
	private int position = 0;

	@Override
	public void onBackPressed() {

		setResult(RESULT_OK, new Intent());
		finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_apps_screen);

		instance = this;

		// Defaults to 0 when the caller sends no EXTRA_POS.
		position = getIntent().getIntExtra("EXTRA_POS", 0);

		listView = findViewById(R.id.lv_item_add);

		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent());
				finish();
			}
		});

		// Created empty here so onAppsLoaded can append to it. The adapter is built only once
		// loading completes.
		apps = new ArrayList<>();

		loadTask = new AppsLoadTask(this, new AppsLoadedListener(this));
		loadTask.execute();

	}

	@Override
	protected void onDestroy() {
		// Cleared so the static reference does not outlive the destroyed activity.
		instance = null;
		super.onDestroy();

	}

	class AppsLoadedListener implements AppsLoadTask.Listener {

		/**
		 * The context argument is not kept.
		 */
		AppsLoadedListener(Context context) {

		}

		@Override
		public void onAppsLoaded(ArrayList<AppItem> loadedApps) {
			apps.addAll(loadedApps);
			adapter = new AppListAdapter(AllAppsActivity.this, apps, position);
			listView.setAdapter(adapter);
		}
	}

}
