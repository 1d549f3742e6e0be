/*
 * Empty final class passed as the last argument to ObstructionListData's constructor.
 */
package ads.model;

public final class ObstructionListArgs {
}
