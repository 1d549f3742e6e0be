/*
 * Empty final class; ObstructionData's constructor takes one as its last argument.
 */
package ads.model;

public final class ObstructionArgs {
}
