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
    private var homeButtonPadding: Int
    private var showHomeButtonText: Boolean
    private var homeButtonText: String? = null

    companion object {
        // Pads the layout with the left, top and right insets and passes on everything but the top inset.
        private fun applyWindowInsets(layout: ToolbarLayout, view: View?, insets: WindowInsetsCompat): WindowInsetsCompat {
            layout.setPadding(insets.systemWindowInsetLeft, insets.systemWindowInsetTop, insets.systemWindowInsetRight, 0)
            return insets.replaceSystemWindowInsets(insets.systemWindowInsetLeft, 0, insets.systemWindowInsetRight, insets.systemWindowInsetBottom)
        }
    }

    private fun updateHomeButton() {
        val text = homeButtonText
        // Text shows only when it is non-empty and the flag is on; either condition alone hides
        // it.
        homeButton.text = if (text.isNullOrEmpty() || !showHomeButtonText) null else homeButtonText
        // With no text shown, drawable padding drops to zero so the icon sits without a trailing
        // gap.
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
        inflate(context, R.layout.toolbar_layout, this)
        titleView = findViewById(R.id.title)
        homeButton = findViewById(R.id.home_button)
        showHomeButtonText = false
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets -> applyWindowInsets(this, view, insets) }
        val array = context.obtainStyledAttributes(attrs, StyleableResources.ToolbarLayout, R.attr.toolbarLayoutStyle, 0)
        if (array.hasValue(9)) {
            TextViewCompat.setTextAppearance(titleView, array.getResourceId(9, 0))
        }
        if (array.hasValue(8)) {
            setTitle(array.getString(8))
        }
        // Without the attribute the home button defaults to GONE.
        if (array.getBoolean(6, false)) {
            homeButton.visibility = View.VISIBLE
        } else {
            homeButton.visibility = View.GONE
        }
        if (array.hasValue(1)) {
            homeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(array.getResourceId(1, 0), 0, 0, 0)
        }
        if (array.hasValue(3)) {
            TextViewCompat.setTextAppearance(homeButton, array.getResourceId(3, 0))
        }
        (homeButton.layoutParams as ViewGroup.MarginLayoutParams).marginStart = array.getDimension(4, 0.0f).toInt()
        // Must be set before line 87, because updateHomeButton reads this padding.
        homeButtonPadding = array.getDimension(5, 0.0f).toInt()
        setHomeButtonText(array.getString(2))
        // Applied last so the final state reflects both the text and the flag; the call on line 87
        // ran with the flag still false.
        setShowHomeButtonText(array.getBoolean(7, false))
        if (array.hasValue(0)) {
            setBackgroundResource(array.getResourceId(0, 0))
        }
        // The array is recycled only after its last read.
        array.recycle()
    }
}
