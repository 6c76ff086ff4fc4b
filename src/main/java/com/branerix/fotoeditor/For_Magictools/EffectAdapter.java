package com.branerix.fotoeditor.For_Magictools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.branerix.fotoeditor.Pip_Effects_Related.Magzine_Parser;
import com.branerix.fotoeditor.frmssqnc.R;

/**
 * The effect strip of the magic tools: the seven effect icons of Magzine_Parser.effectIcons, in the
 * order that the tools' switch reads (0 sparkle, 1 firework, 2 steamy glass, 3 pixellate,
 * 4 perspective, 5 mirror, 6 colour tone).
 */
public class EffectAdapter extends BaseAdapter {
	Context context;

	public EffectAdapter(Context con) {
		this.context = con;
	}

	@Override
	public int getCount() {
		return Magzine_Parser.effectIcons.length;
	}

	@Override
	public Object getItem(int pos) {
		return Magzine_Parser.effectIcons[pos];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (vi == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.firework_layout, null);
		}
		((ImageView) vi.findViewById(R.id.imageView1))
				.setImageResource(Magzine_Parser.effectIcons[pos]);
		return vi;
	}
}
