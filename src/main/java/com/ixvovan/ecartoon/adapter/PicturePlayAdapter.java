/*
 * Pages through a list of image sources, one page per entry. Each page is built from
 * item_viewpager, and Glide loads the image at that position into it. A click on a page passes its
 * position to the optional item-click listener. The primary page's view is tagged "currentPage".
 */
package com.ixvovan.ecartoon.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvovan.ecartoon.R;

import java.util.ArrayList;
import java.util.List;

public class PicturePlayAdapter extends PagerAdapter {

    private Context context;
    private List<String> pictures = new ArrayList<>();
    private ImageView.ScaleType imageScaleType = ImageView.ScaleType.CENTER_CROP;
    /**
     * This may be null. Clicks are ignored until a listener is set.
     */
    AdapterView.OnItemClickListener onItemClickListener;

    public PicturePlayAdapter(Context context, List<String> pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only views that are ViewGroups are removed from the container. Any other page object is
        // left as it is.
        if (object instanceof ViewGroup) {
            container.removeView((View) object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View contentView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_viewpager, null);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.image);
        imageView.setScaleType(imageScaleType);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent and view arguments are always null and the id is 0, so a listener can
                // rely only on the position.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(null, null, position, 0);
            }
        });
        // Loading through the application context ties the Glide request to the app rather than to
        // an activity.
        Glide.with(context.getApplicationContext())
                .load(pictures.get(position))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
        container.addView(contentView, 0);
        return contentView;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The view of each page that becomes primary is given this tag.
        View contentView = (View) object;
        if (contentView != null)
            contentView.setTag("currentPage");
    }

    @Override
    public int getCount() {
        // An empty list gives a pager with no pages.
        return pictures.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so a page matches its own view.
        return view.equals(object);
    }
}
