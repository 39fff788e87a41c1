/*
 * Builds weapon shop rows for a list view. A row is inflated from the given layout only when no
 * recycled view is passed in. Its name TextView is cached in a WeaponShopViewHolder and stored as
 * the view's tag. A recycled row gets its holder back from that tag, so binding only sets the name
 * text.
 */
package jp.gr.java_conf.zproject.earthgridwars;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.gr.java_conf.zproject.earthgridwars.ui.SupplyItem;

/**
 * Shop list adapter for weapons. Each item must be a SupplyItem, and only its name is shown.
 */
class WeaponShopAdapter extends ArrayAdapter {

	private LayoutInflater inflater;
	private int layoutResId;
	final MainActivity activity;

	public WeaponShopAdapter(MainActivity activity, Context context, int layoutResId, List objects) {

		// The resource id 0 is never used for inflation, because getView is overridden and
		// inflates layoutResId itself.
		super(context, 0, objects);

		this.activity = activity;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutResId = layoutResId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		WeaponShopViewHolder holder;

		if (convertView == null) {

			// attachToRoot is false because the list view adds the row itself; parent only
			// supplies the layout parameters.
			convertView = inflater.inflate(this.layoutResId, parent, false);
			holder = new WeaponShopViewHolder(activity);

			holder.nameView = (TextView) convertView.findViewById(R.id.text_list_weapon_shop_name);

			convertView.setTag(holder);
		} else {
			holder = (WeaponShopViewHolder) convertView.getTag();
		}

		// Casting fails if the list holds anything other than SupplyItem.
		SupplyItem data = (SupplyItem) this.getItem(position);

		holder.nameView.setText(data.name);

		return convertView;
	}
}
