/*
 * Binds one row for each entry of CommonUtils.Name, showing that pack's image, its name and a
 * count of its voices. The holder supplies the row views from item_rv_audio. A click on a bound
 * row passes that entry's name to the listener given to the constructor.
 */
package com.raldator.livevoicechange.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldator.livevoicechange.R;
import com.raldator.livevoicechange.utils.CommonUtils;

/**
 * The grid of voice packs from CommonUtils.Name; a tap hands the pack's name to the listener.
 */
public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.ItemViewHolder> {
    private final Activity mActivity;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(String name);
    }

    public AudioAdapter(Activity activity, OnItemClickListener listener) {
        this.mActivity = activity;
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_rv_audio, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The position indexes CommonUtils.Name directly, so getItemCount has to stay equal to its
        // length for every position to be valid.
        String name = CommonUtils.Name[position];
        holder.ivIcon.setImageResource(CommonUtils.getImage(name));
        holder.tvName.setText(name);
        // The count is followed by a fixed label; for example, 12 becomes "12个语音".
        holder.tvNumber.setText(CommonUtils.getNameNumber(name) + "个语音");
        // The listener is set again on each bind, so a recycled row reports the name it now shows.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(name));
    }

    @Override
    public int getItemCount() {
        return CommonUtils.Name.length;
    }

    /**
     * The holder finds the three views once per row, so binding doesn't search the layout again.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvName;
        final TextView tvNumber;

        ItemViewHolder(View view) {
            super(view);
            ivIcon = view.findViewById(R.id.iv_icon);
            tvName = view.findViewById(R.id.tv_name);
            tvNumber = view.findViewById(R.id.tv_number);
        }
    }
}
