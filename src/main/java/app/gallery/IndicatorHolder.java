/*
 * Holds the two views of an indicator row: the thumbnail image and the overlay view whose
 * background IndicatorAdapter tints to show selection.
 */
package app.gallery;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.lock.R;

public class IndicatorHolder extends RecyclerView.ViewHolder {
   public ImageView indicatorImage;
   public View activeView;
    public IndicatorHolder(View itemView) {
        super(itemView);
        indicatorImage=itemView.findViewById(R.id.imageIndicator);
        activeView=itemView.findViewById(R.id.activeImage);
    }


}
