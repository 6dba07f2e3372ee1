/*
 * Lists NameOf titles in item_bookmark rows and either opens or deletes one on a tap. The isDelete
 * flag given at construction shows each row's delete button in place of its arrow image. A tap
 * checks that button's visibility at tap time. When it is hidden, the tap opens
 * SubNameOfBeliverList with the item's id. When it is shown, the tap deletes the item by id from
 * the database and the list and refreshes the rows. When the list becomes empty, this adapter
 * makes the host's Edit control visible and hides Done, unlike BookMarkAdapter, which hides both.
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
import org.TorbeLia.TahajjudSalat.bean.NameOf;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.SubNameOfBeliverList;
import org.TorbeLia.TahajjudSalat.utils.DatabaseUtils;

public class NameOfListAdapter extends BaseAdapter {
    private Activity activity;
    private List<NameOf> nameOfist;
    private LayoutInflater inflater = null;
    private DatabaseUtils databaseUtils;
    /**
     * Set once at construction and read on every bind; changing mode needs a new adapter.
     */
    private boolean isDelete;
    private Button btnDone;
    /**
     * The Edit control here is a LinearLayout, not a Button; the adapter only toggles its
     * visibility.
     */
    private LinearLayout btnEdit;

    public NameOfListAdapter(Activity activity, List<NameOf> nameOfist, boolean isDelete, Button btnDone, LinearLayout btnEdit) {
        this.activity = activity;
        this.nameOfist = nameOfist;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        databaseUtils = new DatabaseUtils(activity);
        this.isDelete = isDelete;

        this.btnDone = btnDone;
        this.btnEdit = btnEdit;
    }

    /**
     * A null list counts as empty.
     */
    public int getCount() {
        try {
            return nameOfist.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    /**
     * Returns the position, not the NameOf.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        NameOfListAdapter.ViewHolder holder;

        // The holder is created once per inflated row and reused from the tag afterwards.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.item_bookmark, null);

            holder = new NameOfListAdapter.ViewHolder();
            holder.textName = (TextView) vi.findViewById(R.id.tv_name);
            holder.layout = (LinearLayout) vi.findViewById(R.id.layout);
            holder.deleteButton = (Button) vi.findViewById(R.id.btn_delete);
            holder.imageRight = (ImageView) vi.findViewById(R.id.image_right);

            vi.setTag(holder);
        } else {
            holder = (NameOfListAdapter.ViewHolder) vi.getTag();
        }

        final NameOf nameOf = nameOfist.get(position);

        holder.textName.setText(nameOf.getTitle());
        // Both views are set on every bind because a recycled row keeps the previous item's
        // visibility.
        if (isDelete) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.imageRight.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
            holder.imageRight.setVisibility(View.VISIBLE);
        }

        final NameOfListAdapter.ViewHolder boundHolder = holder;
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen state at tap time, not isDelete, decides whether to open or
                // delete.
                if (boundHolder.deleteButton.getVisibility() == View.GONE) {
                    Intent intent = new Intent(activity, SubNameOfBeliverList.class);
                    // Only the item's id is passed, under the key "IDD".
                    intent.putExtra("IDD", nameOf.getId());
                    activity.startActivity(intent);

                } else {
                    // The database deletion comes first, then removal at the position captured at
                    // bind time; notifyDataSetChanged then rebinds every row so later taps use
                    // updated positions.
                    databaseUtils.deleteNameOfById(nameOf.getId());
                    nameOfist.remove(position);
                    // Once the list is empty, btnEdit is shown again and btnDone hidden.
                    if (nameOfist == null || nameOfist.size() == 0) {
                        btnEdit.setVisibility(View.VISIBLE);
                        btnDone.setVisibility(View.GONE);
                    }
                    notifyDataSetChanged();
                }
            }
        });

        // Same logic as the row listener; a GONE view gets no touches, so this button can only be
        // tapped while it is visible.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (boundHolder.deleteButton.getVisibility() == View.GONE) {
                    Intent intent = new Intent(activity, SubNameOfBeliverList.class);
                    intent.putExtra("IDD", nameOf.getId());
                    activity.startActivity(intent);
                } else {
                    databaseUtils.deleteNameOfById(nameOf.getId());
                    nameOfist.remove(position);
                    if (nameOfist == null || nameOfist.size() == 0) {
                        btnEdit.setVisibility(View.VISIBLE);
                        btnDone.setVisibility(View.GONE);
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
