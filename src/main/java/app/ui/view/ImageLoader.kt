package app.ui.view

import com.facebook.drawee.view.SimpleDraweeView

/**
 * Loads the image at url into this view through Fresco. A null url clears the image.
 */
fun SimpleDraweeView.loadImage(url: String?) {
    setImageURI(url)
}
