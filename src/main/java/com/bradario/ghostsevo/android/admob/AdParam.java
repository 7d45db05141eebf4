/*
 * Builds RelativeLayout parameters that keep an ad view at its content size, centred horizontally
 * and aligned to the parent's bottom edge, as a new object on each call.
 */
package com.bradario.ghostsevo.android.admob;

import android.widget.RelativeLayout;

public class AdParam {
    public static RelativeLayout.LayoutParams create() {
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        return adParams;
    }
}
