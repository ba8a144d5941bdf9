/*
 * Shows a list of pictures as swipeable full pages beside a horizontal strip of indicators kept in
 * step with the pager. The pager and the strip share currentPosition. Swiping sets it and scrolls
 * the strip, and choosing an indicator through onItemSelected sets it and moves the pager. Each
 * page loads its image from the item's path, scaled to fit whole, and carries a transition name
 * built from its position.
 */
package com.bramerel.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bramerel.lock.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import app.gallery.OnItemSelectedListener;
import app.gallery.IndicatorAdapter;
import app.model.PictureItem;

import java.util.ArrayList;

public class PictureBrowserFragment extends Fragment implements OnItemSelectedListener {
    /**
     * The page adapter and the indicator adapter both index this list.
     */
    public ArrayList<PictureItem> items = new ArrayList<>();
    /**
     * Only currentPosition starts at -1, meaning nothing is selected yet; startPosition stays 0
     * when the no-argument constructor is used.
     */
    public int startPosition, currentPosition = -1;
    public RecyclerView indicatorRecycler;
    public ViewPager imagePager;
    public Context context;

    public PictureBrowserFragment() {
    }

    public PictureBrowserFragment(ArrayList<PictureItem> items, int startPosition, Context context) {
        this.items = items;
        this.startPosition = startPosition;
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.picture_browser, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        imagePager = view.findViewById(R.id.imagePager);
        PagerAdapter imagePagerAdapter = new PicturePagerAdapter();
        imagePager.setAdapter(imagePagerAdapter);
        // Keeps three pages alive on each side, so up to seven loaded images exist at once.
        imagePager.setOffscreenPageLimit(3);
        // Opens on the chosen picture instead of the first one.
        imagePager.setCurrentItem(startPosition);

        indicatorRecycler = view.findViewById(R.id.indicatorRecycler);
        indicatorRecycler.hasFixedSize();
        indicatorRecycler.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false));
        IndicatorAdapter indicatorAdapter = new IndicatorAdapter(items, getContext(), this);
        indicatorRecycler.setAdapter(indicatorAdapter);
        // Marks the start item as current before the strip first draws; onItemSelected later
        // compares against this value.
        currentPosition = startPosition;
        indicatorAdapter.notifyDataSetChanged();
        indicatorRecycler.scrollToPosition(startPosition);

        imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // The new index becomes current, and the strip redraws and scrolls so the matching
                // indicator is in view.
                currentPosition = arg0;
                indicatorRecycler.getAdapter().notifyDataSetChanged();
                indicatorRecycler.scrollToPosition(arg0);
            }
        });

        // Returning false leaves every touch unconsumed, so the strip still scrolls and takes taps
        // as usual.
        indicatorRecycler.setOnTouchListener(PictureBrowserFragment::rejectTouch);
    }

    public static boolean rejectTouch(View view, MotionEvent event) {
        return false;
    }

    @Override
    public void onItemSelected(int position) {
        int previousPosition = currentPosition;
        // Example: with current 2, choosing 5 sets current to 5, redraws the strip, then moves the
        // pager to 5. Choosing 5 again skips the redraw but still sets the pager. With no earlier
        // selection (-1), the redraw is skipped.
        if (previousPosition != position) {
            currentPosition = position;
            if (previousPosition != -1)
                indicatorRecycler.getAdapter().notifyDataSetChanged();
        }

        imagePager.setCurrentItem(position);
    }

    public class PicturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * position must be below items.size(). The inflated page is added to collection and
         * returned itself, which the identity test in isViewFromObject relies on.
         */
        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            LayoutInflater inflater = (LayoutInflater) collection.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.picture_browser_pager, null);
            ImageView imageView = layout.findViewById(R.id.image);
            // Gives each page a distinct name, e.g. position 4 gives "4picture", so a
            // shared-element transition can match this image.
            ViewCompat.setTransitionName(imageView, position + "picture");
            PictureItem item = items.get(position);
            RequestBuilder<Drawable> builder = Glide.with(context).load(item.getPicturePath());
            // fitCenter scales the image so the whole of it is visible, with no cropping.
            RequestOptions requestOptions = new RequestOptions().fitCenter();
            builder.apply(requestOptions).into(imageView);
            imageView.setOnClickListener(view -> {
            });
            collection.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // Removes the page that instantiateItem added, which is the object handed back here.
            collection.removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }
}
