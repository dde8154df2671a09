/*
 * Uses the base class's gravity-based placement of a guide layout, then overrides one margin.
 */
package com.solroro.kbdheart.view;

import android.view.View;
import android.view.ViewGroup;

import com.app.hubert.guide.model.RelativeGuide;

public class NewbieGuideRelativeGuide extends RelativeGuide {

    public NewbieGuideRelativeGuide(int res, int gravity) {
        super(res, gravity);
    }

    public NewbieGuideRelativeGuide(int res, int gravity, int offset) {
        super(res, gravity, offset);
    }

    @Override
    public void offsetMargin(MarginInfo marginInfo, ViewGroup viewGroup, View view) {
        super.offsetMargin(marginInfo, viewGroup, view);
        // Set after the super call so it replaces whatever left margin the base class computed.
        marginInfo.leftMargin = 0;
    }
}
