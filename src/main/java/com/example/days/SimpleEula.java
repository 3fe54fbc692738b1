package com.example.days;

import android.app.Activity;
import android.app.AlertDialog;

import com.lorritix.lasersimulator.R;

/**
 * Terms dialog: shows the app's terms of use with one button that closes it. Acceptance is stored
 * by the terms screen's Agree button, not here.
 */
public class SimpleEula {

	private Activity mActivity;

	public SimpleEula(Activity context) {
		mActivity = context;
	}

	public void show() {
		new AlertDialog.Builder(mActivity)
				.setTitle(mActivity.getString(R.string.app_name) + " Terms and Conditions")
				.setMessage(R.string.eula)
				.setPositiveButton("Close", null)
				.show();
	}
}
