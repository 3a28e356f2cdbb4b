/*
 * Binds a list of Contact rows to TextView rows of a ListView. setData swaps in the list and
 * redraws the view, and getView shows each title through PersianReshape.fa in the typeface taken
 * from the Favorite screen.
 */
package ir.telvovio.besharatnia;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ir.aminb.tafsiralmizan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row an item, showing its title in the font that Favorite loaded from the "font" preference.
 */
public class ListAdapterr extends BaseAdapter {
	private final Context context;
	private final Typeface typeface;
	/**
	 * Empty until setData is called, so getCount is 0 before then.
	 */
	private List<Contact> data = new ArrayList<Contact>();

	public ListAdapterr(Favorite favorite) {
		context = favorite;
		typeface = favorite.typeface;
	}

	public void setData(List<Contact> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the database id, so a click listener gets the item's id rather than its
		// position.
		return data.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) convertView;
		if (row == null) {
			row = (TextView) LayoutInflater.from(context).inflate(R.layout.row, parent, false);
			// Set only on a freshly inflated row, because a recycled convertView already carries
			// it.
			row.setTypeface(typeface);
		}
		row.setText(PersianReshape.fa(data.get(position).getTitle(), context));
		return row;
	}
}
