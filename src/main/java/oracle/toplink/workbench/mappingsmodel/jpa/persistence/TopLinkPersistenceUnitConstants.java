/*
 * Collects the persistence.xml property names the workbench accepts, as string sets for membership
 * checks. Extending PersistenceUnitProperties makes the inherited constants reachable through this
 * class name as well, and the private constructor keeps the class from being instantiated. Names
 * are matched in two ways. SUPPORTED_PROPERTIES holds whole names that are compared exactly.
 * SUPPORTED_ENTITY_PROPERTIES holds prefixes that become full names only once an entity name is
 * appended.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.persistence;

import java.util.Set;

import oracle.toplink.workbench.utility.CollectionTools;

import org.eclipse.persistence.config.PersistenceUnitProperties;

/**
 * Various things provided by the persistence provider via the persistence.xml
 */
public final class TopLinkPersistenceUnitConstants extends PersistenceUnitProperties {

    /**
     * This is the one property given its own constant here; the set below refers to it, so the
     * listed name and the constant cannot drift apart.
     */
    public static final String TABLE_QUALIFIER = "eclipselink.table-qualifier";
    
    private TopLinkPersistenceUnitConstants() {}

    /**
     * The set holds exact names only. A per-entity name, such as "eclipselink.cache.size."
     * followed by an entity name, is not found here and has to be tested against the prefix set.
     * Besides property names, the set also holds the strings "create-tables",
     * "drop-and-create-tables" and "none", so those pass a membership test too.
     */
    public static final Set<String> SUPPORTED_PROPERTIES = CollectionTools.set(
        // JPA: JDBC Settings
        "javax.persistence.jdbc.driver",
        "javax.persistence.jdbc.url",
        "javax.persistence.jdbc.user",
        "javax.persistence.jdbc.password",
        // Connection Pools
        "eclipselink.jdbc.write-connections.max",
        "eclipselink.jdbc.write-connections.min",
        "eclipselink.jdbc.read-connections.max",
        "eclipselink.jdbc.read-connections.min",
        "eclipselink.jdbc.read-connections.shared",
        "eclipselink.jdbc.cache-statements",
        "eclipselink.exception-handler",
        "eclipselink.jdbc.bind-parameters",
        // Caching
        "eclipselink.cache.size.default",
        "eclipselink.cache.type.default",
        "eclipselink.cache.shared.default",
        // Logging
        "eclipselink.logging.level",
        "eclipselink.logging.timestamp",
        "eclipselink.logging.thread",
        "eclipselink.logging.session",
        "eclipselink.logging.exceptions",
        "eclipselink.target-database",
        "eclipselink.target-server",
        "eclipselink.session-name",
        "eclipselink.session.customizer",
        "eclipselink.weaving",
        "eclipselink.orm.throw.exceptions",
        "eclipselink.validation-only",
        "eclipselink.ddl-generation",
        "create-tables",
        "drop-and-create-tables",
        "none",
        "eclipselink.application-location",
        "eclipselink.create-ddl-jdbc-file-name",
        "eclipselink.drop-ddl-jdbc-file-name",
        "eclipselink.ddl-generation.output-mode",
        "eclipselink.jdbc.cache-statements.size",
        "eclipselink.jdbc.native-sql",
        TABLE_QUALIFIER,
        "eclipselink.logging.file",
        "eclipselink.session-event-listener",
        "eclipselink.sessions-xml",
        "eclipselink.session.include.descriptor.queries",
        "eclipselink.jdbc.batch-writing",
        "eclipselink.logging.logger",
        "javax.persistence.transactionType",
        "eclipselink.jdbc.exclusive-connection.mode",
        "eclipselink.jdbc.exclusive-connection.is-lazy",
        "eclipselink.oracle.proxy-type",
        "eclipselink.exclude-eclipselink-orm",
        "eclipselink.orm.validate.schema",
        "eclipselink.jdbc.uppercase-columns",
        "eclipselink.temporal.mutable",
        "eclipselink.allow-zero-id",
        "eclipselink.flush-clear.cache",
        "eclipselink.validate-existence",
        "eclipselink.transaction.join-existing",
        "eclipselink.persistence-context.reference-mode",
        "javax.persistence.lock.timeout",
        "eclipselink.persistence-context.close-on-commit",
        "eclipselink.persistence-context.persist-on-commit",
        "eclipselink.persistence-context.flush-mode",
        "eclipselink.profiler"
    );

    // Prefixes of properties that are completed with an entity name
    public static final Set<String> SUPPORTED_ENTITY_PROPERTIES = CollectionTools.set(
        "eclipselink.cache.type.",
        "eclipselink.cache.shared.",
        "eclipselink.cache.size.",
        "eclipselink.descriptor.customizer."
    );

}
