/*
 * Backs a ListView with an in-memory list of ListViewItem rows, each shown through the
 * listview_item layout with two icons, a title and a description. Callers fill the list with
 * addItem and shrink it with remove. Neither method notifies the view, so once the adapter is
 * attached the caller must call notifyDataSetChanged after changing the list.
 */
package com.sdk.cardiac_diagnosis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListViewAdapter extends BaseAdapter {
    private ArrayList<ListViewItem> listViewItemList = new ArrayList<ListViewItem>();

    public ListViewAdapter() {

    }

    @Override
    public int getCount() {
        return listViewItemList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();

        // A row is inflated only when the list offers no recycled view; otherwise the old view is
        // reused. Because of that reuse, all four fields below are set unconditionally so no stale
        // values remain. attachToRoot is false because the ListView adds the row itself.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listview_item, parent, false);
        }

        ImageView iconImageView = convertView.findViewById(R.id.imageView1);
        ImageView iconImageView1 = convertView.findViewById(R.id.imageView2);

        TextView titleTextView = convertView.findViewById(R.id.textView1);
        TextView descTextView = convertView.findViewById(R.id.textView2);


        // position must be in 0..getCount()-1; an out-of-range value makes the ArrayList throw
        // IndexOutOfBoundsException.
        ListViewItem listViewItem = listViewItemList.get(position);


        iconImageView.setImageResource(listViewItem.getIcon());
        iconImageView1.setImageResource(listViewItem.getIcon1());
        titleTextView.setText(listViewItem.getTitle());
        descTextView.setText(listViewItem.getDesc());


        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not stable: after remove(0), the item that was at
        // 1 reports id 0.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return listViewItemList.get(position);
    }

    public void addItem(int icon, int icon1, String title, String desc) {
        ListViewItem item = new ListViewItem();

        item.setIcon(icon);
        item.setIcon1(icon1);
        item.setTitle(title);
        item.setDesc(desc);

        listViewItemList.add(item);
    }
    /**
     * Removes by index and shifts later items down by one. For example, removing 1 from [a, b, c]
     * leaves [a, c], with c now at position 1.
     */
    public void remove(int position){
        listViewItemList.remove(position);
    }
}
