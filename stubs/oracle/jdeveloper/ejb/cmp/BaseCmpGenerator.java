package oracle.jdeveloper.ejb.cmp;

import java.util.Map;

import oracle.ide.model.Project;
import oracle.ide.util.Namespace;

/**
 * Stand-in for the IDE host's base of CMP generators (registered with EjbAppManager). When the
 * host's "CMP entities from tables" wizard finishes, generate() walks the chosen tables and
 * calls the generator's hooks: the state object, a mapping state per entity with its direct
 * mappings, the relationship mappings per foreign key, then the mapped descriptors.
 */
public abstract class BaseCmpGenerator
{
	protected Namespace _namespace;

	/**
	 * @param entityTables entity name to "schema.table"
	 * @param cmpFields entity name to (cmp field name to column name)
	 * @param relationships foreign key to its two cmr field names {fk side, pk side}
	 */
	public void generate(
			Namespace namespace,
			Project project,
			Map<String, String> entityTables,
			Map<String, Map<String, String>> cmpFields,
			Map<ForeignKey, String[]> relationships)
	{
		this._namespace = namespace;
		createMappingCreationStateObject(project);

		for (Map.Entry<String, String> entity : entityTables.entrySet())
		{
			createMappingState(entity.getKey());
			addMappingState(entity.getValue());
			Map<String, String> fields = cmpFields.get(entity.getKey());

			if (fields != null)
			{
				for (Map.Entry<String, String> field : fields.entrySet())
				{
					addDirectMapping(field.getKey(), field.getValue());
				}
			}
		}

		for (Map.Entry<ForeignKey, String[]> relationship : relationships.entrySet())
		{
			addOneToOneReferenceMapping(relationship.getKey(), relationship.getValue()[0]);
			addOneToManyReferenceMapping(relationship.getKey(), relationship.getValue()[1]);
		}

		generateMappedDescriptors();
	}

	protected abstract void createMappingCreationStateObject(Project project);

	protected abstract void createMappingState(String ejbName);

	protected abstract void addMappingState(String schemaDotTable);

	protected abstract void addDirectMapping(String cmpFieldName, String columnName);

	protected abstract void addOneToOneReferenceMapping(ForeignKey foreignKey, String fkCmrFieldName);

	protected abstract void addOneToManyReferenceMapping(ForeignKey foreignKey, String pkCmrFieldName);

	protected abstract void generateMappedDescriptors();
}
