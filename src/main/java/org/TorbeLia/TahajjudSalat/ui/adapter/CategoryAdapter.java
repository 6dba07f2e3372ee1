/*
 * Shows each Category's name in an item_bookmark row and, on a tap, opens ShowContentActivity at
 * the first entry of that category. Rows are recycled through a ViewHolder kept in the view's tag,
 * and each bind replaces the row's click listener so that it opens the category now shown.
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
import org.TorbeLia.TahajjudSalat.bean.Category;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.ShowContentActivity;
import org.TorbeLia.TahajjudSalat.utils.DatabaseUtils;

public class CategoryAdapter extends BaseAdapter {
    private Activity activity;
    private List<Category> categoryList;
    private LayoutInflater inflater = null;
    private DatabaseUtils databaseUtils;


    public CategoryAdapter(Activity activity, List<Category> categoryList) {
        this.activity = activity;
        this.categoryList = categoryList;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        databaseUtils = new DatabaseUtils(activity);
    }

    /**
     * A null list yields 0 rows instead of an exception.
     */
    public int getCount() {
        try {
            return categoryList.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    /**
     * Returns the position, not the Category; read categoryList for the item.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;

        // The btn_delete view of the shared layout isn't looked up here, so it keeps whatever
        // state the layout file gives it.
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

        final Category category = categoryList.get(position);
        holder.textName.setText(category.getName());
        // A fresh listener is set on each bind, so a recycled row opens the category it now shows,
        // not its previous one.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ShowContentActivity.class);
                // DETAIL_ID carries the category's own id, and INDEX is fixed at 0 so the content
                // starts at the category's first entry.
                intent.putExtra("DETAIL_ID", category.getId());
                intent.putExtra("INDEX", 0);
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
