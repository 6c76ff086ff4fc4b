/*
 * Shows the collage banner list and opens the collage screen for the chosen row. onCreate stores a
 * new UserSession, interstitial ad and ad request in static fields, fills a ListView from
 * Magzine_Parser.cllg_bnnr via BannerAdapter, and sends a screen view to the app tracker. A tap on
 * rows 0 to 2 starts Collage_MainActivity, sets PreMainActivity.collg_bln to true and passes the
 * position to UserObject.setId; other rows do nothing. Going back clears collg_bln again.
 */
package com.branerix.fotoeditor.Frame_Collages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.branerix.fotoeditor.Collg_Strip.FilmStrip;
import com.branerix.fotoeditor.For_collages.Collage_MainActivity;
import com.branerix.fotoeditor.For_collages.DynamicCollageFragment;
import com.branerix.fotoeditor.For_collages.FreeCollage;
import com.branerix.fotoeditor.For_collages.UserSession;
import com.branerix.fotoeditor.Pip_Effects_Related.Magzine_Parser;
import com.branerix.fotoeditor.frmssqnc.R;
import com.branerix.fotoeditor.hlprfile.UserObject;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Collage_Bannrs extends Activity {

	ListView listView;
	/**
	 * These fields are static, so each new instance overwrites the values left by the previous
	 * one, and other classes can reach them.
	 */
	public static UserSession _session;
	public static InterstitialAd interstitialAd;
	public static AdRequest adRequest;
	public static DynamicCollageFragment dynamicCollageFragment;
	FreeCollage freeCollage;
	FilmStrip filmStrip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The full-screen flag goes on the window first, and requestWindowFeature has to run
		// before setContentView or Android throws.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_main);
		_session = new UserSession(Collage_Bannrs.this);
		interstitialAd = new InterstitialAd(Collage_Bannrs.this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adRequest = new AdRequest.Builder().build();

		
		listView = (ListView) findViewById(R.id.lst_vw);

		BannerAdapter adapter = new BannerAdapter(getApplicationContext(),
				Magzine_Parser.cllg_bnnr);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int position, long arg3) {

				// A fresh listener replaces the previous one on every tap. When an ad loads it is
				// shown and the collages ad flag is stored as true; a failed load is ignored.
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						if (interstitialAd.isLoaded()) {
							interstitialAd.show();
							_session.createAdSessionCOLLAGES(true);

						}
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
					}
				});
				// All three cases run the same steps; only the position handed to UserObject.setId
				// differs.
				switch (position) {
				case 0:

					startActivity(new Intent(getApplicationContext(),
							Collage_MainActivity.class));

					PreMainActivity.collg_bln = true;
					
					UserObject.setId(position);

					break;

				case 1:

					startActivity(new Intent(getApplicationContext(),
							Collage_MainActivity.class));

					PreMainActivity.collg_bln = true;
					
					UserObject.setId(position);

					break;

				case 2:

					startActivity(new Intent(getApplicationContext(),Collage_MainActivity.class));

					PreMainActivity.collg_bln = true;
					UserObject.setId(position);
					break;

				default:
					break;
				}
			}
		});
		
 	    // The cast needs the application class to be Controller, or it throws ClassCastException.
 	    Tracker t = ((Controller) Collage_Bannrs.this.getApplication()).getTracker(
 	        Controller.TrackerName.APP_TRACKER);
 	    // Set screen name.
 	    t.enableAdvertisingIdCollection(true);
 	    t.setScreenName("Collage Options Screen");
 	    // Send a screen view.
 	    t.send(new HitBuilders.ScreenViewBuilder().build());
		
	}
	@Override
	public void onBackPressed() {

		super.onBackPressed();
		PreMainActivity.collg_bln = false;
		
	}
}
