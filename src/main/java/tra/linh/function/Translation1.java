package tra.linh.function;

import android.app.Activity;
import android.net.Uri;

public class Translation1 extends Activity{
	/**
	 * Rewrites typed math symbols into plain-text spellings, then percent-encodes the text for a
	 * URL query, so "+", "&" and the like reach the service as typed. A null name throws
	 * NullPointerException.
	 */
	public String Translation1(String name) {	
		
		name=name.replace("√", "sqrt");
		name=name.replace("π", "pi");
		name=name.replace("≤", "<=");
		name=name.replace("≥", ">=");
		name=name.replace("π", "pi");
		name=name.replace("Σ", "sum");
		name=name.replace("∏", "prod");
		name=name.replace("π", "pi");
		name=name.replace("x,y,z>0", "x>0,y>0,z>0");
		name=name.replace("≤", "<=");
		name=name.replace("≥", ">=");
		name=name.replace("x,y>0", "x>0,y>0");
		name=name.replace("a,b,c>0", "a>0,b>0,c>0");
		name=name.replace("a,b>0", "a>0,b>0");
		name=name.replace("∞", "infinity");
		return Uri.encode(name);
	
	}
	

}
