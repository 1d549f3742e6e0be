/*
 * Dagger factory for CategoryRouter. One shared factory lives in SingletonHolder, yet get still
 * returns a new router on each call.
 */
package app.categories;

import dagger.internal.Factory;

public final class CategoryRouterFactory implements Factory {
  public static final class SingletonHolder {
    public static final CategoryRouterFactory instance = new CategoryRouterFactory();
  }

  @Override
  public Object get() {
    return new CategoryRouter();
  }
}
