/*
 * Lists three topics with icons and starts GioiHan, DaoHam or TichPhan when the first, second or
 * third row is tapped. The rows come from parallel label and icon arrays passed to
 * ListViewAdapter.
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

import tra.linh.AdvCal.DaoHam;
import tra.linh.AdvCal.GioiHan;
import tra.linh.AdvCal.ListViewAdapter;
import tra.linh.AdvCal.R;
import tra.linh.AdvCal.TichPhan;

public class MathematicsGT extends SherlockFragment {
	String[] topics;
	int[] icons;
	ListView list;
	ListViewAdapter adapter;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment1, container, false);
		// topics and icons must stay the same length and order, since the adapter pairs them by
		// index and the switch maps each index to an activity.
		topics = new String[] {"Giới hạn", "Đạo hàm", "Tích Phân"};
		icons = new int[] {R.drawable.gioihan, R.drawable.daoham, R.drawable.tichphan};
		list = (ListView) rootView.findViewById(R.id.listview);
		adapter = new ListViewAdapter(getActivity(), topics, icons);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A position with no case, such as 3, leaves the listener without effect.
				switch (position) {
				case 0:
					Intent intent = new Intent(getActivity(), GioiHan.class);
					startActivity(intent);
					break;
				case 1:
					Intent intent1 = new Intent(getActivity(), DaoHam.class);
					startActivity(intent1);
					break;
				case 2:
					Intent intent2 = new Intent(getActivity(), TichPhan.class);
					startActivity(intent2);
					break;				
				}
			}
		});
		return rootView;
	}
}
