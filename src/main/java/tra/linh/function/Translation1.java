package tra.linh.function;

import android.app.Activity;

public class Translation1 extends Activity{
	/**
	 * Rewrites typed math symbols into plain-text spellings. A null name throws
	 * NullPointerException.
	 */
	public String Translation1(String name) {	
		
		// replaceAll reads a regex, so "+" has to be escaped. "%2B" is the percent-encoding of
		// "+", so it is not read as a space in a URL query.
		name=name.replaceAll("\\+", "%2B");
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
		return name;
	
	}
	

}
