/*
 * Dialog that explains why the camera is needed and offers one button whose action depends on the
 * stored flag DONT_ASK_AGAIN_CAMERA_PERMATION. When the flag is false, the button asks the system
 * for the camera permission through PermationChake with request code 12. When it is true, the
 * button opens the app's system settings page with request code 7. In both cases the outcome
 * reaches the host activity's result callbacks, not this dialog.
 */
package com.lorritix.cros;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorritix.lasersimulator.R;

public class CameraPermation extends Dialog implements View.OnClickListener, PreferenceManager.OnActivityResultListener {

	public Activity activity;
	public Dialog d;
	public TextView allowbutton;
	ImageView c_dont_ask_image;
	ImageView iimageicon;
	TextView textviewup;
	TextView textviewdoen;
	RelativeLayout relativeLayout;

	PermationChake permationChake;
	int width;
	TextView allowtext;

	/**
	 * The screen width is read once here, before the dialog's views exist.
	 */
	public CameraPermation(Activity activity) {
		super(activity);
		this.activity = activity;

		Display display = this.activity.getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		this.permationChake = new PermationChake();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.permationdialog);
		iimageicon = (ImageView) findViewById(R.id.imageView1);
		textviewup = (TextView) findViewById(R.id.textView2);
		textviewdoen = (TextView) findViewById(R.id.textViewdown);
		c_dont_ask_image = (ImageView) findViewById(R.id.cdp);
		// allowbutton and allowtext are bound to the same view id, so the label set through
		// allowtext is on the button that allowbutton handles. Changing one id means changing both.
		allowbutton = (TextView) findViewById(R.id.textView344);
		relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
		allowtext = (TextView) findViewById(R.id.textView344);
		// The two branches place textviewup below whichever image is shown, so changing which
		// image is visible also means changing its BELOW rule.
		if (PermationChake.getbooleandata(activity, "DONT_ASK_AGAIN_CAMERA_PERMATION")) {
			allowtext.setText(activity.getResources().getString(R.string.GOTOSETTINGS));
			c_dont_ask_image.setImageResource(R.drawable.cam_dont);
			c_dont_ask_image.setVisibility(View.VISIBLE);
			iimageicon.setVisibility(View.INVISIBLE);
			textviewup.setText(activity.getResources().getString(R.string.p_break_up));
			textviewdoen.setText(activity.getResources().getString(R.string.p_break_dontask));

			RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams1.addRule(RelativeLayout.BELOW, R.id.cdp);
			layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
			textviewup.setLayoutParams(layoutParams1);

		} else {
			RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams1.addRule(RelativeLayout.BELOW, R.id.imageView1);
			layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
			textviewup.setLayoutParams(layoutParams1);
			allowtext.setText(activity.getResources().getString(R.string.allow));
			textviewup.setText(activity.getResources().getString(R.string.p_break_up));
			textviewdoen.setText(activity.getResources().getString(R.string.p_break_down));
			iimageicon.setImageResource(R.drawable.campe);
			iimageicon.setVisibility(View.VISIBLE);
			c_dont_ask_image.setVisibility(View.INVISIBLE);

		}

		allowbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissing first means the dialog is gone even when the camera is already
				// granted and nothing else happens.
				CameraPermation.this.dismiss();

				if (PermationChake.getbooleandata(activity, "DONT_ASK_AGAIN_CAMERA_PERMATION")) {
					// Go to app info screen
					Intent i = new Intent();
					i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
					i.setData(uri);
					// startActivityForResult on the host activity delivers request code 7 to that
					// activity's onActivityResult.
					activity.startActivityForResult(i, 7);

				} else {
					if (!permationChake.isCameraAllowed(activity)) {
						permationChake.requestCameraPermission(activity, 12);
						CameraPermation.this.dismiss();
					}
				}

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		dismiss();

	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

		System.out.println();
		// Returning false reports the result as not handled here.
		return false;
	}

	/**
	 * allowtext is only bound in onCreate, so this must be called after the dialog has been shown.
	 */
	public void update_button_text() {
		allowtext.setText(R.string.GOTOSETTINGS);
	}

}
