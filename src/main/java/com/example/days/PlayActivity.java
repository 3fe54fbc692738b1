/*
 * Runs the laser play screen. While the laser image is held it shows a beam, adds a coin, plays a
 * sound, vibrates and pulses the camera flash; lifting the finger undoes all of this. It reads and
 * writes shared state on Lock_LaserActivity (click count, lock flags, chosen laser, sound and
 * vibration switches). Background threads for vibration and flash run until the UI thread clears
 * isPressed or writes i. Touches are handled only when camera permission is granted or the
 * don't-ask-again flag is saved; otherwise a permission dialog is shown, and
 * onRequestPermissionsResult stores that flag after a permanent denial.
 */
package com.example.days;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritix.cros.CameraPermation;
import com.lorritix.cros.PermationChake;
import com.lorritix.lasersimulator.R;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;

import java.util.Random;

public class PlayActivity extends Activity{
	
	/**
	 * click caches the stored coin count at touch-down. fulladds counts presses toward the next
	 * interstitial ad.
	 */
	int click,fulladds;

	ImageView allray,color1,color2,color3,color4,alllazer;
	TextView coin;
	ImageView vibrationON,dimond,vibrationOFF,soundON,soundOFF;
	int cmeraint=0;
	/**
	 * Indexed by Lock_LaserActivity.choicelazer, so that value must stay in 0 to 4 or
	 * setImageResource below throws.
	 */
	Integer[] pics = { R.drawable.r, R.drawable.r2, R.drawable.r3, R.drawable.r4,R.drawable.r5 };
	
	StartAppAd startAppAd;
	PlayActivity playActivity;
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playactivity);
		MenuActivity.callreview();
		playActivity=this;
		
		permationChake=new PermationChake();
		
		allray = (ImageView) findViewById(R.id.allray);
		color1 = (ImageView) findViewById(R.id.color1);
		color2 = (ImageView) findViewById(R.id.color2);
		color3 = (ImageView) findViewById(R.id.colores3);
		color4 = (ImageView) findViewById(R.id.color4);
		vibrationON=(ImageView)findViewById(R.id.vibrationon);
		vibrationOFF=(ImageView)findViewById(R.id.vibrationoff);
		soundOFF=(ImageView)findViewById(R.id.soundoff);
		soundON=(ImageView)findViewById(R.id.soundon);
		vibrationOFF.setVisibility(View.INVISIBLE);
		soundOFF.setVisibility(View.INVISIBLE);
		coin=(TextView)findViewById(R.id.coins);
		dimond=(ImageView)findViewById(R.id.imageView1);
		// Once all four lasers are unlocked, the coin counter and its icon are hidden, and the
		// touch handler stops adding coins.
		if (Lock_LaserActivity.lock_LaserActivity.getlock4()&&
				Lock_LaserActivity.lock_LaserActivity.getlock3()&&
				Lock_LaserActivity.lock_LaserActivity.getlock2()&&
				Lock_LaserActivity.lock_LaserActivity.getlock1()) {
			coin.setVisibility(View.INVISIBLE);
			dimond.setVisibility(View.INVISIBLE);
		}
		allray.setVisibility(View.INVISIBLE);
		coin.setText(""+Lock_LaserActivity.lock_LaserActivity.getclick());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN); // set
																	// full
																	// screen

			this.getActionBar().hide(); // hide the title bar
		}
		vib = (Vibrator) playActivity.getApplicationContext()
				.getSystemService(Context.VIBRATOR_SERVICE);
		alllazer=(ImageView)findViewById(R.id.allalzer);
		alllazer.setImageResource(pics[Lock_LaserActivity.choicelazer]);

		alllazer.setOnTouchListener(new  View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent e) {

				// The saved don't-ask-again flag lets play continue without the camera, though the
				// flash threads still call Camera.open.
				if (permationChake.isCameraAllowed(playActivity)||PermationChake.getbooleandata(playActivity, "DONT_ASK_AGAIN_CAMERA_PERMATION")) {
				if (e.getAction() == MotionEvent.ACTION_DOWN) {
					allray.setVisibility(View.VISIBLE);
					click=Lock_LaserActivity.lock_LaserActivity.getclick();
					if (Lock_LaserActivity.lock_LaserActivity.getlock4()&&
							Lock_LaserActivity.lock_LaserActivity.getlock3()&&
							Lock_LaserActivity.lock_LaserActivity.getlock2()&&
							Lock_LaserActivity.lock_LaserActivity.getlock1()) {}
					else{
						// Coins accrue only while some laser is locked, for example 7 becomes 8
						// per press. The label below is re-read from storage, not from click.
						Lock_LaserActivity.lock_LaserActivity.saveclick(click+1);}
					System.out.println("click"+click);
					coin.setText(""+Lock_LaserActivity.lock_LaserActivity.getclick());
					// Each laser choice from 0 to 4 has its own sound. At most one branch matches,
					// so mp holds the single player created for this press.
					if (Lock_LaserActivity.ISsound&&Lock_LaserActivity.choicelazer==0) {
						mp = MediaPlayer.create(playActivity, R.raw.lzersound1);
						mp.start();
					}
					if (Lock_LaserActivity.ISsound&&Lock_LaserActivity.choicelazer==1) {
						mp = MediaPlayer.create(playActivity, R.raw.lzersound2);
						mp.start();
					}
					if (Lock_LaserActivity.ISsound&&Lock_LaserActivity.choicelazer==2) {
						mp = MediaPlayer.create(playActivity, R.raw.lzersound3);
						mp.start();
					}
					if (Lock_LaserActivity.ISsound&&Lock_LaserActivity.choicelazer==3) {
						mp = MediaPlayer.create(playActivity, R.raw.lzersound4);
						mp.start();
					}
					if (Lock_LaserActivity.ISsound&&Lock_LaserActivity.choicelazer==4) {
						mp = MediaPlayer.create(playActivity, R.raw.lzersound5);
						mp.start();
					}

					
					if (Lock_LaserActivity.vibration) 
						vib.vibrate(500);
					
					
					// isPressed must be true before vibrateWhilePressed() starts its loop. Setting
					// it false on release is what ends that thread.
					isPressed =true;
					vibrateWhilePressed();

					isFlashOn = false;
					// on flash
					blink(100, 10);
					
				
					// Every press counts toward an ad. fulladdshow only acts from the tenth press
					// onward.
					fulladds++;
					fulladdshow();
				
				} else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
					allray.setVisibility(View.INVISIBLE);
					if (Lock_LaserActivity.ISsound) {
					// Releases the player created on touch-down when sound is on.
					mp.stop();
					mp.release();}
					if (Lock_LaserActivity.vibration) {
					vib.cancel();}
						
					isPressed =false;
					// With isPressed now false, the thread started here exits at once, and the one
					// started on touch-down ends after its current 200 ms sleep.
					vibrateWhilePressed();
					// Any value of 1 or more ends the blink loop.
					i=100;
				}
				}else{
					if (e.getAction() == MotionEvent.ACTION_DOWN) {
						Permation__dialog();
				}
				}
				return true;
			}
		});
		
		vibrationON.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MenuActivity.callreview();
				// These toggles change static switches on Lock_LaserActivity, so the choice
				// carries over to other screens. They also swap which of the paired on/off icons
				// is visible.
				Lock_LaserActivity.vibration=false;
				vibrationON.setVisibility(View.INVISIBLE);
				vibrationOFF.setVisibility(View.VISIBLE);
			}
		});
		vibrationOFF.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MenuActivity.callreview();
				Lock_LaserActivity.vibration=true;
				vibrationON.setVisibility(View.VISIBLE);
				vibrationOFF.setVisibility(View.INVISIBLE);
			}
		});
		
		soundON.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MenuActivity.callreview();
				Lock_LaserActivity.ISsound=false;
				soundON.setVisibility(View.INVISIBLE);
				soundOFF.setVisibility(View.VISIBLE);
			}
		});
		soundOFF.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MenuActivity.callreview();
				Lock_LaserActivity.ISsound=true;
				soundON.setVisibility(View.VISIBLE);
				soundOFF.setVisibility(View.INVISIBLE);
			}
		});

		color1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MenuActivity.callreview();
				// Only swaps the beam image and hides it; the beam becomes visible again on the
				// next touch-down.
				allray.setImageResource(R.drawable.lezer_light);
				allray.setVisibility(View.INVISIBLE);
			}
		});

		color2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MenuActivity.callreview();
				allray.setImageResource(R.drawable.lezer_light2);
				allray.setVisibility(View.INVISIBLE);

			}
		});
		color3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MenuActivity.callreview();
				allray.setImageResource(R.drawable.lezer_light3);
				allray.setVisibility(View.INVISIBLE);

			}
		});
		color4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MenuActivity.callreview();
				allray.setImageResource(R.drawable.lezer_light4);
				allray.setVisibility(View.INVISIBLE);

			}
		});

	}

	Vibrator vib;
	MediaPlayer mp;
	/**
	 * Blink loop counter. It is volatile so the flash thread sees the UI thread's write of 100 on
	 * release.
	 */
	volatile int i;

	/**
	 * While the finger is down, the thread sleeps 200 ms and then vibrates for 100 ms whenever
	 * cmeraint is even. The loop re-checks isPressed only between pauses.
	 */
	private void vibrateWhilePressed() {

		// for vibration of activation
		if (Lock_LaserActivity.vibration) {
			Thread thread = new Thread(new Runnable() {
				public void run() {
					while (isPressed) {

						try {
							// activate the vibrator
							Thread.sleep(200);
							if (cmeraint % 2 == 0) {
								vib.vibrate(100);

							} else
								vib.cancel();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			});
			thread.start();
		}
	}

	/**
	 * Volatile because it is written on the UI thread and polled by the vibration thread.
	 */
	public static volatile boolean isPressed = true;
	Camera camera;
	Camera.Parameters params;
	Camera.Parameters p;

	boolean isFlashOn = false;
	PermationChake permationChake;


	// keeps toggling the flash until the touch is released (i is set to 100)
	private void blink(final int delay, int times) {
		// The loop runs while i < 1, and the thread itself only decrements i (0, -1, -2 and so
		// on). Only the UI thread's write of 100 on release stops it. delay and times are not
		// read.
		i = 0;
		Thread t = new Thread() {
			public void run() {
				try {
					while (i < 1) {// on state
						if (isFlashOn) {

							turnOffFlash();

						} else {

							turnOnFlash();

						}
						sleep(50);
						i--;

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		t.start();

	}

	/**
	 * Camera.open() takes the default back camera and sets torch mode. turnOffFlash then switches
	 * it off and releases it, so each pass gives one short pulse and leaves the camera free for
	 * the next open.
	 */
	private void turnOnFlash() {
		camera = Camera.open();
		params = camera.getParameters();
		params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		camera.setParameters(params);
		isFlashOn = true;
		turnOffFlash();
	}

	private void turnOffFlash() {

		params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		camera.setParameters(params);
		camera.release();
		camera = null;
		isFlashOn = false;
	}
	

	/**
	 * The counter resets only in onReceiveAd, so after a failed load each later press (11, 12 and
	 * so on) tries loading again. Exceptions from ad setup are swallowed.
	 */
	private void fulladdshow() {

		try {
			
			if (fulladds>=10){
				startAppAd = new StartAppAd(getApplicationContext());
				startAppAd.loadAd(new AdEventListener() {
					@Override
					public void onReceiveAd(Ad ad) {
						fulladds=0;
						startAppAd.showAd();
		
					}
					@Override
					public void onFailedToReceiveAd(Ad ad) {
					}
				});
	
			}
			} catch (Exception e1) {
		
			}
	}
	/**
	 * Same as MenuActivity.randam: st plus the absolute random value modulo (end - st), so end
	 * must exceed st.
	 */
	public int randam(int st, int end) {

		Random random = new Random();
		int no = Math.abs(random.nextInt());
		return st + (no % (end - st));

	}
	private void Permation__dialog() {

		CameraPermation permationDialog = new CameraPermation(playActivity);
		// requestFeature must be called before show(), which is why it comes first here.
		permationDialog.getWindow().requestFeature(
				Window.FEATURE_NO_TITLE);

		permationDialog.show();
		permationDialog.setCanceledOnTouchOutside(false);

		permationDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		// 12 is the request code matched here for the camera request. A grant needs no action,
		// because the touch handler re-checks permission on every press.
		if (requestCode == 12) {
			if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
				;
			else
			{
				// No rationale after a denial means the user chose not to be asked again. The
				// saved flag then lets the touch handler proceed, and the dialog is shown again.
				if (!ActivityCompat.shouldShowRequestPermissionRationale(playActivity, Manifest.permission.CAMERA))
				{
					PermationChake.savebooleandata(playActivity, "DONT_ASK_AGAIN_CAMERA_PERMATION", true);
					Permation__dialog();
			
				}
				
			}
		}
	}
}
