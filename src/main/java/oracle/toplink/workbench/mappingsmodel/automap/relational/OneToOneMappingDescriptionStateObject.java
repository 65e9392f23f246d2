/*
 * Automap state for a one-to-one mapping built on the table-reference base. Candidate references
 * are the union of source-side and target-side references, and buildMapping adds a one-to-one
 * mapping for the attribute to the owning descriptor. It also reports the columns the mapping
 * writes, adding the source columns of the chosen reference's pairs to those the base reports.
 */
package oracle.toplink.workbench.mappingsmodel.automap.relational;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.toplink.workbench.mappingsmodel.MWDataField;
import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.db.MWColumnPair;
import oracle.toplink.workbench.mappingsmodel.db.MWConcreteColumnPair;
import oracle.toplink.workbench.mappingsmodel.db.MWConcreteReference;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWOneToOneMapping;

public final class OneToOneMappingDescriptionStateObject extends AbstractTableReferenceMappingDescriptionStateObject {


	// ********** constructors/initialization **********
	OneToOneMappingDescriptionStateObject(MappingStateObject stateObject) {
		super(stateObject, RelationalMappingType.ONE_TO_ONE);
	}


	// ********** DescriptionStateObject implementation **********

	@Override
	public void addWrittenFieldsTo(Collection<MWDataField> writtenFields) {
		super.addWrittenFieldsTo(writtenFields);
		MWOneToOneMapping mapping = getModelObject();
		// A missing or read-only mapping writes nothing beyond what the base already added.
		if ((mapping == null) || (mapping.isReadOnly())) {
			return;
		}
		if (getReference() != null) {
			for (Iterator<MWConcreteColumnPair> stream = getReference().columnPairs(); stream.hasNext();) {
				MWColumnPair pair = stream.next();
				// Pairs the mapping holds as target foreign keys, and pairs without a source
				// column, are skipped. For example, with pairs A to X and B to Y where B to Y is a
				// target foreign key, only A is added.
				if (( ! mapping.containsTargetForeignKey(pair)) && (pair.getSourceColumn() != null)) {
					writtenFields.add(pair.getSourceColumn());
				}
			}
		}
	}

	@Override
	protected Set<MWConcreteReference> buildCandidateReferences() {
		Set<MWConcreteReference> references = new HashSet<MWConcreteReference>();
		// The HashSet drops a reference found on both sides, so it appears once.
		references.addAll(this.buildCandidateSourceReferences());
		references.addAll(this.buildCandidateTargetReferences());
		return references;
	}

	@Override
	protected MWOneToOneMapping buildMapping() {
		return this.getDescriptor().addOneToOneMapping(this.getAttribute());
	}


	// ********** public API **********

	@Override
	public MWOneToOneMapping getModelObject() {
		return (MWOneToOneMapping) super.getModelObject();
	}

}
