/*
 * Shows a list of WifiInfo entries as rows with SSID and password text and a per-row cancel button
 * that reports that row's entry to an optional listener. initViewHolder looks up a row's views and
 * attaches one click handler to its button. fillViewHolder writes the current item's text and
 * stores the item as the button's tag, so the handler reads whichever entry the row is showing at
 * the moment of the click.
 */
package com.jason.notes.modules.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jason.android.widgets.ViewHolderArrayAdapter;
import com.jason.notes.R;
import com.jason.notes.model.WifiInfo;

import java.util.List;

public class CollectionWiFiListAdapter extends ViewHolderArrayAdapter<CollectionWiFiListAdapter.CollectionWiFiListAdapterViewHolder, WifiInfo>{
    /**
     * Optional; it is read at click time, so it may be set or replaced after rows already exist,
     * and clicks are ignored while it is null.
     */
    private OnCollectionWiFiListener onCollectionWiFiListener;

    public CollectionWiFiListAdapter(Context context, int resource, List<WifiInfo> datas){
        super(context, resource, datas);
    }

    public void setOnCollectionWiFiListener(OnCollectionWiFiListener onCollectionWiFiListener) {
        this.onCollectionWiFiListener = onCollectionWiFiListener;
    }

    @Override
    protected CollectionWiFiListAdapterViewHolder initViewHolder(View view) {
        CollectionWiFiListAdapterViewHolder viewHolder = new CollectionWiFiListAdapterViewHolder();
        viewHolder.ssidTxt = (TextView)view.findViewById(R.id.ssidNameTxt);
        viewHolder.passwordTxt = (TextView)view.findViewById(R.id.passwordTxt);
        viewHolder.cancelCollectionBtn = (Button)view.findViewById(R.id.cancelButton);
        // One handler per row view; it holds no item itself and relies on the tag set in
        // fillViewHolder.
        viewHolder.cancelCollectionBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if(onCollectionWiFiListener != null){
                    // The cast depends on fillViewHolder having stored a WifiInfo as the button's
                    // tag.
                    onCollectionWiFiListener.onDeleteClick((WifiInfo) view.getTag());
                }
            }
        });
        return viewHolder;
    }

    @Override
    protected void fillViewHolder(WifiInfo item, CollectionWiFiListAdapterViewHolder holder, int position) {
        holder.ssidTxt.setText(item.getSsid());
        holder.passwordTxt.setText(item.getPassword());
        // Rebinding the tag on every fill keeps a reused row from reporting its previous entry.
        holder.cancelCollectionBtn.setTag(item);
    }

    public class CollectionWiFiListAdapterViewHolder extends ViewHolderArrayAdapter.ViewHolder{
        private TextView ssidTxt, passwordTxt;
        private Button cancelCollectionBtn;
    }

    public interface OnCollectionWiFiListener{

        public void onDeleteClick(WifiInfo wifiInfo);
    }
}
