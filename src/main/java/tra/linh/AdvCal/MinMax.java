/*
 * Lets the user find the minimum or maximum of an expression under a condition by sending a query
 * to a remote service and showing the answer as an expandable list. Each Min or Max click joins
 * the two fields into one input string. A RemoteDataTask then shows a progress dialog, fetches and
 * parses the XML reply off the UI thread, and fills parentItems and childItems with one group per
 * pod. onPostExecute binds those lists to a new adapter, expands every group and replaces both
 * lists with empty ones, so the next query starts fresh.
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
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

import tra.linh.Variables.Display;
import tra.linh.Variables.Variables;
import tra.linh.function.Translation;
import tra.linh.function.Translation1;

public class MinMax extends ExpandableListActivity {
	/**
	 * Group titles, one per pod in the last reply and in reply order; index i here pairs with
	 * index i in childItems.
	 */
	private ArrayList<String> parentItems = new ArrayList<String>();
	/**
	 * Holds one ArrayList<String> of image URLs per group, at the same index as its title in
	 * parentItems.
	 */
	private ArrayList<Object> childItems = new ArrayList<Object>();
	public String equation;
	/**
	 * Set by a button handler on the UI thread; each task copies it when it is made and translates
	 * its own copy in doInBackground.
	 */
	String input;
	ArrayList<String> displaylist;
	ArrayList<Display> display;
	ExpandableListView expandableList;
	MyExpandableAdapter adapter;
	ListView listview;
	ProgressDialog mProgressDialog;

	CustomKeyboard mCustomKeyboard;
	Translation Trans = new Translation();
	Translation1 Trans1=new Translation1();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.min_max);

		// Both entry fields use the app's own on-screen keyboard, which each click handler hides
		// before the toast or the progress dialog appears.
		mCustomKeyboard = new CustomKeyboard(this, R.id.keyboardview, R.xml.hexkbd);
		mCustomKeyboard.registerEditText(R.id.etEqua);
		mCustomKeyboard.registerEditText(R.id.etEqua2);
		
		expandableList = getExpandableListView();
		final EditText equa = (EditText) findViewById(R.id.etEqua);
		final EditText equa2 = (EditText) findViewById(R.id.etEqua2);
		final Button btPlayMin = (Button) findViewById(R.id.btPlayMin);
		final Button btPlayMax = (Button) findViewById(R.id.btPlayMax);
		setTitle("Tìm cực trị");
		btPlayMin.setText("Min");
		btPlayMax.setText("Max");
		equa.setHint("Nhập biểu thức");
		equa2.setHint("Nhập điều kiện");

		btPlayMin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With no connected network a click only shows a toast and starts no task.
				if (isNetworkAvailable(getBaseContext()) == false) {
					mCustomKeyboard.hideCustomKeyboard();
			    	Toast.makeText(getApplicationContext(), "Không có kết nối Internet", Toast.LENGTH_LONG).show();
				} else {
					mCustomKeyboard.hideCustomKeyboard();
					EditText equa = (EditText) findViewById(R.id.etEqua);
					EditText equa2 = (EditText) findViewById(R.id.etEqua2);
					// Expression "x^2+1" and condition "x>0" give "minimize x^2+1,x>0"; an empty
					// condition still leaves the comma, as in "minimize x^2+1,".
					input=equa.getText().toString();
					input=input+","+equa2.getText().toString();
					input="minimize "+input;
					// Each click makes a new task, since an AsyncTask instance can execute only
					// once.
					new RemoteDataTask().execute();
				}
			}
		});
		// Same steps as the Min handler, but the input gets the "maximize " prefix.
		btPlayMax.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isNetworkAvailable(getBaseContext()) == false) {
					mCustomKeyboard.hideCustomKeyboard();
			    	Toast.makeText(getApplicationContext(), "Không có kết nối Internet", Toast.LENGTH_LONG).show();
				} else {
					mCustomKeyboard.hideCustomKeyboard();
					EditText equa = (EditText) findViewById(R.id.etEqua);
					EditText equa2 = (EditText) findViewById(R.id.etEqua2);
					input=equa.getText().toString();
					input=input+","+equa2.getText().toString();
					input="maximize "+input;
					new RemoteDataTask().execute();
				}
			}
		});
	}
	private class RemoteDataTask extends AsyncTask<Void, Void, Void> {
		String input = MinMax.this.input;
		boolean failed;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// A new dialog is made for each task, and this task's onPostExecute dismisses it.
			mProgressDialog = new ProgressDialog(MinMax.this);
			mProgressDialog.setTitle("Tìm cực trị");
			mProgressDialog.setMessage("Solving...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			display = new ArrayList<Display>();
			displaylist = new ArrayList<String>();
			// Only the task's own copy is translated, so the activity field keeps the untranslated
			// text.
			input = Trans1.Translation1(input);
			try {
				// The translated input goes into the query string as it is, with no further
				// encoding at this point.
				String a = Variables.QUERY_URL + "?input=" + input + "&appid=YOUR_APP_ID";
				// Waits up to 600000 ms (ten minutes) for the reply; Jsoup parses it as HTML and
				// toString prints it back as text for the steps below.
				String linh2 = Jsoup.connect(a).timeout(600000).get().toString();
				// Turning &lt; and &gt; back into < and > before the second parse lets the XML
				// parser read markup that was escaped in the reply as real elements.
				linh2 = linh2.replaceAll("&lt;", "<");
				linh2 = linh2.replaceAll("&gt;", ">");
				Element tag = Jsoup.parse(linh2, "", Parser.xmlParser());
				
				ArrayList<String> child = new ArrayList<String>();
				// Each pod element, at any depth, becomes one group.
				for (Element table : tag.select("pod")) {
					Display dp = new Display();
					Elements img1 = table.select("img");
					// Jsoup's select also matches the element it is called on, and that element
					// comes first, so name1 is this pod and the title is the pod's own.
					Element name1 = table.select("pod").first();
					String name = name1.attr("title");
					name=Trans.Translation(name);
					child = new ArrayList<String>();
					// Every img in the pod, nested ones included, adds its src as one child row,
					// in document order.
					int i = img1.size();
					for (int j = 0; j < i; j++) {
						Element img2 = img1.get(j);
						String img = img2.attr("src");
						// Removes every "amp;" so escaped ampersands in the image URL become plain
						// ones; e.g. "x?a=1&amp;b=2" gives "x?a=1&b=2".
						img = img.replaceAll("amp;", "");
						child.add(img);
					}
					// Both lists grow in step, so the adapter pairs title i with image list i.
					parentItems.add(name);
					childItems.add(child);
					display.add(dp);
					displaylist.add(name);
				}
			} catch (IOException e) {
				Log.e("Không nối mạng", "Ngu lắm");
				// Pods added before the failure stay in the lists; failed only makes onPostExecute
				// show a toast.
				failed = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			expandableList.setDividerHeight(2);
			expandableList.setGroupIndicator(null);
			expandableList.setClickable(true);
			// Built from whatever the lists hold; after a failure with no pods the view is left
			// empty and earlier results vanish.
			MyExpandableAdapter adapter = new MyExpandableAdapter(parentItems,
					childItems);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			adapter.setInflater(inflater, MinMax.this);
			expandableList.setAdapter(adapter);
			// Every group is expanded, so all images show without any taps.
			for (int i = 0; i < adapter.getGroupCount(); i++)
				expandableList.expandGroup(i);
			mProgressDialog.dismiss();
			if (failed) Toast.makeText(getApplicationContext(), "Không có kết nối Internet", Toast.LENGTH_LONG).show();
			// Fresh lists are made only after binding, so the adapter keeps the old ones and the
			// next task starts from empty lists.
			parentItems = new ArrayList<String>();
			childItems = new ArrayList<Object>();
		}
	}
	/**
	 * Returns true as soon as any network reports CONNECTED; a null manager, a null array or no
	 * connected entry gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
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
	    // NOTE Trap the back command to first check if the custom keyboard is visible, if so just hide the custom keyboard
	    if (mCustomKeyboard.isCustomKeyboardVisible()) mCustomKeyboard.hideCustomKeyboard(); else this.finish();
	}
}
