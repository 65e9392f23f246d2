/*
 * Models a JPA table-based primary key generator whose table, primary key column, value column,
 * primary key column value and unique constraints can come from either an ORM XML descriptor or a
 * TableGenerator annotation on a member. Each setting is a multi-source property that pairs an XML
 * value source with an annotation value source. Sources store only names, and reads resolve them
 * back to database objects. Columns resolve against the current table, so a column reads as null
 * until the table resolves. Annotation writes add the TableGenerator annotation when something is
 * to be stored and then call update on the annotated member, rethrowing failures as
 * RuntimeException.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.persistence.TableGenerator;

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.JPAValidator;
import oracle.toplink.workbench.mappingsmodel.meta.AnnotationUpdateFailureException;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotatedValueArrayAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWAnnotation;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWSimpleValueAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.meta.MWSimpleValueArrayAnnotationMember;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTableGenerator;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalUniqueConstraint;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Subclasses supply the external ORM generator through getExternalORM and buildExternalORM; every
 * ORM value source here reads and writes through those two hooks.
 */
public abstract class MWMultiSourceTableGenerator
	extends MWMultiSourcePrimaryKeyGenerator
	implements MWTableGenerator
{
	/**
	 * The property fields are assigned only in initializeProperties, not in the constructor, and
	 * stay null until that method has run.
	 */
	private JPAMultiSourceProperty<MWColumn> primaryKeyColumnProperty;
	private JPAMultiSourceProperty<String> primaryKeyColumnValueProperty;
	private JPAMultiSourceProperty<MWColumn> valueColumnProperty;
	private JPAMultiSourceProperty<MWRelation> tableProperty;
	private JPAMultiSourceCompositeProperty<MWUniqueConstraint> uniqueConstraintsProperty;

	protected MWMultiSourceTableGenerator(JPAPersistentObject parent) {
		super(parent);
	}
	
	
	// ********** Generator implementation **********
	
	public boolean isDeclared() {
		// True when a name is set, when allocation size or initial value comes from a non-default
		// source, or when any table setting reads back non-null. Both sources of each column
		// return null without a resolvable table, so a column name alone does not count.
		return getName() != null
				|| getAllocationSizeProperty().getMetadataSource().getMetadataType() != JPAMetadataType.DEFAULTS
				|| getInitialValueProperty().getMetadataSource().getMetadataType() != JPAMetadataType.DEFAULTS
				|| (getTable() != null || getValueColumn() != null 
				|| getPrimaryKeyColumn() != null || getPrimaryKeyColumnValue() != null);
	}
	
	@Override
	int defaultInitializeValue() {
		// Same as the javax.persistence TableGenerator default for initialValue.
		return 0;
	}

	@Override
	int defaultAllocationSize() {
		// Same as the javax.persistence TableGenerator default for allocationSize.
		return 50;
	}

	
	// ********** JPAValidation implementation **********
	
	@Override
	protected JPAValidator buildJpaValidator() {
		return new MWTableGeneratorValidator(this);
	}
	
	
	// ********** MWTableGenerator implementation **********
	
	public boolean isDefaultAllocationSize() {
		// DEFAULTS is the active source only when neither XML nor an annotation supplies the
		// value.
		return getAllocationSizeProperty().getMetadataSource().getMetadataType() == JPAMetadataType.DEFAULTS;
	}

	public boolean isDefaultInitialValue() {
		return getInitialValueProperty().getMetadataSource().getMetadataType() == JPAMetadataType.DEFAULTS;
	}
	
	public MWColumn getPrimaryKeyColumn() {
		return this.primaryKeyColumnProperty.getValue();
	}
	
	public void setPrimaryKeyColumn(MWColumn pkColumn) {
		this.primaryKeyColumnProperty.setValue(pkColumn);
	}

	public JPAMultiSourceProperty<MWColumn> getPrimaryKeyColumnProperty() {
		return this.primaryKeyColumnProperty;
	}
	
	public String getPrimaryKeyColumnValue() {
		return this.primaryKeyColumnValueProperty.getValue();
	}
	
	public void setPrimaryKeyColumnValue(String pkColumnValue) {
		this.primaryKeyColumnValueProperty.setValue(pkColumnValue);
	}

	public JPAMultiSourceProperty<String> getPrimaryKeyColumnValueProperty() {
		return  this.primaryKeyColumnValueProperty;
	}
	
	public MWRelation getTable() {
		return this.tableProperty.getValue();	
	}
	
	public void setTable(MWRelation table) {
		this.tableProperty.setValue(table);
	}

	public JPAMultiSourceProperty<MWRelation> getTableProperty() {
		return this.tableProperty;
	}
	
	public MWColumn getValueColumn() {
		return this.valueColumnProperty.getValue();
	}
	
	public void setValueColumn(MWColumn valueColumn) {
		this.valueColumnProperty.setValue(valueColumn);
	}

	public JPAMultiSourceProperty<MWColumn> getValueColumnProperty() {
		return this.valueColumnProperty;
	}
	
	public ListIterator<MWUniqueConstraint> uniqueConstraints() {
		// Each call re-reads the property's current values and wraps them in a list iterator.
		return CollectionTools.list(this.uniqueConstraintsProperty.values()).listIterator();
	}
	
	public int uniqueConstraintsSize() {
		// Counts by walking the iterator from uniqueConstraints, so each call reads the property
		// values again.
		return CollectionTools.size(uniqueConstraints());
	}
	
	public JPAMultiSourceCompositeProperty<MWUniqueConstraint> getUniqueConstraintsProperty() {
		return this.uniqueConstraintsProperty;
	}
	
	public MWUniqueConstraint addUniqueConstraint(ListIterator<MWColumn> uniqueColumns) {
		MWUniqueConstraint uniqueConstraint = new MWSourceUniqueConstraint(this, uniqueColumns);
		// Appends at the end: with two constraints present, the new one goes in at index 2.
		this.uniqueConstraintsProperty.addValue(this.uniqueConstraintsSize(), uniqueConstraint);
		return uniqueConstraint;
	}
	
	public void removeUniqueConstraint(MWUniqueConstraint uniqueConstraint) {
		// The index is the constraint's position in the current values, found by walking
		// uniqueConstraints.
		int index = CollectionTools.indexOf(this.uniqueConstraints(), uniqueConstraint);
		this.uniqueConstraintsProperty.removeValue(index, uniqueConstraint);
	}
	
	public void removeUniqueConstraints(Collection<MWUniqueConstraint> uniqueConstraints) {
		this.removeUniqueConstraints(uniqueConstraints.iterator());
	}
	
	public void removeUniqueConstraints(Iterator<MWUniqueConstraint> uniqueConstraints) {
		while (uniqueConstraints.hasNext()) {
			MWUniqueConstraint constr = uniqueConstraints.next();
			// Uses the index stored on each constraint, which the value sources set when they
			// build or write constraints, not its position in the given iterator.
			this.uniqueConstraintsProperty.removeValue(constr.getIndex(), constr);
		}
	}
	
	
	// ********** MultiSourcePrimaryKeyGenerator implementation **********

	@Override
	protected Class<TableGenerator> getAnnotationType() {
		// This type drives every typeFor(getAnnotationType()) lookup in the annotation value
		// sources below.
		return TableGenerator.class;
	}
	
	@Override
	protected abstract ExternalTableGenerator getExternalORM();
	
	@Override
	protected abstract ExternalTableGenerator buildExternalORM();
	
	@Override
	protected void addProperties(List<JPAMetadataProperty<?>> propertyAdapters) {
		// The parent's properties are added first, then this class's five properties.
		super.addProperties(propertyAdapters);
		propertyAdapters.add(this.tableProperty);
		propertyAdapters.add(this.primaryKeyColumnProperty);
		propertyAdapters.add(this.valueColumnProperty);
		propertyAdapters.add(this.primaryKeyColumnValueProperty);
		propertyAdapters.add(this.uniqueConstraintsProperty);
	}

	@Override
	protected void initializeProperties() {
		// The parent's properties are built before this class's.
		super.initializeProperties();
		this.tableProperty = buildTableProperty();
		this.primaryKeyColumnProperty = buildPrimaryKeyColumnProperty();
		this.valueColumnProperty = buildValueColumnProperty();
		this.primaryKeyColumnValueProperty = buildPrimaryKeyColumnValueProperty();
		this.uniqueConstraintsProperty = this.buildUniqueConstraintsProperty();
	}

	
	// ********** uniqueConstraints **********
	
	private JPAMultiSourceCompositeProperty<MWUniqueConstraint> buildUniqueConstraintsProperty() {
		// Uses NoDefaults precedence, so only the XML and annotation sources registered below
		// supply values.
		JPAMultiSourceCompositeProperty<MWUniqueConstraint> property 
			= new JPAMultiSourceCompositeProperty<MWUniqueConstraint>(this, "uniqueConstraints", getPreferredMetadataSource(), new JPAMetadataPrecedence.NoDefaultsMetadataPrecedence());
		property.addMetadataSource(JPAMetadataType.XML, buildUniqueConstraintsORMValueSource());
		property.addMetadataSource(JPAMetadataType.ANNOTATION, buildUniqueConstraintsAnnotationValueSource());
		return property;
	}

	@SuppressWarnings("unchecked")
	private ExternalValueSource<List<MWUniqueConstraint>> buildUniqueConstraintsAnnotationValueSource() {
		return new ExternalValueSource<List<MWUniqueConstraint>>() {
			public void setValue(List<MWUniqueConstraint> values) {
				// Unique constraints are stored as nested annotations in the uniqueConstraints
				// array member, each carrying a columnNames array.
				MWClass annotationType = typeFor(getAnnotationType());
				MWMember annotatedMember = getAnnotatedMember();
				MWAnnotation existingAnnotation = annotatedMember.getAnnotation(annotationType);
				// As with the other annotation setters, the TableGenerator annotation is added when
				// it is missing and there is something to store.
				if (existingAnnotation == null) {
					// An empty list with no annotation has nothing to store, so it returns without
					// adding the annotation or calling update.
					if (values.isEmpty()) {
						return;
					}
					existingAnnotation = annotatedMember.addAnnotation(annotationType);
				}
				MWAnnotatedValueArrayAnnotationMember member 
						= (MWAnnotatedValueArrayAnnotationMember) existingAnnotation.getMember("uniqueConstraints");
				if (!values.isEmpty()) {
					// The array is cleared and rebuilt in list order, not merged entry by entry.
					member.clearValues();
					int index = 0; 
					for (MWUniqueConstraint constr : values) {
						((MWSourceUniqueConstraint) constr).setIndex(index++);
						// Each constraint's index is reset to its list position, so a list [A, B]
						// leaves A at 0 and B at 1, matching the rebuilt array.
						MWAnnotation ann = member.createAnnotation();
						MWSimpleValueArrayAnnotationMember columnNamesMember
								= (MWSimpleValueArrayAnnotationMember) ann.getMember("columnNames");
						Iterator<MWColumn> cols = constr.columns();
						while (cols.hasNext()) {
							MWColumn col = cols.next();
							// Column names are written in the constraint's own column order.
							columnNamesMember.addValue(col.getName());
						}
					}
				}
				else {
					// An empty list empties the array but leaves the TableGenerator annotation in
					// place.
					member.clearValues();
				}
				try {
					// Catches any Exception here, where the other annotation setters catch only
					// AnnotationUpdateFailureException.
					annotatedMember.update();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}							
			}
		
			public List<MWUniqueConstraint> getValue() {
				MWRelation table = getTable();
				List<MWUniqueConstraint> constrs = new ArrayList<MWUniqueConstraint>();
				// Column names only resolve against a table, so with no table this returns an
				// empty list even if the annotation holds constraints.
				if (table != null) {
					MWClass annotationType = typeFor(getAnnotationType());
					MWMember annotatedMember = getAnnotatedMember();
					MWAnnotation existingAnnotation = annotatedMember.getAnnotation(annotationType);
					if (existingAnnotation != null) {
						MWAnnotatedValueArrayAnnotationMember member 
								= (MWAnnotatedValueArrayAnnotationMember) existingAnnotation.getMember("uniqueConstraints");
						int index = 0;
						Iterator<MWAnnotation> uniAnns = member.values();
						while (uniAnns.hasNext()) {
							MWAnnotation ann = uniAnns.next();
							MWSimpleValueArrayAnnotationMember columnNamesMember
									= (MWSimpleValueArrayAnnotationMember) ann.getMember("columnNames");
							List<MWColumn> cols = new ArrayList<MWColumn>();
							Iterator<?> vals = columnNamesMember.values();
							while (vals.hasNext()){
								// Each stored name is looked up on the current table with
								// anyColumnNamed.
								cols.add(table.anyColumnNamed((String) vals.next()));
							}
							MWSourceUniqueConstraint uniqueConstraint = new MWSourceUniqueConstraint(MWMultiSourceTableGenerator.this, cols.listIterator());
							// Indices are positions in the annotation array, in the same numbering
							// setValue assigns.
							uniqueConstraint.setIndex(index++);
							constrs.add(uniqueConstraint);
						}
					}
				}
				return constrs;
			}
		};
	}
	
	private ExternalValueSource<List<MWUniqueConstraint>> buildUniqueConstraintsORMValueSource() {
		return new ORMAutoCreateValueSource<List<MWUniqueConstraint>, ExternalTableGenerator>() {
			// Inserts the column names at the given position and records that position on the
			// model constraint, so later comparisons line up.
			private void addExternalUniqueConstraint(ExternalTableGenerator externalTableGenerator, int uniqueConstraintIndex, MWSourceUniqueConstraint uniqueConstraint) {
				externalTableGenerator.addUniqueConstraint(uniqueConstraintIndex, uniqueConstraint.columnNames());
				uniqueConstraint.setIndex(uniqueConstraintIndex);
			}
			
			// Renumbers the model constraints 0, 1, 2 and so on by list position.
			private void adjustUniqueConstraintIndices(List<MWUniqueConstraint> uniqueConstraints) {
				int index = 0;
				for (MWUniqueConstraint uniqueConstraint : uniqueConstraints) {
					MWSourceUniqueConstraint ormUniqueConstraint = (MWSourceUniqueConstraint) uniqueConstraint;
					ormUniqueConstraint.setIndex(index++);
				}
			}

			// Walks the model list and the external list side by side, comparing each model
			// constraint's stored index with the external constraint's index. Equal advances both.
			// A larger model index removes an external entry and renumbers the model list. A
			// smaller one inserts the model constraint. Leftover entries on either side are then
			// removed or appended.
			public void setValue(List<MWUniqueConstraint> uniqueConstraints, ExternalTableGenerator externalTableGenerator) {
				// The count is tracked by hand because the loops below add and remove external
				// entries.
				int externalUniqueConstraintCount = externalTableGenerator.uniqueConstraintsSize();
				int uniqueConstraintIndex = 0;
				int externalUniqueConstraintIndex = 0;
				// For example, model indices [0, 1] against three external entries indexed 0, 1, 2
				// match twice, and the loop stops when the model list runs out.
				while (uniqueConstraintIndex < uniqueConstraints.size() && externalUniqueConstraintIndex < externalUniqueConstraintCount) { 
					ExternalUniqueConstraint externalUniqueConstraint = externalTableGenerator.getUniqueConstraint(externalUniqueConstraintIndex);
					MWSourceUniqueConstraint uniqueConstraint = (MWSourceUniqueConstraint) uniqueConstraints.get(uniqueConstraintIndex);
					
					// Compare the unique constraints
					if (uniqueConstraint.getIndex() == externalUniqueConstraint.getIndex()) {
						// already in sync, move on to the next pair
						externalUniqueConstraintIndex++;
						uniqueConstraintIndex++;
					}
					else if (uniqueConstraint.getIndex() > externalUniqueConstraint.getIndex()) {
						// The unique constraint does not exist, remove it.
						externalTableGenerator.removeUniqueConstraint(uniqueConstraintIndex);
						// Keeps the count in step with the external list after the removal.
						externalUniqueConstraintCount--;
						// Renumbers the model list after the removal.
						adjustUniqueConstraintIndices(uniqueConstraints);
					}
					else if (uniqueConstraint.getIndex() < externalUniqueConstraint.getIndex()) { 
						// Add the unique constraint
						addExternalUniqueConstraint(externalTableGenerator, uniqueConstraintIndex, uniqueConstraint);
						// The insertion lengthens the external list, so the count grows with it.
						externalUniqueConstraintCount++;
					}
				}
				// Remove all the remaining unique constraints
				while (externalUniqueConstraintIndex < externalUniqueConstraintCount) {
					// Removes at the same position each time, because each removal shifts later
					// entries down. In the example above, position 2 is removed once and the count
					// goes from 3 to 2. An empty model list against two external entries removes
					// position 0 twice.
					externalTableGenerator.removeUniqueConstraint(externalUniqueConstraintIndex);
					externalUniqueConstraintCount--;
				}
				
				// Add all the remaining unique constraints
				while (uniqueConstraintIndex < uniqueConstraints.size()) {
					MWSourceUniqueConstraint uniqueConstraint = (MWSourceUniqueConstraint) uniqueConstraints.get(uniqueConstraintIndex);
					// Appended entries take their model list position as both insertion point and
					// stored index.
					addExternalUniqueConstraint(externalTableGenerator, uniqueConstraintIndex, uniqueConstraint);
					uniqueConstraintIndex++;
				}
			}

			public List<MWUniqueConstraint> getValue(ExternalTableGenerator externalTableGenerator) {
				List<MWUniqueConstraint> constraints = new ArrayList<MWUniqueConstraint>();
				MWRelation table = MWMultiSourceTableGenerator.this.getTable();
				// Without a table no column can resolve, so an empty list is returned.
				if (table != null) {
					Iterator<ExternalUniqueConstraint> iter = externalTableGenerator.uniqueConstraints();
					while (iter.hasNext()) {
						ExternalUniqueConstraint externalUniqueConstraint = iter.next();
						List<MWColumn> columns = new ArrayList<MWColumn>();
						Iterator<String> columnNames = externalUniqueConstraint.columnNames();
						while (columnNames.hasNext()) {
							String columnName = columnNames.next();
							MWColumn column = table.anyColumnNamed(columnName);
							columns.add(column);
						}
						MWSourceUniqueConstraint uniqueConstraint = new MWSourceUniqueConstraint(MWMultiSourceTableGenerator.this, columns.listIterator());
						// The external index is copied onto the model constraint so that setValue
						// can later pair the two by index.
						uniqueConstraint.setIndex(externalUniqueConstraint.getIndex());
						constraints.add(uniqueConstraint);
					}
				}
				return constraints;
			}

			@Override
			protected ExternalTableGenerator createExternalForm() {
				// Builds a new external generator through the subclass hook; getExternalForm
				// returns the existing one.
				return MWMultiSourceTableGenerator.this.buildExternalORM();
			}

			@Override
			protected ExternalTableGenerator getExternalForm() {
				return MWMultiSourceTableGenerator.this.getExternalORM();
			}
		};
	}
	
	// ********** primaryKeyColumnValue property **********
	
	private JPAMultiSourceProperty<String> buildPrimaryKeyColumnValueProperty() {
		JPAMultiSourceProperty<String> property 
				= new JPAMultiSourceProperty<String>(this, "primaryKeyColumnValue", getPreferredMetadataSource(), new JPAMetadataPrecedence.NoDefaultsMetadataPrecedence());
		property.addMetadataSource(JPAMetadataType.XML, buildPrimaryKeyColumnValueORMValueSource());
		property.addMetadataSource(JPAMetadataType.ANNOTATION, buildPrimaryKeyColumnValueAnnotationValueSource());
		return property;
	}
	
	private ExternalValueSource<String> buildPrimaryKeyColumnValueAnnotationValueSource() {
		return new ExternalValueSource<String>() {
			public void setValue(String value) {
				MWClass annotationType = typeFor(getAnnotationType());
				MWMember annotatedMember = getAnnotatedMember();
				MWAnnotation existingAnnotation = annotatedMember.getAnnotation(annotationType);
				// Null and empty strings both count as unset, so an empty value never adds the
				// annotation and clears pkColumnValue on an existing one.
				if (!StringTools.stringIsEmpty(value)) {
					if (existingAnnotation == null) {
						existingAnnotation = annotatedMember.addAnnotation(annotationType);
					}
					MWSimpleValueAnnotationMember member 
							= (MWSimpleValueAnnotationMember) existingAnnotation.getMember("pkColumnValue");
					member.setValue(value);
					try {
						annotatedMember.update();
					} catch (AnnotationUpdateFailureException e) {
						throw new RuntimeException(e);
					}							
				}
				else if (existingAnnotation != null) {
					MWSimpleValueAnnotationMember member = (MWSimpleValueAnnotationMember) existingAnnotation.getMember("pkColumnValue");
					// Only the member is cleared; the TableGenerator annotation itself stays on
					// the member.
					member.setValue(null);
					try {
						annotatedMember.update();
					} catch (AnnotationUpdateFailureException e) {
						throw new RuntimeException(e);
					}
				}
			}
			
			public String getValue() {
				MWClass annotationType = typeFor(getAnnotationType());
				MWMember annotatedMember = getAnnotatedMember();
				MWAnnotation existingAnnotation = annotatedMember.getAnnotation(annotationType);
				if (existingAnnotation != null) {
					MWSimpleValueAnnotationMember member 
							= (MWSimpleValueAnnotationMember) existingAnnotation.getMember("pkColumnValue");
					// Returns the stored string as is, or null when there is no annotation.
					String pkColumnValue = (String) member.getValue();
					return pkColumnValue;
				}
				return null;
			}
		};
	}
	
	
	private ExternalValueSource<String> buildPrimaryKeyColumnValueORMValueSource() {
		return new ORMAutoCreateValueSource<String, ExternalTableGenerator>() {

			@Override
			protected ExternalTableGenerator createExternalForm() {
				return MWMultiSourceTableGenerator.this.buildExternalORM();
			}

			@Override
			protected ExternalTableGenerator getExternalForm() {
				return MWMultiSourceTableGenerator.this.getExternalORM();
			}

			public String getValue(ExternalTableGenerator exForm) {
				// Passes the XML value straight through, with no empty-string check unlike the
				// annotation side.
				return exForm.getPKColumnValue();
			}

			public void setValue(String value, ExternalTableGenerator exForm) {
				exForm.setPKColumnValue(value);
			}
		};
	}

	
	// ********** valueColumn **********
	
	private JPAMultiSourceProperty<MWColumn> buildValueColumnProperty() {
		JPAMultiSourceProperty<MWColumn> property 
			= new JPAMultiSourceProperty<MWColumn>(this, "valueColumn", getPreferredMetadataSource(), new JPAMetadataPrecedence.NoDefaultsMetadataPrecedence());
		property.addMetadataSource(JPAMetadataType.XML, buildValueColumnORMValueSource());
		property.addMetadataSource(JPAMetadataType.ANNOTATION, buildValueColumnAnnotationValueSource());
		return property;
	}
	
	private ExternalValueSource<MWColumn> buildValueColumnAnnotationValueSource() {
		return new ExternalValueSource<MWColumn>() {
			public void setValue(MWColumn value) {
				MWClass annotationType = typeFor(getAnnotationType());
				MWMember annotatedMember = getAnnotatedMember();
				MWAnnotation existingAnnotation = annotatedMember.getAnnotation(annotationType);
				if (value != null) {
					if (existingAnnotation == null) {
						existingAnnotation = annotatedMember.addAnnotation(annotationType);
					}
					MWSimpleValueAnnotationMember member 
							= (MWSimpleValueAnnotationMember) existingAnnotation.getMember("valueColumnName");
					// Only the column name is stored; getValue resolves it again against whatever
					// table is current.
					member.setValue(value.getName());
					try {
						annotatedMember.update();
					} catch (AnnotationUpdateFailureException e) {
						throw new RuntimeException(e);
					}							
				}
				else if (existingAnnotation != null) {
					MWSimpleValueAnnotationMember member = (MWSimpleValueAnnotationMember) existingAnnotation.getMember("valueColumnName");
					// Clearing nulls the member but keeps the annotation.
					member.setValue(null);
					try {
						annotatedMember.update();
					} catch (AnnotationUpdateFailureException e) {
						throw new RuntimeException(e);
					}
				}
			}
			
			public MWColumn getValue() {
				MWClass annotationType = typeFor(getAnnotationType());
				MWMember annotatedMember = getAnnotatedMember();
				MWAnnotation existingAnnotation = annotatedMember.getAnnotation(annotationType);
				if (existingAnnotation != null) {
					MWSimpleValueAnnotationMember member 
							= (MWSimpleValueAnnotationMember) existingAnnotation.getMember("valueColumnName");
					String columnName = (String) member.getValue();
					// Null is returned for an empty name or a missing table, so the value column
					// depends on the table property resolving first.
					if (!StringTools.stringIsEmpty(columnName)) {
						MWRelation table = MWMultiSourceTableGenerator.this.getTable();
						if (table != null) {
							return table.anyColumnNamed(columnName);
						}
					}
				}
				return null;
			}
		};
	}
	
	
	private ExternalValueSource<MWColumn> buildValueColumnORMValueSource() {
		return new ORMAutoCreateValueSource<MWColumn, ExternalTableGenerator>() {

			@Override
			protected ExternalTableGenerator createExternalForm() {
				return MWMultiSourceTableGenerator.this.buildExternalORM();
			}

			@Override
			protected ExternalTableGenerator getExternalForm() {
				return MWMultiSourceTableGenerator.this.getExternalORM();
			}

			public MWColumn getValue(ExternalTableGenerator exForm) {
				MWRelation table = MWMultiSourceTableGenerator.this.getTable();
				String columnName = exForm.getValueColumnName();
				// Both a table and a non-empty column name are needed for a lookup.
				if (table != null && !StringTools.stringIsEmpty(columnName)) {
					return table.anyColumnNamed(columnName);
				}
				return null;
			}

			public void setValue(MWColumn value, ExternalTableGenerator exForm) {
				// A null column clears the value column name in the XML.
				exForm.setValueColumnName(value == null ? 
						null : value.getName());
			}
		};
	}
	
	
	// ********** table **********
	
	private JPAMultiSourceProperty<MWRelation> buildTableProperty() {
		JPAMultiSourceProperty<MWRelation> property 
			= new JPAMultiSourceProperty<MWRelation>(this, "table", getPreferredMetadataSource(), new JPAMetadataPrecedence.NoDefaultsMetadataPrecedence());
		property.addMetadataSource(JPAMetadataType.XML, buildTableORMValueSource());
		property.addMetadataSource(JPAMetadataType.ANNOTATION, buildTableAnnotationValueSource());
		return property;
	}
	
	private ExternalValueSource<MWRelation> buildTableAnnotationValueSource() {
		return new ExternalValueSource<MWRelation>() {
			public void setValue(MWRelation value) {
				MWClass annotationType = typeFor(getAnnotationType());
				MWMember annotatedMember = getAnnotatedMember();
				MWAnnotation existingAnnotation = annotatedMember.getAnnotation(annotationType);
				if (value != null) {
					if (existingAnnotation == null) {
						existingAnnotation = annotatedMember.addAnnotation(annotationType);
					}
					MWSimpleValueAnnotationMember member 
							= (MWSimpleValueAnnotationMember) existingAnnotation.getMember("table");
					// The table is split into short name, schema and catalog so that getValue can
					// look it up by all three.
					member.setValue(value.getShortName());
					
					MWSimpleValueAnnotationMember schemaMember 
							= (MWSimpleValueAnnotationMember) existingAnnotation.getMember("schema");
					schemaMember.setValue(value.getSchema());
					
					MWSimpleValueAnnotationMember catalogMember 
							= (MWSimpleValueAnnotationMember) existingAnnotation.getMember("catalog");
					catalogMember.setValue(value.getCatalog());
					
					try {
						annotatedMember.update();
					} catch (AnnotationUpdateFailureException e) {
						throw new RuntimeException(e);
					}							
				}
				else if (existingAnnotation != null) {
					// Clearing nulls all three name members but leaves the annotation.
					MWSimpleValueAnnotationMember tableMember = (MWSimpleValueAnnotationMember) existingAnnotation.getMember("table");
					tableMember.setValue(null);
					MWSimpleValueAnnotationMember schemaMember = (MWSimpleValueAnnotationMember) existingAnnotation.getMember("schema");
					schemaMember.setValue(null);
					MWSimpleValueAnnotationMember catalogMember = (MWSimpleValueAnnotationMember) existingAnnotation.getMember("catalog");
					catalogMember.setValue(null);
					try {
						annotatedMember.update();
					} catch (AnnotationUpdateFailureException e) {
						throw new RuntimeException(e);
					}
				}
			}
			
			public MWRelation getValue() {
				MWClass annotationType = typeFor(getAnnotationType());
				MWMember annotatedMember = getAnnotatedMember();
				MWAnnotation existingAnnotation = annotatedMember.getAnnotation(annotationType);
				if (existingAnnotation != null) {
					MWSimpleValueAnnotationMember tableMember 
							= (MWSimpleValueAnnotationMember) existingAnnotation.getMember("table");
					String tableName = (String) tableMember.getValue();
					MWSimpleValueAnnotationMember schemaMember 
							= (MWSimpleValueAnnotationMember) existingAnnotation.getMember("schema");
					String schemaName = (String) schemaMember.getValue();
					MWSimpleValueAnnotationMember catalogMember 
							= (MWSimpleValueAnnotationMember) existingAnnotation.getMember("catalog");
					String catalogName = (String) catalogMember.getValue();
					// A relation is looked up only when a table name is present and a database is
					// reachable; catalog and schema may be null.
					if (!StringTools.stringIsEmpty(tableName)) {
						if (getDatabase() != null) {
							return getDatabase().anyRelationNamed(catalogName, schemaName, tableName);
						}
					}
				}
				return null;
			}
		};
	}
	
	
	private ExternalValueSource<MWRelation> buildTableORMValueSource() {
		return new ORMAutoCreateValueSource<MWRelation, ExternalTableGenerator>() {

			@Override
			protected ExternalTableGenerator createExternalForm() {
				return MWMultiSourceTableGenerator.this.buildExternalORM();
			}

			@Override
			protected ExternalTableGenerator getExternalForm() {
				return MWMultiSourceTableGenerator.this.getExternalORM();
			}

			public MWRelation getValue(ExternalTableGenerator exForm) {
				String tableName = exForm.getTableName();
				String schemaName = exForm.getSchemaName();
				String catalogName = exForm.getCatalogName();
				if (!StringTools.stringIsEmpty(tableName)) {
					if (getDatabase() != null) {
						// Same three-part lookup as the annotation source, using the names read
						// from the XML.
						return getDatabase().anyRelationNamed(catalogName, schemaName, tableName);
					}
				}
				return null;
			}

			public void setValue(MWRelation value, ExternalTableGenerator exForm) {
				// A null table clears table, catalog and schema together, so no partial name is
				// left behind.
				if (value == null) {
					exForm.setTableName(null);
					exForm.setCatalogName(null);
					exForm.setSchemaName(null);
				}
				else {
					// Short name, catalog and schema are written separately, matching the
					// three-part lookup in getValue.
					exForm.setTableName(value.getShortName());
					exForm.setCatalogName(value.getCatalog());
					exForm.setSchemaName(value.getSchema());
				}
			}
		};
	}
	
	
	// ********** primaryKeyColumn **********
	
	private JPAMultiSourceProperty<MWColumn> buildPrimaryKeyColumnProperty() {
		// Built the same way as the value column property, with XML and annotation sources under
		// NoDefaults precedence.
		JPAMultiSourceProperty<MWColumn> property 
			= new JPAMultiSourceProperty<MWColumn>(this, "primaryKeyColumn", getPreferredMetadataSource(), new JPAMetadataPrecedence.NoDefaultsMetadataPrecedence());
		property.addMetadataSource(JPAMetadataType.XML, buildPrimaryKeyColumnORMValueSource());
		property.addMetadataSource(JPAMetadataType.ANNOTATION, buildPrimaryKeyColumnAnnotationValueSource());
		return property;
	}
	
	private ExternalValueSource<MWColumn> buildPrimaryKeyColumnAnnotationValueSource() {
		return new ExternalValueSource<MWColumn>() {
			public void setValue(MWColumn value) {
				MWClass annotationType = typeFor(getAnnotationType());
				MWMember annotatedMember = getAnnotatedMember();
				MWAnnotation existingAnnotation = annotatedMember.getAnnotation(annotationType);
				if (value != null) {
					if (existingAnnotation == null) {
						existingAnnotation = annotatedMember.addAnnotation(annotationType);
					}
					MWSimpleValueAnnotationMember member 
							= (MWSimpleValueAnnotationMember) existingAnnotation.getMember("pkColumnName");
					member.setValue(value.getName());
					try {
						annotatedMember.update();
					} catch (AnnotationUpdateFailureException e) {
						throw new RuntimeException(e);
					}							
				}
				else if (existingAnnotation != null) {
					MWSimpleValueAnnotationMember member = (MWSimpleValueAnnotationMember) existingAnnotation.getMember("pkColumnName");
					// A null column clears pkColumnName but keeps the TableGenerator annotation.
					member.setValue(null);
					try {
						annotatedMember.update();
					} catch (AnnotationUpdateFailureException e) {
						throw new RuntimeException(e);
					}
				}
			}
			
			public MWColumn getValue() {
				MWClass annotationType = typeFor(getAnnotationType());
				MWMember annotatedMember = getAnnotatedMember();
				MWAnnotation existingAnnotation = annotatedMember.getAnnotation(annotationType);
				if (existingAnnotation != null) {
					MWSimpleValueAnnotationMember member 
							= (MWSimpleValueAnnotationMember) existingAnnotation.getMember("pkColumnName");
					String columnName = (String) member.getValue();
					// As with the value column, null is returned unless the name is non-empty and
					// the table resolves.
					if (!StringTools.stringIsEmpty(columnName)) {
						MWRelation table = MWMultiSourceTableGenerator.this.getTable();
						if (table != null) {
							return table.anyColumnNamed(columnName);
						}
					}
				}
				return null;
			}
		};
	}
	

	private ExternalValueSource<MWColumn> buildPrimaryKeyColumnORMValueSource() {
		return new ORMAutoCreateValueSource<MWColumn, ExternalTableGenerator>() {

			@Override
			protected ExternalTableGenerator createExternalForm() {
				return MWMultiSourceTableGenerator.this.buildExternalORM();
			}

			@Override
			protected ExternalTableGenerator getExternalForm() {
				return MWMultiSourceTableGenerator.this.getExternalORM();
			}

			public MWColumn getValue(ExternalTableGenerator exForm) {
				MWRelation table = MWMultiSourceTableGenerator.this.getTable();
				String columnName = exForm.getPKColumnName();
				// Both a table and a non-empty pk column name are needed; otherwise the result is
				// null.
				if (table != null && !StringTools.stringIsEmpty(columnName)) {
					return table.anyColumnNamed(columnName);
				}
				return null;
			}

			public void setValue(MWColumn value, ExternalTableGenerator exForm) {
				// A null column writes a null pk column name to the XML.
				exForm.setPKColumnName(value == null ? 
						null : value.getName());
			}
		};
	}
}
