/*
 * Shows a swipeable sequence of seven help images. onCreateView inflates the pager layout, hands
 * the drawable IDs to a ViewPagerAdapter in page order and attaches it to the ViewPager. Each time
 * the view is created, a long toast asks the user to swipe.
 */
package tra.linh.subFragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import tra.linh.AdvCal.R;

public class HuongDan extends SherlockFragment{
	int[] images;
	ViewPager viewPager;
	PagerAdapter adapter;
	public View onCreateView(LayoutInflater inflater,
			 ViewGroup container, Bundle savedInstanceState) {
			 View rootView = inflater.inflate(R.layout.viewpaper_main1,
			 container, false);
			 images = new int[] { R.drawable.huongdan_1,
						R.drawable.huongdan_2,R.drawable.huongdan_3,R.drawable.huongdan_4,
						R.drawable.huongdan_5,R.drawable.huongdan_6,R.drawable.huongdan_7};
			 viewPager=(ViewPager)rootView.findViewById(R.id.pager);
			 adapter=new ViewPagerAdapter(getActivity(), images);
			 viewPager.setAdapter(adapter);
			 Toast.makeText(getActivity(),"Vuốt sang phải để xem",Toast.LENGTH_LONG).show();
			 return rootView;
}
}
