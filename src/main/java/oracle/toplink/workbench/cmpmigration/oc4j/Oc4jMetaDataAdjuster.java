package oracle.toplink.workbench.cmpmigration.oc4j;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.toplink.tools.ejbjar.EjbJar;
import oracle.toplink.workbench.cmpmigration.MetaDataBuilder;
import oracle.toplink.workbench.cmpmigration.api.EntityMappingMetaData;
import oracle.toplink.workbench.cmpmigration.api.RelationalMappingMetaData;
import oracle.toplink.workbench.cmpmigration.api.impl.EntityMappingMetaDataImpl;
import oracle.toplink.workbench.cmpmigration.orionejbjar.EntityDeployment;

/**
 * Meta data adjuster for the relationship mapping types (one-one, one-many,
 * many-many).  Supports the migration from Oracle's orion-ejb-jar.xml.
 */
final class Oc4jMetaDataAdjuster {

	private Oc4jMetaDataBuilder builder;

	private EntityDeployment entityDeployment;

	private EntityMappingMetaDataImpl metaData;

	private Map<String, String> pkFieldMap;

	private Map<RelationalMappingMetaData, Object> cmrFkFieldMap;

	/**
	 * The state is copied from the builder here, so the builder must have its deployment, metadata
	 * and key maps filled before this adjuster is made.
	 */
	Oc4jMetaDataAdjuster(Oc4jMetaDataBuilder builder) {
		this.builder = builder;
		this.entityDeployment = builder.getEntityDeployment();
		this.metaData = builder.getMetaData();
		this.pkFieldMap = builder.getPkFieldMap();
		this.cmrFkFieldMap = builder.getCmrFkFieldMap();
		}

	/**
	 * Adjusts the foreign key maps of every relationship mapping of this entity.
	 */
	void adjustEntityMappingMetaData(List<EntityMappingMetaData> metaDataList, Map<String, MetaDataBuilder> builderMap, EjbJar ejbJar) {
		this.metaData.setEntityMappingMetaData(metaDataList);

		String srcEntityTblName = this.entityDeployment.getTable();

		// Only relationships recorded in cmrFkFieldMap are adjusted; other mappings keep the
		// values the builder gave them.
		Iterator<RelationalMappingMetaData> relMetaDataIter = this.cmrFkFieldMap.keySet().iterator();
		while (relMetaDataIter.hasNext()) {
			RelationalMappingMetaData relMetaData = relMetaDataIter.next();

			// The target is found by its EJB class and then by EJB name. builderMap must hold an
			// Oc4jMetaDataBuilder for every target, or the lookup below fails with a null or a bad
			// cast.
			String targEntityName = ejbJar.getEntityForEjbClass(relMetaData.getTargetReferenceClassName()).getEjbName();

			Oc4jMetaDataBuilder targBuilder = (Oc4jMetaDataBuilder) builderMap.get(targEntityName);

			EntityMappingMetaDataImpl targMetaData = targBuilder.getMetaData();
			String targEntityTblName = this.getPrimaryTableName(targMetaData);

			// The kind is decided as follows. One-one is flagged by the metadata. A relation table
			// equal to the target's primary table means one-many. Any other relation table means
			// many-many, unless it is used for the primary key, in which case nothing is adjusted.
			if (relMetaData.isOneToOne()) {
				this.adjustOneToOneMappingMetaData(relMetaData, srcEntityTblName, targBuilder);
			}
			else {
				String toManyMappingTable = relMetaData.getRelationTableName();
				// A relation table name is required for every non one-one relationship.
				if (toManyMappingTable.equals(targEntityTblName)) {
					this.adjustOneToManyMappingMetaData(relMetaData, srcEntityTblName, targBuilder);
				}
				else if (!Oc4jMetaDataBuilderHelper.isAssociateTableUsedForPK(metaData.getBeanName(), relMetaData.getCmrName(), ejbJar, builder.getLogger())) {
					this.adjustManyToManyMappingMetaData(relMetaData, srcEntityTblName, targBuilder, toManyMappingTable);
				}
			}
		}
	}

	/**
	 * Build the foreign key maps for a many-many relationship.  The relation table
	 * holds foreign keys to both the source table and the target table; the source
	 * foreign key map joins the relation table to the source primary key and the
	 * relation target foreign key map joins the relation table to the target primary key.
	 */
	private void adjustManyToManyMappingMetaData(RelationalMappingMetaData relationalMappingMetaData, String srcEntityTblName, Oc4jMetaDataBuilder targBuilder, String toManyMappingTable) {

		EntityMappingMetaDataImpl targMetaData = targBuilder.getMetaData();
		String targEntityTblName = this.getPrimaryTableName(targMetaData);
		EntityDeployment targetEntityDeployment = targBuilder.getEntityDeployment();

		Map<String, String> targetPkFieldMap = Oc4jMetaDataBuilderHelper.getPrimaryKeyFieldMap(targetEntityDeployment.getPrimkeyMapping(), this.builder.getLogger());

		//expected structure is {{relTblFK, srcTblPK}, {relTblFK, targTblPK}}
		Map<?, ?> keyMaps = (Map) this.cmrFkFieldMap.get(relationalMappingMetaData);
		// keyMaps is expected to hold one entry: its key is the source foreign key map and its
		// value is the target foreign key map. Only the first key is read.
		Map<?, ?> sourceFkMap = (Map) keyMaps.keySet().iterator().next();
		Map<?, ?> targetFkMap = (Map) keyMaps.get(sourceFkMap);

		//this is a many to many and as such as is a relation table
		relationalMappingMetaData.setIsManyToMany(true);
		//need to set relation table name here now that we know we have a many-many relation
		relationalMappingMetaData.setRelationTableName(toManyMappingTable);

		//if it is a multiple pk or field relations or logical (uses primary key class)
		if (this.isFieldsUsedForPrimaryKey(this.entityDeployment, targetEntityDeployment)) {
			//build the relation and target to relation table key maps
			Iterator<String> srcPkNames = this.pkFieldMap.keySet().iterator();
			while (srcPkNames.hasNext()) {
				String srcPkName = srcPkNames.next();
				// sourceFkMap is keyed by the source primary key name, as pkFieldMap is.
				String relSrcKeyMapSrc = this.buildQualifiedName(toManyMappingTable, (String) sourceFkMap.get(srcPkName));
				String relSrcKeyMapTarg = this.buildQualifiedName(srcEntityTblName, this.pkFieldMap.get(srcPkName));
				relationalMappingMetaData.addForeignKeyMap(relSrcKeyMapSrc, relSrcKeyMapTarg);
				}

			Iterator<Map.Entry<String, String>> it = targetPkFieldMap.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, String> pkFieldMapEntry = it.next();
				String targetMapKey = pkFieldMapEntry.getKey();
				String targetMapValue = pkFieldMapEntry.getValue();
				String relationTableForeignKeyName = this.buildQualifiedName(toManyMappingTable, (String) targetFkMap.get(targetMapKey));
				String targetTablePrimaryKeyName = this.buildQualifiedName(targEntityTblName, targetMapValue);
				relationalMappingMetaData.addRelationTargetForeignKeyMap(relationTableForeignKeyName, targetTablePrimaryKeyName);
				}
		}
		else {
			//build the relation and target to relation table key maps
			String relSrcKeyMapSrc = this.buildQualifiedName(toManyMappingTable, (String) sourceFkMap.values().toArray()[0]);
			String relSrcKeyMapTarg = this.buildQualifiedName(srcEntityTblName, (String) this.pkFieldMap.values().toArray()[0]);
			relationalMappingMetaData.addForeignKeyMap(relSrcKeyMapSrc, relSrcKeyMapTarg);

			String relTargKeyMapSrc = this.buildQualifiedName(toManyMappingTable, (String) targetFkMap.values().toArray()[0]);
			String relTargKeyMapTarg = this.buildQualifiedName(targEntityTblName, (String) targetPkFieldMap.values().toArray()[0]);
			relationalMappingMetaData.addRelationTargetForeignKeyMap(relTargKeyMapSrc, relTargKeyMapTarg);
		}
	}

	/**
	 * Build the foreign key maps for a one-many relationship (where the relation table
	 * is also the target table).  As such the source table is the parent and the target
	 * table is the relation table; therefore the source is the parent's id and the target
	 * is the relation tables foreign key that points to the parent primary key.
	 */
	private void adjustOneToManyMappingMetaData(RelationalMappingMetaData relationalMappingMetaData, String sourceEntityTableName, Oc4jMetaDataBuilder targBuilder) {

		EntityMappingMetaDataImpl targMetaData = targBuilder.getMetaData();
		String targetEntityTableName = this.getPrimaryTableName(targMetaData);
		EntityDeployment targetEntityDeployment = targBuilder.getEntityDeployment();

		Map<String, String> sourcePkFieldMap = Oc4jMetaDataBuilderHelper.getPrimaryKeyFieldMap(this.entityDeployment.getPrimkeyMapping(), this.builder.getLogger());

		//expected structure is {{relTblFK, srcTblPK}, {relTblFK, targTblPK}}
		Map<?, ?> keyMaps = (Map) this.cmrFkFieldMap.get(relationalMappingMetaData);
		Map<?, ?> sourceFkMap = (Map) keyMaps.keySet().iterator().next();
		Map<?, ?> targetFkMap = (Map) keyMaps.get(sourceFkMap);

		// The relation table name is cleared because the target table itself holds the foreign
		// key.
		relationalMappingMetaData.setIsOneToMany(true);
		//need to null out relation table name here, since we know it is a one-many relation
		//if the relation table is the same as the target table
		relationalMappingMetaData.setRelationTableName(null);

		//if it is a multiple pk or field relation
		if (this.isFieldsUsedForPrimaryKey(this.entityDeployment, targetEntityDeployment)) {
			Iterator<Map.Entry<String, String>> it = sourcePkFieldMap.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, String> pkFieldMapEntry = it.next();
				String sourcePkName = pkFieldMapEntry.getKey();
				String targPkFieldName = (String) targetFkMap.get(sourcePkName);
				if (targPkFieldName == null) {
					// fall back to the entity's own primary key field
					targPkFieldName = this.pkFieldMap.get(sourcePkName);
				}
				String sourceFk = this.buildQualifiedName(sourceEntityTableName, targPkFieldName);
				String sourcePkFieldName = (String) sourceFkMap.get(sourcePkName);
				if (sourcePkFieldName == null) {
					// fall back to the key prefixed with the partner cmr name
					sourcePkFieldName = (String) sourceFkMap.get(relationalMappingMetaData.getPartnerCmrName() + '_' + sourcePkName);
				}
				String targetPk = this.buildQualifiedName(targetEntityTableName, sourcePkFieldName);
				// The pair is keyed by the target table field and maps to the source table field.
				relationalMappingMetaData.addForeignKeyMap(targetPk, sourceFk);
				}
		}
		else {
			//build the relation and target maps
			String sourcePkFieldName = sourceFkMap.values().iterator().next().toString();
			// Only the source table's field name is lowercased here; the target side keeps its
			// case.
			String targetPkFieldNamne = ((String) this.pkFieldMap.values().iterator().next()).toLowerCase();
			String targetPk = this.buildQualifiedName(targetEntityTableName, sourcePkFieldName);
			String sourceFk = this.buildQualifiedName(sourceEntityTableName, targetPkFieldNamne);
			relationalMappingMetaData.addForeignKeyMap(targetPk, sourceFk);
			}
		}

	/**
	 * Build the foreign key map for a one-one relationship: each source table
	 * foreign key field is mapped to the matching target table primary key field.
	 */
	private void adjustOneToOneMappingMetaData(RelationalMappingMetaData relationalMappingMetaData, String sourceEntityTableName, Oc4jMetaDataBuilder targBuilder) {

		EntityMappingMetaDataImpl targMetaData = targBuilder.getMetaData();
		EntityDeployment targetEntityDeployment = targBuilder.getEntityDeployment();
		String targetEntityTableName = this.getPrimaryTableName(targMetaData);

		Map<String, String> targetPkFieldMap = Oc4jMetaDataBuilderHelper.getPrimaryKeyFieldMap(targetEntityDeployment.getPrimkeyMapping(), this.builder.getLogger());

		// For one-one the value is a flat map from primary key name to source foreign key field,
		// not the nested pair of maps used for to-many relations.
		Map<?, ?> sourceMap = (Map) this.cmrFkFieldMap.get(relationalMappingMetaData);

		//if pk split or logical key relation
		if (this.isFieldsUsedForPrimaryKey(this.entityDeployment, targetEntityDeployment)) {
			Iterator<Map.Entry<String, String>> it = targetPkFieldMap.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, String> pkFieldMapEntry = it.next();
				String targetPkName = pkFieldMapEntry.getKey();
				String targetPkFieldName = pkFieldMapEntry.getValue();
				String targetPk = this.buildQualifiedName(targetEntityTableName, targetPkFieldName);

				String sourcePkFieldName = (String) sourceMap.get(targetPkName);
				if (sourcePkFieldName == null) {
					// fall back to the entity's own primary key field
					sourcePkFieldName = this.pkFieldMap.get(targetPkName);
				}
				String sourceFk = this.buildQualifiedName(sourceEntityTableName, sourcePkFieldName);
				// The pair is keyed by the source foreign key and maps to the target primary key.
				relationalMappingMetaData.addForeignKeyMap(sourceFk, targetPk);
				}
			}
		else {
			//build the relation and target maps
			String sourcePkFieldName = sourceMap.values().iterator().next().toString();
			// Only the target table's field name is lowercased; the source side keeps its case.
			String targetPkFieldNamne = ((String) targetPkFieldMap.values().iterator().next()).toLowerCase();
			String sourceFk = this.buildQualifiedName(sourceEntityTableName, sourcePkFieldName);
			String targetPk = this.buildQualifiedName(targetEntityTableName, targetPkFieldNamne);
			relationalMappingMetaData.addForeignKeyMap(sourceFk, targetPk);
			}
		}

	/**
	 * Ensure all table names are fully qualified
	 */
	private String buildQualifiedName(String tblName, String keyName) {
		return Oc4jMetaDataBuilderHelper.buildQualifiedName(tblName, keyName);
		}

	/**
	 * Always just grab the first table name so long as it is the primary table
	 */
	private String getPrimaryTableName(EntityMappingMetaData metaData) {
		// This throws if the entity has no mapped tables.
		return (String) metaData.getMappedTableNames().get(0);
		}

	/**
	 * This is true when either side lists primary key fields, so the per-field branch runs even if
	 * only one entity uses them.
	 */
	private boolean isFieldsUsedForPrimaryKey(EntityDeployment srcEntityDeployment, EntityDeployment targEntityDeployment) {
		return (srcEntityDeployment.getPrimkeyMapping().getCmpFieldMapping().getFields() != null)
				|| (targEntityDeployment.getPrimkeyMapping().getCmpFieldMapping().getFields() != null);
		}

}
