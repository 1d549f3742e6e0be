package ad.tracking;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;

/**
 * View helpers of the in-app browser: dp to pixels, view ids, pressed-state backgrounds.
 */
public final class ViewHelper {
    private final Context context;

    public ViewHelper(Context context) {
        this.context = context;
    }

    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int newViewId() {
        return View.generateViewId();
    }

    /** A background of normalColor that shows pressedColor while pressed. */
    public static void setSelectableBackground(View view, int normalColor, int pressedColor) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        background.addState(new int[]{}, new ColorDrawable(normalColor));
        view.setBackground(background);
    }
}
