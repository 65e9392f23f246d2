/*
 * Models an entity's secondary table as XML ORM metadata describes it, found by this object's
 * index in the parent entity's list of secondary tables. The table itself is fixed at
 * construction. Unique constraints and primary-key join columns are exposed as properties whose
 * value sources rebuild model objects from the external form on read and push model lists back
 * into it on write. Join column objects hold only an index, so the write path reconciles the
 * external list against the model list and renumbers indices to keep the two aligned.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.ExternalValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataPrecedence;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPresidingSourceCompositeProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPASingleSourceCompositeProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPASingleSourceProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.MWSourceUniqueConstraint;
import oracle.toplink.workbench.mappingsmodel.jpa.ORMNonNullValueSource;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.JPAMetadataPreference;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntitySecondaryTable;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalPrimaryKeyJoinColumn;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalUniqueConstraint;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.TransformationListIterator;

public final class MWORMSecondaryTableDefinition extends MWSecondaryTableDefinition
{
	
	/**
	 * Given at construction and returned unchanged by the table property, whose setter refuses any
	 * change.
	 */
	private MWRelation secondaryTable;

	MWORMSecondaryTableDefinition(MWEntity parent, MWRelation secondaryTable) {
		super(parent);
		this.secondaryTable = secondaryTable;
	}


	/**
	 * Looked up again by index on every call, so it follows whatever entry sits at that position
	 * now.
	 */
	protected ExternalEntitySecondaryTable getExternalORM() {
		return this.getParent().getExternalORM().getSecondaryTable(getIndex());
	}

	protected JPASingleSourceProperty<MWRelation> buildTableProperty() {
		JPASingleSourceProperty<MWRelation> secondaryTablesProperty = new JPASingleSourceProperty<MWRelation>(this, "secondaryTable", JPAMetadataType.XML, buildSecondaryTableORMValueSource());		
		return secondaryTablesProperty;
	}

	private ExternalValueSource<MWRelation> buildSecondaryTableORMValueSource() {
		return new ORMNonNullValueSource<MWRelation, ExternalEntitySecondaryTable>() {
			public void setValue(MWRelation value, ExternalEntitySecondaryTable exForm ) { 
				// The table cannot be replaced through the property, so any write throws.
				throw new UnsupportedOperationException("Cannot set the table on a secondary table definition.");
			}
			
			public MWRelation getValue(ExternalEntitySecondaryTable exForm) { 
				return secondaryTable;
			}
			
			protected ExternalEntitySecondaryTable getExternalForm() {
				return getExternalORM();
			}
		};
	}


	protected JPASingleSourceCompositeProperty<MWSourceUniqueConstraint> buildUniqueConstraintsProperty() {
		return new JPASingleSourceCompositeProperty<MWSourceUniqueConstraint>(this, "uniqueConstraints", JPAMetadataType.XML, buildUniqueConstraintsORMValueSource());
	}

	private ExternalValueSource<List<MWSourceUniqueConstraint>> buildUniqueConstraintsORMValueSource() {
		return new ORMNonNullValueSource<List<MWSourceUniqueConstraint>, ExternalEntitySecondaryTable>() {
			public void setValue(List<MWSourceUniqueConstraint> uniqueConstraints, ExternalEntitySecondaryTable exForm ) {
				// clear out all the old unique constraints
				exForm.removeAllUniqueConstraints();
				// Constraints are re-added in list order starting at 0, so their external
				// positions match the list: a list of three gets positions 0, 1 and 2.
				int index = 0;
				for (MWSourceUniqueConstraint constr : uniqueConstraints) {
					exForm.addUniqueConstraint(index++, constr.columnNames());
				}
				// Renumbers the model constraints to the positions just written, so each index
				// names its own external entry.
				adjustUniqueConstraintIndices(uniqueConstraints);
			}
			
			private void adjustUniqueConstraintIndices(List<MWSourceUniqueConstraint> uniqueConstraints) {
				int index = 0;
				Iterator<MWSourceUniqueConstraint> iter = uniqueConstraints.iterator();
				while (iter.hasNext()) {
					MWSourceUniqueConstraint uniqueConstraint = iter.next();
					uniqueConstraint.setIndex(index++);
				}
			}
			
			public List<MWSourceUniqueConstraint> getValue(ExternalEntitySecondaryTable exForm) {
				List<MWSourceUniqueConstraint> constraints = new ArrayList<MWSourceUniqueConstraint>();
				// Walks from the last constraint down and inserts each at the front, so the list
				// ends in external order. With three constraints, index 2, then 1, then 0 are
				// added, giving [0, 1, 2].
				int index = exForm.uniqueConstraintsSize();
				while (--index >= 0) {
					ExternalUniqueConstraint eConstr = exForm.getUniqueConstraint(index);
					// Column names are turned into columns of this definition's table lazily, as
					// the iterator is walked.
					MWSourceUniqueConstraint uniqueConstraint = new MWSourceUniqueConstraint(MWORMSecondaryTableDefinition.this, this.columns(eConstr));
					uniqueConstraint.setIndex(index);
					constraints.add(0, uniqueConstraint);
				}
				return constraints;
			}
			
			private ListIterator<MWColumn> columns(ExternalUniqueConstraint eConstr) {
				return new TransformationListIterator<MWColumn, String>(eConstr.columnNames()) {
					@Override
					protected MWColumn transform(String columName) {
						// Matched by name against getTable().
						return MWORMSecondaryTableDefinition.this.getTable().anyColumnNamed(columName);
					}
				};
			}
			
			protected ExternalEntitySecondaryTable getExternalForm() {
				return getExternalORM();
			}
		};
	}

	MWSecondaryTablePKColumnJoin createPrimaryKeyColumnJoinImpl(MWColumn sourceColumn) {
		// The new join column goes at the end: with two existing entries, the index is 2.
		int index = this.getExternalORM().primaryKeyJoinColumnsSize();
		try{
			// The external form is changed under a write lock on this branch, and the finally
			// clause unlocks it even if the add throws.
			this.lockBranch(JPAPersistentObject.IOLock.WRITE_LOCK);
			this.getExternalORM().addPrimaryKeyJoinColumn(index, sourceColumn.getName());
		}finally{
			this.lockBranch(JPAPersistentObject.IOLock.UNLOCKED);
		}
		// The returned object is bound to the new entry by the index computed before the add.
		return new MWORMSecondaryTablePKColumnJoin(this, index);	
	}
	
	JPAPresidingSourceCompositeProperty<MWSecondaryTablePKColumnJoin> buildPrimaryKeyColumnJoinsProperty() {
		JPAPresidingSourceCompositeProperty<MWSecondaryTablePKColumnJoin> property = new JPAPresidingSourceCompositeProperty<MWSecondaryTablePKColumnJoin>(this, "pkColumnJoins", buildPKColumnJoinsMetadataPreference(),new JPAMetadataPrecedence.ORMOnlyMetadataPrecedence());
		property.addMetadataSource(JPAMetadataType.XML, buildPrimaryKeyColumnJoinsORMValueSource());
		return property;
	}

	private ExternalValueSource<List<MWSecondaryTablePKColumnJoin>> buildPrimaryKeyColumnJoinsORMValueSource() {
		return new ORMNonNullValueSource<List<MWSecondaryTablePKColumnJoin>, ExternalEntitySecondaryTable>() {
			public void setValue(List<MWSecondaryTablePKColumnJoin> values, ExternalEntitySecondaryTable exForm ) {
				// Merges the model list into the external list by walking both with separate
				// cursors and comparing stored indices. When the indices match, both cursors
				// advance.
				int externalPKJoinColumnCount = exForm.primaryKeyJoinColumnsSize();
				int pkJoinColumnIndex = 0;
				int externalPKJoinColumnIndex = 0;
					
				while (pkJoinColumnIndex < MWORMSecondaryTableDefinition.this.primaryKeyColumnJoinsSize() && 
						externalPKJoinColumnIndex < externalPKJoinColumnCount) {
					
					ExternalPrimaryKeyJoinColumn externalPKJoinColumn = exForm.getPrimaryKeyJoinColumn(externalPKJoinColumnIndex);
					MWSecondaryTablePKColumnJoin pkJoinColumn = CollectionTools.get(MWORMSecondaryTableDefinition.this.primaryKeyColumnJoins(), pkJoinColumnIndex);
					
					if (pkJoinColumn.getIndex() == externalPKJoinColumn.getIndex()) {
						externalPKJoinColumnIndex++;
						pkJoinColumnIndex++;
						continue;
					}
					
					// A model index greater than the external one is treated as an external entry
					// with no model counterpart. An entry is removed, the count drops, and the
					// model indices are renumbered from 0 before the pair is compared again.
					if (pkJoinColumn.getIndex() > externalPKJoinColumn.getIndex()) {
						exForm.removePrimaryKeyJoinColumn(pkJoinColumnIndex);
						externalPKJoinColumnCount--;
						adjustPKJoinColumnIndices();
						continue;
					}
					
					// A smaller model index inserts an external entry, built from the model's
					// source column name, at the model cursor and sets the model index to that
					// position. Neither cursor moves, so the next pass compares the pair again.
					if (pkJoinColumn.getIndex() < externalPKJoinColumn.getIndex()) {
						addExternalPKJoinColumn(exForm, pkJoinColumnIndex, pkJoinColumn);
						externalPKJoinColumnCount++;
					}
				}
				
				// Remove the remaining external pk join columns from the orm metadata.
				while (externalPKJoinColumnIndex < externalPKJoinColumnCount) {
					// Entries left after the model list runs out are removed. The cursor stays put
					// because each removal shifts the next entry into that slot.
					exForm.removePrimaryKeyJoinColumn(externalPKJoinColumnIndex);
					externalPKJoinColumnCount--;
				}									
			}
			
			private void addExternalPKJoinColumn(ExternalEntitySecondaryTable exForm, int pkJoinColumnIndex, MWSecondaryTablePKColumnJoin pkJoinColumn) {
				// Requires a non-null source column, since only its name is written.
				exForm.addPrimaryKeyJoinColumn(pkJoinColumnIndex, pkJoinColumn.getSourceColumn().getName());
				pkJoinColumn.setIndex(pkJoinColumnIndex);	
			}
			
			private void adjustPKJoinColumnIndices() {
				int index = 0;
				// Numbers every model join from 0 in iteration order.
				Iterator<MWSecondaryTablePKColumnJoin> iter = MWORMSecondaryTableDefinition.this.primaryKeyColumnJoins();
				while (iter.hasNext()) {
					MWSecondaryTablePKColumnJoin pkJoinColumn = iter.next();
					pkJoinColumn.setIndex(index++);
				}
			}
			
			
			public List<MWSecondaryTablePKColumnJoin> getValue(ExternalEntitySecondaryTable exForm) {
				List<MWSecondaryTablePKColumnJoin> joins = new ArrayList<MWSecondaryTablePKColumnJoin>();
				
				// Reading builds one fresh join object per external entry, carrying only its
				// position. Column values are read later through each object's own properties.
				int pkJoinColumnCount = exForm.primaryKeyJoinColumnsSize(); 
				
				for (int index = 0; index < pkJoinColumnCount; index++) {
					MWORMSecondaryTablePKColumnJoin newPK = new MWORMSecondaryTablePKColumnJoin(MWORMSecondaryTableDefinition.this, index);
					joins.add(newPK);
				}					
				
				return joins;
			}
						
			protected ExternalEntitySecondaryTable getExternalForm() {
				return getExternalORM();
			}
		};
	}
	
	/**
	 * XML is the only preferred source, matching the ORM-only precedence used with it.
	 */
	private JPAMetadataPreference buildPKColumnJoinsMetadataPreference() {
		return new JPAMetadataPreference() {
			public JPAMetadataType getPreferredSource() {
				return JPAMetadataType.XML;
			}
		};
	}


}
