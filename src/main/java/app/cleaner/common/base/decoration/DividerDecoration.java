/*
 * Reserves a fixed-height gap below every row of a RecyclerView and paints it grey across the
 * list's padded width. The constructor converts the height from dp to pixels once; getItemOffsets
 * claims the space and onDraw fills it for each attached child.
 */
package app.cleaner.common.base.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a light grey divider of the given height (dp) under each row.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final int height;
    private final Paint paint = new Paint();

    public DividerDecoration(Context ctx, int height) {
        // Rounds to the nearest pixel: 1 dp at density 2.75 gives 2.75 + 0.5 = 3.25, truncated to
        // 3 px.
        this.height = (int) (height * ctx.getResources().getDisplayMetrics().density + 0.5f);
        paint.setColor(0xFFE0E0E0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = height;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The divider starts at the child's bottom edge, inside the space getItemOffsets
            // reserved.
            int top = child.getBottom();
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
