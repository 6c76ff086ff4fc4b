/*
 * Shows the saved picture. It reads the path from the "FILE_NAME" extra, writes the path in the
 * text line, decodes the file into the image view, and closes the screen when the back button is
 * tapped.
 */
package com.branerix.fotoeditor.For_collages;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.branerix.fotoeditor.frmssqnc.R;

/**
 * Last step of a save: shows the saved picture named by the extra "FILE_NAME" and where it lies.
 */
public class FinalSaveActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to come before setContentView, or Android throws; the
		// fullscreen flag is set on the window before the content is laid out.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_final_save);

		String fileName = getIntent().getStringExtra("FILE_NAME");
		((TextView) findViewById(R.id.saved_path)).setText("Saved to " + fileName);
		// Without a path nothing is decoded; decodeFile gives null for a file it can't read, which
		// leaves the image view empty.
		if (fileName != null) {
			((ImageView) findViewById(R.id.saved_image)).setImageBitmap(BitmapFactory.decodeFile(fileName));
		}
		findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
