// Stand-in for the IMA SDK (not served): the abstract value type that ObstructionData implements.
package ads.model;

public abstract class ObstructionItem {
}
