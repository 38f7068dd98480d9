/*
 * Supplies the rows of a menu list, each with an icon loaded through ImageLoader and a name.
 * Inflated rows keep their icon and text views in a ViewHolder stored as the view tag, so recycled
 * rows skip the lookups. The count comes from listItem, which is the same list passed to the
 * superclass.
 */
package nvn.apk.romaniangrammarpractic.Af;

import Garrimex.utils.LazyLoad.ImageLoader;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import nvn.apk.Objects.ItemMenu;
import nvn.apk.romaniangrammarpractic.R;

public class AfMenu extends ArrayAdapter<ItemMenu> {

	public ArrayList<ItemMenu> listItem = new ArrayList<ItemMenu>();

	public Context context;
	public ImageLoader imageLoader;

	public AfMenu(Context context, int resource, ArrayList<ItemMenu> objects) {
		super(context, resource, objects);

		this.context = context;
		this.listItem = objects;
		imageLoader = new ImageLoader(context, 200);
	}

	@Override
	public int getCount() {
		return listItem.size();
	}

	/**
	 * This overload takes an item rather than an index and returns it unchanged; getView calls the
	 * inherited getItem(int) instead.
	 */
	public ItemMenu getItem(ItemMenu position) {
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.custom_menu_item, parent,
					false);
			holder.imgMenu = (ImageView) convertView
					.findViewById(R.id.drawer_icon);
			holder.name = (TextView) convertView
					.findViewById(R.id.drawer_itemName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Reads from the list given to the superclass, which is the same list as listItem.
		ItemMenu item = getItem(position);
		imageLoader.DisplayImage(item.getImageLink(), holder.imgMenu);
		holder.name.setText(item.getMenuName());

		return convertView;
	}

	private static class ViewHolder {

		ImageView imgMenu;
		TextView name;
	}

}
