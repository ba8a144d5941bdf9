/*
 * Backs a RecyclerView strip of thumbnails built from PictureItem entries. Each row loads its
 * item's picture with Glide, center-cropped, and darkens it unless the item is selected. Tapping a
 * thumbnail marks that item selected, redraws the strip and reports the position to the
 * OnItemSelectedListener given at construction.
 */
package app.gallery;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.lock.R;

import app.model.PictureItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class IndicatorAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<PictureItem> items;
    public final OnItemSelectedListener listener;

    public IndicatorAdapter(ArrayList<PictureItem> items, Context context, OnItemSelectedListener listener ) {

        this.items = items;
        this.context = context;
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View  itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.indicator_holder, parent, false);

        return new IndicatorHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so one view type is enough.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IndicatorHolder holder1 = (IndicatorHolder) holder;
        PictureItem item = items.get(position);
        // Selected items get a fully transparent overlay; all others get a semi-transparent black
        // one.
        holder1.activeView.setBackgroundColor(Color.parseColor(item.getSelected() ? "#00000000" : "#8c000000"));
        Glide.with(context).load(item.getPicturePath()).apply(new RequestOptions().centerCrop()).into(holder1.indicatorImage);
        // The position is the one captured at bind time, and notifyDataSetChanged makes the rows
        // rebind so their overlays are recomputed from the updated flags.
        holder1.indicatorImage.setOnClickListener(view -> {
            item.setSelected(true);
            notifyDataSetChanged();
            listener.onItemSelected(position);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
