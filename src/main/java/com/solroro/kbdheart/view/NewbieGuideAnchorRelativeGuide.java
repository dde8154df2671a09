/*
 * Places a guide layout so that the point (offsetX, offsetY) inside it lands on the centre of the
 * highlighted area, by measuring the highlight in offsetMargin and writing top-start margins.
 */
package com.solroro.kbdheart.view;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.app.hubert.guide.model.RelativeGuide;

public class NewbieGuideAnchorRelativeGuide extends RelativeGuide {

    public final int offsetX;
    public final int offsetY;

    public NewbieGuideAnchorRelativeGuide(int res, int offsetX, int offsetY) {
        super(res, Gravity.TOP);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void offsetMargin(MarginInfo marginInfo, ViewGroup viewGroup, View view) {
        RectF rect = highLight.getRectF(viewGroup);
        marginInfo.gravity = Gravity.TOP | Gravity.START;
        // Example: a highlight centred at (300, 500) with offsets 40 and 60 gives margins 260 and
        // 440.
        marginInfo.leftMargin = Math.round(rect.centerX()) - offsetX;
        marginInfo.topMargin = Math.round(rect.centerY()) - offsetY;
        marginInfo.rightMargin = 0;
        marginInfo.bottomMargin = 0;
    }
}
