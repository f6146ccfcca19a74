/*
 * Turns a list of road-condition entries into RecyclerView rows. onCreateViewHolder inflates
 * tanlu_card_item once per recycled row, and Holder finds its three text views. onBindViewHolder
 * then fills those views from the entry at that position. The adapter keeps the caller's list
 * object itself, so changes to that list show only after the caller notifies the adapter.
 */
package com.pridator.module.tanlu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pridator.module.common.entity.MarkerExploreWay;
import com.pridator.module.common.entity.MarkerUserInfo;
import com.pridator.module.tanlu.R;

import java.util.List;

// One card per entry: address, distance and the sharer's name.
public class TanluCardAdapter extends RecyclerView.Adapter<TanluCardAdapter.Holder> {

    /**
     * The same list object the constructor received. getItemCount and onBindViewHolder read it
     * live, so its size must not change without a notify call.
     */
    private final List<MarkerExploreWay> list;

    public TanluCardAdapter(List<MarkerExploreWay> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tanlu_card_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MarkerExploreWay way = list.get(position);
        holder.addr.setText(way.getAddr());
        // The distance is in metres and shown in km.
        holder.distance.setText(holder.itemView.getContext().getString(R.string.tanlu_item_distance, way.getDistance() / 1000));
        MarkerUserInfo user = way.getUserInfo();
        // An entry without user info gets an empty name rather than a crash, and a recycled row
        // never keeps an earlier user's name.
        holder.user.setText(user == null ? "" : user.getUserName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks the views up once per row, so binding only has to set text.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView addr;
        final TextView distance;
        final TextView user;

        Holder(View view) {
            super(view);
            addr = view.findViewById(R.id.tanlu_item_addr);
            distance = view.findViewById(R.id.tanlu_item_distance);
            user = view.findViewById(R.id.tanlu_item_user);
        }
    }
}
