package ru.torsania.groovelife;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.catalog.WatchItem;

/**
 * One page of the item pager: the "Item" argument's image, title, label and price.
 */
public class ItemFragment extends Fragment {

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_item, container, false);
		// Whoever creates this fragment must put a serialized WatchItem under "Item" in its
		// arguments, or this throws.
		WatchItem item = (WatchItem) getArguments().getSerializable("Item");

		((TextView) view.findViewById(R.id.itemTitle)).setText(item.getTitle());
		((TextView) view.findViewById(R.id.itemLabel)).setText(item.getLabel());
		((TextView) view.findViewById(R.id.itemPrice)).setText(item.getPrice());
		new ImageLoader(getActivity(), R.drawable.load_finger)
				.loadBitmap("file:///items/" + item.getId() + ".jpg", (ImageView) view.findViewById(R.id.itemImage));
		return view;
	}
}
