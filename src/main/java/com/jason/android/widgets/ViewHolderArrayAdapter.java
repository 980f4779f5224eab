package com.jason.android.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * ArrayAdapter that inflates a row layout once per row view, keeps a view holder in the
 * view's tag and fills it for the item of every getView call.
 */
public abstract class ViewHolderArrayAdapter<VH extends ViewHolderArrayAdapter.ViewHolder, T> extends ArrayAdapter<T> {

	private final int resource;

	public ViewHolderArrayAdapter(Context context, int resource, List<T> objects) {
		super(context, resource, objects);
		this.resource = resource;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VH holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
			holder = initViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (VH) convertView.getTag();
		}
		fillViewHolder(getItem(position), holder, position);
		return convertView;
	}

	protected abstract VH initViewHolder(View view);

	protected abstract void fillViewHolder(T item, VH holder, int position);

	public static class ViewHolder {
	}
}
