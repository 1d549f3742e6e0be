/*
 * Empty, stateless class; CategoryRouterFactory creates a new instance on each request.
 */
package app.categories;

public final class CategoryRouter {
}
