package com.branerix.fotoeditor.For_collages;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps one preferences file with a boolean per feature (collages, PIP, edit, magic effects),
 * recording that its interstitial ad was shown.
 */
public class UserSession {

	// Shared Preferences reference
	SharedPreferences pref;

	// Editor reference for Shared preferences
	SharedPreferences.Editor editor;

	// Context
	Context _context;

	// Shared pref mode
	int PRIVATE_MODE = Context.MODE_PRIVATE;

	// Shared preferences file name
	private static final String PREF_NAME = "framecollages";
	
	// All Shared Preferences Keys
	private static final String IS_AD_LOADED_COLLAGES = "IsAdLoadedCOLLAGES";
	private static final String IS_AD_LOADED_PIP = "IsAdLoadedPIP";
	private static final String IS_AD_LOADED_EDIT = "IsAdLoadedEDIT";
	private static final String IS_AD_LOADED_MAGIC_EFFECTS = "IsAdLoadedMAGIC_EFFECTS";

	// Constructor
	public UserSession(Activity context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		// One editor is kept and reused for every write. Each setter commits synchronously on the
		// calling thread.
		editor = pref.edit();
	}

	/**
	 * Store whether the collages ad was loaded
	 */
	public void createAdSessionCOLLAGES(boolean ad) {
		// Storing ad value

		editor.putBoolean(IS_AD_LOADED_COLLAGES, ad);

		// commit changes
		editor.commit();
	}
	public void createAdSessionEDIT(boolean ad) {
		// Storing ad value

		editor.putBoolean(IS_AD_LOADED_EDIT, ad);

		// commit changes
		editor.commit();
	}
	public void createAdSessionPIP(boolean ad) {
		// Storing ad value

		editor.putBoolean(IS_AD_LOADED_PIP, ad);

		// commit changes
		editor.commit();
	}
	public void createAdSessionMAGIC_EFFECTS(boolean ad) {
		// Storing ad value

		editor.putBoolean(IS_AD_LOADED_MAGIC_EFFECTS, ad);

		// commit changes
		editor.commit();
	}
		


	/**
	 * Getters return false for a key that was never written.
	 */
	public boolean isAdLoadedCOLLAGES() {

		return pref.getBoolean(IS_AD_LOADED_COLLAGES, false);
	}
	public boolean isAdLoadedPIP() {

		return pref.getBoolean(IS_AD_LOADED_PIP, false);
	}
	public boolean isAdLoadedEDIT() {

		return pref.getBoolean(IS_AD_LOADED_EDIT, false);
	}
	public boolean isAdLoadedMAGIC_EFFECTS() {

		return pref.getBoolean(IS_AD_LOADED_MAGIC_EFFECTS, false);
	}

	

}
