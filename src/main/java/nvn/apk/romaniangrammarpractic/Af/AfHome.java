/*
 * Supplies the rows of a list of news items: each row is inflated once, its child views are cached
 * in a ViewHolder stored as the view tag, and recycled rows reuse it. The adapter and the
 * listClips field share one list, so getCount and getView read whatever addItems appends. Each row
 * is stretched to the full screen width and a fifth of the screen height, and it shows a title, a
 * summary, a lazily loaded cover image and the last-update timestamp as a date.
 */
package nvn.apk.romaniangrammarpractic.Af;

import Garrimex.app.Utils.MyMethod;
import Garrimex.utils.LazyLoad.ImageLoader;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import nvn.apk.Objects.ItemNews;
import nvn.apk.romaniangrammarpractic.R;

public class AfHome extends ArrayAdapter<ItemNews> {

    public ArrayList<ItemNews> listClips = new ArrayList<ItemNews>();

    public Context context;

    public ImageLoader imageLoader;

    /**
     * The given list is both handed to the superclass and kept as listClips, so both see the same
     * contents.
     */
    public AfHome(Context context, int resource, ArrayList<ItemNews> objects) {
        super(context, resource, objects);

        this.context = context;
        this.listClips = objects;
        imageLoader = new ImageLoader(context, 200);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The context must be an Activity, because getView casts it to reach the inflater and the
        // window manager.
        ViewHolder holder = null;

        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_home, parent, false);
            holder.layout = (RelativeLayout) convertView
                    .findViewById(R.id.layout);
            holder.title = (TextView) convertView.findViewById(R.id.txt_title);
            holder.imgCover = (ImageView) convertView
                    .findViewById(R.id.img_cover);
            holder.sapo = (TextView) convertView.findViewById(R.id.txt_sapo);
            convertView.setTag(holder);

            // This lookup runs after setTag, which still works because the tag holds the same
            // holder object.
            holder.viewCount = (TextView) convertView
                    .findViewById(R.id.txt_view_count);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Sizes are read again on every call, so a row on a 1080x1920 screen gets 1080 by 384
        // pixels.
        int width = ((Activity) context).getWindowManager().getDefaultDisplay()
                .getWidth();
        int height = ((Activity) context).getWindowManager().getDefaultDisplay()
                .getHeight();

        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(width, height / 5);
        holder.layout.setLayoutParams(l);

        ItemNews dItem = listClips.get(position);

        // Last_update must be a numeric timestamp string, or parseLong throws a
        // NumberFormatException.
        String date = dItem.getLast_update();
        String mDate = MyMethod.convertTimeStampToDate(Long.parseLong(date),
                "dd/MM/yyyy - HH:mm");

        holder.title.setText(dItem.getName());
        holder.sapo.setText(dItem.getBrief());
        imageLoader.DisplayImage(dItem.getImage(), holder.imgCover);
        holder.viewCount.setText(mDate);

        return convertView;
    }

    /**
     * Appends to the shared list without notifying the adapter, so new rows appear only after a
     * later refresh; if listClips is null, the given list is adopted as it stands.
     */
    public void addItems(ArrayList<ItemNews> itemToAdd) {
        if (listClips != null) {
            listClips.addAll(itemToAdd);
        } else {
            listClips = itemToAdd;
        }
    }

    private static class ViewHolder {

        ImageView imgCover;
        TextView title, sapo;
        RelativeLayout layout;
        TextView viewCount;
    }

    @Override
    public int getCount() {
        return listClips.size();
    }
}
