/*
 * Evaluates whatever expression the user types by sending it, with no prefix, to a remote service,
 * then lists the reply as expandable groups of images titled by pod. The button first checks for a
 * connected network. A RemoteDataTask then shows a progress dialog, reads and translates the
 * field, fetches and parses the XML reply off the UI thread, and fills parentItems and childItems
 * in step. onPostExecute binds them to a fresh adapter, expands all groups and replaces both lists
 * with empty ones. This screen registers no custom keyboard, so none is hidden, and the back key
 * keeps its default handling.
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

public class PhuongTrinh extends ExpandableListActivity {
    /**
     * One title per pod; childItems holds the matching image URL list at the same index.
     */
    private ArrayList<String> parentItems = new ArrayList<String>();
    private ArrayList<Object> childItems = new ArrayList<Object>();
    public String equation;
    ArrayList<String> displaylist;
    ArrayList<Display> display;
    ExpandableListView expandableList;
    MyExpandableAdapter adapter;
    ListView listview;
    ProgressDialog mProgressDialog;
    
    Translation Trans = new Translation();
    Translation1 Trans1 = new Translation1();
     
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.equation);

        expandableList = getExpandableListView(); 
        final EditText equa = (EditText) findViewById(R.id.etEqua);
        final Button btPlay = (Button) findViewById(R.id.btPlay);
    	setTitle("Tính toán");
    	btPlay.setText("Calculate");
    	equation= equa.getText().toString();
    	equa.setHint("Nhập biểu thức");
       
        btPlay.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		// With no connected network a click only shows a toast and starts no task.
        		if (isNetworkAvailable(getBaseContext()) == false) {
    		    	Toast.makeText(getApplicationContext(), "Không có kết nối Internet", Toast.LENGTH_LONG).show();
        		} else {
        			// A new task is made for each click, since an AsyncTask instance can execute
        			// only once.
        			new RemoteDataTask().execute();
        		}
	        }
        });
    }
    private class RemoteDataTask extends AsyncTask<Void, Void, Void> {
        boolean failed;
    	
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            
            mProgressDialog = new ProgressDialog(PhuongTrinh.this);
            mProgressDialog.setTitle("Calculator");
            mProgressDialog.setMessage("Solving...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
        }
        
        @Override
        protected Void doInBackground(Void... params) {    
            display = new ArrayList<Display>();
        	displaylist = new ArrayList<String>();
        	// The text is read when the task runs in the background, so it is whatever the field
        	// holds at that moment.
        	EditText equa = (EditText) findViewById(R.id.etEqua);
        	String input= equa.getText().toString();
        	// Translation also percent-encodes the text; the result goes into the URL as it is.
        	input = Trans1.Translation1(input);
            try {
            	// No prefix is added, so the service receives the translated field text alone.
            	String a = Variables.QUERY_URL + "?input="+input+"&appid=YOUR_APP_ID";
            	// Uses a ten-minute timeout; the reply is parsed as HTML and printed back to text.
            	String linh2 = Jsoup.connect(a).timeout(600000).get().toString();
            	// Turns &lt; and &gt; into < and > so the XML parser reads escaped markup as real
            	// elements.
            	linh2 = linh2.replaceAll("&lt;", "<");
            	linh2 = linh2.replaceAll("&gt;", ">");
            	Element tag= Jsoup.parse(linh2, "", Parser.xmlParser());

            	ArrayList<String> child = new ArrayList<String>();
                // Each pod, nested or not, becomes one group.
                for (Element table : tag.select("pod")) {
                	Display dp= new Display();
                	Elements img1 = table.select("img"); 
                	// Jsoup's select matches the element itself first, so the title read here is
                	// the current pod's own.
                	Element name1 = table.select("pod").first();
                	String name = name1.attr("title");
                	name=Trans.Translation(name);
                	child = new ArrayList<String>();
                	int i=img1.size();
                	// Adds one child URL per img in the pod, in document order.
                	for (int j=0;j<i;j++){
                		Element img2 = img1.get(j);
                    	String img= img2.attr("src");
                    	// Turns "&amp;" into "&" in the image URL; e.g. "x?a=1&amp;b=2" gives
                    	// "x?a=1&b=2".
                    	img=img.replaceAll("amp;", "");
                    	child.add(img);
                	}
            		parentItems.add(name);
            		childItems.add(child);
            		display.add(dp);
            		displaylist.add(name);}
            } catch (IOException e) {
            	Log.e("Không nối mạng","Ngu lắm");
            	// Pods parsed before the error remain in the lists; failed only triggers a toast.
            	failed = true;
            }
			return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        	expandableList.setDividerHeight(2);
            expandableList.setGroupIndicator(null);
            expandableList.setClickable(true);
            // Uses whatever the lists hold; with no pods, earlier results are cleared from the
            // view.
            MyExpandableAdapter adapter = new MyExpandableAdapter(parentItems, childItems);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            adapter.setInflater(inflater, PhuongTrinh.this);
            expandableList.setAdapter(adapter);
            for(int i=0; i <adapter.getGroupCount(); i++)
                expandableList.expandGroup(i);
            mProgressDialog.dismiss();
            if (failed) Toast.makeText(getApplicationContext(), "Không có kết nối Internet", Toast.LENGTH_LONG).show();
            // The lists are reset after binding, so the adapter keeps its own lists and the next
            // query starts empty.
            parentItems = new ArrayList<String>();
    	    childItems = new ArrayList<Object>();
        }
    }
    /**
     * Returns true at the first network whose state is CONNECTED; a null manager, a null array or
     * none connected gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
    	ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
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
}
