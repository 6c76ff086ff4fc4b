/*
 * Reads strip-divider layouts from a JSON asset into nested lists of string maps.
 * loadJSONFromAsset returns the asset's text, and readJsonFile expects a top-level StripDivider
 * array whose entries each hold a divider array. Each entry becomes one inner list, with one map
 * per divider carrying id, widthORheight, margin and frameID.
 */
package com.branerix.fotoeditor.Collg_Strip;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Json_StripDivider {

	private Context context;
	/**
	 * Rebuilt for each page, so after a read it refers to the last page's list.
	 */
	private ArrayList<HashMap<String, String>> dividerList;

	public Json_StripDivider(Context context) {
		this.context = context;
	}

	public ArrayList<ArrayList<HashMap<String, String>>> readJsonFile( String assets_path) {
		ArrayList<ArrayList<HashMap<String, String>>> pageList = new ArrayList<ArrayList<HashMap<String, String>>>();

		try {

			// A missing asset gives null text, so parsing fails and the empty list is returned.
			JSONObject obj = new JSONObject(loadJSONFromAsset( assets_path));

			JSONArray m_jArry = obj.getJSONArray("StripDivider");

			for (int i = 0; i < m_jArry.length(); i++) {

				dividerList = new ArrayList<HashMap<String, String>>();

				JSONObject jo_inside = m_jArry.getJSONObject(i);

				JSONArray jsonArray = jo_inside.getJSONArray("divider");

				for (int i1 = 0; i1 < jsonArray.length(); i1++) {

					JSONObject jsonObject = (JSONObject) jsonArray.get(i1);
					
					// getString returns numeric values as their text, but a missing key throws.
					String id = jsonObject.getString("id");
					String widthORheight = jsonObject.getString("widthORheight");
					String margin = jsonObject.getString("margin");
					String frameID = jsonObject.getString("frameID");

					HashMap<String, String> m_li = new HashMap<String, String>();

					m_li.put("id", id);
					m_li.put("widthORheight", widthORheight);
					m_li.put("margin", margin);
					m_li.put("frameID", frameID);

					dividerList.add(m_li);

				}

				// A page is added only after all its dividers parse. An error therefore drops that
				// page and every later one, while earlier pages are still returned.
				pageList.add(dividerList);

			}

		} catch (Exception e) {

		}
		return pageList;
	}

	public String loadJSONFromAsset( String assets_path) {
		String json = null;
		try {

			InputStream is = context.getAssets().open( assets_path);

			// The buffer is sized from available() and filled by a single read, then decoded as
			// UTF-8.
			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			json = new String(buffer, "UTF-8");

		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;
	}

}
