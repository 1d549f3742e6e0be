/*
 * Button listener for AppRateDialog. It dispatches on the code given at construction, not on the
 * button argument Android passes in. The owner must be an AppRateDialog whose presenter is already
 * set. A code other than 0 or 1 throws NullPointerException on click.
 */
package app.rate;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    // 0 for the positive button, 1 for the negative one
    public final int which;

    public DialogButtonListener(int which, Object owner) {
        this.which = which;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        int kind = this.which;
        if (kind == 0) {
            ((AppRateDialog) this.owner).presenter.onPositiveButtonClick();
        } else if (kind == 1) {
            ((AppRateDialog) this.owner).presenter.onNegativeButtonClick();
        } else {
            throw null;
        }
    }

    public final Object owner;
}
