package oracle.toplink.workbench.cmpmigration.oc4j;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import oracle.toplink.tools.ejbjar.CmpField;
import oracle.toplink.tools.ejbjar.CmrField;
import oracle.toplink.tools.ejbjar.EjbJar;
import oracle.toplink.tools.ejbjar.Entity;
import oracle.toplink.tools.ejbjar.Relationship;
import oracle.toplink.workbench.cmpmigration.MigrationHelper;
import oracle.toplink.workbench.cmpmigration.api.RelationalMappingMetaData;
import oracle.toplink.workbench.cmpmigration.api.impl.RelationalMappingMetaDataImpl;
import oracle.toplink.workbench.cmpmigration.orionejbjar.AbstractCollectionMapping;
import oracle.toplink.workbench.cmpmigration.orionejbjar.CmpFieldMapping;
import oracle.toplink.workbench.cmpmigration.orionejbjar.EnterpriseBeans;
import oracle.toplink.workbench.cmpmigration.orionejbjar.EntityDeployment;
import oracle.toplink.workbench.cmpmigration.orionejbjar.EntityRef;
import oracle.toplink.workbench.cmpmigration.orionejbjar.Fields;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Builds relationship mapping metadata for one CMR field of an entity, using both ejb-jar.xml and
 * orion-ejb-jar.xml. Foreign key maps are added to the shared cmrFkFieldMap that the caller passes
 * in.
 */
final class Oc4jRelationalMappingMetaDataBuilder {
	private EnterpriseBeans entityBeans;
	private EjbJar ejbJar;
	private EntityDeployment entityDeployment;
	private Map<RelationalMappingMetaData, Object> cmrFkFieldMap;
	private MigrationHelper migrationHelper;
	private Relationship srcRelationship;
	private RelationalMappingMetaDataImpl cmrMetaData;
	private String cmrName;
	private CmpFieldMapping fieldMapping;

	Oc4jRelationalMappingMetaDataBuilder(MigrationHelper migrationHelper,
			CmpFieldMapping fieldMapping, Map<RelationalMappingMetaData, Object> cmrFkFieldMap,
			EntityDeployment entityDeployment, EjbJar ejbJar, EnterpriseBeans entityBeans) {
		initialize(migrationHelper, fieldMapping, cmrFkFieldMap, entityDeployment, ejbJar, entityBeans);
	}

	private void buildOneToOneMappingMetaData(EntityRef entityRef, CmpFieldMapping parent) {
		// determine the target bean name
		// step 1: try to get the bean name form 'home'
		String refName = entityRef.getHome();
		// With no home set, the bean name comes from the synthetic field name, for example
		// "dept_home" gives "Dept".
		if (refName == null)
			refName = getEjbNameFromSyntheticField(parent.getName());

		Entity targEntity = ejbJar.getEntityForEjbName(refName);
		if (targEntity == null) {
			// step 2: get the bean name from 'location' which specifies a fully
			// qualified Bean name
			targEntity = ejbJar.getEntityForEjbName(getEjbNameFromRef(refName, entityBeans));
		}

		initRelationalMappingMetaData(targEntity);
		cmrMetaData.setIsOneToOne(true);
		Oc4jMetaDataBuilderLogHelper.migrateOneToOneJoin(migrationHelper.getLogger(), fieldMapping.getOneToOneJoin(), cmrMetaData, entityDeployment.getName());
		
		CmpFieldMapping mapping = entityRef.getCmpFieldMapping();
		// Renames the shared mapping object itself, so later readers of this entity-ref will also
		// see the CMR name.
		if(mapping.getName() == null){
			// When the <entity-ref defines multiple foreign keys in one set of <cmp-field-mapping, Oc4j dont use a <name
			// we know it is for the keys the current relationship
			mapping.setName(cmrName);
		}
		Map<String, String> fkFieldMap = getForeignKeyMap(mapping);
		cmrFkFieldMap.put(cmrMetaData, fkFieldMap);
	}

	RelationalMappingMetaDataImpl buildRelationalMappingMetaData() {
		// Returns null when no ejb-jar relationship has this field as a CMR field on the entity;
		// the caller must handle that case.
		srcRelationship = getRelationshipForCmr(entityDeployment.getName(), cmrName, ejbJar);
		if (srcRelationship == null)
			return null;

		cmrMetaData = (RelationalMappingMetaDataImpl) new RelationalMappingMetaDataImpl();
		
		// a shared field mapping is marked read-only
		cmrMetaData.setShouldBeReadOnly((null != fieldMapping.getShared()) 
				&& Boolean.TRUE.toString().equals(fieldMapping.getShared()));
		
		EntityRef entityRef = fieldMapping.getEntityRef();
		if (null != entityRef) {
			buildOneToOneMappingMetaData(entityRef, fieldMapping);
		}

		AbstractCollectionMapping collMapping = fieldMapping.getCollectionMapping();
		if (null != collMapping) {
			buildToManyMappingMetaData(collMapping);
		}

		// If more than one collection kind is present, each call replaces the relation table,
		// target, and key map, so the last one wins.
		collMapping = fieldMapping.getListMapping();
		if (null != collMapping) {
			buildToManyMappingMetaData(collMapping);
		}

		collMapping = fieldMapping.getSetMapping();
		if (null != collMapping) {
			buildToManyMappingMetaData(collMapping);
		}

		return cmrMetaData;
	}

	private void buildToManyMappingMetaData(AbstractCollectionMapping collectionMapping) {
		String targBeanName = collectionMapping.getValueMapping().getCmpFieldMapping().getEntityRef().getHome();
		if (targBeanName == null) {
			targBeanName = Oc4jMetaDataBuilderHelper.getEjbNameFromType(collectionMapping.getValueMapping().getType(), ejbJar);
		}

		Entity targEntity = ejbJar.getEntityForEjbName(targBeanName);
		initRelationalMappingMetaData(targEntity);

		String toManyMappingTable = collectionMapping.getTable();
		cmrMetaData.setRelationTableName(toManyMappingTable);

		// the <primkey-mapping> refers to the relationship management dbTable foreign key/primary key
		// which references the primary table (simple table). To build the maps
		// we will use the srcMapping.
		CmpFieldMapping srcMapping = collectionMapping.getPrimkeyMapping().getCmpFieldMapping().getEntityRef()
				.getCmpFieldMapping();
		if (srcMapping.getName() == null) {
			srcMapping.setName(cmrName);
		}
		// build a list key fields in the maping. the list migh contain simple or AbstractCmpFieldMapping
		Map<String, String> srcFkMap = getForeignKeyMap(srcMapping);

		// The target is expected to be simple, but we need to use
		// <value-mapping to determine one of the pks. To build the
		// maps we will use the targMapping.
		CmpFieldMapping targMapping = collectionMapping.getValueMapping().getCmpFieldMapping().getEntityRef()
				.getCmpFieldMapping();

		if (targMapping.getName() == null) {
			// An unnamed value mapping is taken to be the target's single primary key field.
			targMapping.setName(targEntity.getPrimaryKeyField());
		}
		Map<String, String> targFkMap = getForeignKeyMap(targMapping);

		// A one-entry map from the source key map (name to column) to the target key map for the
		// relation table.
		Map<Map<String, String>, Map<String, String>> keyMaps = new Hashtable<Map<String, String>, Map<String, String>>(1);
		keyMaps.put(srcFkMap, targFkMap);
		cmrFkFieldMap.put(cmrMetaData, keyMaps);

		// Overrides the shared-based read-only flag set in buildRelationalMappingMetaData.
		cmrMetaData.setShouldBeReadOnly(shouldMappingAsReadOnly(srcRelationship, cmrName));
	}

	
	private String getEjbNameFromRef(String refName, EnterpriseBeans entityBeans) {
		Iterator<?> iter = entityBeans.getEntityDeployments().iterator();
		while (iter.hasNext()) {
			Object bean = iter.next();
			// Matches the given name against each deployment's JNDI location; returns null when
			// nothing matches.
			if (refName.equals(((EntityDeployment) bean).getLocation())) {
				return ((EntityDeployment) bean).getName();
			}
		}
		return null;
	}

	/**
	 * Oracle generates an <entity-ref name='EJBname_homeattribute' location='EJBnameJNDIlocation'
	 */
	private String getEjbNameFromSyntheticField(String syntheticFieldName) {
		// Takes the text before the first underscore. With no underscore, indexOf gives -1 and
		// substring throws. An empty prefix makes charAt throw.
		String refName = syntheticFieldName.substring(0, syntheticFieldName.indexOf('_'));
		if (Character.isLowerCase(refName.charAt(0))) {
			refName = StringTools.capitalize(refName);
		}
		return refName;
	}

	/**
	 * In the case of the 'multiple foreign keys' for simple mapping we could find the
	 * key and its persitence name in <entity-ref.
	 * <entity-ref name="homeName" location="location">
     *     <cmp-field-mapping>
     *    		<fields>
     *       		<cmp-field-mapping name="name" persistence-name="persistence-name"/>
     *       		<cmp-field-mapping name="name" persistence-name="persistence-name"/>
     *         	</fields>
     *     </cmp-field-mapping>
     * </entity-ref>
     * and for single mapping
	 */
	private Map<String, String> getForeignKeyMap(CmpFieldMapping cmpFieldMapping) {
		// Keys are field names and values are column names; Hashtable rejects nulls, so every name
		// and persistence-name must be set.
		Hashtable<String, String> fkKeyMap = new Hashtable<String, String>();
		String fkKey = cmpFieldMapping.getPersistenceName();
		if (fkKey == null) {
			// this is a special case when we dont know the fk name but we
			// know the pkname,pkPersistenceName pairs,
			// but we could save them in a List because when we pre-process the
			// code wes saved all the keys -> targPK/localFK pairs
			// and then we can use the index to get and compare both lists. Here
			// again the key is 'pkName' and the value is 'pkPersistenceName'.
			// so for now save them forward and revert in the next step.
			Fields fields = cmpFieldMapping.getFields();
			Iterator<?> iter = fields.getCmpFieldMappings().iterator();
			while (iter.hasNext()) {
				CmpFieldMapping fkMapping = (CmpFieldMapping) iter.next();
				// If two fields share a name, the later column replaces the earlier one.
				fkKeyMap.put(fkMapping.getName(), fkMapping.getPersistenceName());
			}

		} else {
			fkKeyMap.put(cmpFieldMapping.getName(), fkKey);
		}
		return fkKeyMap;
	}

	/**
	 * Returns the partner field's getFieldName when cmrName matches one side's getName. If both
	 * sides match, role 2's check runs last and its result wins.
	 */
	private String getPartnetAttribute(CmrField cmrField1, CmrField cmrField2, String cmrName) {
		String partnerAttr = null;
		if (cmrField1 != null && cmrName.equals(cmrField1.getName())) {
			partnerAttr = cmrField2 == null ? null : cmrField2.getFieldName();
		}
		if (cmrField2 != null && cmrName.equals(cmrField2.getName())) {
			partnerAttr = cmrField1 == null ? null : cmrField1.getFieldName();
		}
		return partnerAttr;
	}

	/**
	 * Returns the first relationship on this entity where either role's CMR field name equals
	 * cmrName. The role is not checked to belong to this entity, so a self-referencing pair can
	 * match either side.
	 */
	private Relationship getRelationshipForCmr(String entityName, String cmrName, EjbJar ejbJar) {
		Iterator<?> relter = ejbJar.getRelationships().getRelationships().iterator();
		while (relter.hasNext()) {
			Relationship relationship = (Relationship) relter.next();
			if (relationship.hasRoleForEntityNamed(entityName)) {
				CmpField cmrField = relationship.getRole1().getCmrField();
				if (cmrField != null && cmrName.equals(cmrField.getFieldName())) {
					return relationship;
				}
				cmrField = relationship.getRole2().getCmrField();
				if (cmrField != null && cmrName.equals(cmrField.getFieldName())) {
					return relationship;
				}
			}
		}
		return null;
	}

	private void initialize(MigrationHelper migrationHelper, CmpFieldMapping fieldMapping,
			Map<RelationalMappingMetaData, Object> cmrFkFieldMap,
			EntityDeployment entityDeployment, EjbJar ejbJar, EnterpriseBeans entityBeans) {

		this.migrationHelper = migrationHelper;
		this.fieldMapping = fieldMapping;
		this.cmrName = fieldMapping.getName();
		this.cmrFkFieldMap = cmrFkFieldMap;
		this.entityDeployment = entityDeployment;
		this.ejbJar = ejbJar;
		this.entityBeans = entityBeans;
	}

	private RelationalMappingMetaDataImpl initRelationalMappingMetaData(Entity targEntity) {
		CmrField cmrField1 = this.srcRelationship.getRole1().getCmrField();
		CmrField cmrField2 = this.srcRelationship.getRole2().getCmrField();

		cmrMetaData.setCmrName(cmrName);
		cmrMetaData.setTargetReferenceClassName(targEntity.getEjbClass());
		cmrMetaData.setIsCascadeDelete(isCascadeDelete(cmrField1, cmrField2, cmrName, srcRelationship));
		cmrMetaData.setPartnerCmrName(getPartnetAttribute(cmrField1, cmrField2, cmrName));
		return cmrMetaData;
	}

	/**
	 * Cascade delete comes from the opposite role, the one that names cascade-delete for this
	 * side.
	 */
	private boolean isCascadeDelete(CmrField cmrField1, CmrField cmrField2, String cmrName, Relationship relationship) {
		boolean isCascadeDelete = false;
		if (cmrField1 != null && cmrName.equals(cmrField1.getName())) {
			isCascadeDelete = relationship.getRole2().getCascadeDelete();
		}
		if (cmrField2 != null && cmrName.equals(cmrField2.getName())) {
			isCascadeDelete = relationship.getRole1().getCascadeDelete();
		}
		return isCascadeDelete;
	}

	private boolean shouldMappingAsReadOnly(Relationship relationship, String cmrName) {
		boolean isReadOnly = false;
		// need to mark the fk mapping as read only in one direction
		String partnerAttr = getPartnetAttribute(relationship.getRole1().getCmrField(), relationship.getRole2()
				.getCmrField(), cmrName);
		// when this cmr has a partner and this cmr read-only=true when
		// cmr_name_partner < cmr_name
		if (partnerAttr != null &&
				0 > partnerAttr.compareTo(cmrName)) {
			isReadOnly = true;
		}
		return isReadOnly;
		}
}
