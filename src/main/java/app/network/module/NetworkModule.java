/*
 * Empty module object; the network providers only null-check it.
 */
package app.network.module;

public final class NetworkModule {

}
