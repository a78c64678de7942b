/*
 * Feeds a list of banner entries into a ViewPager as one ImageView per entry, loads each entry's
 * image when its page is created, and forwards taps to an optional listener. setBanners rebuilds
 * the image views to match the data list, so the view at index i belongs to banner i.
 * instantiateItem attaches that prebuilt view to the container and starts the image load, and
 * destroyItem detaches it again. Passing null keeps the previous views but makes getCount report
 * zero.
 */
package com.dorletro.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorletro.R;
import com.dorletro.bean.BannerBean;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {
	private Context context;
	private List<BannerBean.DataBean> banners;
	/**
	 * Filled in setBanners and reused across instantiate and destroy cycles, so a pager position
	 * indexes directly into this list.
	 */
	private List<ImageView> imageViews = new ArrayList<>();
	private OnBannerClickListener pageClickListener;

	public BannerAdapter(Context c, List<BannerBean.DataBean> banners) {
		context = c;
		setBanners(banners);
	}

	public void setBanners(List<BannerBean.DataBean> banners) {
		this.banners = banners;
		if (this.banners != null) {
			imageViews.clear();
			for (int i = 0; i < this.banners.size(); i++) {
				ImageView imageView = new ImageView(context);
				imageViews.add(imageView);
				BannerBean.DataBean banner = this.banners.get(i);
				// The lambda captures this iteration's view and banner, so a tap reports the entry
				// this view was built for.
				imageView.setOnClickListener(v -> dispatchImageClick(imageView, banner, v));
			}
		}
		// Called after the views are rebuilt so the pager asks again for the count and the pages.
		notifyDataSetChanged();
	}

	private void dispatchImageClick(ImageView imageView, BannerBean.DataBean bean, View v) {
		if (pageClickListener != null) {
			pageClickListener.onClick(imageView, bean);
		}
	}

	@Override
	public int getCount() {
		return banners == null ? 0 : banners.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the ImageView returned by instantiateItem, so an identity comparison
		// is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Needs an entry for every position below getCount, which setBanners provides while
		// banners is non-null.
		ImageView v = imageViews.get(position);
		v.setScaleType(ImageView.ScaleType.CENTER_CROP);
		container.addView(v);
		BannerBean.DataBean banner = banners.get(position);
		// The logo drawable is shown as a placeholder until the banner image is loaded.
		new ImageLoadBuilder(context).load(banner.getImg()).setImageView(v).setCacheEnabled(true).setPlaceholderId(R.drawable.logo).into();
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the view; it stays in imageViews for the next instantiateItem at this
		// position.
		container.removeView((View) object);
	}

	public void setOnPageClickListener(OnBannerClickListener onPageClickListener) {
		pageClickListener = onPageClickListener;
	}

	public interface OnBannerClickListener {
		void onClick(View view, BannerBean.DataBean bean);
	}
}
