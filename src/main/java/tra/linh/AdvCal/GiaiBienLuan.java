/*
 * Takes an equation from one text field, wraps it as a query that solves it for x, and fetches the
 * answer over the network on a background task. The button hides the custom keyboard and runs
 * RemoteDataTask only when a network is connected. The task parses the XML response into pod
 * titles and per-pod image sources, collected in parentItems and childItems. onPostExecute builds
 * an expandable list from these with every group expanded, then resets both lists so results from
 * one run do not carry into the next.
 */
package tra.linh.AdvCal;

import android.app.ExpandableListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

import tra.linh.Variables.Display;
import tra.linh.Variables.Variables;
import tra.linh.function.Translation;
import tra.linh.function.Translation1;

public class GiaiBienLuan extends ExpandableListActivity{
	// JAVA
	public String equation;
	ArrayList<String> displaylist;
	ArrayList <Display> display;
	ProgressDialog mProgressDialog;
	MyExpandableAdapter adapter;
	Translation Trans = new Translation();
	Translation1 Trans1 = new Translation1();
	CustomKeyboard mCustomKeyboard;
	// XML
	ExpandableListView expandableList;
	ListView listview;
	// Save view
	private ArrayList<String> parentItems = new ArrayList<String>();
	/**
	 * Per pod, the ArrayList<String> of image sources, kept at the same index as that pod's title
	 * in parentItems.
	 */
	private ArrayList<Object> childItems = new ArrayList<Object>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.equation);
		
		mCustomKeyboard = new CustomKeyboard( this, R.id.keyboardview, R.xml.hexkbd);
		// The custom keyboard is attached to the one equation field.
		mCustomKeyboard.registerEditText(R.id.etEqua);
		
		expandableList = getExpandableListView();
		
		EditText equa = (EditText) this.findViewById(R.id.etEqua);
		Button btPlay = (Button) this.findViewById(R.id.btPlay);
		setTitle("Giải Biện Luận Phương Trình");
		btPlay.setText("Solve");
		equation = equa.getText().toString();
		equa.setHint("Nhập phương trình");
		btPlay.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The custom keyboard is hidden in both cases.
				if ( !isNetworkAvailable(getBaseContext()) ) {
					mCustomKeyboard.hideCustomKeyboard();
					Toast.makeText(getApplicationContext(), "Không có kết nối Internet", Toast.LENGTH_LONG).show();
				} else {
					mCustomKeyboard.hideCustomKeyboard();
					new RemoteDataTask().execute();	
				}
			}});	
	}
	/**
	 * Returns true when at least one network reported by the ConnectivityManager is CONNECTED, and
	 * false for no manager, a null array or no connected network.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}

		return false;
	}	
	
	@Override
	public void onBackPressed() {
		// Back closes the custom keyboard first if it is showing; with the keyboard hidden it
		// finishes the activity.
		if ( mCustomKeyboard.isCustomKeyboardVisible() ) {
			mCustomKeyboard.hideCustomKeyboard();
		} else {
			finish();
		}
	}	
	// RemoteDataTask
	private class RemoteDataTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Only the IOException handler sets this; every click runs a new task, so each run starts
		 * with it false.
		 */
		boolean failed;
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground; the outer field keeps the dialog so
			// onPostExecute can close it.
			super.onPreExecute();
			// Create a progressdialog
			mProgressDialog = new ProgressDialog(GiaiBienLuan.this);
			// Set progressdialog title
			mProgressDialog.setTitle("Giải Phương Trình");
			// Set progressdialog message
			mProgressDialog.setMessage("Solving...");
			mProgressDialog.setIndeterminate(false);
			// Show progressdialog
			mProgressDialog.show();
		}
		@Override
		protected Void doInBackground(Void... params) {
			display = new ArrayList<Display>();
			displaylist = new ArrayList<String>();
			EditText equa = (EditText) GiaiBienLuan.this.findViewById(R.id.etEqua);
			
			// An equation such as "x^2-4=0" becomes "solve x^2-4=0 for x" before it is passed
			// through Translation1.
			String input = "solve "+equa.getText().toString()+ " for x";
			input = Trans1.Translation1(input);
			try {
				String url = Variables.QUERY_URL + "?input="+input+"&appid=YOUR_APP_ID";
				// With a timeout of 600000 ms, the request waits up to ten minutes before failing
				// with an IOException.
				Document doc = Jsoup.connect(url).timeout(600000).get();
				String linh = doc.toString();
				
				// Putting angle brackets back in place of &lt; and &gt; lets the XML parse below
				// read escaped markup in the page as elements.
				linh = linh.replaceAll("&lt;", "<");
				linh = linh.replaceAll("&gt;", ">");
				
				Document tag = Jsoup.parse(linh, "", Parser.xmlParser());
				String name;
				ArrayList<String> child = new ArrayList<String>();
				 
			   	Elements table = tag.select("pod");
				for (Element table1 : table) {
			        Display dp = new Display();
					Elements img1 = table1.select("img");
					// Because Element.select matches the element it is called on, this yields the
					// current pod, whose title becomes the group name.
					Element name1 = table1.select("pod").first();
					name = name1.attr("title");
					name = Trans.Translation(name);
					
					child = new ArrayList<String>();
					
					// One child entry per img found anywhere inside the pod, in document order; no
					// images means an empty group.
					int i = img1.size();
					for (int j = 0; j < i ; j++) {
					Element img2 = img1.get(j);
					String img;
					img = img2.attr("src");
					// Removes "amp;" so "a?x=1&amp;y=2" becomes "a?x=1&y=2".
					child.add(img.replaceAll("amp;",""));
					}
					// Each pod adds exactly one entry to each of the four lists, keeping them
					// index-aligned.
					parentItems.add(name);
					childItems.add(child);
					display.add(dp);
					displaylist.add(name);
				}
			}
			// Catch errors in the Internet connection
			catch (IOException e) {
				// A failed request leaves the lists untouched, so onPostExecute builds an adapter
				// with no groups.
				Log.e("Không nối mạng", "Ngu lắm");
				failed = true;
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread after the background work, so the list views are configured
			// here.
			expandableList.setDividerHeight(2);
			expandableList.setGroupIndicator(null);
			expandableList.setClickable(true);
			// Create an Expandable List Adapter
			MyExpandableAdapter adapter = new MyExpandableAdapter(parentItems, childItems);
			adapter.setInflater((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE), GiaiBienLuan.this);
			// Set adapter
			expandableList.setAdapter(adapter);
			
			// All groups are expanded so every pod's images appear without a tap.
			for(int i=0; i < adapter.getGroupCount(); i++)
	    	      expandableList.expandGroup(i);
			
			mProgressDialog.dismiss();
			// The toast is shown after the dialog closes whenever the request failed.
			if (failed) Toast.makeText(getApplicationContext(), "Không có kết nối Internet", Toast.LENGTH_LONG).show();
			
			// The adapter still holds the previous lists; new empty lists keep the next solve from
			// appending to the current results.
			parentItems = new ArrayList<String>();
			childItems = new ArrayList<Object>();
			
			
		}
	}
}
