package oracle.toplink.workbench.addin.codeinsight;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFormalParameter;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.jdeveloper.java.insight.AnnotationElementValueContext;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkPersistenceProjectContext;
import oracle.toplink.workbench.mappingsmodel.jpa.MWPersistenceProject;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceConfiguration;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceUnit;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;

/**
 * INTERNAL:
 * Abstract implementation for an AnnotationElementValueProvider supporting
 * JPA annotations.  Provides utility methods for finding the MWEntity and
 * MWPersistenceUnit for a given entity classname.
 */
public abstract class AbstractJPAAnnotationElementValueProvider
		extends AbstractTopLinkAnnotationElementValueProvider {

	/**
	 * Returns the persistence unit that contains the entity with the given fully
	 * qualified classname. A persistence unit in which the entity is not ORM declared
	 * is preferred; otherwise the first persistence unit containing the entity is
	 * returned.
	 *
	 * @param entityName
	 *            the fully qualified classname of the entity to find the persistence unit for
	 * @param context
	 *            annotation element value context containing information about the annotation
	 *            dialog and the class and annotation elements potentially affected by its contents
	 * @return the MWPersistenceUnit that contains the entity, or null if none is found
	 */
	protected final MWPersistenceUnit findPersistenceUnitFor(String entityName,
			AnnotationElementValueContext context) {
		// Units that hold the entity only as an ORM-declared entity are kept here in iteration
		// order, so the first one found is the fallback when no unit declares it otherwise.
		ArrayList<MWPersistenceUnit> foundPersistenceUnits = new ArrayList<MWPersistenceUnit>();
		// With no persistence project for the context's project the method returns null without
		// searching.
		TopLinkPersistenceProjectContext persistenceProjectContext = getPersistenceProjectContext(context);

		if (persistenceProjectContext != null) {
			MWPersistenceProject persistenceProject = persistenceProjectContext.getModelObject();

			Iterator<MWPersistenceConfiguration> persistenceConfigurations = persistenceProject
					.persistenceConfigurations();
			while (persistenceConfigurations.hasNext()) {
				MWPersistenceConfiguration persistenceConfiguration = persistenceConfigurations.next();
				Iterator<MWPersistenceUnit> persistenceUnits = persistenceConfiguration.persistenceUnits();

				while (persistenceUnits.hasNext()) {
					MWPersistenceUnit persistenceUnit = persistenceUnits.next();
					// The class is looked up by name once for every unit; a null class is still
					// passed to getEntity.
					MWEntity entity = persistenceUnit.getEntity(getMWClassFor(entityName, context));
					// The first unit where the entity is not ORM declared wins at once, even if
					// earlier units held it as ORM declared.
					if (entity != null && entity.isORMDeclared() == false) {
						return persistenceUnit;
					}
					if (entity != null)
						foundPersistenceUnits.add(persistenceUnit);
				}
			}

			// Example: units A (ORM declared), B (ORM declared) and no other gives A; if C
			// declares it without ORM, C is returned instead before this line is reached.
			return foundPersistenceUnits.isEmpty() ? null : foundPersistenceUnits.get(0);
		}

		return null;
	}

	/**
	 * Return a List of MWEntity instances corresponding to the specified fully
	 * qualified Java class name.
	 *
	 * @param entityName
	 *            fully qualified class name of the expected entities
	 * @param context
	 *            annotation element value context containing information about the annotation
	 *            dialog and the class and annotation elements potentially affected by its
	 *            contents
	 * @return the list of MWEntity that refers to the specified entity class
	 */
	protected final List<MWEntity> findEntitiesNamed(String entityName,
			AnnotationElementValueContext context) {
		// The result holds one MWEntity for each unit that maps the class, so the same class in
		// two units yields two entries; it is empty, never null, when there is no project or no
		// match.
		ArrayList<MWEntity> foundEntities = new ArrayList<MWEntity>();
		TopLinkPersistenceProjectContext persistenceProjectContext = getPersistenceProjectContext(context);

		if (persistenceProjectContext != null) {
			MWPersistenceProject persistenceProject = persistenceProjectContext.getModelObject();

			Iterator<MWPersistenceConfiguration> persistenceConfigurations = persistenceProject
					.persistenceConfigurations();
			while (persistenceConfigurations.hasNext()) {
				MWPersistenceConfiguration persistenceConfiguration = persistenceConfigurations.next();
				Iterator<MWPersistenceUnit> persistenceUnits = persistenceConfiguration.persistenceUnits();

				while (persistenceUnits.hasNext()) {
					MWPersistenceUnit persistenceUnit = persistenceUnits.next();
					MWEntity entity = persistenceUnit.getEntity(getMWClassFor(entityName, context));
					if (entity != null)
						foundEntities.add(entity);
				}
			}
		}

		return foundEntities;
	}

	/**
	 * Return a List of data items for each entity defined in the
	 * TopLinkPersistenceProject modelling the current TopLink Workbench
	 * Project. Entity names are obtained from the underlying MWEntity
	 * reference maintained by each TopLinkPersistenceProject.
	 *
	 * @param context
	 *            annotation element value context containing information about the annotation
	 *            dialog and the class and annotation elements potentially affected by its contents
	 * @return the list of AnnotationElementValueInsightDataItem instances
	 */
	protected final List<AnnotationElementValueInsightDataItem> buildEntityNameSuggestions(
			AnnotationElementValueContext context) {
		// Each matching name is turned into a class literal for both the display and the
		// completion text, with Class as the type label.
		List<AnnotationElementValueInsightDataItem> suggestions = new ArrayList<AnnotationElementValueInsightDataItem>();
		Iterator<String> entityNames = getAllEntityNames(context).iterator();
		String entityName = null;

		while (entityNames.hasNext()) {
			entityName = entityNames.next();

			// The prefix test is case sensitive and an empty prefix keeps every name.
			if (entityName.startsWith(context.getValuePrefix())) {
				suggestions.add(new AnnotationElementValueInsightDataItem(
						buildClassReferenceString(entityName), Class.class
								.getName(), buildClassReferenceString(entityName)));
			}
		}

		return suggestions;
	}

	/**
	 * Retrieve all entity names.
	 *
	 * @param context
	 *            annotation element value context containing information about the annotation
	 *            dialog and the class and annotation elements potentially affected by its
	 *            contents
	 * @return the set of strings denoting all entity names
	 */
	private final Set<String> getAllEntityNames(
			AnnotationElementValueContext context) {
		// A TreeSet drops names shared by several units and returns them sorted, so suggestions
		// appear once and in alphabetical order.
		Set<String> entityNames = new TreeSet<String>();

		TopLinkPersistenceProjectContext persistenceProjectContext = getPersistenceProjectContext(context);

		if (persistenceProjectContext != null) {
			MWPersistenceProject persistenceProject = persistenceProjectContext.getModelObject();

			Iterator<MWPersistenceConfiguration> persistenceConfigurations = persistenceProject
					.persistenceConfigurations();
			while (persistenceConfigurations.hasNext()) {
				MWPersistenceConfiguration persistenceConfiguration = persistenceConfigurations.next();
				Iterator<MWPersistenceUnit> persistenceUnits = persistenceConfiguration.persistenceUnits();

				while (persistenceUnits.hasNext()) {
					MWPersistenceUnit persistenceUnit = persistenceUnits.next();
					Iterator<MWEntity> entities = persistenceUnit.entities();

					while (entities.hasNext()) {
						MWEntity entity = entities.next();
						String name = entity.getName();
						entityNames.add(name);
					}
				}
			}
		}

		return entityNames;
	}

	/*
	 * Return the TopLinkPersistenceProjectContext instance corresponding to the
	 * project of the given context.
	 */
	private TopLinkPersistenceProjectContext getPersistenceProjectContext(
			AnnotationElementValueContext context) {
		// The addin's context manager is the single source of the project model; a null result
		// means the project has no persistence project.
		return TopLinkAddin.getAddin().getContextManager()
				.getPersistenceProjectContext(context.getProject());
	}

	/**
	 * Return a list of data items for the properties of the entities of the
	 * annotated property's type that refer back to the owning class of the
	 * annotation, for use as the 'mappedBy' element value.
	 *
	 * @param context
	 *            annotation element value context containing information about the annotation
	 *            dialog and the class and annotation elements potentially affected by its
	 *            contents
	 * @return the list of AnnotationElementValueInsightDataItem instances
	 */
	protected final List<AnnotationElementValueInsightDataItem> buildMappedBySuggestions(
			AnnotationElementValueContext context) {
		// A TreeSet merges property names found in several entities and sorts them.
		Set<String> referringPropertyNames = new TreeSet<String>();

		// The annotated property's type, or its single type argument for a collection, names the
		// target entity; an empty type name finds no entity and gives no suggestions.
		List<MWEntity> potentialReferrers = findEntitiesNamed(
				getPropertyType(context.getAnnotation()), context);

		for (MWEntity entity : potentialReferrers) {
			// Only properties whose type is the class owning the annotation are offered, so the
			// suggestions are the back references of a bidirectional relationship.
			referringPropertyNames.addAll(findReferringPropertiesIn(entity,
					getOwningClassName(context)));
		}

		return buildStringSuggestionList(context.getValuePrefix(),
				referringPropertyNames);
	}

	/**
	 * Return the set of ALL property names belonging to entity
	 * instances.
	 *
	 * @param entities
	 *            the list of entities to obtain all the property names
	 * @return the set of all bean property names of all entities
	 */
	private final Set<String> getPropertyNames(List<MWEntity> entities) {
		Set<String> allPropertyNames = new TreeSet<String>();
		Iterator<MWEntity> entitiesIter = entities.iterator();

		while (entitiesIter.hasNext()) {
			MWEntity entity = entitiesIter.next();
			allPropertyNames.addAll(entity.getMappedClass()
					.allBeanPropertyNames());
		}

		return allPropertyNames;
	}

	/**
	 * Returns the property type based on source member parent on
	 * current source annotation attribute.
	 */
	private final String getPropertyType(SourceAnnotation annotation) {
		// The cast assumes the annotation's parent is a member; a class-level annotation falls
		// through to the empty type name.
		SourceMember parent = (SourceMember) annotation.getParent();

		if (parent instanceof SourceMethod) {
			return getPropertyType((SourceMethod) parent);
		} else if (parent instanceof SourceFieldDeclaration) {
			return getPropertyType((SourceFieldDeclaration) parent);
		}

		return "";
	}

	/**
	 * Return the type name of the field, or the name of its first type
	 * argument if the type is parameterized.
	 */
	private final String getPropertyType(
			SourceFieldDeclaration sourceFieldDeclaration) {
		// Only the first type argument is used, so for a map field the key type is taken rather
		// than the value type.
		JavaType resolvedType = sourceFieldDeclaration.getResolvedType();
		Collection actualTypeArguments = resolvedType.getActualTypeArguments();

		if (actualTypeArguments.size() == 0) {
			return resolvedType.getQualifiedName();
		} else {
			JavaType argument = (JavaType) actualTypeArguments.iterator()
					.next();
			return argument.getQualifiedName();
		}
	}

	/**
	 * Return the type name of the property the given accessor method
	 * applies to if the method defines a property with a single type.
	 */
	private final String getPropertyType(SourceMethod sourceMethod) {
		JavaType resolvedType = null;

		// Only names starting with get or set are considered, so an is-prefixed boolean getter
		// yields an empty type.
		if (sourceMethod.getName().startsWith("get")) {
			resolvedType = sourceMethod.getReturnType();
		} else if (sourceMethod.getName().startsWith("set")) {
			List params = sourceMethod.getFormalParameterList()
					.getSourceParameters();

			// A setter with no or several parameters does not define one property type.
			if (params.size() != 1) {
				return "";
			}

			SourceFormalParameter param = (SourceFormalParameter) params.get(0);
			resolvedType = param.getResolvedType();
		}

		if (resolvedType == null) {
			return "";
		}

		Collection actualTypeArguments = resolvedType.getActualTypeArguments();

		// Unlike the field case, an accessor must be parameterized with exactly one type argument;
		// a plain entity type or a two-argument map returns an empty string.
		if (actualTypeArguments.size() != 1) {
			return "";
		}

		JavaType argument = (JavaType) actualTypeArguments.iterator().next();
		return argument.getQualifiedName();
	}

	/**
	 * Return the name of the type for an attribute (including
	 * containers).
	 */
	private String getAttributeTypeName(MWClassAttribute classAttribute) {
		// For a collection attribute the item type is compared, so a List of the target counts as
		// a reference to it.
		if (classAttribute.isContainer()) {
			return classAttribute.getItemType().getName();
		} else {
			return classAttribute.getType().getName();
		}
	}

	/**
	 * Return the names of the properties that have the given target
	 * type from the given entity. The target type is expressed as a
	 * String.
	 */
	private Set<String> findReferringAttributePropertiesIn(MWEntity entity,
			String targetType) {
		Set<String> referringPropertyNames = new TreeSet<String>();
		Iterator<MWClassAttribute> candidateBeanPropertyAttributes = entity
				.getMappedClass().candidateBeanPropertyAttributes();

		while (candidateBeanPropertyAttributes.hasNext()) {
			MWClassAttribute classAttribute = candidateBeanPropertyAttributes
					.next();
			String attributeTypeName = getAttributeTypeName(classAttribute);

			// Both names are compared as plain strings, so they must use the same naming form for
			// a match.
			if (targetType.equals(attributeTypeName)) {
				referringPropertyNames.add(classAttribute.getName());
			}
		}

		return referringPropertyNames;
	}

	/**
	 * Return the names of the properties for the given entity that
	 * have given target type name where the target type is expressed
	 * as a 'full' String.
	 */
	private Set<String> findReferringMethodPropertiesIn(MWEntity entity,
			String targetTypeName) {
		Set<String> referringPropertyNames = new TreeSet<String>();
		Iterator<MWMethod> candidateBeanPropertyGetMethods = entity
				.getMappedClass().candidateBeanPropertyGetMethods();

		while (candidateBeanPropertyGetMethods.hasNext()) {
			MWMethod method = candidateBeanPropertyGetMethods.next();
			MWClass returnType = method.getReturnType();
			// The full name of the return type is compared with the target name.
			String returnTypeName = returnType.fullName();

			if (targetTypeName.equals(returnTypeName)) {
				referringPropertyNames.add(method.beanPropertyName());
			}
		}

		return referringPropertyNames;
	}

	/**
	 * Return the names of the properties found in the entity that
	 * refer to the given target.
	 *
	 * @param entity
	 *            the entity to find properties in
	 * @param targetTypeName
	 *            the name of the target type
	 * @return the set of names of the referring properties
	 */
	private Set<String> findReferringPropertiesIn(MWEntity entity,
			String targetTypeName) {
		// Field-based and getter-based properties are merged; a name found both ways appears once.
		Set<String> referringPropertyNames = new TreeSet<String>();
		referringPropertyNames
				.addAll(findReferringAttributePropertiesIn(entity, targetTypeName));
		referringPropertyNames
				.addAll(findReferringMethodPropertiesIn(entity, targetTypeName));

		return referringPropertyNames;
	}
}
