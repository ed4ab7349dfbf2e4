package com.ads.mediation;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * One image page per drawable id. A page whose entry in the shared locked list is true is locked
 * and drawn dimmed; until setShowAll(true) only the unlocked pages are paged through.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private List<Integer> images;
    private List<Boolean> locked;
    private boolean showAll;
    private int selectedIndex;
    private PageSelectListener listener;

    public ImagePagerAdapter(Context context, List<Integer> images, List<Boolean> locked, int adType) {
        this.context = context;
        this.images = images;
        this.locked = locked;
    }

    @Override
    public int getCount() {
        return showAll ? images.size() : getUncheckedCount();
    }

    public int getUncheckedCount() {
        int count = 0;
        for (Boolean isLocked : locked) {
            if (!isLocked) count++;
        }
        return count;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        notifyDataSetChanged();
    }

    /**
     * Unlocks every page.
     */
    public void clearSelections() {
        for (int i = 0; i < locked.size(); i++) {
            locked.set(i, false);
        }
        notifyDataSetChanged();
    }

    public void setListener(PageSelectListener listener) {
        this.listener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.setImageResource(images.get(position));
        page.setAlpha(locked.get(position) ? 0.3f : 1f);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onPageItemSelected(position);
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
