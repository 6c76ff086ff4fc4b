/*
 * Supplies a fixed palette of hex colour codes to a list widget and draws each entry as a swatch
 * whose background is that colour, fully opaque. The static array is shared, because other code
 * indexes it by the tapped position, so its order decides what each swatch selects. getView reuses
 * recycled rows through a holder kept in the view tag. hex2Rgb turns each code into three channel
 * values for Color.argb.
 */
package com.branerix.fotoeditor.For_aspect_Ratio;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.branerix.fotoeditor.frmssqnc.R;

public class ColorSelectorAdapter extends BaseAdapter {
	
	  /**
	   * Every entry must be "#" plus six hex digits, because hex2Rgb reads the fixed character
	   * ranges 1-3, 3-5 and 5-7.
	   */
	  public static String[] array ={
		  "#FFFFFF",
		  "#D9D9D9",
		  "#A8A8A8",
		  "#545454",
		  "#262626",
		  "#000000",

		  "#AC1919",
		  "#FF422D",
		  "#FF7A33",
		  "#FF9311",
		  "#FBB334",
		  "#FFDE7D",

		  "#FFCF69",
		  "#FFFF00",
		  "#FFFFA3",
		  "#DCFF5A",
		  "#8BFF16",
		  "#23D70D",

		  "#1AA437",
		  "#248325",
		  "#06583C",
		  "#6BD6A1",
		  "#7CE0FF",
		  "#27CCFF",

		  "#3BA4FF",
		  "#1673FF",
		  "#0244CC",
		  "#0D2D94",
		  "#5B1EE5",
		  "#5727A2",

		  "#BC54F0",
		  "#CB78FF",
		  "#BE00E7",
		  "#D430B3",
		  "#F571DA",
		  "#FF4E89",

		  "#FF7FA0",
		  "#FFA1C5",
		  "#796947",
		  "#683300",
		  "#381B00"};
	  
	  /**
	   * Used only to obtain the layout inflater in getView.
	   */
	  Context context;
	  
	  public ColorSelectorAdapter (Context con)
	  {
		  context = con;
	  }

	
	public int getCount() {
		return array.length;
	}

	
	public Object getItem(int pos) {
		return array[pos];
	}

	
	public long getItemId(int position) {
		return array.length;
	}
	
	
	/*
	* Function to convert hex code to int array
	*/
	public static int[] hex2Rgb(String colorStr) {
	    // Example: "#1673FF" splits into "16", "73" and "FF", which parse to 22, 115 and 255; a
	    // shorter string throws StringIndexOutOfBoundsException.
	    return new int[] {
	            Integer.valueOf( colorStr.substring( 1, 3 ), 16 ),
	            Integer.valueOf( colorStr.substring( 3, 5 ), 16 ),
	            Integer.valueOf( colorStr.substring( 5, 7 ), 16 ) };
	}

	
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);     
		// A null convertView means there is no recycled row, so a new one is inflated and its
		// ImageView cached in the tag; otherwise the cached holder skips findViewById.
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.color_layout, null);	
			holder = new ViewHolder();
			holder.imageView = (ImageView)convertView.findViewById(R.id.imageView1);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();	
		}
		
		
		// Alpha is fixed at 255, so every swatch is opaque whatever the code.
		holder.imageView.setBackgroundColor(Color.argb(255, hex2Rgb(array[pos])[0], hex2Rgb(array[pos])[1], hex2Rgb(array[pos])[2]));
		
		return convertView;
	}
	
	private class ViewHolder
    {
		ImageView imageView;
    }

}
