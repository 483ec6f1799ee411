/*
 * Shows a single image in a ViewPager, using the same layout and ViewPagerAdapter as the help
 * pager.
 */
package tra.linh.subFragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;

import tra.linh.AdvCal.R;

public class Physical extends SherlockFragment{
	int[] images;
	ViewPager viewPager;
	PagerAdapter adapter;
	public View onCreateView(LayoutInflater inflater,
			 ViewGroup container, Bundle savedInstanceState) {
			 View rootView = inflater.inflate(R.layout.viewpaper_main1,
			 container, false);
			 // With one entry the pager has a single page, so there is nothing to swipe to.
			 images = new int[] { R.drawable.coming_soon};
			 viewPager=(ViewPager)rootView.findViewById(R.id.pager);
			 adapter=new ViewPagerAdapter(getActivity(), images);
			 viewPager.setAdapter(adapter);
			 return rootView;
}
}
