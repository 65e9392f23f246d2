/*
 * Checks a database login and appends problems or warnings to the caller's list, each carrying
 * quick fixes built from string keys. After the inherited login checks, the database platform and
 * external connection pooling are checked only for a login whose parent is a session. Then either
 * the data source name (DATA_SOURCE transactions) or the connection URL (all other types) must be
 * non-empty. The platform check tries the repository for the active runtime, then the other
 * runtime's repository to spot a platform from the wrong runtime. Only when both lookups throw
 * does it fall back to the inherited type check.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.List;

import oracle.toplink.workbench.platformsmodel.DatabasePlatformRepository;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.node.QuickFix;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Validator responsibilities
 * 	- "connection" properties
 *	- login type specific "JDBC connection" properties
 */
final class MWDatabaseLoginValidator extends MWLoginValidator<MWDatabaseLogin> {

	// ********** singleton **********

	private final static MWValidator<MWDatabaseLogin> INSTANCE = new MWDatabaseLoginValidator();
	
	/**
	 * Return the singleton.
	 */
	static MWValidator<MWDatabaseLogin> instance() {
		return INSTANCE;
	}


	// ********** construction/initialization **********

	/**
	 * Enforce singleton usage.
	 */
	private MWDatabaseLoginValidator() {
		super();
	}
	
	
	// ********** callbacks **********
	
	private QuickFix[] buildConnectionURLNotDefinedQuickFixes(MWDatabaseLogin model) {
		// "Select connection" is offered only when the JDBC connection holds at least one saved
		// connection info. With zero infos only "create connection" is offered, so the array has
		// one fix instead of two.
		if (model.getJdbcConnection().jdbcConnectionInfosSize() > 0) {
			return buildQuickFixes(
				buildCreateDatabaseConnectionQuickFix(model),
				buildSelectDatabaseConnectionQuickFix(model)
			);
		}
		return buildQuickFixes(buildCreateDatabaseConnectionQuickFix(model));
	}
	
	private QuickFix buildCreateDatabaseConnectionQuickFix(MWDatabaseLogin model) {
		return buildQuickFix(model, "login.create-database-connection");
	}
	
	private QuickFix buildNoDatabasePlatformQuickFix(MWDatabaseLogin model) {
		return buildQuickFix(model, "database-login.no-database-platform");
	}
	
	private QuickFix buildNoDatabaseSourceNameQuickFix(MWDatabaseLogin model) {
		return buildQuickFix(model, "database-login.no-data-source");
	}
	
	private QuickFix buildRemoveConnectionPoolsQuickFix(MWDatabaseLogin model) {
		return buildQuickFix(model, "database-login.remove-connection-pools");
	}

	private QuickFix buildSelectDatabaseConnectionQuickFix(MWDatabaseLogin model) {
		return buildQuickFix(model, "login.select-database-connection");
	}

	private QuickFix buildWrongDatabasePlatformQuickFix(MWDatabaseLogin model) {
		return buildQuickFix(model, "database-login.database-platform-wrong-deployment-platform");
	}
	
	private String eclipseLinkDatabasePlatformTypeName(MWDatabaseLogin model) {
		return this.eclipseLinkDeploymentPlatformHelper(model).databasePlatformClass();
	}
	
	private String topLinkDatabasePlatformTypeName(MWDatabaseLogin model) {
		return this.topLinkDeploymentPlatformHelper(model).databasePlatformClass();
	}


	// ********** lifecycle methods **********

	public void validate(MWDatabaseLogin model, List<Problem> problems) {
		super.validate(model, problems);
		
		// many of these properties are not used in a mapping descriptor's login,
		// so we only validate them if the login's parent is a session
		if (model.getParent().isSession()) {
			this.validateDatabasePlatform(model, problems);
			this.validateExternalConnectionPooling(model, problems);
		}
		
		// Exactly one of the two checks runs: a data source login is not checked for a URL, and
		// any other transaction type is not checked for a data source.
		if (model.getTransactionType() == TransactionType.DATA_SOURCE) {
			this.validateDataSource(model, problems);
		} else {
			this.validateConnectionURL(model, problems);
		}
	}


	// ********** validation behavior **********

	/**
	 * Validate the login's "connection URL":
	 *     - make sure it is not empty
	 */
	private void validateConnectionURL(MWDatabaseLogin model, List<Problem> problems) {
		if (StringTools.stringIsEmpty(model.getConnectionURL())) {
			problems.add(this.buildProblem(model, "0809", buildConnectionURLNotDefinedQuickFixes(model)));
		}
	}

	
	private void validateDatabasePlatform(MWDatabaseLogin model, List<Problem> problems) {
		// An empty platform name yields problem "0811" and skips the runtime lookups entirely.
		if (StringTools.stringIsEmpty(model.getPlatformClassName())) {
			problems.add(this.buildProblem(model, "0811", buildNoDatabasePlatformQuickFix(model)));
		} else {
			if (this.isEclipseLink(model)) {
				this.validateDatabasePlatform_EclipseLink(model, problems);
			} else {
				this.validateDatabasePlatform_TopLink(model, problems);
			}
		}
	}

	private void validateDatabasePlatform_EclipseLink(MWDatabaseLogin model, List<Problem> problems) {
		DatabasePlatformRepository repository = model.getDatabasePlatformRepository();
		String platformClass = model.getPlatformClassName();
		try {
			// The returned platform is ignored; the only signal is whether the lookup throws, and
			// any Exception counts as "not an EclipseLink platform".
			repository.platformForEclipseLinkRuntimePlatformClassNamed(platformClass);
		} catch (Exception e) {
			try {
				repository.platformForTopLinkRuntimePlatformClassNamed(platformClass);
				// The name is known only as a TopLink platform while the project is EclipseLink,
				// so this adds the wrong-platform problem with its quick fix.
				problems.add(this.buildProblem(model, "0813", buildWrongDatabasePlatformQuickFix(model)));
			} catch (Exception e2) {
				// Neither repository knows the name, so it may be a custom class; the inherited
				// type check gets both runtimes' default database platform names and code "0808".
				this.validateType(
						model,
						platformClass,
						model.getPlatformTypeName(),
						this.eclipseLinkDatabasePlatformTypeName(model),
						this.topLinkDatabasePlatformTypeName(model),
						"0808",
						problems);
			}
		}
	}

	private void validateDatabasePlatform_TopLink(MWDatabaseLogin model, List<Problem> problems) {
		DatabasePlatformRepository repository = model.getDatabasePlatformRepository();
		String platformClass = model.getPlatformClassName();
		try {
			// Mirror of the EclipseLink branch with the lookups swapped; a platform known only to
			// EclipseLink gives code "0812" instead of "0813".
			repository.platformForTopLinkRuntimePlatformClassNamed(platformClass);
		} catch (Exception e) {
			try {
				repository.platformForEclipseLinkRuntimePlatformClassNamed(platformClass);
				problems.add(this.buildProblem(model, "0812", buildWrongDatabasePlatformQuickFix(model)));
			} catch (Exception e2) {
				this.validateType(
						model,
						platformClass,
						model.getPlatformTypeName(),
						this.eclipseLinkDatabasePlatformTypeName(model),
						this.topLinkDatabasePlatformTypeName(model),
						"0808",
						problems);
			}
		}
	}
	
	private void validateDataSource(MWDatabaseLogin model, List<Problem> problems) {
		if (StringTools.stringIsEmpty(model.getDatasource())) {
			problems.add(this.buildProblem(model, "0810", buildNoDatabaseSourceNameQuickFix(model)));
		}
	}
	
	private void validateExternalConnectionPooling(MWDatabaseLogin model, List<Problem> problems) {
		// The parentIsSession check guards the cast below, even though validate calls this only
		// for session parents.
		if ((model.usesExternalConnectionPooling() == Boolean.TRUE) &&
			model.parentIsSession()) {
			MWSession session = (MWSession) model.getParent();
			// The cast to a server session relies on the SERVER session type; other session types
			// are never warned.
			if (session.getType() == SessionType.SERVER) {
				MWServerSession serverSession = (MWServerSession) session;
				if (serverSession.hasAnyConnectionPool()) {
					// External pooling combined with the server session's own connection pools is
					// reported as a warning, not an error, with a quick fix that removes the
					// pools.
					problems.add(this.buildWarning(model, "0807", buildRemoveConnectionPoolsQuickFix(model)));
				}
			}
		}
	}
	
}
