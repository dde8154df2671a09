// Stand-in for NewbieGuide's HighlightOptions (library not served here): click listener, relative guide and draw hook of a highlight.
package com.app.hubert.guide.model;

import android.view.View;

import com.app.hubert.guide.listener.OnHighlightDrewListener;

public class HighlightOptions {
    public View.OnClickListener onClickListener;
    public RelativeGuide relativeGuide;
    public OnHighlightDrewListener onHighlightDrewListener;

    public static class Builder {
        private final HighlightOptions options = new HighlightOptions();

        /** The location is read on every draw anyway. */
        public Builder isFetchLocationEveryTime(boolean b) {
            return this;
        }

        public Builder setRelativeGuide(RelativeGuide relativeGuide) {
            options.relativeGuide = relativeGuide;
            return this;
        }

        public Builder setOnHighlightDrewListener(OnHighlightDrewListener listener) {
            options.onHighlightDrewListener = listener;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener listener) {
            options.onClickListener = listener;
            return this;
        }

        public HighlightOptions build() {
            return options;
        }
    }
}
