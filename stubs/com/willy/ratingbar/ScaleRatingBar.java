// Stand-in for the rating bar library (com.willy.ratingbar), which no registry here serves. It is
// a stand-in, not the library: the same row of stars as BaseRatingBar.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Rating bar used by the layouts; behaves as BaseRatingBar.
 */
public class ScaleRatingBar extends BaseRatingBar {

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
