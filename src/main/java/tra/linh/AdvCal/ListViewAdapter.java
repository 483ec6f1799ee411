/*
 * Supplies rows for a ListView from two parallel arrays: row i shows the string Paper[i] beside
 * the drawable resource Icon[i]. getCount sets the row count from Paper, and getView inflates
 * listview_item for each requested row and fills its text and image.
 */
package tra.linh.AdvCal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ListViewAdapter extends BaseAdapter {
	
	Context context;
	String[] Paper;
	int[]	 Icon;
	LayoutInflater inflater;
	
	/**
	 * Icon must have at least as many entries as Paper, or getView throws
	 * ArrayIndexOutOfBoundsException on the later rows.
	 */
	public ListViewAdapter(Context context, String[] Paper, int[] Icon)
	{
		this.context=context;
		this.Paper=Paper;
		this.Icon=Icon;
	}

	@Override
	public int getCount() {		
		return Paper.length;
	}

	/**
	 * Each row reports a null item and an id of 0; only getCount and getView carry data.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
        // Declare Variables
        TextView tvPaper;
        ImageView ivIcon;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not reused.
        View itemView = inflater.inflate(R.layout.listview_item, parent, false);

        // Locate the TextView in listview_item.xml
        tvPaper = (TextView) itemView.findViewById(R.id.tvPaper);

        // Locate the ImageView in listview_item.xml
        ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);

        // Capture position and set results to the TextView
        tvPaper.setText(Paper[position]);
          // Capture position and set results to the ImageView
        ivIcon.setImageResource(Icon[position]);

		return itemView;
	}

}
