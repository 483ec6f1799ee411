/*
 * Solves a pair of equations by joining both input fields into one query, sending it to
 * Variables.QUERY_URL and showing each result pod as an expandable group of images. Pressing the
 * button checks connectivity, hides the custom keyboard and starts a RemoteDataTask. In the
 * background the task builds the query, fetches and parses the response, and appends pod titles
 * and image URLs to parentItems and childItems in step. On the UI thread onPostExecute binds those
 * lists to a new MyExpandableAdapter, expands all groups and resets the lists.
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

public class HePhuongTrinh extends ExpandableListActivity {
			
		public String equation;
		MyExpandableAdapter adapter;
		CustomKeyboard mCustomKeyboard; 
		ProgressDialog mProgressDialog;
		ExpandableListView expandableList;
		ListView listview;
		
		/**
		 * Kept in step: parentItems holds pod titles and childItems holds, at the same index, the
		 * ArrayList<String> of that pod's image URLs.
		 */
		private ArrayList<String> parentItems 		= new ArrayList<String>();
		private ArrayList<Object> childItems	 	= new ArrayList<Object>();    
		/**
		 * Recreated at the start of each background run; one entry is added per pod alongside
		 * parentItems.
		 */
		ArrayList<Display> display;  
		Translation Trans 					  		= new Translation();
		ArrayList<String>displaylist;
		Translation1 Trans1 					   	= new Translation1();	    
		
		 @Override 
	     public void onCreate(final Bundle savedInstanceState) { 
	         super.onCreate(savedInstanceState); 
	         
	         setContentView(R.layout.hephuongtrinh);
	         mCustomKeyboard = new CustomKeyboard(this,R.id.keyboardview,R.xml.hexkbd); 
	         // Both equation fields take input from the custom keyboard.
	         mCustomKeyboard.registerEditText(R.id.etEqua1);
	 		 mCustomKeyboard.registerEditText(R.id.etEqua2); 
	         
	 	    expandableList = this.getExpandableListView();
	         final EditText equa1 = (EditText)findViewById(R.id.etEqua1);
	         final EditText equa2 = (EditText)findViewById(R.id.etEqua2);
	         final Button btPlay  = (Button)findViewById(R.id.btPlay);
	         
	         setTitle("Giải Phương Trình");
	         btPlay.setText("Solve");
	         equa1.setHint("Nhập phương trình 1");
	         equa2.setHint("Nhập phương trình 2");
	         
	         btPlay.setOnClickListener(new View.OnClickListener() {
	             @Override
	             public void onClick(View v) { 
	                 // This only checks that some network reports CONNECTED. A failed request is
	                 // handled later by logging and a toast.
	                 if(!isNetworkAvailable(getBaseContext()))
	                 { 
	                 	 mCustomKeyboard.hideCustomKeyboard();
	                     Toast toast = Toast.makeText(getApplicationContext(),"Không có kết nối Internet", Toast.LENGTH_LONG); 
	             		 toast.show();
	                 }
	                 else
	                 {
	                	mCustomKeyboard.hideCustomKeyboard();
	                 	new RemoteDataTask().execute();
	                 }
	             }
	         });        
	     } 	

		 /**
		  * Scans every NetworkInfo and returns true on the first CONNECTED one; no service, a null
		  * array or none connected returns false.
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
		    // The first back press hides a visible custom keyboard; the activity finishes only
		    // when the keyboard is already hidden.
		    if( mCustomKeyboard.isCustomKeyboardVisible())
		      mCustomKeyboard.hideCustomKeyboard();
		    else
		      finish();
		  } 
	 	
		/**
		 * Each click builds a new task, so failed is false at the start of each run.
		 */
		private class RemoteDataTask extends AsyncTask<Void, Void, Void> {
	         boolean failed;

	         @Override
	         protected void onPreExecute() {
	             super.onPreExecute();
	             mProgressDialog = new ProgressDialog(HePhuongTrinh.this);
	             mProgressDialog.setTitle("Giải Phương Trình"); 
	             mProgressDialog.setMessage("Solving...");
	             mProgressDialog.setIndeterminate(false);
	             mProgressDialog.show();
	         }                 
	         @Override
	         protected Void doInBackground(Void... params) {

	      			display 		= new ArrayList<Display>();
	      			displaylist     = new ArrayList<String>();
	          	    final EditText equa1 = (EditText)findViewById(R.id.etEqua1);
	     	        final EditText equa2 = (EditText)findViewById(R.id.etEqua2);

                     // The two equations are joined with a comma, e.g. "x+y=3" and "x-y=1" give
                     // "x+y=3,x-y=1".
                     String input = equa1.getText().toString()+","+equa2.getText().toString();
	     	        // The joined text goes through Trans1 before it is concatenated into the URL.
	     	        input = Trans1.Translation1(input);
	     	        
	     	        try {      
	     	        	String url = Variables.QUERY_URL + "?input="
				        	+input
				        	+"&appid=YOUR_WOLFRAM_APP_ID";
	     	        	
	     				// 600*1000 ms is a ten-minute timeout; the parsed page is serialized to a
	     				// string so the escaped brackets can be replaced.
	     				String linh = Jsoup.connect(url).timeout(600*1000).get().toString();  
	     				
	     				// Replacing "&lt;" and "&gt;" with "<" and ">" turns escaped markup into
	     				// real tags before the XML parse, so pod and img can be selected.
	     				linh = linh.replaceAll("&lt;", "<");
	     				linh= linh.replaceAll("&gt;", ">");
	     				Element doc = Jsoup.parse(linh, "", Parser.xmlParser());
	     				
						String name;
	 					for(Element table : doc.select("pod")) { 
	 						 
	 						  Display dp = new Display();
	 						  Elements urls	  			   = table.select("img");
	                          // Because select includes the element it is called on, the first
	                          // result is this pod, and its title attribute becomes the group name
	                          // after Trans.
	                          Element h2 = table.select("pod").first();
	                          name = h2.attr("title");
	                          name = Trans.Translation(name);
	                          
	                          ArrayList<String> child	   = new ArrayList<String>(); 
	                          for(int i= 0, j= urls.size(); i < j; i++) {
								  Element src = urls.get(i);
								  String img = src.attr("src");
								  // Removing "amp;" turns "&amp;" in a source URL into "&", e.g.
								  // "a=1&amp;b=2" becomes "a=1&b=2".
								  child.add(img.replaceAll("amp;", ""));                                
			                }
	                          // Title and child list are added together for every pod, even one
	                          // with no images, so the adapter sees equal-length lists.
	                          parentItems.add(name);
	 						  childItems.add(child);    
	                          display.add(dp);
	                          displaylist.add(name); 
	 					}
	     			} catch (IOException e) {  
	     				// A failed fetch adds nothing to the lists, so onPostExecute shows no
	     				// groups and then the toast.
	     				Log.e("Không nối mạng","Ngu lắm");
	     				failed = true;
	     			}
	      			return null; 
	         }         
	         @Override
	         protected void onPostExecute(Void result) {
	              expandableList.setDividerHeight(2);
	              expandableList.setGroupIndicator(null);
	              expandableList.setClickable(true);
	        	  final MyExpandableAdapter adapter = new MyExpandableAdapter(parentItems, childItems); 
	              adapter.setInflater((LayoutInflater) HePhuongTrinh.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE), HePhuongTrinh.this);
	              expandableList.setAdapter(adapter);
	              // All groups are expanded so the results are visible at once.
	              for(int i=0; i < adapter.getGroupCount(); i++)
	                  expandableList.expandGroup(i);                                        	                	 
	              mProgressDialog.dismiss();
	              if (failed) Toast.makeText(getApplicationContext(), "Không có kết nối Internet", Toast.LENGTH_LONG).show();
	              
		    	  // New lists replace those given to the adapter, so the next solve starts empty
		    	  // instead of appending.
		    	  parentItems 	= new ArrayList<String>();
		    	  childItems	= new ArrayList<Object>();
		         
	         }    
	     }	

	}
