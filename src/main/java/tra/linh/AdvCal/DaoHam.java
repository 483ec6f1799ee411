/*
 * Takes a function and an optional derivative order from two text fields, builds a derivative
 * query, and fetches the answer over the network on a background task. The button hides the custom
 * keyboard and starts RemoteDataTask only when some network is connected. The task reads the
 * response as XML and turns each pod into a group title with a list of image sources, collected in
 * parentItems and childItems. onPostExecute builds an expandable list from those two lists,
 * expands every group, and then swaps in empty lists so the next run starts from nothing.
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

public class DaoHam extends ExpandableListActivity{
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
	 * Each entry is the ArrayList<String> of image sources for the pod whose title sits at the
	 * same index in parentItems; doInBackground fills both lists together.
	 */
	private ArrayList<Object> childItems = new ArrayList<Object>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hephuongtrinh);
		
		// Both input fields are registered with the same custom keyboard, so it serves either one.
		mCustomKeyboard = new CustomKeyboard( this, R.id.keyboardview, R.xml.hexkbd);
		mCustomKeyboard.registerEditText(R.id.etEqua1);
		mCustomKeyboard.registerEditText(R.id.etEqua2);
		
		expandableList = getExpandableListView();
		
		EditText equa1 = (EditText) this.findViewById(R.id.etEqua1);
		EditText equa2 = (EditText) this.findViewById(R.id.etEqua2);
		Button btPlay = (Button) this.findViewById(R.id.btPlay);
		setTitle("Giải Phương Trình");
		btPlay.setText("Calculate");
		equa1.setHint("Nhập hàm số");
		equa2.setHint("Đạo hàm cấp");
		btPlay.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The custom keyboard is hidden on both paths.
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
	 * Returns true as soon as any network reported by the ConnectivityManager is CONNECTED; a
	 * missing manager, a null array or no connected network gives false.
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
		// A back press first closes the custom keyboard when it is showing; only a back press with
		// the keyboard already hidden finishes the activity.
		if ( mCustomKeyboard.isCustomKeyboardVisible() ) {
			mCustomKeyboard.hideCustomKeyboard();
		} else {
			finish();
		}
	}	
	// RemoteDataTask
	private class RemoteDataTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Set only when the request throws IOException; each click creates a new task, so it
		 * starts false on every run.
		 */
		boolean failed;
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground; the dialog goes into the outer field so
			// onPostExecute can dismiss it.
			super.onPreExecute();
			// Create a progressdialog
			mProgressDialog = new ProgressDialog(DaoHam.this);
			// Set progressdialog title
			mProgressDialog.setTitle("Tìm giới hạn");
			// Set progressdialog message
			mProgressDialog.setMessage("Calculating...");
			mProgressDialog.setIndeterminate(false);
			// Show progressdialog
			mProgressDialog.show();
		}
		@Override
		protected Void doInBackground(Void... params) {
			display = new ArrayList<Display>();
			displaylist = new ArrayList<String>();
			EditText equa1 = (EditText) DaoHam.this.findViewById(R.id.etEqua1);
			EditText equa2 = (EditText) DaoHam.this.findViewById(R.id.etEqua2);
			String input;
			// With an order the query reads, for example, "2-th derivative of x^3" from "2" and
			// "x^3"; an empty order field gives "derivative of x^3".
			if (!equa2.getText().toString().isEmpty()){
				input = equa2.getText().toString()+ "-th derivative of " +equa1.getText().toString();
			} else {
				input = "derivative of "+equa1.getText().toString(); 
			}
			
			// The assembled query is passed through Translation1, and its result is what goes into
			// the URL.
			input = Trans1.Translation1(input);
			try {
				String url = Variables.QUERY_URL + "?input="+input+"&appid=YOUR_APP_ID";
				// 600000 ms is ten minutes before the request gives up with an IOException.
				Document doc = Jsoup.connect(url).timeout(600000).get();
				String linh = doc.toString();
				
				// Restoring &lt; and &gt; to angle brackets lets the XML parse below treat escaped
				// markup in the text as real elements.
				linh = linh.replaceAll("&lt;", "<");
				linh = linh.replaceAll("&gt;", ">");
				
				Document tag = Jsoup.parse(linh, "", Parser.xmlParser());
				String name;
				ArrayList<String> child = new ArrayList<String>();
				 
			   	Elements table = tag.select("pod");
				for (Element table1 : table) {
			        Display dp = new Display();
					Elements img1 = table1.select("img");
					// Element.select also matches the element it is called on, so this yields the
					// current pod, whose title attribute becomes the group name.
					Element name1 = table1.select("pod").first();
					name = name1.attr("title");
					name = Trans.Translation(name);
					
					child = new ArrayList<String>();
					
					// Every img inside the pod, at any depth, adds one child entry in document
					// order; a pod without images gives an empty group.
					int i = img1.size();
					for (int j = 0; j < i ; j++) {
					Element img2 = img1.get(j);
					String img;
					img = img2.attr("src");
					// Drops "amp;" from escaped ampersands, e.g. "a?x=1&amp;y=2" becomes
					// "a?x=1&y=2".
					child.add(img.replaceAll("amp;",""));
					}
					// The four lists grow in step, one entry per pod, so their indices stay
					// aligned.
					parentItems.add(name);
					childItems.add(child);
					display.add(dp);
					displaylist.add(name);
				}
			}
			// Catch errors in the Internet connection
			catch (IOException e) {
				// When the request itself throws, no pod has been added yet, so onPostExecute gets
				// empty lists and shows no groups.
				Log.e("Không nối mạng", "Ngu lắm");
				failed = true;
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread after doInBackground, so the list and adapter work below
			// happens there.
			expandableList.setDividerHeight(2);
			expandableList.setGroupIndicator(null);
			expandableList.setClickable(true);
			// Create an Expandable List Adapter
			MyExpandableAdapter adapter = new MyExpandableAdapter(parentItems, childItems);
			adapter.setInflater((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE), DaoHam.this);
			// Set adapter
			expandableList.setAdapter(adapter);
			
			// Every group is expanded so all image lists show without tapping a title.
			for(int i=0; i < adapter.getGroupCount(); i++)
	    	      expandableList.expandGroup(i);
			
			mProgressDialog.dismiss();
			// On failure the toast follows the dialog's dismissal, and the list set just above has
			// no groups.
			if (failed) Toast.makeText(getApplicationContext(), "Không có kết nối Internet", Toast.LENGTH_LONG).show();
			
			// The adapter keeps the lists it was given; fresh lists here mean the next run neither
			// appends to nor alters the groups now on screen.
			parentItems = new ArrayList<String>();
			childItems = new ArrayList<Object>();
			
			
		}
	}
}
