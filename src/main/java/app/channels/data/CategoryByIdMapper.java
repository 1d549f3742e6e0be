/*
 * Rx mapping function that picks the category with a fixed id out of an emitted list of
 * categories. If no category matches, it falls back to Category.EMPTY.
 */
package app.channels.data;

import io.reactivex.functions.Function;

import java.util.Iterator;
import java.util.List;

import ru.vellanix.wifirelite.common.model.entity.Category;

public final class CategoryByIdMapper<T, R> implements Function<T, R> {
  public final ChannelsDataProvider source;

  public final long categoryId;

  public CategoryByIdMapper(ChannelsDataProvider source, long categoryId) {
    this.source = source;
    this.categoryId = categoryId;
  }

  /**
   * The input must be a List<Category>. The first match wins, and an empty list or a missing id
   * yields Category.EMPTY rather than null.
   */
  @Override public Object apply(Object value) {
    final List<Category> list = (List<Category>) value;
    final long id = categoryId;
    Category result = null;
    Iterator<Category> iterator = list.iterator();

    while (iterator.hasNext()) {
      Category category = iterator.next();
      if (category.id == id) {
        result = category;
        break;
      }
    }

    return result == null ? Category.EMPTY : result;
  }
}
