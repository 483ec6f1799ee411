/*
 * Maps English section titles to Vietnamese headings for display, and turns two HTML entity
 * strings back into the symbols they escape. One method does the work as an if-else chain of exact
 * string matches. It returns a fixed label for each known title; any other title comes back with
 * one English phrase swapped for its Vietnamese counterpart. The class declares no fields, so the
 * same input always gives the same output.
 */
package tra.linh.function;

import android.app.Activity;

public class Translation extends Activity {
	/**
	 * Comparisons use String.equals, so matching is exact and case-sensitive: "results", or
	 * "Result" with a trailing space, falls through to the final branch. The chain is tested top
	 * to bottom and the first match returns. A null name throws NullPointerException at the first
	 * test.
	 */
	public String Translation(String name) {
	if (name.equals("Input")) {
		 return "Nhập";
		
	} else if (name.equals("Decimal approximation")) {
		return "Biểu diễn thập phân";
			    
	} else if (name.equals("Property")||name.equals("Property as a function")) {			
			return "Tính chất";
	} else if (name.equals("Number line")) {
		return "Trục số";
	} else if (name.equals("Continued fraction")) {
		return "Liên phân số";
	} else if (name.equals("Alternative representations")) {
		return "Khai triển khác";
	} else if (name.equals("Series representations")) {
		return "Khai triển chuỗi";
	} else if (name.equals("Integral representations")) {
		return "Khai triển tích phân";
	} else if (name.equals("Input interpretation")) {
		return "Nhập";
	} else if (name.equals("Result")) {
		return "Kết quả";
	} else if (name.equals("Implicit plot")) {
		return "Biểu diễn";
	} else if (name.equals("Solution over the integers")) {
		return "Nghiệm nguyên";
	}else if (name.equals("Results")) {
		return "Kết quả";
	}else if (name.equals("Solution")||name.equals("Root")||name.equals("Roots")||name.equals("Solutions")) {
		return "Nghiệm";
	}else if (name.equals("Plot of solution set")) {
		return "Tập nghiệm trên trục số";
	}else if (name.equals("Alternate forms")||name.equals("Alternate form")) {
		return "Dạng khác";
	}else if (name.equals("Root plot")||name.equals("Plot")||name.equals("Plots")) {
		return "Đồ thị";
	}else if (name.equals("Real solution")) {
		return "Nghiệm thực";
	}else if (name.equals("Complex solution")||name.equals("Complex solutions")) {
		return "Nghiệm phức";
	}else if (name.equals("Roots in the complex plane")) {
		return "Tập nghiệm trên mặt phẳng phức";
	}else if (name.equals("Global minimum")||name.equals("Global minima")) {
		return "Giá trị nhỏ nhất";
	}else if (name.equals("Local minimum")) {
		return "Giá trị nhỏ nhất địa phương";
	}else if (name.equals("Global maximum")||name.equals("Global maxima")) {
		return "Giá trị lớn nhất";
	}else if (name.equals("Local maximum")) {
		return "Giá trị lớn nhất địa phương";
	}else if (name.equals("Limit")) {
		return "Giới hạn";
	}else if (name.equals("Integer root")||name.equals("Integer roots")||name.equals("Integer solution")||name.equals("Integer solutions")) {
		return "Nghiệm nguyên";
	}else if (name.equals("Properties as a real function")) {
		return "Tích chất";
	}else if (name.equals("Derivative")) {
		return "Đạo hàm";
	}else if (name.equals("Indefinite integral")||name.equals("Definite integral")) {
		return "Tích phân";
	}else if (name.equals("Examples of integer solutions")) {
		return "Một số nghiệm";
	}else if (name.equals("Expanded form")) {
		return "Dạng khai triển";
	}else if (name.equals("&gt;")) {
		return ">";
	}else if (name.equals("&lt;")) {
		return "<";
	}else if (name.equals("Alternate form assuming x and y are positive")||name.equals("Alternate form assuming x is real")) {
		return "Dạng khác";
	}else if (name.equals("Geometric figure")) {
		return "Dạng đồ thị";
	}else if (name.equals("Prime factorization")) {
		return "Phân tích nguyên tố";
	}else if (name.equals("Divisor")) {
		return "Ước số";
	}else if (name.equals("3D plot")||name.equals("Contour plot")) {
		return "Đồ thị 3D";
	}else if (name.equals("Divisor")) {
		return "Ước số";
	}else if (name.equals("Divisor")) {
		return "Ước số";
	}else if (name.equals("Divisor")) {
		return "Ước số";
	}else if (name.equals("Divisor")) {
		return "Ước số";
	}
	else {
		// Fallback: replace rewrites every occurrence of the phrase and keeps the rest of the
		// title, so "Series expansion at x=0" becomes "Khai triển tại x=0". A title without the
		// phrase comes back unchanged.
		return name.replace("Series expansion at", "Khai triển tại");}
   }	
}
