/*
 * Lists four topics with icons and opens the matching activity on a tap. Labels and icons go to
 * ListViewAdapter as parallel arrays, and a click listener maps the row position to PhanTich,
 * PhuongTrinhNghiemNguyen, KhaiTrien or RutGon.
 */
package tra.linh.subFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;

import tra.linh.AdvCal.KhaiTrien;
import tra.linh.AdvCal.ListViewAdapter;
import tra.linh.AdvCal.PhanTich;
import tra.linh.AdvCal.PhuongTrinhNghiemNguyen;
import tra.linh.AdvCal.R;
import tra.linh.AdvCal.RutGon;

public class MathematicsSH extends SherlockFragment {
	String[] topics;
	int[] icons;
	ListView list;
	ListViewAdapter adapter;

	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment1,
			container, false);
			// Each label sits at the same index as its icon and as its case in the switch below,
			// so editing one array without the others shows the wrong icon or opens the wrong
			// screen.
			topics = new String[] { "Phân tích đa thức, số nguyên",
			     "Phương trình nghiệm nguyên", "Khai triển đa thức",
					"Rút gọn đa thức"
					};
			icons = new int[] { R.drawable.phantich,R.drawable.ptnghiemnguyen,R.drawable.khaitrien,
					                  R.drawable.rutgon};
		list = (ListView) rootView.findViewById(R.id.listview);
		adapter = new ListViewAdapter(getActivity(), topics, icons);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions 0 to 3 each start one activity; any other position matches no case and
				// does nothing.
				switch (position) {
				case 0:
					Intent intent = new Intent(getActivity(),
							PhanTich.class);
					startActivity(intent);
					break;
				case 1:
					Intent intent1 = new Intent(getActivity(),
							PhuongTrinhNghiemNguyen.class);
					startActivity(intent1);
					break;
				case 2:					
					Intent intent3 = new Intent(getActivity(),
							KhaiTrien.class);
					startActivity(intent3);
					break;
				case 3:					
					Intent intent4 = new Intent(getActivity(),
							RutGon.class);
					startActivity(intent4);
					break;
				}
			}
		});
			return rootView;
	}
}
