/*
 * Stand-in for the StartApp ad SDK, which no registry here serves: there is no ad server to
 * register with, so init only says that it was called.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	public static void init(Context context, String developerId, String appId, boolean returnAds) {
		System.out.println("StartAppSDK.init " + appId);
	}
}
