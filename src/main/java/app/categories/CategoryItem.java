/*
 * Immutable value for one category row: its id, title, preformatted channel-count text, image
 * reference and selection flag. equals, hashCode and toString all cover these five fields, so two
 * items are equal only when every field matches, including isSelected.
 */
package app.categories;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryItem {

  public final long categoryId;
  public final String title;
  public final String channelsCount;
  public final String image;
  public final boolean isSelected;

  public CategoryItem(long id, String title, String channelsCount, String image,
      boolean isSelected) {
    this.categoryId = id;
    this.title = title;
    this.channelsCount = channelsCount;
    this.image = image;
    this.isSelected = isSelected;
  }

  /**
   * String fields use null-aware equality, so two null titles count as equal and no
   * NullPointerException is thrown.
   */
  @Override public boolean equals(Object other) {
    if (this == other) return true;
    if (other instanceof CategoryItem) {
      CategoryItem that = (CategoryItem) other;
      return this.categoryId == that.categoryId
          && Intrinsics.areEqual(this.title, that.title)
          && Intrinsics.areEqual(this.channelsCount, that.channelsCount)
          && Intrinsics.areEqual(this.image, that.image)
          && this.isSelected == that.isSelected;
    }
    return false;
  }

  /**
   * Standard 31-multiplier hash over the same fields that equals checks. A null string contributes
   * 0 and isSelected contributes 1 or 0, so equal items always get equal hashes.
   */
  @Override public int hashCode() {
    int result = Long.valueOf(categoryId).hashCode();
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (channelsCount != null ? channelsCount.hashCode() : 0);
    result = 31 * result + (image != null ? image.hashCode() : 0);
    result = 31 * result + (isSelected ? 1 : 0);
    return result;
  }

  @Override public String toString() {
    return  "CategoryItem(id=" + this.categoryId
        + ", title=" + this.title
        + ", channelsCount=" + this.channelsCount
        + ", image=" + this.image
        + ", isSelected=" + this.isSelected + ")";
  }
}
