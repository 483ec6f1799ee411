/*
 * Pages through an array of drawable resource ids, with one ImageView a page, in array order.
 */
package tra.linh.subFragment;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Pages through the given drawables, one image a page, in array order.
 */
public class ViewPagerAdapter extends PagerAdapter {
	Context context;
	int[] images;

	public ViewPagerAdapter(Context context, int[] images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so a view matches its key
		// only by identity, and destroyItem removes that same view.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		image.setImageResource(images[position]);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
