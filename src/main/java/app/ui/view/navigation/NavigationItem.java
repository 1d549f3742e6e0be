/*
 * Value holder for one navigation entry: an id plus icon and title resource ids. Equality and
 * hashing use all three fields.
 */
package app.ui.view.navigation;

public final class NavigationItem {
    public final int id;

    public final int iconResId;

    public final int titleResId;

    public NavigationItem(int id, int iconResId, int titleResId) {
        this.id = id;
        this.iconResId = iconResId;
        this.titleResId = titleResId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NavigationItem)) return false;
        final NavigationItem other = (NavigationItem) o;
        return id == other.id
                && iconResId == other.iconResId
                && titleResId == other.titleResId;
    }

    @Override
    public int hashCode() {
        // For example, id 1, icon 2 and title 3 give (1*31+2)*31+3 = 1026. Larger values overflow
        // int and wrap silently, which still gives equal hashes for equal items.
        return (((id * 31) + iconResId) * 31) + titleResId;
    }

    @Override
    public String toString() {
        return "NavigationItem(id=" + id +
                ", iconResId=" + iconResId +
                ", titleResId=" + titleResId + ')';
    }
}
