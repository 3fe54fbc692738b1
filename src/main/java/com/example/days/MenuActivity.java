/*
 * Runs the app's main menu, but only after the user has accepted the terms. onCreate reads a
 * stored acceptance flag. If it is set, it shows the menu: it starts the StartApp SDK and an
 * optional splash ad, then wires the buttons to the laser lock screen, the game (with an
 * interstitial ad), a store listing, the torch and an options popup. If it is not set, it shows
 * the terms layout, whose agree button stores the flag and relaunches this activity. Other screens
 * use the static callreview and fulladd_startapp, which rely on menuActivity and startAppAd being
 * set here.
 */
package com.example.days;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.PopupMenu.OnMenuItemClickListener;
import android.widget.TextView;

import com.lorritix.lasersimulator.R;
import com.example.game.Gameplay;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

import java.util.Random;

public class MenuActivity extends Activity {
	
	AppRater appRater = new AppRater();
	
	/**
	 * Checked once in onCreate to decide whether the StartApp splash ad is shown.
	 */
	public static boolean splshAdd = true;
	public static int adcounter=0;
	public static boolean adshow = true; 
	ImageView start, game,torch;
	public static Animation animBlink;
	/**
	 * Assigned at the top of onCreate, so callreview's delayed task always rates against the most
	 * recently created menu instance.
	 */
	static MenuActivity menuActivity;
	/**
	 * One ad object shared across screens. fulladd_startapp swaps in a new instance, and
	 * onPause/onResume forward lifecycle calls to whichever instance is current.
	 */
	public static StartAppAd startAppAd;
	ImageView freeget;
	int secondsDelayed = 1;

	public static MenuActivity setdetils;

	
	/**
	 * Store package ids for the blinking promo button. randam(0, 5) yields 0 to 4: values 0 to 3
	 * pick the matching entry and 4 falls back to entry 0.
	 */
	String [] moreapps={
			"com.example.gallerylock",
			"com.example.applock",
			"com.example.flashlight",
			"com.example.gallerylock.pro",

	};
	
	/**
	 * Defers the AppRater check by 100 ms on the calling thread's Handler. It is called from click
	 * handlers on the UI thread, and it needs menuActivity to have been set by an earlier
	 * onCreate.
	 */
	public static void callreview() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				AppRater.app_launched(menuActivity);

			}
		}, 100);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before callreview below, because the delayed task reads this static field.
		menuActivity=this;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN); // set
																	// full
																	// screen

			this.getActionBar().hide(); // hide the title bar
		}
		// get_TC defaults to false, so a first launch takes the else branch and shows the terms
		// screen instead of the menu.
		if(get_TC(getApplicationContext())){
			setContentView(R.layout.menuactivity);
		callreview();
		
		//**************Startapp add Start ***********************************
		StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID",true); 
		// Created only after StartAppSDK.init so the ad object sees an initialised SDK;
		// onPause/onResume below then forward to it.
		startAppAd = new StartAppAd(menuActivity);
		if(splshAdd){

			StartAppAd.showSplash(this, savedInstanceState,
					new SplashConfig()
					.setTheme(SplashConfig.Theme.GLOOMY) 
					.setLogo(R.drawable.icon)
					.setAppName("Laser Simulator"));

		}
		//**************Startapp add emd ***********************************
		
		
		Animation Left_int = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.enter);
		final ImageView baneradd = (ImageView) findViewById(R.id.baneradd);
				
		
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, secondsDelayed * 5000);

		/** Home page clicked */
		start = (ImageView) findViewById(R.id.start);
		start.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				callreview();
				Intent i = new Intent(MenuActivity.this,
						Lock_LaserActivity.class);
				startActivity(i);

			}
		});

		game = (ImageView) findViewById(R.id.gamebtn);
		game.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				callreview();
				Intent i = new Intent(MenuActivity.this, Gameplay.class);
				// Starts loading an interstitial before the game starts. It is shown from the load
				// callback, so it may appear over the game screen.
				fulladd_startapp(MenuActivity.this);
				startActivity(i);

			}
		});
		freeget = (ImageView) findViewById(R.id.imageView1);
		animBlink = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.heart_animation);
		freeget.startAnimation(animBlink);
		freeget.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// For example, a result of 2 opens the third package's listing, while 4 takes the
				// else branch and opens the first package's listing.
				int appIndex = randam(0, 5);

				// The catch swallows failures such as no app handling market: URIs, so the tap
				// simply does nothing.
				try {
					if (appIndex <= 3) {
						Intent intent = new Intent(Intent.ACTION_VIEW);

						intent.setData(Uri.parse("market://details?id="
								+ moreapps[appIndex]));

						startActivity(intent);

					} else {

						Intent intent = new Intent(Intent.ACTION_VIEW);

						intent.setData(Uri.parse("market://details?id="
								+ moreapps[0]));

						startActivity(intent);

					}
				} catch (Exception e) {

				}
			}
		});
		torch = (ImageView) findViewById(R.id.imageView3);
		torch.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MenuActivity.this,
						FlashlightActivity.class);
				startActivity(i);
				// Finishes the menu so that back from the torch screen does not return here.
				finish();
			}
		});

final ImageView eula = (ImageView) findViewById(R.id.optionbutton);
eula.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View view) {
		showPrivacyPolicyPoup(eula);
		
	}
});
		}else{
			setContentView(R.layout.terme_and_condation);
			// The terms layout has no menu buttons, so only its own listeners are wired.
			privacy_policy_layout();
		}
	}
	/**
	 * Returns st + (|nextInt()| % (end - st)), for example st 0 and end 5 gives 0 to 4. end
	 * must be greater than st, because end == st divides by zero.
	 */
	public static int randam(int st, int end) {

		Random random = new Random();
		int no = Math.abs(random.nextInt());
		return st + (no % (end - st));

	}

	@Override
	public void onBackPressed() {
		finish();

	}

	/**
	 * Either the mobile or the wifi network connected gives true. If the lookup throws, connection
	 * keeps its initial true.
	 */
	public static boolean isNetworkAvaliable(Context ctx) {
		boolean connection = true;
		try {
			ConnectivityManager connMgr = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
					&& connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED)
				;// mobile`
			else if (connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
					&& connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)
				;// wifi
			else
				connection = false;

		} catch (Exception e) {

		}
		return connection;
	}
	/**
	 * The ad is shown only from onReceiveAd, so nothing appears until loading finishes, and a
	 * failed load is silently ignored. The static field is replaced each call, so lifecycle
	 * forwarding follows the newest ad.
	 */
	public static void fulladd_startapp(Activity activity) {
		startAppAd = new StartAppAd(activity);
		startAppAd.loadAd(new AdEventListener() {
			@Override
			public void onReceiveAd(Ad ad) {
				startAppAd.showAd();
			}

			@Override
			public void onFailedToReceiveAd(Ad ad) {
			}
		});

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(startAppAd!=null){
		startAppAd.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(startAppAd!=null){
		startAppAd.onResume();
		}
	}
	/**
	 * Wires the terms screen: both the tc label and the btc view open the EULA dialog, and both pp
	 * and bpp open the policy page. Exit closes the activity without saving anything.
	 */
	private void privacy_policy_layout() {

		Button agreebutton = (Button) findViewById(R.id.eccessbutton);
	TextView exittext = (TextView) findViewById(R.id.exittext);
	TextView tc = (TextView) findViewById(R.id.tc);
	TextView pp = (TextView) findViewById(R.id.pp);
	
	View Bpp=findViewById(R.id.bpp);
	View Btc=findViewById(R.id.btc);
	Btc.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			new SimpleEula(MenuActivity.this).show();
			
		}
	});
	tc.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			new SimpleEula(MenuActivity.this).show();
			
		}
	});
	pp.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			String url = "http://www.lightstudio.example/privacypolicy.php";
			Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(myIntent);
		}
	});
	Bpp.setOnClickListener(new OnClickListener() {	
		@Override
		public void onClick(View v) {
			String url = "http://www.lightstudio.example/privacypolicy.php";
			Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(myIntent);
		}
	});

	exittext.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
			
		}
	});
	agreebutton.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Storing true before relaunching makes the new MenuActivity's get_TC check pass and
			// show the menu layout. finish() removes this terms instance from the back stack.
			MenuActivity.saveuse_TC(true,getApplicationContext());
			Intent intent = new Intent(MenuActivity.this,MenuActivity.class);
						
			startActivity(intent);
			finish();
		}
	});

	}
	/**
	 * commit() writes synchronously, so the flag is on disk before the agree handler restarts the
	 * activity and get_TC reads it.
	 */
	public static void saveuse_TC(Boolean onoff, Context context){
		SharedPreferences prefs = context.getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("ISTC", onoff);
		editor.commit();
		}

	public static boolean get_TC( Context context) {
		SharedPreferences pref = context.getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE);
		return pref.getBoolean("ISTC", false);
		
	}
	
	private void showPrivacyPolicyPoup(View v) {

		 PopupMenu popupMenu = new PopupMenu(this, v);
		 
	        // Inflating the Popup using xml file
	        popupMenu.getMenuInflater().inflate(R.menu.tc, popupMenu.getMenu());
	        popupMenu.setOnMenuItemClickListener(new OnMenuItemClickListener() {
				
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					// Matching is by visible title, case-insensitively. Every other item in the tc
					// menu opens the EULA dialog.
					if(item.getTitle().toString().equalsIgnoreCase("Privacy Policy")){
					String url = "http://www.lightstudio.example/privacypolicy.php";
					Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(myIntent);
					}else{
						new SimpleEula(MenuActivity.this).show();
					}
					return true;
				}
			});
	       
	        popupMenu.show();
	}
	
	
}
