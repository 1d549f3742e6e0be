/*
 * Empty module object; providers in this package only null-check it.
 */
package app.core.module;

public final class CoreModule {

}
