package com.branerix.fotoeditor.Frame_Collages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.branerix.fotoeditor.For_Magictools.Magic_MainActivity;
import com.branerix.fotoeditor.frmssqnc.R;

/**
 * Home screen: PIP frames, Collage, Magic effects and Edit photo. The flags tell the shared photo
 * picker which feature it picks for.
 */
public class PreMainActivity extends Activity implements View.OnClickListener {

	public static boolean pip_bln, collg_bln, if_edt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pre_main);
		findViewById(R.id.btn_pip).setOnClickListener(this);
		findViewById(R.id.btn_collage).setOnClickListener(this);
		findViewById(R.id.btn_magic).setOnClickListener(this);
		findViewById(R.id.btn_edit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pip:
			startActivity(new Intent(this, MainActivity.class));
			break;
		case R.id.btn_collage:
			// The collage's cell effect comes back to the cell only outside edit mode.
			if_edt = false;
			startActivity(new Intent(this, Collage_Bannrs.class));
			break;
		case R.id.btn_magic:
			startActivity(new Intent(this, Magic_MainActivity.class));
			break;
		case R.id.btn_edit:
			if_edt = true;
			startActivity(new Intent(this, Gallery_Main.class));
			break;
		}
	}
}
