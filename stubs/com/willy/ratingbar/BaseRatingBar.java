// Stand-in for the rating bar library (com.willy.ratingbar), which no registry here serves. It is
// a stand-in, not the library: a row of 5 tappable text stars.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Horizontal row of 5 stars. Tapping star i sets the rating to i+1, recolours the stars and tells
 * the listener with fromUser=true.
 */
public class BaseRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    private static final int NUM_STARS = 5;
    private static final int FILLED_COLOR = 0xFFFFC107;
    private static final int EMPTY_COLOR = 0xFFBDBDBD;

    private final TextView[] stars = new TextView[NUM_STARS];
    private float rating;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < NUM_STARS; i++) {
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            final int value = i + 1;
            star.setOnClickListener(v -> setRatingFromUser(value));
            stars[i] = star;
            addView(star);
        }
        updateStars();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private void setRatingFromUser(float value) {
        rating = value;
        updateStars();
        if (listener != null) listener.onRatingChange(this, rating, true);
    }

    private void updateStars() {
        for (int i = 0; i < NUM_STARS; i++) {
            stars[i].setTextColor(i < rating ? FILLED_COLOR : EMPTY_COLOR);
        }
    }
}
