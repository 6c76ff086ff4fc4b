package com.branerix.fotoeditor.For_collages;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.branerix.fotoeditor.Frame_Collages.CustomGalleryFragment;
import com.branerix.fotoeditor.frmssqnc.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Collage host: loads the grid templates and their dividers from assets, shows the photo picker in
 * content_frame and then CollageFragment, added to the back stack over the picker.
 */
public class Collage_MainActivity extends FragmentActivity {

	/** The picked photo paths, in pick order. The picker fills it in collage mode. */
	public static ArrayList<String> ImageList = new ArrayList<String>();
	/** The free collage's selected image view, set by FreeCollage; null when none is selected. */
	static View selectedView;

	ArrayList<ArrayList<HashMap<String, String>>> pageList;
	ArrayList<ArrayList<HashMap<String, String>>> dividerDetailsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_collage_main);

		// Index i of both lists is the same template.
		pageList = new Json_Parser(this).readJsonFile("collage_frames.json", "pageList");
		dividerDetailsList = new Json_Parser_DividerDetails(this).readJsonFile("collage_dividers.json");

		ImageList.clear();
		selectedView = null;
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, new CustomGalleryFragment()).commit();
	}

	/**
	 * Called by the picker once 2 to 5 photos are in ImageList: the collage goes over the picker,
	 * so back returns to it.
	 */
	public void showCollage() {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, new CollageFragment())
				.addToBackStack(null).commit();
	}

	/** A style icon was tapped: the grid takes the template at that position. */
	public void onClickStyle(int position) {
		CollageFragment.dynamicCollageFragment.onClickStyle(position);
	}

	public static View getSelectedView() {
		return selectedView;
	}

	@Override
	public void onBackPressed() {
		// Set when the free collage sent the user back; the picker shows the emptied list either way.
		CollageFragment.for_free_rtrnpg = false;
		selectedView = null;
		super.onBackPressed();
	}
}
