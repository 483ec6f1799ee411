/*
 * Feeds an expandable list with group titles and, under each title, a list of image URLs that it
 * shows as pictures loaded in the background. setInflater must be called before the list draws,
 * because group rows need the inflater and child rows need the activity. Each child row starts its
 * own AsyncTask, which downloads and decodes the bytes off the main thread and then sets the
 * bitmap on that row's ImageView.
 */
package tra.linh.AdvCal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;

/**
 * Group i is titled parentItems.get(i); its children are the image URLs in childItems.get(i), each
 * shown as the picture fetched from that URL.
 */
public class MyExpandableAdapter extends BaseExpandableListAdapter {

	private Activity activity;
	private ArrayList<Object> childItems;
	private LayoutInflater inflater;
	private ArrayList<String> parentItems;

	public MyExpandableAdapter(ArrayList<String> parentItems, ArrayList<Object> childItems) {
		this.parentItems = parentItems;
		this.childItems = childItems;
	}

	public void setInflater(LayoutInflater inflater, Activity activity) {
		this.inflater = inflater;
		this.activity = activity;
	}

	/**
	 * childItems holds plain Objects, so each entry must be an ArrayList of String for its group;
	 * any other type fails here with a ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<String> children(int groupPosition) {
		return (ArrayList<String>) childItems.get(groupPosition);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated only when there is none to recycle; a recycled row just gets
			// the new title. This works because the root of this platform layout is a TextView.
			convertView = inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		}
		((TextView) convertView).setText(parentItems.get(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// A new view each time, so a late image can't land in a row that shows another URL.
		ImageView image = new ImageView(activity);
		new ImageTask(image).execute(children(groupPosition).get(childPosition));
		return image;
	}

	private static class ImageTask extends AsyncTask<String, Void, Bitmap> {
		private final ImageView image;

		ImageTask(ImageView image) {
			this.image = image;
		}

		@Override
		protected Bitmap doInBackground(String... url) {
			try {
				// Jsoup refuses non-text content types unless told to ignore them, and an image
				// reply needs that. A failed or refused fetch ends up in the IOException branch.
				byte[] bytes = Jsoup.connect(url[0]).ignoreContentType(true).execute().bodyAsBytes();
				// decodeByteArray gives null for bytes that are not an image, and onPostExecute
				// then leaves the row blank, just as it does after a failed fetch.
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			} catch (IOException e) {
				Log.e("MyExpandableAdapter", "No image at " + url[0], e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null) {
				image.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return parentItems.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return parentItems.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
