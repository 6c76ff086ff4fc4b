/*
 * Shows a list of effect icons. When one of the first eight is tapped, it records the choice in
 * static fields and opens the gallery screen to pick a photo. onCreate builds the list from
 * Magzine_Parser.effectIcons, creates the user session, the interstitial ad and an ad request, and
 * sends a screen-view hit to the analytics tracker. The static effect and ifmagic fields, along
 * with the PreMainActivity flags, carry the selection to the screens that follow. onBackPressed
 * clears ifmagic on the way out.
 */
package com.branerix.fotoeditor.For_Magictools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.branerix.fotoeditor.For_collages.UserSession;
import com.branerix.fotoeditor.Frame_Collages.Controller;
import com.branerix.fotoeditor.Frame_Collages.FramesAdapter;
import com.branerix.fotoeditor.Frame_Collages.Gallery_Main;
import com.branerix.fotoeditor.Frame_Collages.PreMainActivity;
import com.branerix.fotoeditor.Pip_Effects_Related.Magzine_Parser;
import com.branerix.fotoeditor.frmssqnc.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Magic_MainActivity extends Activity implements AdapterView.OnItemClickListener {

	ListView list;
	String mCurrentPhotoPath;
	private static final int IMAGE_CAPTURE = 13;
	/**
	 * These fields are static so other screens can reach the session, ad and request created in
	 * onCreate.
	 */
	public static UserSession _session;
	public static InterstitialAd interstitialAd;
	private int position; 
	private static final int ACTION_REQUEST_GALLERY = 99; 
	public static AdRequest adRequest;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The no-title feature must be requested before setContentView, or the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		
		list= (ListView) findViewById(R.id.lst_vw);
		FramesAdapter adapter=new FramesAdapter(getApplicationContext(), Magzine_Parser.effectIcons);
		list.setAdapter(adapter);
		
		list.setOnItemClickListener(this);
		_session=new UserSession(this);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adRequest = new AdRequest.Builder().build();
		
		// The tracker comes from the application object, so the app's application class must be
		// Controller or this cast throws.
		Tracker t = ((Controller) Magic_MainActivity.this.getApplication()).getTracker(
	    	    Controller.TrackerName.APP_TRACKER);
  
		t.enableAdvertisingIdCollection(true);
		t.setScreenName("Magic Effects Options Screen");

		t.send(new HitBuilders.ScreenViewBuilder().build());
		
	}

	/**
	 * List position of the chosen effect, published through a static field.
	 */
	public static int effect;
	Intent intent;
	public static String imagePath="";
	public static boolean ifmagic=false;
	String image_URI;
	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int pos, long id) {
		
		// Taps on position 8 and beyond do nothing.
		if (pos < 8 ){
			// Once an ad has loaded, the interstitial is shown and the session records that the
			// effects-screen ad was displayed. A load failure is ignored.
			interstitialAd.setAdListener(new AdListener() {
				 
				 @Override
				    public void onAdLoaded() {
				        if (interstitialAd.isLoaded()) {
				            interstitialAd.show();
				            _session.createAdSessionMAGIC_EFFECTS(true);
				        }
				    }
				@Override
				public void onAdFailedToLoad(int errorCode) {
				}
				 });
			Log.e("on clk itm.....","magic main activity" );
			// These static flags are set before the launch so the gallery screen finds them in
			// place.
			PreMainActivity.pip_bln=true;
			PreMainActivity.collg_bln=false;
			ifmagic=true;
			PreMainActivity.if_edt=false;
			
			intent = new Intent(this.getApplicationContext(), Gallery_Main.class);
			
         	startActivity(intent);

			// Although it is assigned after startActivity, the new screen is only created after
			// this handler returns on the main thread, so it will see this value.
			effect=pos;
			
			Log.e("on clk itm.....","magic main activity" + effect);

		} 

	}
	
	@Override
	public void onBackPressed() {
		// Cleared before the default back handling finishes the activity, so the magic mode is not
		// left on.
		ifmagic=false;
		super.onBackPressed();
		
	}
	
}
