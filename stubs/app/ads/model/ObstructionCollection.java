// Stand-in for the IMA SDK (not served): the abstract value type that ObstructionListData implements.
package ads.model;

public abstract class ObstructionCollection {
}
