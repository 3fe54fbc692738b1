package com.example.days;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lorritix.cros.CameraPermation;
import com.lorritix.cros.PermationChake;
import com.lorritix.lasersimulator.R;

/**
 * Torch screen. Each tap on the switch turns the camera light on or off. Without camera access a
 * tap opens the permission dialog instead.
 */
public class FlashlightActivity extends Activity {

	ImageView flashswitch;
	Camera camera;
	Camera.Parameters params;
	PermationChake permationChake;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flashlight);
		permationChake = new PermationChake();

		flashswitch = (ImageView) findViewById(R.id.flashswitch);
		flashswitch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!permationChake.isCameraAllowed(FlashlightActivity.this)) {
					CameraPermation permationDialog = new CameraPermation(FlashlightActivity.this);
					permationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					permationDialog.show();
				} else if (camera == null) {
					turnOnFlash();
				} else {
					turnOffFlash();
				}
			}
		});
	}

	private void turnOnFlash() {
		camera = Camera.open();
		params = camera.getParameters();
		params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		camera.setParameters(params);
		flashswitch.setImageResource(R.drawable.switch_on);
	}

	private void turnOffFlash() {
		params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		camera.setParameters(params);
		camera.release();
		camera = null;
		flashswitch.setImageResource(R.drawable.switch_off);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen turns the light off and frees the camera for other apps.
		if (camera != null) {
			turnOffFlash();
		}
	}
}
