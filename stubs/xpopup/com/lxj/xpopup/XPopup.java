// Stand-in for XPopup's entry point (library not served here): builds the image-viewer popup.
package com.lxj.xpopup;

import android.content.Context;
import android.widget.ImageView;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.Collections;
import java.util.List;

public class XPopup {
    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public ImageViewerPopupView asImageViewer(ImageView srcView, Object url, XPopupImageLoader loader) {
            return asImageViewer(srcView, 0, Collections.singletonList(url), null, loader);
        }

        public ImageViewerPopupView asImageViewer(ImageView srcView, int currentPosition, List<?> urls,
                                                  OnSrcViewUpdateListener listener, XPopupImageLoader loader) {
            ImageViewerPopupView popup = new ImageViewerPopupView(context, urls, currentPosition, listener, loader);
            popup.updateSrcView(srcView);
            return popup;
        }
    }
}
