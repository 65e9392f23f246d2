package oracle.toplink.workbench.mappingsmodel.jpa.query;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.StringTokenizer;

import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityProvider;
import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQuery;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWCollectionMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.Expression;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;

/**
 * The base class of all queries.
 */
abstract class QueryHelper {

    /**
     * The query this helper works on.
     */
    private final MWNamedQuery query;

    /**
     * Creates a new <code>QueryHelper</code>.
     *
     * @param query This keeps track of where the query is located and provides
     * various information about it
     */
    QueryHelper(MWNamedQuery query) {
        super();
        this.query = query;
    }

    /**
     * Returns a JPQL valid names for the abstract schema.
     *
     * @return The unique name for each entity which can be used in the from
     * clauses.
     */
    final Iterator<String> abstractSchemaNames() {
        // Lazy view over the provider's entities; each entity name is its JPQL abstract schema
        // name.
        return new TransformationIterator<String, MWEntity>(entities()) {
            @Override
            protected String transform(MWEntity entity) {
                return entity.getName();
            }
        };
    }

    /**
     * Breaks down the {@link String} of the state field by using dot as the
     * delimiter.
     *
     * @param stateField The text representing the state field of a JPQL
     * fragment
     * @return A cleaned up list of state fields containing more information
     */
    final List<String> buildStateFieldPaths(String stateField) {

        // Convert the single concatenated paths to multiple paths
        List<String> paths = new ArrayList<String>();

        // Create a StringTokenizer with a dot as the separator
        StringTokenizer iter = new StringTokenizer(stateField, ".");

        // StringTokenizer drops empty tokens, so "a..b" gives [a, b] and a leading dot is ignored.
        while (iter.hasMoreTokens()) {
            paths.add(iter.nextToken());
        }

        // Need to have an entry with an empty String
        if (stateField.endsWith(".")) {
            paths.add("");
        }

        return paths;
    }

    /**
     * Returns the entities provided by the query's entity provider.
     *
     * @return An iterator over the entities that can be traversed from by the
     * assist engine
     */
    final ListIterator<MWEntity> entities() {
        // Every call asks the provider again, so the entity list is never cached here.
        return entityProvider().entities();
    }

    /**
     * Returns the <code>MWEntityProvider</code> of the query's parent.
     * 
     * @return The entity provider of the query's parent
     */
    final MWEntityProvider<?> entityProvider() {
        // Requires the query to have a parent; the entity list comes from that parent.
        return query.getParent().getEntityProvider();
    }

    /**
     * Returns all schema entity names except for the one equal to the given
     * text.
     *
     * @param identificationVariable The name to exclude
     * @return The schema entity names minus the excluded one
     */
    final Iterator<String> filteredAbstractSchemaNames(String identificationVariable) {
        return new FilteringIterator<String>(abstractSchemaNames()) {
            @Override
            protected boolean accept(String name) {
                // Compared exactly and case-sensitively; a null name here would throw.
                return !name.equals(identificationVariable);
            }
        };
    }

    /**
     * Returns the entity owning the given property class.
     *
     * @param propertyType The type of the entity
     * @return An entity wrapper containing the given property type
     */
    final MWEntity findEntity(MWClass propertyType) {
        Iterator<MWEntity> iter = entities();

        while (iter.hasNext()) {
            MWEntity entity = iter.next();

            // Matches by identity of the class object, not by name, so an equal but distinct
            // MWClass will not match.
            if (entity.getMappedClass() == propertyType) {
                return entity;
            }
        }

        // No entity maps that class, for example a basic type like String.
        return null;
    }

    /**
     * Returns the entity with the appropriate schema name.
     *
     * @param schemaName The name of the entity on which the
     * identification variable will be bound to
     */
    final MWEntity findEntity(String schemaName) {
        Iterator<MWEntity> iter = entities();

        while (iter.hasNext()) {
            MWEntity entity = iter.next();

            // Null-tolerant equality; returns the first entity with that name.
            if (CollectionTools.valuesAreEqual(entity.getName(), schemaName)) {
                return entity;
            }
        }

        return null;
    }

    /**
     * An entity name can be located by using two schemes: class name or entity
     * name. Each of these schemes requires a different way of editing and
     * internal state. This, this iterator will be wrapping another iterator
     * and will add a prefix representing the link or internal state to the
     * entity name.
     *
     * @param classNames A list of all the schema names (the names
     * without any prefix!)
     */
    final Iterator<String> formatAbstractSchemaNames(Iterator<String> classNames) {
        return new TransformationIterator<String, String>(classNames) {
            @Override
            protected String transform(String next) {
                // The prefix tells the consumer which kind of name this is, so it can be resolved
                // and edited correctly; the entity name follows unchanged after the colon.
                return "schema-name:" + next;
            }
        };
    }

    /**
     * The format used to create the class name iterator.
     *
     * @param classNames A list of all the class names (the names
     * without any prefix!)
     */
    final Iterator<String> formatClassNames(Iterator<String> classNames) {
        return new TransformationIterator<String, String>(classNames) {
            @Override
            protected String transform(String next) {
                // Same scheme as above with a class prefix.
                return "class:" + next;
            }
        };
    }

    /**
     * The format used to create the package names iterator.
     *
     * @param packageNames A list of all the packages (the names
     * without any prefix!)
     */
    final Iterator<String> formatPackageNames(Iterator<String> packageNames) {
        return new TransformationIterator<String, String>(packageNames) {
            @Override
            protected String transform(String next) {
                // Same scheme with a package prefix.
                return "package:" + next;
            }
        };
    }

    /**
     * The format used to create the property names iterator.
     *
     * @param propertyNames A list of all the propery names (the names
     * without any prefix!)
     */
    final Iterator<String> formatPropertyNames(Iterator<String> propertyNames) {
        return new TransformationIterator<String, String>(propertyNames) {
            @Override
            protected String transform(String next) {
                // Same scheme with a property prefix.
                return "property:" + next;
            }
        };
    }

    /**
     * Returns the names of the given mappings.
     *
     * @param mappings The mappings that need to have their name returned
     * @return The list of names, which has the same order as the mappings
     */
    final Iterator<String> mappingNames(Iterator<MWMapping> mappings) {
        return new TransformationIterator<String, MWMapping>(mappings) {
            @Override
            protected String transform(MWMapping mapping) {
                return mapping.getName();
            }
        };
    }

    /**
     * Retrieves only the non-collection mappings.
     *
     * @param entity The entity holding onto the mappings
     * @return Only the mappings that are NOT one-to-many or many-to-many mappings
     */
    final Iterator<MWMapping> nonCollectionMappings(MWEntity entity) {
        // Lazy filter over the entity's mappings; the complement of the one-to-many and
        // many-to-many mappings.
        return new FilteringIterator<MWMapping>(entity.mappings()) {
            @Override
            protected boolean accept(MWMapping mapping) {
                return !(mapping instanceof MWCollectionMapping);
            }
        };
    }

    /**
     * Returns the query this helper works on.
     *
     * @return The query given at construction
     */
    final MWNamedQuery query() {
        return query;
    }

    /**
     * Returns the result by traversing all the state fields.
     *
     * @param expression The expression object that will be used to traverse
     * the state fields
     * @param stateField The state fields, singular e.g. employee.address.city
     * results in 3 state fields (employee, address, city)
     * @param size The size of the state fields to compare against, determined
     * by the caller
     * @return All the values found after traversing the state fields
     */
    abstract Iterator<String> traverse(Expression expression, String stateField, int size);
}
