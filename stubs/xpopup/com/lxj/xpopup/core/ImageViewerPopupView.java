// Stand-in for XPopup's ImageViewerPopupView (library not served here): a full-screen dialog paging through the images; a tap closes it.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

/**
 * Shows the images full screen in a black Dialog, one ViewPager page per item, each loaded by the
 * given loader into a centred ImageView; tapping any image dismisses the dialog. The listener
 * hears only page changes made after construction, since the start page is set before it is
 * attached.
 */
public class ImageViewerPopupView extends FrameLayout {
    private final List<?> urls;
    private final XPopupImageLoader loader;
    private Dialog dialog;

    public ImageViewerPopupView(Context context, List<?> urls, int position,
                                OnSrcViewUpdateListener listener, XPopupImageLoader loader) {
        super(context);
        this.urls = urls;
        this.loader = loader;
        setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ImageViewerPopupView.this.urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> dismiss());
                container.addView(image, -1, -1);
                ImageViewerPopupView.this.loader.loadImage(i, ImageViewerPopupView.this.urls.get(i), image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int i, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(position, false);
        if (listener != null) {
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                    listener.onSrcViewUpdate(ImageViewerPopupView.this, i);
                }
            });
        }
        addView(pager, -1, -1);
    }

    /** There is no save button here. */
    public ImageViewerPopupView isShowSaveButton(boolean show) {
        return this;
    }

    /** The real viewer animates from this view; this one does not animate. */
    public void updateSrcView(ImageView srcView) {
    }

    public ImageViewerPopupView show() {
        dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(this);
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
