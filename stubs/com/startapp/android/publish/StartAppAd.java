/*
 * Stand-in for the StartApp ad SDK, which no registry here serves. There is no ad server: a load
 * hands its listener the ad at once, and showing an ad or the splash only says that it was called.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.splash.SplashConfig;

public class StartAppAd implements Ad {

	public StartAppAd(Context context) {
	}

	public void loadAd(AdEventListener listener) {
		listener.onReceiveAd(this);
	}

	public void showAd() {
		System.out.println("StartAppAd.showAd");
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
		System.out.println("StartAppAd.showSplash");
	}
}
