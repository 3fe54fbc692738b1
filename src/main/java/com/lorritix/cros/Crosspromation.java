/*
 * Shows a promotion screen for another app: Install opens that app's store page through a view
 * intent and then closes this screen, and Close only closes it.
 */
package com.lorritix.cros;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.lorritix.lasersimulator.R;

/**
 * Cross-promotion screen for the App Lock app: Install opens its store page, Close leaves.
 */
public class Crosspromation extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crosspromation);

		findViewById(R.id.install).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.nevways.applock"));
				startActivity(intent);
				// Finishing right after starting the store keeps this screen off the back stack,
				// so Back from the store returns to whatever opened the promotion.
				finish();
			}
		});
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
