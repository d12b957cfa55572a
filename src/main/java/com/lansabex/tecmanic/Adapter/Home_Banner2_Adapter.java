/*
 * Supplies the pages of a ViewPager banner: instantiateItem inflates one image view per position,
 * passes it with that position's list item to showBanner, and attaches it to the pager;
 * destroyItem detaches it again. showBanner is static and package-visible, so
 * Home_Banner_Adapter's rows load their image and handle taps the same way. Both adapters read the
 * image name and the keyword from the item.
 */
package com.lansabex.tecmanic.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lansabex.tecmanic.Activity.Search;
import com.lansabex.tecmanic.Model.Home_Banner2_model;
import com.lansabex.tecmanic.Model.Home_Model_Model;
import com.lansabex.tecmanic.R;
import com.lansabex.tecmanic.utils.BaseURL;

import java.util.List;

/**
 * The pages of the home banner pager. A tap opens Search with the banner's keyword.
 */
public class Home_Banner2_Adapter extends PagerAdapter {

    Context context;
    List<Home_Banner2_model> homeBanner2Models;

    public Home_Banner2_Adapter(Context context, List<Home_Banner2_model> homeBanner2Models) {
        this.context = context;
        this.homeBanner2Models = homeBanner2Models;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The cast means the inflated layout's root must itself be an ImageView. attachToRoot is
        // false because addView below does the attaching.
        ImageView banner_image = (ImageView) LayoutInflater.from(context).inflate(R.layout.listitem_banner, container, false);
        showBanner(context, homeBanner2Models.get(position), banner_image);
        container.addView(banner_image);
        return banner_image;
    }

    /**
     * Loads the banner's image into the view and makes a tap open Search with its keyword.
     */
    static void showBanner(final Context context, final Home_Model_Model banner, ImageView banner_image) {
        // The image name is appended to BaseURL.IMG_CATEGORY_URL. DiskCacheStrategy.ALL keeps both
        // the source and the resized image on disk.
        Glide.with(context).load(BaseURL.IMG_CATEGORY_URL + banner.getBanner_image())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(banner_image);
        banner_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent search = new Intent(context, Search.class);
                // The keyword travels under the extra key "serach", so the receiving side must use
                // that exact spelling.
                search.putExtra("serach", banner.getKeyword());
                context.startActivity(search);
            }
        });
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The page view is also the key object that instantiateItem returned, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return homeBanner2Models.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
