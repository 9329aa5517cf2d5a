package com.zenvalin.magazine.views.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenvalin.magazine.R;

import java.util.List;

/**
 * Adapter that handles the display of all issue covers in the CoverViewPager
 */
public class CoverAdapter extends PagerAdapter {

    private static final String TAG = "CoverAdapter";

    // Data
    private List<String> contents;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    private ViewPager mViewPager;

    // View connections
    @BindView(R.id.imageView)
    ImageView mImageView;

    /**
     * Constructor
     * @param context context
     * @param viewPager ViewPager connected to this adapter
     * @param data List of image URLs
     */
    public CoverAdapter(Context context, ViewPager viewPager, List<String> data) {

        // Store the contents to adapter
        setData(data);

        // Connect adapter to ViewPager
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mViewPager = viewPager;
        // setData must run before setAdapter, since the pager asks for getCount right away.
        this.mViewPager.setAdapter(this);
    }

    @Override
    public void destroyItem(ViewGroup container, int index, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Unlike the banner pager, this one is finite: one page for each cover URL.
        return contents.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int index) {

        // Create view, inflate with layout and register Butterknife
        View cellView = mInflater.inflate(R.layout.view_issue_cover_cell, container, false);
        // Rebinds mImageView to the new cell, so the field always points to the most recently
        // created cell.
        ButterKnife.bind(this, cellView);

        // Set cell click listener
        cellView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick();
                }
            }
        });

        // The pager index is used directly as the list index.
        String bannerImage = contents.get(index);
        Glide.with(mContext).load(bannerImage).into(mImageView);

        // Add cell
        container.addView(cellView);
        cellView.setId(index);

        return cellView;
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        return v == o;
    }

    /**
     * Public setter for adapter data
     * @param data List of image URLs
     */
    public void setData(List<String> data) {
        // The list is stored by reference, so later changes to it change the pager data.
        this.contents = data;
    }

    // OnItemClickListener
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    public interface OnItemClickListener {
        void onItemClick();
    }
}
