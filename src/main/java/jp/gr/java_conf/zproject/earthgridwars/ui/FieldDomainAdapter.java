/*
 * Binds a list of NearbyEntry items to rows of a caller-chosen layout, showing each entry's
 * address, strength and defense text and an icon. getView inflates a row only when the list offers
 * no recycled view. It caches the four child views in a holder stored as the row's tag, then fills
 * them from the item at that position.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.gr.java_conf.zproject.earthgridwars.R;

public class FieldDomainAdapter extends ArrayAdapter {

	private LayoutInflater inflater;
	private int layoutResourceId;

	public FieldDomainAdapter(Context context, int resourceId,
			List<?> objects) {
		// Passes 0 as the layout to the superclass because getView inflates layoutResourceId
		// itself and does not ask ArrayAdapter to build a row.
		super(context, 0, objects);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutResourceId = resourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FieldDomainViewHolder holder;

		if (convertView == null) {

			// Inflating against parent with attachToRoot false gives the row the parent's layout
			// params without adding it; the list adds it.
			convertView = inflater.inflate(layoutResourceId, parent, false);

			holder = new FieldDomainViewHolder(this);

			holder.addressView = (TextView) convertView
					.findViewById(R.id.list_field_domain_address);

			holder.strengthView = (TextView) convertView
					.findViewById(R.id.list_field_domain_strength);

			holder.defenseView = (TextView) convertView
					.findViewById(R.id.list_field_domain_defense);

			holder.iconView = (ImageView) convertView
					.findViewById(R.id.list_field_domain_image);

			// Store holder as tag so the view can be recycled
			convertView.setTag(holder);

		} else {

			// Get holder back...much faster than inflate
			holder = (FieldDomainViewHolder) convertView.getTag();
		}

		// The cast assumes every element of the list given to the constructor is a NearbyEntry;
		// any other type fails here with ClassCastException.
		NearbyEntry fdEntry = (NearbyEntry) this.getItem(position);

		// Set texts and image from the item

		holder.addressView.setText(fdEntry.address);
		holder.strengthView.setText(fdEntry.strength);
		holder.defenseView.setText(fdEntry.defense);
		holder.iconView.setImageResource(fdEntry.imageResId);

		return convertView;
	}

}
