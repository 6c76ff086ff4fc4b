/*
 * Lists the picture-in-picture category images and opens the gallery for the chosen category.
 * onCreate fills a ListView from Magzine_Parser.categoryImages through FramesAdapter, then stores
 * a new UserSession, interstitial ad and ad request in static fields and sends a screen view to
 * the app tracker. A tap on rows 0 to 6 starts Gallery_Main, passes the position to
 * UserObject.setId, sets PreMainActivity.pip_bln to true, and sets Magic_MainActivity.ifmagic and
 * PreMainActivity.if_edt to false; rows past 6 do nothing. Back clears pip_bln.
 */
package com.branerix.fotoeditor.Frame_Collages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.branerix.fotoeditor.For_Magictools.Magic_MainActivity;
import com.branerix.fotoeditor.For_collages.UserSession;
import com.branerix.fotoeditor.Pip_Effects_Related.Magzine_Parser;
import com.branerix.fotoeditor.frmssqnc.R;
import com.branerix.fotoeditor.hlprfile.UserObject;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MainActivity extends Activity {

	ListView listView;
	ImageView imageView;
	public static UserSession _session;
	public static InterstitialAd interstitialAd;
	public static AdRequest adRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The full-screen flag goes on the window first, and requestWindowFeature must come before
		// setContentView or Android throws.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_main);
		listView = (ListView) findViewById(R.id.lst_vw);

		
		
		// Row order follows Magzine_Parser.categoryImages, so a row's position is the index later
		// passed to UserObject.setId.
		FramesAdapter adapter = new FramesAdapter(getApplicationContext(),Magzine_Parser.categoryImages);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int position, long arg3) {

				// interstitialAd is only assigned further down in onCreate, but clicks cannot
				// arrive before onCreate returns, so it is set by the time this runs. Each tap
				// replaces the listener, and a loaded ad is shown with the PIP ad flag stored as
				// true.
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						if (interstitialAd.isLoaded()) {
							interstitialAd.show();
							_session.createAdSessionPIP(true);

						}
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
					}
				});

				// Cases 0 to 6 run the same steps, some in a different order; the only difference
				// between them is the position passed to UserObject.setId.
				switch (position) {
				case 0:

					startActivity(new Intent(getApplicationContext(),
							Gallery_Main.class));
					UserObject.setId(position);
					PreMainActivity.pip_bln = true;
					Magic_MainActivity.ifmagic = false;

					PreMainActivity.if_edt = false;
					break;

				case 1:

					startActivity(new Intent(getApplicationContext(),
							Gallery_Main.class));
					UserObject.setId(position);
					PreMainActivity.pip_bln = true;
					Magic_MainActivity.ifmagic = false;

					PreMainActivity.if_edt = false;
					break;
				case 2:

					startActivity(new Intent(getApplicationContext(),
							Gallery_Main.class));
					UserObject.setId(position);
					PreMainActivity.pip_bln = true;
					Magic_MainActivity.ifmagic = false;

					PreMainActivity.if_edt = false;
					break;
				case 3:

					startActivity(new Intent(getApplicationContext(),
							Gallery_Main.class));
					UserObject.setId(position);
					PreMainActivity.pip_bln = true;
					Magic_MainActivity.ifmagic = false;

					PreMainActivity.if_edt = false;
					break;
				case 4:
					startActivity(new Intent(getApplicationContext(),
							Gallery_Main.class));
					PreMainActivity.pip_bln = true;
					Magic_MainActivity.ifmagic = false;

					PreMainActivity.if_edt = false;
					UserObject.setId(position);
					break;
				case 5:
					startActivity(new Intent(getApplicationContext(),
							Gallery_Main.class));
					PreMainActivity.pip_bln = true;
					Magic_MainActivity.ifmagic = false;

					PreMainActivity.if_edt = false;
					UserObject.setId(position);
					break;
				case 6:
					startActivity(new Intent(getApplicationContext(),
							Gallery_Main.class));
					UserObject.setId(position);
					PreMainActivity.pip_bln = true;
					Magic_MainActivity.ifmagic = false;

					PreMainActivity.if_edt = false;
					break;

				default:
					break;
				}
			}
		});

		// These statics are replaced each time the activity is created, and any class that reads
		// them sees the newest values.
		_session = new UserSession(MainActivity.this);
		interstitialAd = new InterstitialAd(MainActivity.this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adRequest = new AdRequest.Builder().build();

	 	    // The cast requires the app's Application class to be Controller, or it throws
	 	    // ClassCastException.
	 	    Tracker t = ((Controller) MainActivity.this.getApplication()).getTracker(
	 	        Controller.TrackerName.APP_TRACKER);
	 	    // Set screen name.
	 	    t.enableAdvertisingIdCollection(true);
	 	    t.setScreenName("PIP Options Screen");
	 	    // Send a screen view.
	 	    t.send(new HitBuilders.ScreenViewBuilder().build());
		
	}

	@Override
	public void onBackPressed() {

		// The flag is cleared before super.onBackPressed, which by default finishes the activity.
		PreMainActivity.pip_bln = false;
		super.onBackPressed();
	};
}
