/*
 * Shows the intent's photo with only a Done button, which saves it unchanged and answers
 * bitmap-changed false; the Aviary editor instead offers editing tools before saving.
 */
package com.aviary.android.feather.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Stand-in for the Aviary photo editor, which is not rebuilt here. It shows the photo given as the
 * intent's data. Done writes that photo to the "output" Uri in "output-format" at
 * "output-quality" and answers RESULT_OK; Back answers RESULT_CANCELED.
 */
public class FeatherActivity extends Activity {

	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		Button done = new Button(this);
		done.setText("Done");
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				done();
			}
		});
		root.addView(done);
		ImageView image = new ImageView(this);
		Uri data = getIntent().getData();
		bitmap = data == null ? null : BitmapFactory.decodeFile(data.getPath());
		image.setImageBitmap(bitmap);
		root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	void done() {
		Uri output = getIntent().getParcelableExtra("output");
		if (bitmap == null || output == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		Bitmap.CompressFormat format = "PNG".equals(getIntent().getStringExtra("output-format"))
				? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		try {
			OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
					: getContentResolver().openOutputStream(output);
			try {
				bitmap.compress(format, getIntent().getIntExtra("output-quality", 90), out);
			} finally {
				out.close();
			}
			setResult(RESULT_OK, new Intent().putExtra("bitmap-changed", false));
		} catch (Exception e) {
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
	}
}
