/*
 * Binds Items into item_row_history rows, showing each title and, instead of the full link, the
 * domain that DUtil.getDomainName derives from it. A recycled row view is reused, and a new one is
 * inflated only when convertView is null.
 */
package jp.soldalia.autoscrl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class HistoryListAdapter extends ArrayAdapter<Item> {
    private LayoutInflater mInflater;
    private TextView mTitle;
    private TextView mUrl;

    public HistoryListAdapter(Context context, List<Item> items) {
        super(context, 0, items);
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @SuppressLint({"InflateParams"})
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.item_row_history, null);
        }
        Item item = getItem(position);
        if (item != null) {
            String str = item.getTitle().toString();
            this.mTitle = (TextView) convertView.findViewById(R.id.item_title);
            this.mTitle.setText(str);
            str = item.getLink().toString();
            this.mUrl = (TextView) convertView.findViewById(R.id.item_url);
            // If getting the domain throws for any reason, the row falls back to showing the whole
            // link text.
            try {
                this.mUrl.setText(DUtil.getDomainName(str));
            } catch (Exception e) {
                this.mUrl.setText(str);
            }
        }
        return convertView;
    }
}
