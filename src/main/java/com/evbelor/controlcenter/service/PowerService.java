/*
 * An accessibility service that ignores events and interrupts. On connection it logs a message and
 * stores itself in the static instance field.
 */
package com.evbelor.controlcenter.service;

import android.accessibilityservice.AccessibilityService;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

public class PowerService extends AccessibilityService {
	
	public static PowerService instance;
	



	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		
	}

	@Override
	public void onInterrupt() {
		
	}
	
	@Override
	public void onServiceConnected() {
	    super.onServiceConnected();
	    Log.v("accesbiliyt_control", " service connected");
	    instance = this;
	    
	}

}
