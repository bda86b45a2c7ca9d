/*
 * Binds the list of GST_v_ImageUploadInfo to rows inflated from recyclerview_items, showing only
 * each app's name. A click listener is attached on every bind and passes the holder's current
 * position to the RecyclerClick given to the constructor. That callback decides what a tap does;
 * the exit screen opens the app's appURL.
 */
package com.taldevik.voicecalculator.firebase;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldevik.voicecalculator.R;

import java.util.List;

/**
 * Shows each app of the list by name; a tap reports the item's position to the RecyclerClick.
 */
public class GST_v_RecyclerViewAdapter1 extends RecyclerView.Adapter<GST_v_RecyclerViewAdapter1.ViewHolder> {

    public interface RecyclerClick {
        void onItemClick(int position);
    }

    Context context;
    List<GST_v_ImageUploadInfo> list;
    RecyclerClick recyclerClick;

    public GST_v_RecyclerViewAdapter1(Context context, List<GST_v_ImageUploadInfo> list, RecyclerClick recyclerClick) {
        this.context = context;
        // The list is stored as given, not copied. getItemCount and binding read its contents at
        // call time, so its owner must notify the adapter after changing it.
        this.list = list;
        this.recyclerClick = recyclerClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the row's layout params apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recyclerview_items, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.appName.setText(list.get(position).getAppName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because the one captured at bind time goes
                // stale when items move. It is -1 (NO_POSITION) if the item was removed, and that
                // value is passed on unchanged.
                recyclerClick.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView appName;

        ViewHolder(View itemView) {
            super(itemView);
            appName = itemView.findViewById(R.id.appName);
        }
    }
}
