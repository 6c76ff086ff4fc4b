/*
 * Reads a divider-layout JSON asset into nested string maps. loadJSONFromAsset returns the asset
 * text, and readJsonFile walks its "Divider" array, giving one list per entry and one map per item
 * of that entry's "divides" array. Each map holds the thirteen fields under their JSON names, with
 * no conversion.
 */
package com.branerix.fotoeditor.For_collages;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Json_Parser_DividerDetails {

	private Context context;
	private ArrayList<HashMap<String, String>> frameList;

	public Json_Parser_DividerDetails(Context context) {
		this.context = context;
	}

	/**
	 * All thirteen keys are required for every item. The first missing key, a malformed document
	 * or an unreadable asset throws, the empty catch swallows it, and the lists finished so far
	 * are returned without the one in progress. A document without a "Divider" array gives an
	 * empty list.
	 */
	public ArrayList<ArrayList<HashMap<String, String>>> readJsonFile(
			String assets_path) {
		ArrayList<ArrayList<HashMap<String, String>>> pageList = new ArrayList<ArrayList<HashMap<String, String>>>();
		try {
			JSONObject obj = new JSONObject(loadJSONFromAsset(assets_path));
			JSONArray m_jArry = obj.getJSONArray("Divider");
			for (int i = 0; i < m_jArry.length(); i++) {
				// Reset for each entry so every page gets its own list rather than appending to
				// the previous one.
				frameList = new ArrayList<HashMap<String, String>>();
				JSONObject jo_inside = m_jArry.getJSONObject(i);
				JSONArray jsonArray = jo_inside.getJSONArray("divides");
				for (int m = 0; m < jsonArray.length(); m++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(m);

					String dividerId = jsonObject2.getString("dividerId");
					String margin_top = jsonObject2.getString("margin_top");
					String margin_left = jsonObject2.getString("margin_left");
					String margin_bottom = jsonObject2
							.getString("margin_bottom");
					String margin_right = jsonObject2.getString("margin_right");
					String direction = jsonObject2.getString("direction");
					String width = jsonObject2.getString("width");
					String height = jsonObject2.getString("height");
					String above = jsonObject2.getString("above");
					String below = jsonObject2.getString("below");
					String toLeftOf = jsonObject2.getString("toLeftOf");
					String toRightOf = jsonObject2.getString("toRightOf");
					String maxDividerMargin = jsonObject2
							.getString("maxDividerMargin");


					HashMap<String, String> m_li;
					m_li = new HashMap<String, String>();

					m_li.put("dividerId", dividerId);
					m_li.put("margin_top", margin_top);
					m_li.put("margin_left", margin_left);
					m_li.put("margin_bottom", margin_bottom);
					m_li.put("margin_right", margin_right);
					m_li.put("direction", direction);
					m_li.put("width", width);
					m_li.put("height", height);
					m_li.put("above", above);
					m_li.put("below", below);
					m_li.put("toLeftOf", toLeftOf);
					m_li.put("toRightOf", toRightOf);
					m_li.put("maxDividerMargin", maxDividerMargin);

					frameList.add(m_li);
				}

				pageList.add(frameList);
			}
		} catch (Exception e) {
		}
		return pageList;
	}

	/**
	 * Reads available() bytes in a single read and decodes them as UTF-8. On an IOException it
	 * prints the trace and returns null.
	 */
	public String loadJSONFromAsset(String assets_path) {
		String json = null;
		try {

			InputStream is = context.getAssets().open(assets_path);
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
