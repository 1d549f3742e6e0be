/*
 * Wraps an ImmutableList of ObstructionItem values and gives it value semantics: equality, hash
 * and text all come from the list.
 */
package ads.model;

import app.json.ImmutableList;

public final class ObstructionListData extends ObstructionCollection {
    public final ImmutableList<ObstructionItem> obstructions;

    public ObstructionListData(ImmutableList obstructions, ObstructionListArgs args) {
        this.obstructions = obstructions;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ObstructionCollection) {
            ObstructionCollection obstructionCollection = (ObstructionCollection) obj;
            return this.obstructions.equals(((ObstructionListData) obstructionCollection).obstructions);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same XOR with 1000003 as the seed step of the other models; obstructions must
        // be non-null here and in equals.
        return this.obstructions.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        String obstructionsText = String.valueOf(this.obstructions);
        // 34 is the fixed text "ObstructionListData{obstructions=" (33 characters) plus the
        // closing brace.
        return new StringBuilder(obstructionsText.length() + 34).append("ObstructionListData{obstructions=").append(obstructionsText).append("}").toString();
    }
}
