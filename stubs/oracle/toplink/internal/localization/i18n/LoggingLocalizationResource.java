/*
 * Stand-in for oracle.toplink.internal.localization.i18n.LoggingLocalizationResource (the persistence
 * runtime, not available here): the log messages of the served EclipseLink
 * org.eclipse.persistence.internal.localization.i18n.LoggingLocalizationResource, plus those of the
 * CMP migration messages that EclipseLink does not hold.
 */
package oracle.toplink.internal.localization.i18n;

import java.util.Arrays;

public class LoggingLocalizationResource extends org.eclipse.persistence.internal.localization.i18n.LoggingLocalizationResource {

	/** the CMP migration messages EclipseLink does not hold, with their arguments in braces */
	private static final Object[][] MIGRATION_CONTENTS = {
		{ "call_timeout_migrated", "The call-timeout of entity bean ({0}) has been migrated to the query timeout of its descriptor." },
		{ "descriptor_xml_not_in_jar", "The descriptor file ({0}) is not found in the jar ({1})." },
		{ "one_to_one_join_inner_migrated", "The one-to-one inner join defined for cmr field ({0}) of entity bean ({1}) has been migrated to joining." },
		{ "orion_multiple_datasources_detected", "Several data sources ({0}) are used in orion-ejb-jar.xml; the data source ({1}) is used for the migrated project." },
		{ "pessimistic_locking_migrated", "The pessimistic locking of entity bean ({0}) has been migrated." },
		{ "primarykey_lazy_loading_not_supported", "The find-by-primary-key lazy loading of entity bean ({0}) is not directly supported in EclipseLink CMP. See migration doc for details." },
		{ "read_only_migrated", "The read-only setting of entity bean ({0}) has been migrated." },
		{ "verifiy_columns_timestamp_locking_migrated", "The timestamp column verification of entity bean ({0}) has been migrated to timestamp locking." },
		{ "verifiy_columns_version_locking_migrated", "The version column verification of entity bean ({0}) has been migrated to version locking." }
	};

	public LoggingLocalizationResource() {
		super();
	}

	@Override
	protected Object[][] getContents() {
		Object[][] contents = super.getContents();
		Object[][] all = Arrays.copyOf(contents, contents.length + MIGRATION_CONTENTS.length);
		System.arraycopy(MIGRATION_CONTENTS, 0, all, contents.length, MIGRATION_CONTENTS.length);
		return all;
	}
}
