/*
 * Holds one shared RelativeLayout parameter set that sizes a view to its content and places it at
 * the parent's bottom, horizontally centered.
 */
package com.bradario.ghostsevo.android.mymediations;

import android.widget.RelativeLayout;

public class LayoutParam {
    /**
     * Static and public, so every view given this object shares it, and any change to it affects
     * all of them.
     */
    public static RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

    static {
        adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

}
