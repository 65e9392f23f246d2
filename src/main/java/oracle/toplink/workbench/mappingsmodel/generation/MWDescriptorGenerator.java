/*
 * Builds one public class, with a superclass of Object, and one table descriptor for each table
 * given, then maps each chosen relationship between the generated descriptors. All settings come
 * through setters and must be set before generate; the project has no default and is needed by
 * every step. generate runs in two passes. The first fills the table-to-descriptor map, and the
 * second reads that map, so a relationship needs both of its tables in the first pass. Attribute
 * names are made unique within each class by adding a number.
 */
package oracle.toplink.workbench.mappingsmodel.generation;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.descriptor.ejb.MWEjbPolicy;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWTableDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWAbstractTableReferenceMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWDirectToFieldMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.platformsmodel.JavaTypeDeclaration;
import oracle.toplink.workbench.utility.NameTools;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;

/**
 * Generates the classes and descriptors of a relational project from tables:
 * for each table, a class (named by its object detail, or after the table)
 * with an attribute and a direct mapping for each column; then, for each
 * relationship, a one-to-one or one-to-many mapping over its reference, and
 * (when asked) the mapping back.
 */
public final class MWDescriptorGenerator {

	/**
	 * Must be set before generate; there is no null check, and a null project fails on the first
	 * table.
	 */
	private MWRelationalProject project;
	private Collection<MWRelation> tables = Collections.emptyList();
	private Collection<ObjectDetail> objectDetails = Collections.emptyList();
	private Collection<MWAbstractRelationshipHolder> relationshipsToCreate = Collections.emptyList();
	/**
	 * Never null: setDefaultPackageName turns null into the empty string, which means no package.
	 */
	private String defaultPackageName = "";
	private boolean generateEjbs;
	private boolean generateMethodAccessors;
	private boolean generateBidirectionalRelationships;
	private boolean generateLocalInterfaces;
	private boolean generateRemoteInterfaces;

	/** the descriptor generated for each table */
	private Map<MWRelation, MWTableDescriptor> descriptors;


	public MWDescriptorGenerator() {
		super();
	}

	public void setProject(MWRelationalProject project) {
		this.project = project;
	}

	public void setTables(Collection<MWRelation> tables) {
		this.tables = tables;
	}

	public void setObjectDetails(Collection<ObjectDetail> objectDetails) {
		this.objectDetails = objectDetails;
	}

	public void setRelationshipsToCreate(Collection<MWAbstractRelationshipHolder> relationshipsToCreate) {
		this.relationshipsToCreate = relationshipsToCreate;
	}

	public void setDefaultPackageName(String defaultPackageName) {
		// Null and the empty string both mean that class names get no package prefix.
		this.defaultPackageName = (defaultPackageName == null) ? "" : defaultPackageName;
	}

	public void setGenerateEjbs(boolean generateEjbs) {
		this.generateEjbs = generateEjbs;
	}

	public void setGenerateMethodAccessors(boolean generateMethodAccessors) {
		this.generateMethodAccessors = generateMethodAccessors;
	}

	public void setGenerateBidirectionalRelationships(boolean generateBidirectionalRelationships) {
		this.generateBidirectionalRelationships = generateBidirectionalRelationships;
	}

	/**
	 * The local interfaces of the beans are generated with them (EJBs only).
	 */
	public void setGenerateLocalInterfaces(boolean generateLocalInterfaces) {
		this.generateLocalInterfaces = generateLocalInterfaces;
	}

	/**
	 * The remote interfaces of the beans are generated with them (EJBs only).
	 */
	public void setGenerateRemoteInterfaces(boolean generateRemoteInterfaces) {
		this.generateRemoteInterfaces = generateRemoteInterfaces;
	}


	// ********** generation **********

	/**
	 * Generate the descriptors and return them, one a table.
	 */
	public Collection<MWTableDescriptor> generate(ProgressMonitor monitor) {
		// One unit of work for each table and each relationship: 3 tables and 2 relationships make
		// 5 units.
		monitor.beginTask(null, this.tables.size() + this.relationshipsToCreate.size());
		try {
			// A fresh map on each call, so a second generate does not see the descriptors of the
			// first.
			this.descriptors = new HashMap<MWRelation, MWTableDescriptor>();
			for (MWRelation table : this.tables) {
				ProgressMonitorTools.checkCanceled(monitor);
				// Keys are the table objects themselves; generateRelationship looks up its source
				// and target here.
				this.descriptors.put(table, this.generateDescriptor(table));
				monitor.worked(1);
			}
			// Runs only after every table has a descriptor, because each relationship needs both
			// of its ends.
			for (MWAbstractRelationshipHolder relationship : this.relationshipsToCreate) {
				ProgressMonitorTools.checkCanceled(monitor);
				this.generateRelationship(relationship);
				monitor.worked(1);
			}
			// Copied from HashMap values, so the order is not the order of the tables given.
			return new ArrayList<MWTableDescriptor>(this.descriptors.values());
		} finally {
			// Runs even when a cancel check or a failure ends generation early.
			monitor.done();
		}
	}

	private String classNameFor(MWRelation table) {
		for (ObjectDetail detail : this.objectDetails) {
			// The first object detail whose table name equals the table's qualified name gives the
			// class name; later matches are ignored.
			if (detail.getTableName().equals(table.qualifiedName())) {
				return detail.fullyQualifiedClassName();
			}
		}
		// With default package "model", the converted short name X becomes "model.X"; with an
		// empty package, it stays X.
		String shortName = NameTools.javaNameFromDatabaseName(table.getShortName(), true);
		return (this.defaultPackageName.length() == 0) ? shortName : this.defaultPackageName + "." + shortName;
	}

	private MWTableDescriptor generateDescriptor(MWRelation table) {
		MWClass type = this.project.typeNamed(this.classNameFor(table));
		// The type comes from typeNamed and is then forced public, non-interface and a subclass of
		// Object, whatever it held before.
		type.getModifier().setCode(Modifier.PUBLIC);
		type.setInterface(false);
		type.setSuperclass(this.project.typeFor(Object.class));
		// The cast assumes the project creates a table descriptor for the type.
		MWTableDescriptor descriptor = (MWTableDescriptor) this.project.addDescriptorForType(type);
		descriptor.setPrimaryTable(table);
		for (Iterator<MWColumn> stream = table.columns(); stream.hasNext(); ) {
			MWColumn column = stream.next();
			JavaTypeDeclaration javaType = column.javaTypeDeclaration();
			// Each column gives one attribute of the column's Java type, plus one direct mapping;
			// a name already taken gets a numeric suffix.
			MWClassAttribute attribute = type.addAttribute(this.uniqueAttributeName(type, NameTools.javaNameFromDatabaseName(column.getName(), false)), this.project.typeNamed(javaType.getJavaClassName()));
			attribute.setDimensionality(javaType.getArrayDepth());
			MWDirectToFieldMapping mapping = descriptor.addDirectMapping(attribute);
			mapping.setColumn(column);
			this.configureAccessors(attribute, mapping);
		}
		// Interface names are the class name plus "Local" and "LocalHome", or "Remote" and "Home";
		// with neither flag set, the EJB policy is added but has no interface names.
		if (this.generateEjbs) {
			MWEjbPolicy ejbPolicy = descriptor.addDescriptorEjbPolicy();
			String name = type.getName();
			if (this.generateLocalInterfaces) {
				ejbPolicy.setLocalInterfaceName(name + "Local");
				ejbPolicy.setLocalHomeInterfaceName(name + "LocalHome");
			}
			if (this.generateRemoteInterfaces) {
				ejbPolicy.setRemoteInterfaceName(name + "Remote");
				ejbPolicy.setRemoteHomeInterfaceName(name + "Home");
			}
		}
		return descriptor;
	}

	private void configureAccessors(MWClassAttribute attribute, MWMapping mapping) {
		if (this.generateMethodAccessors) {
			attribute.generateGetAndSetMethods();
			mapping.setUsesMethodAccessing(true);
		}
	}

	private String uniqueAttributeName(MWClass type, String name) {
		String candidate = name;
		// Starts at 2 and counts up until the name is free: if "name" and "name2" exist, the
		// result is "name3".
		for (int i = 2; type.attributeNamed(candidate) != null; i++) {
			candidate = name + i;
		}
		return candidate;
	}

	/**
	 * Map the relationship from the source class; a bidirectional relationship
	 * is mapped back from the target class, each mapping the other's partner.
	 */
	private void generateRelationship(MWAbstractRelationshipHolder relationship) {
		MWTableDescriptor source = this.descriptors.get(relationship.getSourceTable());
		MWTableDescriptor target = this.descriptors.get(relationship.getTargetTable());
		// A relationship whose source or target table was not in the tables given is skipped
		// silently, but it still counts as one unit of progress.
		if ((source == null) || (target == null)) {
			return;
		}
		MWAbstractTableReferenceMapping mapping = this.addReferenceMapping(source, target, relationship.isOneToMany(), relationship);
		if (this.generateBidirectionalRelationships) {
			// The mapping back from the target is always created as one-to-one, with the same
			// reference, whatever the forward mapping's cardinality.
			MWAbstractTableReferenceMapping back = this.addReferenceMapping(target, source, false, relationship);
			mapping.setMaintainsBidirectionalRelationship(true);
			mapping.setRelationshipPartnerMapping(back);
			back.setMaintainsBidirectionalRelationship(true);
			back.setRelationshipPartnerMapping(mapping);
		}
	}

	private MWAbstractTableReferenceMapping addReferenceMapping(MWTableDescriptor owner, MWTableDescriptor referenced, boolean toMany, MWAbstractRelationshipHolder relationship) {
		MWClass ownerType = owner.getMWClass();
		String shortName = referenced.getMWClass().shortName();
		// Takes the referenced class's short name with its first letter in lower case; "Order"
		// gives "order". An empty short name would make charAt(0) throw.
		String baseName = Character.toLowerCase(shortName.charAt(0)) + shortName.substring(1);
		MWAbstractTableReferenceMapping mapping;
		if (toMany) {
			// The to-many attribute is typed Collection, with the referenced class as its item
			// type; "Order" gives the base name "orders".
			MWClassAttribute attribute = ownerType.addAttribute(this.uniqueAttributeName(ownerType, baseName + "s"), this.project.typeFor(Collection.class));
			attribute.setItemType(referenced.getMWClass());
			mapping = owner.addOneToManyMapping(attribute);
			this.configureAccessors(attribute, mapping);
		} else {
			MWClassAttribute attribute = ownerType.addAttribute(this.uniqueAttributeName(ownerType, baseName), referenced.getMWClass());
			mapping = owner.addOneToOneMapping(attribute);
			this.configureAccessors(attribute, mapping);
		}
		mapping.setReferenceDescriptor(referenced);
		mapping.setReference(relationship.getReference());
		return mapping;
	}

}
