/*
 * Wraps relations for the partial string matchers. Each holder pairs one relation with the shared
 * converter, which turns it into its lower-cased short name, and buildHolders makes one holder per
 * relation.
 */
package oracle.toplink.workbench.mappingsmodel.db;

import java.util.Collection;

import oracle.toplink.workbench.utility.string.ObjectStringHolder;
import oracle.toplink.workbench.utility.string.StringConverter;

/**
 * Holds a relation for the partial string matchers of the automap: the relation
 * is matched by its short name, lower-cased.
 */
public final class RelationStringHolder extends ObjectStringHolder<MWRelation> {

	public static final StringConverter<MWRelation> DEFAULT_STRING_CONVERTER = new StringConverter<MWRelation>() {
		public String convertToString(MWRelation relation) {
			// A relation with the short name EMPLOYEE is matched as employee.
			return relation.getShortName().toLowerCase();
		}
	};

	public RelationStringHolder(MWRelation relation) {
		super(relation, DEFAULT_STRING_CONVERTER);
	}

	public MWRelation getTable() {
		return this.getObject();
	}

	public static RelationStringHolder[] buildHolders(Collection<MWRelation> relations) {
		MWRelation[] array = relations.toArray(new MWRelation[relations.size()]);
		RelationStringHolder[] holders = new RelationStringHolder[array.length];
		// Counting down still fills each slot with the holder for the relation at the same index,
		// so holders[i] wraps array[i] in the collection's order.
		for (int i = array.length; i-- > 0; ) {
			holders[i] = new RelationStringHolder(array[i]);
		}
		return holders;
	}

}
