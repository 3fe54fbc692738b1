/*
 * Shows a screen of five lasers, where the first is always playable and the other four must be
 * unlocked by spending a saved counter. The counter and the four unlock flags live in the private
 * preferences file "PROJECT_NAME", and each getter or saver opens that file anew. onCreate hides
 * the padlock, diamond icon and price text of each laser already unlocked, then wires two kinds of
 * tap. Tapping an unlocked laser sets the public static selection fields, calls
 * MenuActivity.callreview() and starts PlayActivity. Tapping a padlock spends the counter and
 * records the unlock.
 */
package com.example.days;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritix.cros.Crosspromation;
import com.lorritix.lasersimulator.R;

public class Lock_LaserActivity extends Activity {

	Integer[] pics = { R.drawable.r, R.drawable.r2, R.drawable.r3 };
	/**
	 * Points at the most recently created instance; onCreate reassigns it each time the screen is
	 * built.
	 */
	public static Lock_LaserActivity lock_LaserActivity;
	ImageView lazerlock1;
	ImageView lazerlock2;
	ImageView lazerlock3;
	ImageView lazerlock4;

	ImageView laser1;
	ImageView laser2;
	ImageView laser3;
	ImageView laser4;
	ImageView laser5;

	/**
	 * Index of the chosen laser, 0 to 4, matching laser1 to laser5; it is set both when playing
	 * and when unlocking.
	 */
	public static int choicelazer;
	public static boolean vibration = true;
	public static boolean ISsound = true;

	ImageView dimondicon2;
	ImageView dimondicon3;
	ImageView dimondicon4;
	ImageView dimondicon5;
	TextView ratelazer2;
	TextView ratelazer3;
	TextView ratelazer4;
	TextView ratelazer5;

	public static int lazersoundchange;
	/**
	 * Static, so it resets to true only when the process restarts, not when the activity is
	 * recreated.
	 */
	public static boolean showprom = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.locklaser);
		lock_LaserActivity = Lock_LaserActivity.this;
		lazerlock1 = (ImageView) findViewById(R.id.lock2);
		lazerlock2 = (ImageView) findViewById(R.id.lock3);
		lazerlock3 = (ImageView) findViewById(R.id.lock4);
		lazerlock4 = (ImageView) findViewById(R.id.lock5);

		dimondicon2 = (ImageView) findViewById(R.id.dinond2);
		dimondicon3 = (ImageView) findViewById(R.id.dinond3);
		dimondicon4 = (ImageView) findViewById(R.id.dimond4);
		dimondicon5 = (ImageView) findViewById(R.id.dimond5);

		ratelazer2 = (TextView) findViewById(R.id.dimondtext2);
		ratelazer3 = (TextView) findViewById(R.id.dimondtext3);
		ratelazer4 = (TextView) findViewById(R.id.dimondtext4);
		ratelazer5 = (TextView) findViewById(R.id.dimondtext5);

		// Each lock flag defaults to false, so on a fresh install all four padlocks and prices
		// stay visible.
		if (getlock1() == true) {
			lazerlock1.setVisibility(View.INVISIBLE);
			dimondicon2.setVisibility(View.INVISIBLE);
			ratelazer2.setVisibility(View.INVISIBLE);
		}
		if (getlock2() == true) {
			lazerlock2.setVisibility(View.INVISIBLE);
			dimondicon3.setVisibility(View.INVISIBLE);
			ratelazer3.setVisibility(View.INVISIBLE);
		}
		if (getlock3() == true) {
			lazerlock3.setVisibility(View.INVISIBLE);
			dimondicon4.setVisibility(View.INVISIBLE);
			ratelazer4.setVisibility(View.INVISIBLE);
		}
		if (getlock4() == true) {
			lazerlock4.setVisibility(View.INVISIBLE);
			dimondicon5.setVisibility(View.INVISIBLE);
			ratelazer5.setVisibility(View.INVISIBLE);
		}

		// getActionBar() is only available from Honeycomb on, so the full-screen setup is skipped
		// below it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getActionBar().hide();
		}

		laser1 = (ImageView) findViewById(R.id.laser1);
		laser2 = (ImageView) findViewById(R.id.laser2);
		laser3 = (ImageView) findViewById(R.id.laser3);
		laser4 = (ImageView) findViewById(R.id.laser4);
		laser5 = (ImageView) findViewById(R.id.laser5);
		// laser1 has no lock check and always starts play as choice 0.
		laser1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vibration = true;
				ISsound = true;
				choicelazer = 0;
				MenuActivity.callreview();
				Intent n = new Intent(Lock_LaserActivity.this, PlayActivity.class);
				startActivity(n);
			}
		});
		laser2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// While LOCK is unset this tap does nothing; the padlock drawn over the laser
				// handles unlocking instead.
				if (getlock1() == true) {
					vibration = true;
					ISsound = true;
					choicelazer = 1;
					MenuActivity.callreview();
					Intent n = new Intent(Lock_LaserActivity.this, PlayActivity.class);
					startActivity(n);
				}

			}
		});
		lazerlock1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Costs 50. For example, with a counter of 120 the tap saves 70 and sets LOCK;
				// with 30 nothing changes and the padlock stays. Unlocking does not start play, so
				// the laser must be tapped again.
				if (getclick() < 50) {

				} else {
					choicelazer = 1;
					lazerlock1.setVisibility(View.INVISIBLE);
					dimondicon2.setVisibility(View.INVISIBLE);
					ratelazer2.setVisibility(View.INVISIBLE);
					// The counter is written before the flag, and each commit finishes before the
					// next read, so the saved balance and the unlock stay in step.
					saveclick(getclick() - 50);
					savelock1(true);
				}
			}
		});
		laser3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getlock2() == true) {
					vibration = true;
					ISsound = true;
					choicelazer = 2;
					MenuActivity.callreview();
					Intent n = new Intent(Lock_LaserActivity.this, PlayActivity.class);
					startActivity(n);
				}

			}
		});
		lazerlock2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Costs 100. For example, a counter of 120 leaves 20 and sets LOCK2.
				if (getclick() < 100) {

				} else {
					choicelazer = 2;
					lazerlock2.setVisibility(View.INVISIBLE);
					dimondicon3.setVisibility(View.INVISIBLE);
					ratelazer3.setVisibility(View.INVISIBLE);
					saveclick(getclick() - 100);
					savelock2(true);
				}
			}
		});
		laser4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getlock3() == true) {
					vibration = true;
					ISsound = true;
					choicelazer = 3;
					MenuActivity.callreview();
					Intent n = new Intent(Lock_LaserActivity.this, PlayActivity.class);
					startActivity(n);
				}

			}
		});
		lazerlock3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Costs 200. With a counter of 120 this tap does nothing.
				if (getclick() < 200) {

				} else {
					choicelazer = 3;
					lazerlock3.setVisibility(View.INVISIBLE);
					dimondicon4.setVisibility(View.INVISIBLE);
					ratelazer4.setVisibility(View.INVISIBLE);
					saveclick(getclick() - 200);
					savelock3(true);
				}
			}
		});
		laser5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getlock4() == true) {
					vibration = true;
					ISsound = true;
					choicelazer = 4;
					MenuActivity.callreview();
					Intent n = new Intent(Lock_LaserActivity.this, PlayActivity.class);
					startActivity(n);
				}

			}
		});
		lazerlock4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Costs 300, the highest price on the screen.
				if (getclick() < 300) {

				} else {
					choicelazer = 4;
					lazerlock4.setVisibility(View.INVISIBLE);
					dimondicon5.setVisibility(View.INVISIBLE);
					ratelazer5.setVisibility(View.INVISIBLE);
					saveclick(getclick() - 300);
					savelock4(true);
				}
			}
		});
		// Show the cross-promotion screen once, unless the promoted app is already installed
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// If the promoted package is found, the method returns before clearing showprom,
				// so the check runs again every time the screen is created.
				if (showprom) {
					if (isPackageInstalled("com.nevways.applock", getApplicationContext()))
						return;
					showprom = false;

					Intent intent = new Intent(Lock_LaserActivity.this, Crosspromation.class);
					startActivity(intent);

				}
			}
		}, 200);

	}

	/**
	 * Returns 0 when nothing has been saved yet.
	 */
	public int getclick() {
		SharedPreferences settings = getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
		return settings.getInt("CLICK", 0);

	}

	/**
	 * Overwrites the stored value rather than adding to it, so callers pass the new balance.
	 */
	public void saveclick(int coins) {
		SharedPreferences settings = getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		System.out.println("game coin here save" + coins);

		editor.putInt("CLICK", coins);
		editor.commit();

	}

	/**
	 * The first unlock uses the key "LOCK" with no number, while the later ones use LOCK2 to
	 * LOCK4.
	 */
	public boolean getlock1() {
		SharedPreferences settings = getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
		return settings.getBoolean("LOCK", false);

	}

	public void savelock1(boolean bought) {
		SharedPreferences settings = getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putBoolean("LOCK", bought);
		editor.commit();

	}

	public boolean getlock2() {
		SharedPreferences settings = getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
		return settings.getBoolean("LOCK2", false);

	}

	public void savelock2(boolean bought) {
		SharedPreferences settings = getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putBoolean("LOCK2", bought);
		editor.commit();

	}

	public boolean getlock3() {
		SharedPreferences settings = getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
		return settings.getBoolean("LOCK3", false);

	}

	public void savelock3(boolean bought) {
		SharedPreferences settings = getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putBoolean("LOCK3", bought);
		editor.commit();

	}

	public boolean getlock4() {
		SharedPreferences settings = getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
		return settings.getBoolean("LOCK4", false);

	}

	public void savelock4(boolean bought) {
		SharedPreferences settings = getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putBoolean("LOCK4", bought);
		editor.commit();

	}

	/**
	 * getPackageInfo throws NameNotFoundException when the package is absent, and that exception
	 * is what produces false.
	 */
	private boolean isPackageInstalled(String p, Context applicationContext) {
		PackageManager pm = applicationContext.getPackageManager();
		try {
			pm.getPackageInfo(p, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e1) {
			return false;

		}
	}

}
