/*
 * Turns an expression and two optional bounds, typed on a custom keyboard, into an integration
 * query for the remote query service, and shows each section of the reply as an expandable group
 * of image URLs. A button click checks connectivity and then runs RemoteDataTask. Its onPreExecute
 * shows the progress dialog, doInBackground fetches and parses the reply into parentItems and
 * childItems, and onPostExecute hands those lists to the adapter.
 */
package tra.linh.AdvCal;

import android.app.ExpandableListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class TichPhan extends ExpandableListActivity {

	public String equation;
	ArrayList<Display> display;
	ListView listview;
	ArrayList<String> displaylist;
	int k, paper;
	String input;
	ExpandableListView expandableList;
	int i = 0;
	/**
	 * Group titles, and at the same index each group's list of image URLs. These are filled in
	 * doInBackground and read in onPostExecute.
	 */
	private ArrayList<String> parentItems = new ArrayList<String>();
	private ArrayList<Object> childItems = new ArrayList<Object>();
	Translation Trans = new Translation();
	Translation1 Trans1 = new Translation1();
	CustomKeyboard mCustomKeyboard;

	MyExpandableAdapter adapter;
	ProgressDialog mProgressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tichphan);
		mCustomKeyboard = new CustomKeyboard(this, R.id.keyboardview,
				R.xml.hexkbd);
		mCustomKeyboard.registerEditText(R.id.etEqua);
		mCustomKeyboard.registerEditText(R.id.etEqua1);
		mCustomKeyboard.registerEditText(R.id.etEqua2);
		expandableList = getExpandableListView();
		EditText equa = (EditText) findViewById(R.id.etEqua);
		equa.setHint("Biểu thức");
		EditText equa1 = (EditText) findViewById(R.id.etEqua1);
		equa1.setHint("Cận dưới");

		EditText equa2 = (EditText) findViewById(R.id.etEqua2);
		equa2.setHint("Cận trên");
		Button btPlay = (Button) findViewById(R.id.btPlay);
		setTitle("Tính tích phân");
		btPlay.setText("Calculate");
		// This is read once at creation, so it holds the field's initial text; the task rereads
		// all three fields when it runs.
		equation = equa.getText().toString();

		btPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no connection, only a toast is shown and no task starts; in both branches
				// the keyboard is hidden first.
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

	// Get internet connection status
	public static boolean isNetworkAvailable(Context ctx) {

		// Returns true on the first reported network whose state is CONNECTED. A null service, a
		// null array or no connected entry all give false.
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivityManager != null) {

			NetworkInfo[] networkInfo = connectivityManager
					.getAllNetworkInfo();

			if (networkInfo != null) {

				for (int i = 0; i < networkInfo.length; i++) {

					if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {

						return true;

					}

				}

			}

		}

		return false;

	}

	@Override
	public void onBackPressed() {
		// Back first dismisses a visible custom keyboard; a back press with the keyboard hidden
		// closes the screen.
		if (mCustomKeyboard.isCustomKeyboardVisible()) {
			mCustomKeyboard.hideCustomKeyboard();
		} else {
			this.finish();
		}
	}

	private class RemoteDataTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Set when the request throws IOException. onPostExecute then still installs an adapter
		 * over empty lists and shows the no-connection toast.
		 */
		boolean failed;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgressDialog = new ProgressDialog(TichPhan.this);
			mProgressDialog.setTitle("Tính tích phân");
			mProgressDialog.setMessage("Calculating...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			display = new ArrayList<Display>();
			displaylist = new ArrayList<String>();

			EditText equa = (EditText) findViewById(R.id.etEqua);

			EditText equa1 = (EditText) findViewById(R.id.etEqua1);

			EditText equa2 = (EditText) findViewById(R.id.etEqua2);
			String canduoi = equa1.getText().toString();
			String cantren = equa2.getText().toString().replace(" ", "");
			// If either bound is empty the query is indefinite: expression x^2 with bounds 0 and 1
			// gives "integrate x^2 from x=0 to 1", and with a bound missing it gives "integrate
			// x^2 dx". Spaces are stripped only from the upper bound, so a lower bound made only
			// of spaces still counts as given.
			if (canduoi.length() == 0 || cantren.length() == 0)
				input = "integrate " + equa.getText().toString() + " dx";
			else
				input = "integrate " + equa.getText().toString() + " from x="
						+ canduoi + " to " + cantren;
			input = Trans1.Translation1(input);

			Document doc = null;
			try {
				// The timeout is in milliseconds, so 600000 allows ten minutes for the reply.
				doc = Jsoup
						.connect(
								Variables.QUERY_URL + "?input="
										+ input + "&appid=YOUR_APP_ID")
						.timeout(600000).get();
			} catch (IOException e) {
				e.printStackTrace();
				failed = true;
			}
			// Request failed: leave the result lists empty
			if (doc == null) {
				return null;
			}
			// The document is serialized and any &lt; and &gt; are turned back into angle brackets
			// before it is reparsed with the XML parser. This lets escaped markup in the reply
			// become elements that select("pod") and select("img") can find.
			String linh = doc.toString();
			linh = linh.replaceAll("&lt;", "<");
			linh = linh.replaceAll("&gt;", ">");
			Element tag = Jsoup.parse(linh, "", Parser.xmlParser());

			Elements pick = tag.select("pod");

			for (Element table : pick) {
				final Display dp = new Display();
				Elements img1 = table.select("img");
				// Jsoup's select includes the element it is called on, so this is the pod being
				// looped over, and its title becomes the group name.
				final Element name1 = table.select("pod").first();
				final String name = name1.attr("title");
				String name2 = Trans.Translation(name);
				ArrayList<String> child = new ArrayList<String>();
				// Every img under the pod becomes one child entry in document order; a pod with no
				// images gives an empty group.
				int i = img1.size();
				for (int j = 0; j < i; ++j) {
					Element img2 = img1.get(j);
					String img = img2.attr("src");
					// Dropping "amp;" turns each "&amp;" in the URL back into "&".
					child.add(img.replaceAll("amp;", ""));
				}
				parentItems.add(name2);
				childItems.add(child);
				display.add(dp);
				displaylist.add(name2);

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
			adapter.setInflater(
					(LayoutInflater) TichPhan.this
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE),
					TichPhan.this);

			expandableList.setAdapter(adapter);
			for (int i = 0; i < adapter.getGroupCount(); i++)
				expandableList.expandGroup(i);

			mProgressDialog.dismiss();
			if (failed) Toast.makeText(getApplicationContext(), "Không có kết nối Internet", Toast.LENGTH_LONG).show();
			// Fresh lists let the next run start empty instead of adding its groups after this
			// run's.
			parentItems = new ArrayList<String>();
			childItems = new ArrayList<Object>();

		}
	}
}
