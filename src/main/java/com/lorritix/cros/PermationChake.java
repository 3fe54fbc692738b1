/*
 * Wraps the camera permission check and request, plus boolean reads and writes in the same
 * "PROJECT_NAME" preferences file used for the laser unlocks.
 */
package com.lorritix.cros;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermationChake {

	public boolean isCameraAllowed(Context applicationContext) {
		int result = ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.CAMERA);

		if (result == PackageManager.PERMISSION_GRANTED) {
			return true;
		}

		return false;
	}

	/**
	 * The request code is passed through unchanged to the activity's onRequestPermissionsResult,
	 * so callers pick the code they will match there.
	 */
	public void requestCameraPermission(Activity acvity, int code) {
		if (ActivityCompat.shouldShowRequestPermissionRationale(acvity, Manifest.permission.CAMERA)) {

		}

		ActivityCompat.requestPermissions(acvity, new String[] { Manifest.permission.CAMERA }, code);

	}

	public static boolean getbooleandata(Context activity, String key_string) {
		// A missing key reads as false.
		SharedPreferences settings = activity.getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
		return settings.getBoolean(key_string, false);
	}

	public static void savebooleandata(Context activity, String key_string, boolean status) {
		// commit() writes synchronously, so a getbooleandata call right after this sees the new
		// value.
		SharedPreferences settings = activity.getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key_string, status);
		editor.commit();
	}

}
