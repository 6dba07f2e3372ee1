/*
 * Lists Details names in item_bookmark rows and opens ShowContentActivity for a tapped entry's
 * category. The isSearch flag given at construction decides how the starting index is found. In
 * search mode it is looked up by matching ids against the category list from DatabaseUtils.
 * Otherwise the row position is passed straight through.
 */
package org.TorbeLia.TahajjudSalat.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.TorbeLia.TahajjudSalat.R;
import org.TorbeLia.TahajjudSalat.bean.Details;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.ShowContentActivity;
import org.TorbeLia.TahajjudSalat.utils.DatabaseUtils;

public class DetailStepByStepAdapter extends BaseAdapter {
    private Activity activity;
    private List<Details> detailList;
    private LayoutInflater inflater = null;
    /**
     * Search results can mix categories, so a row's position says nothing about the entry's place
     * inside its category; this flag turns on the database lookup.
     */
    private boolean isSearch;
    private DatabaseUtils databaseUtils;


    public DetailStepByStepAdapter(Activity activity, List<Details> detailList, boolean isSearch) {
        this.activity = activity;
        this.detailList = detailList;
        this.isSearch = isSearch;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        databaseUtils = new DatabaseUtils(activity);
    }

    /**
     * A null list counts as empty.
     */
    public int getCount() {
        try {
            return detailList.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    /**
     * Returns the position, not the Details.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;

        // The holder is built once per inflated row and taken from the tag when the row is
        // recycled.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.item_bookmark, null);

            holder = new ViewHolder();
            holder.textName = (TextView) vi.findViewById(R.id.tv_name);
            holder.layout = (LinearLayout) vi.findViewById(R.id.layout);
            holder.imageRight = (ImageView) vi.findViewById(R.id.image_right);

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        final Details details = detailList.get(position);

        holder.textName.setText(details.getName());
        // Set on every bind so the captured details and position always match the item the row
        // currently shows.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ShowContentActivity.class);
                intent.putExtra("DETAIL_ID", details.getCategoryId());
                // For example, a search hit with id 40 in a category whose ids are 38, 40, 41 gets
                // INDEX 1. If no id matches, INDEX is left unset; if ids repeat, the last match
                // wins.
                if(isSearch){
                    List<Details> detailsList = databaseUtils.getDetailListByCategoryId(details.getCategoryId());
                    for (int i = 0; i < detailsList.size(); i++) {
                        Details detail = detailsList.get(i);
                        if(detail.getId()==details.getId()){
                            intent.putExtra("INDEX",	i);
                        }
                    }
                }else {
                    // The row position is passed as-is, so in non-search mode detailList must hold
                    // a single category's entries in the same order getDetailListByCategoryId
                    // returns them.
                    intent.putExtra("INDEX", position);
                }
                activity.startActivity(intent);
            }
        });
        return vi;
    }

    public static class ViewHolder {
        public TextView textName;
        private LinearLayout layout;
        public ImageView imageRight;

    }
}
