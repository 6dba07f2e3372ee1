/*
 * Binds a list of SubNameOf rows to item_bookmark views, and puts every row in one of two modes
 * fixed when the adapter is built. In normal mode, tapping a row opens EditNameOfBeliver with the
 * row's id under "SubID". In delete mode, the same tap removes the row from the database and from
 * the list. The list is the caller's own instance, so these removals show up for the caller too.
 * When a deletion empties the list, the adapter itself shows the caller's btnEdit and hides its
 * btnDone.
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
import org.TorbeLia.TahajjudSalat.bean.SubNameOf;
import org.TorbeLia.TahajjudSalat.ui.tahajjud.EditNameOfBeliver;
import org.TorbeLia.TahajjudSalat.utils.DatabaseUtils;

public class SubNameOfListAdapter extends BaseAdapter {

	private Activity activity;
	private List<SubNameOf> subNameOfist;
	private LayoutInflater inflater = null;
	private DatabaseUtils databaseUtils;
	/**
	 * Nothing here changes this flag after construction, so switching modes means building a new
	 * adapter.
	 */
	private boolean isDelete = false;
	private Button btnDone;
	private LinearLayout btnEdit;

	public SubNameOfListAdapter(Activity activity,
			List<SubNameOf> subNameOfist, boolean isDelete, Button btnDone,
			LinearLayout btnEdit) {
		this.activity = activity;
		this.subNameOfist = subNameOfist;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		databaseUtils = new DatabaseUtils(activity);

		this.isDelete = isDelete;
		this.btnDone = btnDone;
		this.btnEdit = btnEdit;

	}

	/**
	 * A null list reference counts as zero rows instead of throwing.
	 */
	public int getCount() {
		int count = 0;
		try {
			count = subNameOfist.size();
		} catch (NullPointerException e) {

		}
		return count;
	}

	/**
	 * Returns the boxed position, not the SubNameOf at that position; getView reads the list
	 * directly by index.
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
		// Only a freshly inflated view does the findViewById lookups; a recycled view reuses the
		// ViewHolder stored in its tag.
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

		final SubNameOf subnameOf = subNameOfist.get(position);
		holder.textName.setText(subnameOf.getTitle());

		// Each bind sets both views, because a recycled view may still carry the visibility it had
		// in its earlier row.
		if (isDelete) {
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.imageRight.setVisibility(View.GONE);
		} else {
			holder.deleteButton.setVisibility(View.GONE);
			holder.imageRight.setVisibility(View.VISIBLE);
		}

		// The listener reads the mode from the delete button's visibility at tap time, which the
		// block above tied to isDelete.
		final ViewHolder clickHolder = holder;
		holder.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (clickHolder.deleteButton.getVisibility() == View.GONE) {
					Intent intent = new Intent(activity,
							EditNameOfBeliver.class);
					intent.putExtra("SubID", subnameOf.getId());
					activity.startActivity(intent);
				} else {
					databaseUtils.deleteSubNamOfById(subnameOf.getId());
					// This removes by the position captured when the row was bound.
					// notifyDataSetChanged below rebinds the rows, so later listeners capture the
					// shifted positions.
					subNameOfist.remove(position);
					// When the last row is gone, btnEdit is shown again and btnDone hidden.
					if (subNameOfist == null || subNameOfist.size() == 0) {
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
		public Button deleteButton;
		private LinearLayout layout;
		public ImageView imageRight;
	}

}
