/*
 * Builds an app bar holding a title and a home button, both inflated from a layout and styled from
 * XML attributes once, during construction. Afterwards, callers can change the title, the home
 * button's label and its click listener. The label shows only when it is non-empty and the show
 * flag is true, and both setters go through updateHomeButton, so the text and its drawable padding
 * always change together. On attach, the view requests insets again so the listener set in init
 * pads the bar for the current window.
 */
package ru.vellanix.wifirelite.widget.toolbarlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.TextView
import app.ui.view.StyleableResources
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.appbar.AppBarLayout
import ru.vellanix.wifirelite.R

class ToolbarLayout(context: Context, attrs: AttributeSet) : AppBarLayout(context, attrs) {

    private val titleView: TextView
    private val homeButton: TextView
    /**
     * Gap between the home button's drawable and its label. It is read once from the style and
     * applied only while the label is visible.
     */
    private var homeButtonPadding: Int
    private var showHomeButtonText: Boolean
    /**
     * Kept even while the label is hidden, so calling setShowHomeButtonText(true) later brings the
     * stored text back.
     */
    private var homeButtonText: String? = null

    companion object {
        // Pads the layout with the left, top and right insets and passes on everything but the top inset.
        private fun applyWindowInsets(layout: ToolbarLayout, view: View?, insets: WindowInsetsCompat): WindowInsetsCompat {
            layout.setPadding(insets.systemWindowInsetLeft, insets.systemWindowInsetTop, insets.systemWindowInsetRight, 0)
            return insets.replaceSystemWindowInsets(insets.systemWindowInsetLeft, 0, insets.systemWindowInsetRight, insets.systemWindowInsetBottom)
        }
    }

    /**
     * With text "Back" and the flag false, the button gets null text and 0 padding. After
     * setShowHomeButtonText(true), it shows "Back" with homeButtonPadding.
     */
    private fun updateHomeButton() {
        val text = homeButtonText
        homeButton.text = if (text.isNullOrEmpty() || !showHomeButtonText) null else homeButtonText
        homeButton.compoundDrawablePadding = if (text.isNullOrEmpty() || !showHomeButtonText) 0 else homeButtonPadding
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ViewCompat.requestApplyInsets(this)
    }

    fun setHomeButtonText(text: String?) {
        homeButtonText = text
        updateHomeButton()
    }

    fun setOnHomeButtonClickListener(listener: OnClickListener?) {
        homeButton.setOnClickListener(listener)
    }

    fun setShowHomeButtonText(show: Boolean) {
        showHomeButtonText = show
        updateHomeButton()
    }

    fun setTitle(text: String?) {
        titleView.text = text
    }

    init {
        // Inflating into this view first makes title and home_button children, so the findViewById
        // calls below can assign the non-null vals.
        inflate(context, R.layout.toolbar_layout, this)
        titleView = findViewById(R.id.title)
        homeButton = findViewById(R.id.home_button)
        showHomeButtonText = false
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets -> applyWindowInsets(this, view, insets) }
        // Values come from the XML attrs first, then from the theme's toolbarLayoutStyle. With
        // defStyleRes 0, there is no fallback style resource.
        val array = context.obtainStyledAttributes(attrs, StyleableResources.ToolbarLayout, R.attr.toolbarLayoutStyle, 0)
        if (array.hasValue(R.styleable.ToolbarLayout_toolbarTitleAppearance)) {
            TextViewCompat.setTextAppearance(titleView, array.getResourceId(R.styleable.ToolbarLayout_toolbarTitleAppearance, 0))
        }
        if (array.hasValue(R.styleable.ToolbarLayout_toolbarTitle)) {
            setTitle(array.getString(R.styleable.ToolbarLayout_toolbarTitle))
        }
        // The home button is hidden unless showHomeButton is explicitly true.
        if (array.getBoolean(R.styleable.ToolbarLayout_showHomeButton, false)) {
            homeButton.visibility = View.VISIBLE
        } else {
            homeButton.visibility = View.GONE
        }
        if (array.hasValue(R.styleable.ToolbarLayout_homeButtonDrawable)) {
            homeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(array.getResourceId(R.styleable.ToolbarLayout_homeButtonDrawable, 0), 0, 0, 0)
        }
        if (array.hasValue(R.styleable.ToolbarLayout_homeButtonLabelAppearance)) {
            TextViewCompat.setTextAppearance(homeButton, array.getResourceId(R.styleable.ToolbarLayout_homeButtonLabelAppearance, 0))
        }
        (homeButton.layoutParams as ViewGroup.MarginLayoutParams).marginStart = array.getDimension(R.styleable.ToolbarLayout_homeButtonMarginStart, 0.0f).toInt()
        // Must be set before setHomeButtonText below, because updateHomeButton reads this padding.
        homeButtonPadding = array.getDimension(R.styleable.ToolbarLayout_homeButtonPadding, 0.0f).toInt()
        setHomeButtonText(array.getString(R.styleable.ToolbarLayout_homeButtonLabel))
        // Applied last so the final state reflects both the text and the flag; setHomeButtonText
        // ran with the flag still false.
        setShowHomeButtonText(array.getBoolean(R.styleable.ToolbarLayout_showHomeButtonText, false))
        if (array.hasValue(R.styleable.ToolbarLayout_android_background)) {
            setBackgroundResource(array.getResourceId(R.styleable.ToolbarLayout_android_background, 0))
        }
        // All attribute reads happen before this point, because the array must not be used after
        // recycle.
        array.recycle()
    }
}
