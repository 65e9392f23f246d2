package oracle.toplink.workbench.cmpmigration.oc4j;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import oracle.toplink.workbench.cmpmigration.MigrationHelper;
import oracle.toplink.workbench.cmpmigration.api.impl.MapMappingMetaDataImpl;
import oracle.toplink.workbench.cmpmigration.orionejbjar.CmpFieldMapping;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.utility.Logger;

/**
 * Builds the meta data for a 'map' mapping from Oracle orion-ejb-jar.xml
 * files.
 */
final class Oc4jMapMappingMetaDataBuilder {
	private MigrationHelper migrationHelper;

	private CmpFieldMapping fieldMapping;

	private ExternalClassDescription mapType;

	private Map<String, String> parentPkFieldMap;

	private String entityTableName;

	/**
	 * parentPkFieldMap is keyed by primary key name, with values holding the parent's primary key
	 * field names.
	 */
	Oc4jMapMappingMetaDataBuilder(MigrationHelper migrationHelper,
								  CmpFieldMapping fieldMapping,
								  ExternalClassDescription mapType,
								  Map<String, String> parentPkFieldMap,
								  String entityTableName) {

		this.migrationHelper = migrationHelper;
		this.fieldMapping = fieldMapping;
		this.mapType = mapType;
		this.parentPkFieldMap = parentPkFieldMap;
		this.entityTableName = entityTableName;
		}

	/**
	 * Build a map meta data object for a "map" mapping.
	 */
	MapMappingMetaDataImpl buildMapMetaData() {
		// Every part comes from the field's map mapping, so getMapMapping() and its key and value
		// mappings must be non-null.
		final MapMappingMetaDataImpl metaData = new MapMappingMetaDataImpl();
		metaData.setCmrName(this.fieldMapping.getName());
		metaData.setMapTableName(this.fieldMapping.getMapMapping().getTable());
		//for now we only support one map key field and one map value field
		metaData.setMapKeyFieldName(this.fieldMapping.getMapMapping().getMapKeyMapping().getCmpFieldMapping().getPersistenceName());
		// Key and value class names are resolved through the helper's class repository.
		metaData.setMapKeyType(this.typeFor(this.fieldMapping.getMapMapping().getMapKeyMapping().getType()));
		metaData.setMapValueFieldName(this.fieldMapping.getMapMapping().getValueMapping().getCmpFieldMapping().getPersistenceName());
		metaData.setMapValueType(this.typeFor(this.fieldMapping.getMapMapping().getValueMapping().getType()));
		metaData.setMapType(this.mapType);
		metaData.setPrimaryKeyMap(buildPrimaryKeyMap());
		return metaData;
		}

	/**
	 * A map mapping maps a table that is not part of the bean to the bean
	 * that is being built.  As a result we need to create the map of the fields
	 * that are intermediates in joining from the source (the parent) to the
	 * target (the map).
	 */
	private Map<String, String> buildPrimaryKeyMap() {
		final Hashtable<String, String> pkFieldMap = new Hashtable<String, String>();
		// The map mapping's primary key fields are keyed by the same primary key names as
		// parentPkFieldMap, so the two lookups below line up.
		final Map<String, String> mapPkFieldMap = Oc4jMetaDataBuilderHelper.getPrimaryKeyFieldMap(this.fieldMapping.getMapMapping().getPrimkeyMapping(), this.getLogger());

		Iterator<Map.Entry<String, String>> it = this.parentPkFieldMap.entrySet().iterator();
		String parentPkName;
		String sourcePk;
		String targetPk;
		while (it.hasNext()) {
			parentPkName = it.next().getKey();
			// The source side is qualified with the map table and the target side with the
			// entity's table.
			sourcePk = Oc4jMetaDataBuilderHelper.buildQualifiedName(this.fieldMapping.getMapMapping().getTable(),
															   this.parentPkFieldMap.get(parentPkName));
			targetPk = Oc4jMetaDataBuilderHelper.buildQualifiedName(this.entityTableName,
																	mapPkFieldMap.get(parentPkName));
			pkFieldMap.put(sourcePk, targetPk);
			}
		return pkFieldMap;
		}

	private Logger getLogger() {
		return this.migrationHelper.getLogger();
		}

	private ExternalClassDescription typeFor(String className) {
		return this.migrationHelper.getClassRepository().getClassDescription(className);
		}

}
