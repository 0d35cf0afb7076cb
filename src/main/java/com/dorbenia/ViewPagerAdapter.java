/*
 * Supplies a ViewPager with one page per slider entry; each page is an inflated layout whose image
 * is fetched by URL through a shared Volley image loader.
 */
package com.dorbenia;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter{

    private Context context;
    private LayoutInflater layoutInflater;
    private ImageLoader imageLoader;
    private List<SliderUtils> sliderImg;

    public ViewPagerAdapter(List<SliderUtils> sliderImg, Context context) {
        this.sliderImg = sliderImg;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The page count tracks the list size, so the list passed to the constructor must not be
        // null.
        return sliderImg.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, then attached to the pager by hand below.
        View view = layoutInflater.inflate(R.layout.custom_layout, null);

        SliderUtils imgs = sliderImg.get(position);


        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);

        imageLoader = CustomVolleyRequest.getInstance(context).getImageLoader();
        // Shows the white mipmap until the image arrives and the alert icon if loading fails.
        imageLoader.get(imgs.getSliderImageUrl(), ImageLoader.getImageListener(imageView,
                R.mipmap.white, android.R.drawable
                        .ic_dialog_alert));

        //add click listener to banner
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (position != 0) {
                    switch (position) {
                        case 0:
                            break;
                        case 1:
                            break;
                    }
                }
            }
        });

        ViewPager vp = (ViewPager) container;
        // The page is added at index 0 of the pager's children, and the same view is returned as
        // its key.
        vp.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager vp = (ViewPager) container;
        View view = (View) object;
        // Removes the view that instantiateItem added when the pager drops this page.
        vp.removeView(view);
    }
}
