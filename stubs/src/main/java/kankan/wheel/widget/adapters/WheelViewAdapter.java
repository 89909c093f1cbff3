// Stand-in for the android-wheel library's WheelViewAdapter: the items a stand-in WheelView shows.
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

	int getItemsCount();

	/** The view of an item; convertView, if not null, is an earlier view of this adapter to reuse. */
	View getItem(int index, View convertView, ViewGroup parent);
}
