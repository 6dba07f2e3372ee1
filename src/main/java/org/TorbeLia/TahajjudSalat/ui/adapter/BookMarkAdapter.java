/*
 * Binds a list of bookmarked Details to item_bookmark rows and lets the user either open a
 * bookmark or delete it. The isDelete flag given at construction chooses the mode: delete mode
 * shows each row's delete button and hides its arrow image. A tap on the row or on the delete
 * button checks that button's visibility at tap time. If it is hidden, the tap opens
 * ShowContentActivity at the bookmark's category and its index there, looked up through
 * DatabaseUtils. If it is shown, the tap removes the bookmark from the database and from the list,
 * hides the host's Done and Edit buttons once nothing is left, and refreshes the rows.
 */
package org.TorbeLia.TahajjudSalat.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.TorbeLia.TahajjudSalat.R;
import org.TorbeLia.TahajjudSalat.bean.Details;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.ShowContentActivity;
import org.TorbeLia.TahajjudSalat.utils.DatabaseUtils;

public class BookMarkAdapter extends BaseAdapter {
    private Activity activity;
    private List<Details> detailList;
    private LayoutInflater inflater = null;
    /**
     * Read on every bind and never changed here, so switching between browse and delete mode needs
     * a new adapter.
     */
    private boolean isDelete;
    private DatabaseUtils databaseUtils;
    /**
     * btnDone and btnEdit belong to the host screen; this adapter only ever hides them, after the
     * last bookmark is deleted.
     */
    private Button btnDone;
    private Button btnEdit;


    public BookMarkAdapter(Activity activity, List<Details> detailList, boolean isDelete, Button btnDone, Button btnEdit) {
        this.activity = activity;
        this.detailList = detailList;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.isDelete = isDelete;
        databaseUtils = new DatabaseUtils(activity);
        this.btnDone = btnDone;
        this.btnEdit = btnEdit;
    }

    /**
     * A null list counts as empty instead of throwing, so the adapter can be built before any data
     * exists.
     */
    public int getCount() {
        try {
            return detailList.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    /**
     * Returns the position itself, not the Details, so code that needs the bookmark must read
     * detailList directly.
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

        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only once
        // for each inflated row.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.item_bookmark, null);

            holder = new ViewHolder();
            holder.textName = (TextView) vi.findViewById(R.id.tv_name);
            holder.layout = (LinearLayout) vi.findViewById(R.id.layout);
            holder.deleteButton = (Button) vi.findViewById(R.id.btn_delete);
            holder.imageRight = (ImageView) vi.findViewById(R.id.image_right);

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        final Details details = detailList.get(position);

        holder.textName.setText(details.getName());
        // Both visibilities are set on every bind because a recycled row keeps whatever its
        // previous item left.
        if(isDelete){
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.imageRight.setVisibility(View.GONE);
        }else{
            holder.deleteButton.setVisibility(View.GONE);
            holder.imageRight.setVisibility(View.VISIBLE);
        }
        final ViewHolder boundHolder = holder;
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's visible state at tap time, not the isDelete field, chooses between
                // opening and deleting.
                if(boundHolder.deleteButton.getVisibility() == View.GONE){
                    Intent intent = new Intent(activity, ShowContentActivity.class);
                    intent.putExtra("DETAIL_ID",details.getCategoryId());
                    List<Details> detailsList = databaseUtils.getDetailListByCategoryId(details.getCategoryId());
                    // INDEX is this bookmark's position in its full category list, matched by id.
                    // For example, if the category's ids are 7, 9, 12 and the bookmark's id is 12,
                    // INDEX is 2. With no match INDEX is never put, and a duplicate id leaves the
                    // last match.
                    for (int i = 0; i < detailsList.size(); i++) {
                        Details detail = detailsList.get(i);
                        if(detail.getId()==details.getId()){
                            intent.putExtra("INDEX",	i);
                        }
                    }
                    activity.startActivity(intent);
                }else{
                    // The database row goes first, then the list entry at the position captured
                    // when this row was bound; notifyDataSetChanged then rebinds every row so each
                    // listener captures its new position.
                    databaseUtils.deleteBookMark(details);
                    detailList.remove(position);
                    if(detailList==null||detailList.size()==0){
                        btnDone.setVisibility(View.GONE);
                        btnEdit.setVisibility(View.GONE);
                    }
                    notifyDataSetChanged();
                }
            }
        });

        // Repeats the row listener's logic; a GONE view receives no touches, so this button can
        // only be tapped in delete mode.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(boundHolder.deleteButton.getVisibility() == View.GONE){
                    Intent intent = new Intent(activity, ShowContentActivity.class);
                    intent.putExtra("DETAIL_ID",details.getCategoryId());

                    List<Details> detailsList = databaseUtils.getDetailListByCategoryId(details.getCategoryId());
                    for (int i = 0; i < detailsList.size(); i++) {
                        Details detail = detailsList.get(i);
                        if(detail.getId()==details.getId()){
                            intent.putExtra("INDEX",	i);
                        }
                    }
                    activity.startActivity(intent);

                }else{
                    databaseUtils.deleteBookMark(details);
                    detailList.remove(position);
                    if(detailList==null||detailList.size()==0){
                        btnDone.setVisibility(View.GONE);
                        btnEdit.setVisibility(View.GONE);
                    }
                    notifyDataSetChanged();
                }
            }
        });

        return vi;
    }

    public static class ViewHolder {
        public TextView textName;
        private LinearLayout layout;
        public ImageView imageRight;
        public Button deleteButton;
    }
}
