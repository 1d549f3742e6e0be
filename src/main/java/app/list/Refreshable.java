/*
 * Single-method contract for objects that can be told to refresh.
 */
package app.list;

public interface Refreshable {

  void refresh();
}
