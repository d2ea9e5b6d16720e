// Stand-in for the FancyButton widget library (mehdi.sakout.fancybuttons), which no registry here
// serves. It is a stand-in, not the library: a plain Button whose fill, pressed/focused fill and
// border colours can be set.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button with a solid fill, a fill for the pressed or focused state and a border. Until a colour
 * is set the background from XML is kept.
 */
public class FancyButton extends Button {

    private int backgroundColor;
    private int focusBackgroundColor;
    private int borderColor;

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        applyColors();
    }

    public void setFocusBackgroundColor(int color) {
        focusBackgroundColor = color;
        applyColors();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        applyColors();
    }

    private void applyColors() {
        int stroke = Math.round(2 * getResources().getDisplayMetrics().density);
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(backgroundColor);
        normal.setStroke(stroke, borderColor);
        GradientDrawable focus = new GradientDrawable();
        focus.setColor(focusBackgroundColor);
        focus.setStroke(stroke, borderColor);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, focus);
        states.addState(new int[]{android.R.attr.state_focused}, focus);
        states.addState(new int[]{}, normal);
        setBackground(states);
    }
}
