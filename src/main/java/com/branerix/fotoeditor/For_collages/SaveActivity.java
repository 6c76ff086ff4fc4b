/*
 * Sets up a full-screen save screen whose heading names the feature that produced the picture,
 * then hands display and saving to a SaveNewFragment. The back button closes the activity and the
 * save button goes straight to the fragment. onBackPressed consults the fragment's stopDialog
 * before finishing.
 */
package com.branerix.fotoeditor.For_collages;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branerix.fotoeditor.Frame_Collages.PreMainActivity;
import com.branerix.fotoeditor.frmssqnc.R;
import com.branerix.fotoeditor.hlprfile.UserObject;

/**
 * The save screen of every feature. Hosts SaveNewFragment in content_frame and passes the "path"
 * intent extra (or, after an edit, the edited photo's path) on as its "path" argument.
 */
@SuppressLint("NewApi")
public class SaveActivity extends FragmentActivity {

	SaveNewFragment saveFragment;

	FrameLayout fl_back;
	FrameLayout fl_save;
	LinearLayout topBar;
	


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// This has to come before setContentView, because the platform rejects window features
		// requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


		setContentView(R.layout.activity_save);
		
		
		saveFragment = new SaveNewFragment();
		
		Bundle bundle = new Bundle();
		
		String fileName = getIntent().getStringExtra("path");
		// After an edit the result is the edited photo, not TransferUtilPhoto.bitmap1.
		if (PreMainActivity.if_edt) {
			fileName = UserObject.getFileLocation();
		}
		
		bundle.putString("path", fileName);
		
		saveFragment.setArguments(bundle);

		fl_back = (FrameLayout) findViewById(R.id.fl_back);
		fl_save = (FrameLayout) findViewById(R.id.fl_save);
		topBar = (LinearLayout) findViewById(R.id.imageView2);
		
		text_heading = (TextView) findViewById(R.id.text_heading);
		
		// Without a "doit" extra the value defaults to 1111, so the heading reads STICKER. A code
		// other than the three listed keeps the heading text from the layout.
		int doit = getIntent().getIntExtra("doit",1111);
		
		switch (doit) {
		case 1111:
			text_heading.setText("STICKER");
			break;
		case 3333:
			text_heading.setText("INSTA MAG");
			break;
		case 4444:
			text_heading.setText("PIP");
			break;
		default:
			break;
		}
		

		fl_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});
		
		
	
		

		fl_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Saves a snapshot of the fragment's base layout as it is currently drawn, in a
				// new file for each click.
				saveFragment.save();

			}
		});

		// Committed after setArguments, because arguments must be in place before the fragment is
		// attached; the fragment reads its path when it creates its view.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, saveFragment).commit();

	}

	public void addStickerToSaveFragment() {   
	
		// Pops the top back-stack entry synchronously, so the fragment then found in content_frame
		// is the one left after the pop.
		getSupportFragmentManager().popBackStackImmediate();
		SaveNewFragment nextFrag = (SaveNewFragment)getSupportFragmentManager().findFragmentById(R.id.content_frame);

	}

	
	TextView text_heading;

	

	@Override
	public void onBackPressed() {
		// The default back handling runs first. stopDialog as shown always returns false, so
		// finish is then called each time.
		super.onBackPressed();
		SaveNewFragment nextFrag = (SaveNewFragment)getSupportFragmentManager().findFragmentById(R.id.content_frame);
		
		if(!nextFrag.stopDialog())
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		

	}

}
