/*
 * Turns a collage-frame JSON asset into nested lists of string maps. loadJSONFromAsset reads the
 * whole asset as UTF-8 text, and readJsonFile walks its "Frames" array, building one list per
 * frame and one map per image slot. Values are copied as strings without conversion, so callers
 * parse numbers themselves. The type argument decides whether the layout-relation keys are read,
 * and each slot's angle text decides whether its four corner points are read.
 */
package com.branerix.fotoeditor.For_collages;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Json_Parser {

	private Context context;
	/**
	 * Working list for the frame being parsed; it is replaced at the start of each frame, so after
	 * a call it holds the last frame's slots.
	 */
	private ArrayList<HashMap<String, String>> frameList;

	public Json_Parser(Context context) {
		this.context = context;
	}

	/**
	 * Returns one inner list per "Frames" entry, in file order, with one map per entry of that
	 * frame's "images" array. When type is "pageList", each slot must also carry frameId, above,
	 * below, toLeftOf, toRightOf, bottomMargin and rightMargin. A missing key, a malformed
	 * document or an unreadable asset throws inside the try and stops the parse. The frames
	 * completed so far are returned, and the frame in progress is dropped, because it is only
	 * added after its inner loop finishes.
	 */
	public ArrayList<ArrayList<HashMap<String, String>>> readJsonFile(
			String assets_path, String type) {

		ArrayList<ArrayList<HashMap<String, String>>> pageList = new ArrayList<ArrayList<HashMap<String, String>>>();
		try {
			JSONObject obj = new JSONObject(loadJSONFromAsset(assets_path));
			JSONArray m_jArry = obj.getJSONArray("Frames");
			for (int i = 0; i < m_jArry.length(); i++) {
				frameList = new ArrayList<HashMap<String, String>>();
				JSONObject jo_inside = m_jArry.getJSONObject(i);
				Log.d("Details-->", jo_inside.getString("frame"));
				JSONObject jsonObject = jo_inside.getJSONObject("frame");
				JSONArray jsonArray = jsonObject.getJSONArray("images");
				for (int m = 0; m < jsonArray.length(); m++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(m);
					JSONObject jsonObject3 = jsonObject2
							.getJSONObject("image");

					String posX = jsonObject3.getString("posX");
					String posY = jsonObject3.getString("posY");
					String width = jsonObject3.getString("width");
					String height = jsonObject3.getString("height");
					String angle = jsonObject3.getString("angle");

					String frameId = null;
					String above = null;
					String below = null;
					String toLeftOf = null;
					String toRightOf = null;
					String bottomMargin = null;
					String rightMargin = null;
					if (type.equals("pageList")) {
						frameId = jsonObject3.getString("frameId");
						above = jsonObject3.getString("above");
						below = jsonObject3.getString("below");
						toLeftOf = jsonObject3.getString("toLeftOf");
						toRightOf = jsonObject3.getString("toRightOf");
						bottomMargin = jsonObject3.getString("bottomMargin");
						rightMargin = jsonObject3.getString("rightMargin");
					}

					HashMap<String, String> m_li;
					m_li = new HashMap<String, String>();

					m_li.put("posX", posX);
					m_li.put("posY", posY);
					m_li.put("width", width);
					m_li.put("height", height);
					m_li.put("angle", angle);

					if (type.equals("pageList")) {
						m_li.put("frameId", frameId);
						m_li.put("above", above);
						m_li.put("below", below);
						m_li.put("toLeftOf", toLeftOf);
						m_li.put("toRightOf", toRightOf);
						m_li.put("bottomMargin", bottomMargin);
						m_li.put("rightMargin", rightMargin);
					}

					// Rotated frames carry the four corner coordinates
					if (angle.contains("1")) {

						// The test above is a substring match on the raw text: "1", "10" and "0.1"
						// all lead here, while "0" or "45" do not. All eight corner keys are then
						// required, and a missing one ends the whole parse.
						String Ax = jsonObject3.getString("Ax");
						String Ay = jsonObject3.getString("Ay");
						String Bx = jsonObject3.getString("Bx");
						String By = jsonObject3.getString("By");
						String Cx = jsonObject3.getString("Cx");
						String Cy = jsonObject3.getString("Cy");
						String Dx = jsonObject3.getString("Dx");
						String Dy = jsonObject3.getString("Dy");

						m_li.put("Ax", Ax);
						m_li.put("Ay", Ay);
						m_li.put("Bx", Bx);
						m_li.put("By", By);
						m_li.put("Cx", Cx);
						m_li.put("Cy", Cy);
						m_li.put("Dx", Dx);
						m_li.put("Dy", Dy);

					}

					frameList.add(m_li);

				}

				pageList.add(frameList);
			}

		} catch (Exception e) {
		}

		Log.e("Chckkkk", pageList.size() + "====i m in pagelist");
		return pageList;
	}

	/**
	 * Sizes the buffer by available() and fills it in one read. On an IOException it prints the
	 * trace and returns null, which makes the JSONObject constructor in readJsonFile throw inside
	 * its try.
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
