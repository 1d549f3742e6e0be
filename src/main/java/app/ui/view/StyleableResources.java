package app.ui.view;

import ru.vellanix.wifirelite.R;

/**
 * The styleable attribute arrays the app's custom views read (R.styleable). The views read them by
 * index; the order is fixed by res/values/screens_attrs.xml.
 */
public final class StyleableResources {
    /** android:background, homeButtonDrawable, homeButtonLabel, homeButtonLabelAppearance,
     * homeButtonMarginStart, homeButtonPadding, showHomeButton, showHomeButtonText,
     * toolbarTitle, toolbarTitleAppearance. */
    public static final int[] ToolbarLayout = R.styleable.ToolbarLayout;

    private StyleableResources() {
    }
}
