/*
 * Presents six topics as a list and opens the matching activity when a row is tapped. onCreateView
 * fills two parallel arrays, labels and icons, and passes both to a ListViewAdapter. A click
 * listener then uses a switch to turn the tapped row's position into the activity to start.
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

import tra.linh.AdvCal.DoThiHamSo;
import tra.linh.AdvCal.GiaiBienLuan;
import tra.linh.AdvCal.HePhuongTrinh;
import tra.linh.AdvCal.ListViewAdapter;
import tra.linh.AdvCal.MinMax;
import tra.linh.AdvCal.PhuongTrinh;
import tra.linh.AdvCal.PhuongTrinh1;
import tra.linh.AdvCal.R;

public class MathematicsDS extends SherlockFragment {
	String[] topics;
	int[] icons;
	ListView list;
	ListViewAdapter adapter;

	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment1,
			container, false);
			// Index i of topics and of icons describes the same row, and the switch below relies
			// on that order, so adding or moving a topic means changing all three together.
			topics = new String[] { "Tính Toán Thông Thường",
			     "Đồ Thị Hàm số", "Phương Trình-Bất Phương Trình",
					"Giải và Biện Luận", "Hệ Phương Trình",
					"Giá Trị Lớn Nhất, Nhỏ Nhất"
					};
			icons = new int[] { R.drawable.tinhtoan,
						R.drawable.dothi, R.drawable.phuongtrinh,R.drawable.bienluan,
						R.drawable.hept,R.drawable.minmax};
		list = (ListView) rootView.findViewById(R.id.listview); 
		adapter = new ListViewAdapter(getActivity(), topics, icons);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions follow array order: row 0 opens PhuongTrinh and row 2 opens
				// PhuongTrinh1. Any position outside 0 to 5 matches no case, and nothing starts.
				switch (position) {		
				case 0:
					Intent intent = new Intent(getActivity(),
							PhuongTrinh.class);
					startActivity(intent);
					break;			
				case 1:
					Intent intent1 = new Intent(getActivity(),
							DoThiHamSo.class);
					startActivity(intent1);
					break;
				case 2:
					Intent intent2 = new Intent(getActivity(),
							PhuongTrinh1.class);
					startActivity(intent2);
					break;
				case 3:
					Intent intent4 = new Intent(getActivity(),
							GiaiBienLuan.class);
					startActivity(intent4);
					break;
				case 4:
					Intent intent5 = new Intent(getActivity(),
							HePhuongTrinh.class);
					startActivity(intent5);
					break;
				case 5:
					Intent intent6 = new Intent(getActivity(),
							MinMax.class);	
					startActivity(intent6);
					break;			
				}						
			}
	  });
			return rootView;
	}	
}
