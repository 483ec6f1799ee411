/*
 * Sends the expression the user types, prefixed with a simplify request, to a remote query service
 * and lists the reply as expandable groups. The Solve button checks isNetworkAvailable and then
 * runs a RemoteDataTask. That task shows a progress dialog, builds and fetches the query URL in
 * the background, and parses each result section into a title plus its image addresses. On the UI
 * thread it binds the activity's parentItems and childItems lists to a fresh adapter, then resets
 * those lists for the next request.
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

public class RutGon extends ExpandableListActivity {
	public String equation;
	MyExpandableAdapter adapter;
	ArrayList<Display> display;
	ArrayList<String> displaylist;
	ListView listview;
	ProgressDialog mProgressDialog;
	/**
	 * Result section titles, index-aligned with childItems.
	 */
	private ArrayList<String> parentItems = new ArrayList<String>();
	/**
	 * One ArrayList<String> of image addresses per entry in parentItems, at the same index.
	 */
	private ArrayList<Object> childItems = new ArrayList<Object>();
	ExpandableListView expandableList;
	Translation Trans = new Translation();
	Translation1 Trans1 = new Translation1();
	CustomKeyboard mCustomKeyboard;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.equation);
		mCustomKeyboard= new CustomKeyboard(this, R.id.keyboardview, R.xml.hexkbd);	
		mCustomKeyboard.registerEditText(R.id.etEqua);
		expandableList = getExpandableListView();
		final EditText equa = (EditText) findViewById(R.id.etEqua);
		final Button btPlay = (Button) findViewById(R.id.btPlay);

		this.setTitle("Phân tích");
		btPlay.setText("Solve");
		equation = equa.getText().toString();
		equa.setHint("Nhập đa thức (số nguyên)");

		btPlay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Without a connected network only a toast is shown. With one, each tap starts a
				// separate task.
				if (!isNetworkAvailable(getBaseContext())) {
					mCustomKeyboard.hideCustomKeyboard();
					Toast.makeText(getApplicationContext(),
							"Không có kết nối Internet", Toast.LENGTH_LONG)
							.show();
				} else {
					mCustomKeyboard.hideCustomKeyboard();
					new RemoteDataTask().execute();
				}
				
			}
		});

	}

	/**
	 * Performs one request: dialog up in onPreExecute, shared lists filled in doInBackground,
	 * lists bound and dialog dismissed in onPostExecute. failed records an I/O error for the
	 * toast.
	 */
	private class RemoteDataTask extends AsyncTask<Void, Void, Void> {
		boolean failed;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			mProgressDialog = new ProgressDialog(RutGon.this);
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

			// ---------------------------
			// Retrieve data from Equation
			// ----------------------------

			display = new ArrayList<Display>();
			displaylist = new ArrayList<String>();

			final EditText equa = (EditText) findViewById(R.id.etEqua);
			String input = equa.getText().toString();
			// The prefix is added before Translation1 runs, so it goes through the same
			// conversion; for example, x^2+2x+1 becomes simplify x^2+2x+1 first.
			input = "simplify " + input;

			input = Trans1.Translation1(input);
			
			// The converted text, already percent-encoded by Translation1, goes into the query string
			// exactly as returned.
			String url = Variables.QUERY_URL + "?input=" + input
					+ "&appid=YOUR_WOLFRAM_APPID";
			try {

				// Waits up to 10 * 60000 = 600000 ms, ten minutes, before the fetch fails with an
				// IOException.
				String html = Jsoup.connect(url)
						.timeout(10 * 60000).get().toString();
				
				// Restores escaped angle brackets so the XML parser below can read that text as
				// elements.
				html = html.replaceAll("&lt;", "<");
				html = html.replaceAll("&gt;", ">");
				Element tag = Jsoup.parse(html, "", Parser.xmlParser());
				ArrayList<String> child = new ArrayList<String>();
				// Every pod element becomes one group; a reply without pods leaves the list empty.
				Elements table = tag.select("pod");
				for (Element pod : table) {
					Display dp = new Display();
					Elements img1 = pod.select("img");
					// select matches the pod itself as well as its descendants, so first() is this
					// pod and its title attribute, passed through Trans, is the group name.
					Element name1 = pod.select("pod").first();
					String name = name1.attr("title");
					name = Trans.Translation(name);
					// A new child list per pod keeps each group's images separate; a pod with no
					// img elements gives an empty group.
					child = new ArrayList<String>();
					for (int i = 0, len = img1.size(); i < len; i++) {
						Element img2 = img1.get(i);
						String img = img2.attr("src");
						// Drops the leftover "amp;", e.g. "a=1&amp;b=2" becomes "a=1&b=2".
						img = img.replaceAll("amp;", "");
						child.add(img);

					}
					// The four lists receive one entry per pod in the same step, so their indices
					// stay aligned.
					parentItems.add(name);
					childItems.add(child);
					display.add(dp);
					displaylist.add(name);
				}
			} catch (IOException e) {
				Log.e("Không nối mạng", "Ngu lắm");
				failed = true;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			expandableList.setDividerHeight(2);
			expandableList.setGroupIndicator(null);
			expandableList.setClickable(true);
			MyExpandableAdapter adapter = new MyExpandableAdapter(parentItems,
					childItems);
			adapter.setInflater((LayoutInflater) RutGon.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE), RutGon.this);
			expandableList.setAdapter(adapter);
			// Expands every group so the whole reply is visible.
			for (int i = 0; i < adapter.getGroupCount(); i++)
				expandableList.expandGroup(i);

			// Close the progressdialog
			mProgressDialog.dismiss();
			if (failed) Toast.makeText(getApplicationContext(), "Không có kết nối Internet", Toast.LENGTH_LONG).show();
			// Reassigning instead of clearing leaves the lists given to the adapter unchanged
			// while the next task starts with empty ones.
			parentItems = new ArrayList<String>();
			childItems = new ArrayList<Object>();
		}
	}

	/**
	 * True on the first network found in state CONNECTED; false when the service or its network
	 * array is null, or when none is connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
		}
		return false;
	}

	// Customize the Soft Keyboard
	
	@Override
    public void onBackPressed() {
        // pass on to mCustomKeyboard
        if( mCustomKeyboard.isCustomKeyboardVisible() ) mCustomKeyboard.hideCustomKeyboard(); 
        else this.finish();
        
    }
	}
