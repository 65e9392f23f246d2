/*
 * Edits the relational login of a session through widgets, each bound to one property of the login
 * held by the subject holder. Small adapter classes tie the widgets to the login: OptionHolder
 * feeds tri-state check boxes, NumberHolder feeds spinners and DefaultNumberHolder gives each
 * spinner the login's default value. The batch writing combo folds two login options into one
 * BatchWriting choice and splits the choice back when the user picks one. initializeLayout stacks
 * a description, a connection group and an options group, built by buildConnectionPane and
 * buildOptionsPane. Every row in those groups goes through addRow with its own row index and top
 * gap.
 */
package oracle.toplink.workbench.scplugin.ui.session.login;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Comparator;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.OptionPaneTools;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseLogin;
import oracle.toplink.workbench.mappingsmodel.sessions.MWLogin;
import oracle.toplink.workbench.mappingsmodel.sessions.MWLoginHolder;
import oracle.toplink.workbench.mappingsmodel.sessions.MWServerSession;
import oracle.toplink.workbench.platformsmodel.DatabasePlatform;
import oracle.toplink.workbench.platformsmodel.DatabasePlatformRepository;
import oracle.toplink.workbench.scplugin.ui.login.DatabaseConnectionPropertyPane;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ReadOnlyListValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.LabelArea;
import oracle.toplink.workbench.utility.TriStateBoolean;

/**
 * The relational login of a session: its database platform, its connection (with external
 * connection pooling) and its options (table qualifier, JDBC options and advanced options).
 * Options left unset show their defaults.
 * <p>
 * A server session cannot have connection pools of its own and use external connection
 * pooling: turning external connection pooling on for a server session with connection pools
 * asks whether its pools are to be removed, and leaves the option off otherwise.
 */
public final class DatabaseLoginPane extends AbstractSubjectPane<MWDatabaseLogin>
{
	/**
	 * The batch writing choices: none, JDBC batch writing or buffered (TopLink) batch writing.
	 */
	enum BatchWriting { NONE, JDBC, BUFFERED }

	public DatabaseLoginPane(AbstractPane parent, ValueModel<MWDatabaseLogin> subjectHolder) {
		super(parent, subjectHolder);
		// The topic is registered on the whole pane; some widget groups below register narrower
		// topics of their own.
		this.addHelpTopicId(this, "session.login.database");
	}

	/**
	 * Adapts a <code>Boolean</code> option of the login (<code>null</code> for its default)
	 * to a tri-state check box.
	 */
	private abstract class OptionHolder extends PropertyAspectAdapter<TriStateBoolean, MWDatabaseLogin> {
		OptionHolder(String propertyName) {
			// Every option holder listens to the same subject holder as the pane, so each widget
			// follows whichever login the pane is editing.
			super(DatabaseLoginPane.this.subjectHolder(), propertyName);
		}
		/**
		 * Subclasses supply only the getter and setter of their option; the conversion to and from
		 * TriStateBoolean is shared below.
		 */
		abstract Boolean getOption(MWDatabaseLogin login);
		abstract void setOption(MWDatabaseLogin login, Boolean value);
		@Override
		protected TriStateBoolean getValueFromSubject() {
			return TriStateBoolean.valueOf(this.getOption(this.subject));
		}
		@Override
		protected void setValueOnSubject(TriStateBoolean value) {
			this.setOption(this.subject, value.getValue());
		}
	}

	/**
	 * Adapts an <code>Integer</code> option of the login to a spinner.
	 */
	private abstract class NumberHolder extends PropertyAspectAdapter<Integer, MWDatabaseLogin> {
		NumberHolder(String propertyName) {
			// Same subject holder as OptionHolder; the Integer passes through unchanged, so an
			// unset option reaches the spinner as whatever the login's getter returns.
			super(DatabaseLoginPane.this.subjectHolder(), propertyName);
		}
		abstract Integer getNumber(MWDatabaseLogin login);
		abstract void setNumber(MWDatabaseLogin login, Integer value);
		@Override
		protected Integer getValueFromSubject() {
			return this.getNumber(this.subject);
		}
		@Override
		protected void setValueOnSubject(Integer value) {
			this.setNumber(this.subject, value);
		}
	}

	/**
	 * Holds a default value read from the login.
	 */
	private abstract class DefaultNumberHolder extends TransformationValueModel<Integer, MWDatabaseLogin> {
		DefaultNumberHolder() {
			// Subclasses override transformNonNull to read a default from the login; the value is
			// recomputed from the same subject holder.
			super(DatabaseLoginPane.this.subjectHolder());
		}
	}


	// ********** platform **********

	private CellRendererAdapter<DatabasePlatform> buildDatabasePlatformCellRendererAdapter() {
		return new AbstractCellRendererAdapter<DatabasePlatform>() {
			@Override
			public String buildText(DatabasePlatform platform) {
				MWDatabaseLogin login = DatabaseLoginPane.this.subject();
				// The login can be null while the pane has no subject, so rendering then falls
				// back to the plain platform name.
				if ((login != null) && login.isWrongDeploymentPlatform(platform)) {
					// A platform that the login rejects for its deployment is shown through a
					// resource message that takes the platform name as its argument.
					return DatabaseLoginPane.this.resourceRepository().getString("CONNECTION_PANE_DATABASE_PLATFORM_WRONG_PLATFORM", platform.getName());
				}
				return platform.getName();
			}
		};
	}

	private Comparator<DatabasePlatform> buildDatabasePlatformComparator() {
		return new Comparator<DatabasePlatform>() {
			public int compare(DatabasePlatform platform1, DatabasePlatform platform2) {
				// Sorts the platforms by their names, using the shared display collator rather
				// than plain string order.
				return Displayable.DEFAULT_COLLATOR.compare(platform1.getName(), platform2.getName());
			}
		};
	}

	private PropertyValueModel<DatabasePlatform> buildDatabasePlatformHolder() {
		return new PropertyAspectAdapter<DatabasePlatform, MWDatabaseLogin>(this.subjectHolder(), MWLogin.PLATFORM_CLASS_NAME_PROPERTY) {
			@Override
			protected DatabasePlatform getValueFromSubject() {
				return this.subject.getDatabasePlatform();
			}
			@Override
			protected void setValueOnSubject(DatabasePlatform value) {
				// A null value is ignored, so the combo cannot clear the platform; the login keeps
				// its previous platform.
				if (value != null) {
					this.subject.setDatabasePlatform(value);
				}
			}
		};
	}


	// ********** connection **********

	/**
	 * Turning external connection pooling on for a server session that has connection pools
	 * is only done once the user agreed to remove the pools.
	 */
	private PropertyValueModel<TriStateBoolean> buildExternalConnectionPoolingHolder() {
		return new OptionHolder(MWLogin.EXTERNAL_CONNECTION_POOLING_PROPERTY) {
			Boolean getOption(MWDatabaseLogin login) { return login.usesExternalConnectionPooling(); }
			void setOption(MWDatabaseLogin login, Boolean value) {
				// Only turning the option on needs the check; writing FALSE or null (back to the
				// default) goes straight to the login.
				if (Boolean.TRUE.equals(value)) {
					MWLoginHolder holder = login.getParent();
					// The pools are only a concern when the login belongs to a server session that
					// actually has any.
					if ((holder instanceof MWServerSession) && ((MWServerSession) holder).hasAnyConnectionPool()) {
						if ( ! DatabaseLoginPane.this.confirmConnectionPoolsRemoval()) {
							// The check box goes back to the value of the login
							this.propertyChanged();
							return;
						}
						((MWServerSession) holder).removeAllConnectionPools();
					}
				}
				login.setExternalConnectionPooling(value);
			}
		};
	}

	private boolean confirmConnectionPoolsRemoval() {
		// True only when the user answers yes; any other answer keeps the pools and leaves the
		// option unchanged.
		return OptionPaneTools.showYesNo(
			this.workbenchContext(),
			"CONNECTION_PANE_PROMPT_TO_REMOVE_CONNECTION_POOLS_TITLE",
			"CONNECTION_PANE_PROMPT_TO_REMOVE_CONNECTION_POOLS_MESSAGE"
		);
	}

	private JComponent buildConnectionPane() {
		JComponent container = this.buildPane();

		JComponent platformWidgets = this.buildLabeledFixedCombo(
			"CONNECTION_PANE_DATABASE_PLATFORM_LABEL",
			new SortedListValueModelAdapter<DatabasePlatform>(new ReadOnlyListValueModel<DatabasePlatform>(DatabasePlatformRepository.getDefault().platforms()), this.buildDatabasePlatformComparator()),
			this.buildDatabasePlatformHolder(),
			this.buildDatabasePlatformCellRendererAdapter()
		);
		this.addRow(container, platformWidgets, 0, GridBagConstraints.HORIZONTAL, 0);
		// The left aligner lines up the label column of this row with the labels of the other
		// labeled rows.
		this.addToLeftAligner(platformWidgets);
		this.addHelpTopicId(platformWidgets, "session.login.database.connection.platform");

		DatabaseConnectionPropertyPane connectionPropertyPane = new DatabaseConnectionPropertyPane(this, this.subjectHolder());
		this.addRow(container, connectionPropertyPane, 1, GridBagConstraints.HORIZONTAL, 5);
		// The connection sub-pane joins the aligners, so its labels line up with the platform
		// label above.
		this.addToAligners(connectionPropertyPane);

		JComponent externalConnectionPoolingCheckBox = this.buildTriStateCheckBox(
			"CONNECTION_PANE_EXTERNAL_CONNECTION_POOLING_CHECK_BOX",
			"CONNECTION_PANE_EXTERNAL_CONNECTION_POOLING_CHECK_BOX_DEFAULT",
			this.buildExternalConnectionPoolingHolder()
		);
		// Fill NONE keeps the check box at its preferred width instead of stretching across the
		// group.
		this.addRow(container, externalConnectionPoolingCheckBox, 2, GridBagConstraints.NONE, 5);

		return container;
	}


	// ********** options **********

	private PropertyValueModel<String> buildTableQualifierHolder() {
		return new PropertyAspectAdapter<String, MWDatabaseLogin>(this.subjectHolder(), MWLogin.TABLE_QUALIFIER_PROPERTY) {
			@Override
			protected String getValueFromSubject() {
				return this.subject.getTableQualifier();
			}
			@Override
			protected void setValueOnSubject(String value) {
				this.subject.setTableQualifier(value);
			}
		};
	}

	private PropertyValueModel<String> buildPingSQLHolder() {
		return new PropertyAspectAdapter<String, MWDatabaseLogin>(this.subjectHolder(), MWDatabaseLogin.PING_SQL_PROPERTY) {
			@Override
			protected String getValueFromSubject() {
				return this.subject.getPingSQL();
			}
			@Override
			protected void setValueOnSubject(String value) {
				this.subject.setPingSQL(value);
			}
		};
	}

	/**
	 * Batch writing is held by two options of the login: whether it is used and whether it
	 * is done by JDBC.
	 */
	private PropertyValueModel<BatchWriting> buildBatchWritingHolder() {
		// The adapter listens to both BATCH_WRITING_PROPERTY and JDBC_BATCH_WRITING_PROPERTY,
		// because the combo's choice is derived from both options and must refresh when either one
		// changes.
		return new PropertyAspectAdapter<BatchWriting, MWDatabaseLogin>(this.subjectHolder(), MWDatabaseLogin.BATCH_WRITING_PROPERTY, MWDatabaseLogin.JDBC_BATCH_WRITING_PROPERTY) {
			@Override
			protected BatchWriting getValueFromSubject() {
				return batchWriting(this.subject.usesBatchWriting(), this.subject.usesJDBCBatchWriting());
			}
			@Override
			protected void setValueOnSubject(BatchWriting value) {
				// Choices map to the two options as follows: NONE gives (null, null), BUFFERED
				// gives (TRUE, null) and JDBC gives (TRUE, TRUE); null is written rather than
				// FALSE, leaving an option unset.
				this.subject.setBatchWriting((value == BatchWriting.NONE) ? null : Boolean.TRUE);
				this.subject.setJDBCBatchWriting((value == BatchWriting.JDBC) ? Boolean.TRUE : null);
			}
		};
	}

	/**
	 * Returns the batch writing choice of the given options: none unless batch writing is on,
	 * JDBC batch writing when JDBC is on too, else buffered batch writing.
	 */
	static BatchWriting batchWriting(Boolean batchWriting, Boolean jdbcBatchWriting) {
		// Any value other than TRUE counts as off. For example, (null, TRUE) and (FALSE, TRUE)
		// both give NONE, (TRUE, null) gives BUFFERED and (TRUE, TRUE) gives JDBC.
		if ( ! Boolean.TRUE.equals(batchWriting)) {
			return BatchWriting.NONE;
		}
		return Boolean.TRUE.equals(jdbcBatchWriting) ? BatchWriting.JDBC : BatchWriting.BUFFERED;
	}

	private CellRendererAdapter<BatchWriting> buildBatchWritingCellRendererAdapter() {
		return new AbstractCellRendererAdapter<BatchWriting>() {
			@Override
			public String buildText(BatchWriting value) {
				// The resource key ends with the constant's name, e.g.
				// JDBC_OPTIONS_PANE_BATCH_WRITING_CHOICE_BUFFERED, so renaming a constant also
				// requires a matching resource entry.
				return DatabaseLoginPane.this.resourceRepository().getString("JDBC_OPTIONS_PANE_BATCH_WRITING_CHOICE_" + value.name());
			}
		};
	}

	private JComponent buildOptionsPane() {
		JComponent container = this.buildPane();
		// Counts the rows of the outer options container; the two groups below keep their own
		// counters.
		int row = 0;

		JComponent tableQualifierWidgets = this.buildLabeledTextField("OPTIONS_PANE_TABLE_QUALIFIER_LABEL", this.buildTableQualifierHolder());
		this.addRow(container, tableQualifierWidgets, row++, GridBagConstraints.HORIZONTAL, 0);
		this.addToLeftAligner(tableQualifierWidgets);

		// JDBC options
		JComponent jdbcPane = this.buildPane();
		jdbcPane.setBorder(this.buildTitledBorder("JDBC_OPTIONS_PANE_GROUP_BOX"));
		int jdbcRow = 0;

		JComponent batchWritingWidgets = this.buildLabeledFixedCombo(
			"JDBC_OPTIONS_PANE_BATCH_WRITING_LABEL",
			new ReadOnlyListValueModel<BatchWriting>(BatchWriting.values()),
			this.buildBatchWritingHolder(),
			this.buildBatchWritingCellRendererAdapter()
		);
		this.addRow(jdbcPane, batchWritingWidgets, jdbcRow++, GridBagConstraints.HORIZONTAL, 0);
		this.addToLeftAligner(batchWritingWidgets);

		// Each spinner gets the option holder, a holder for the login's default and bounds from 0
		// to Integer.MAX_VALUE.
		JComponent maxBatchWritingWidgets = this.buildLabeledSpinner(
			"JDBC_OPTIONS_PANE_MAX_BATCH_WRITING_LABEL",
			new NumberHolder(MWDatabaseLogin.MAX_BATCH_WRITING_SIZE_PROPERTY) {
				Integer getNumber(MWDatabaseLogin login) { return login.getMaxBatchWriting(); }
				void setNumber(MWDatabaseLogin login, Integer value) { login.setMaxBatchWriting(value); }
			},
			new DefaultNumberHolder() {
				@Override
				protected Integer transformNonNull(MWDatabaseLogin login) { return login.getDefaultMaxBatchWriting(); }
			},
			Integer.valueOf(0), Integer.valueOf(Integer.MAX_VALUE)
		);
		this.addRow(jdbcPane, maxBatchWritingWidgets, jdbcRow++, GridBagConstraints.HORIZONTAL, 5);
		this.addToLeftAligner(maxBatchWritingWidgets);

		JComponent queryRetryWidgets = this.buildLabeledSpinner(
			"JDBC_OPTIONS_PANE_QUERY_RETRY_ATTEMPTS_LABEL",
			new NumberHolder(MWDatabaseLogin.QUERY_RETRY_ATTEMPT_COUNT_PROPERTY) {
				Integer getNumber(MWDatabaseLogin login) { return login.getQueryRetryAttemptCount(); }
				void setNumber(MWDatabaseLogin login, Integer value) { login.setQueryRetryAttemptCount(value); }
			},
			new DefaultNumberHolder() {
				@Override
				protected Integer transformNonNull(MWDatabaseLogin login) { return login.getDefaultQueryRetryAttemptsCount(); }
			},
			Integer.valueOf(0), Integer.valueOf(Integer.MAX_VALUE)
		);
		this.addRow(jdbcPane, queryRetryWidgets, jdbcRow++, GridBagConstraints.HORIZONTAL, 5);
		this.addToLeftAligner(queryRetryWidgets);

		JComponent delayWidgets = this.buildLabeledSpinner(
			"JDBC_OPTIONS_PANE_DELAY_BETWEEN_CONNECTION_ATTEMPTS_LABEL",
			new NumberHolder(MWDatabaseLogin.DELAY_BETWEEN_CONNECTION_ATTEMPTS_PROPERTY) {
				Integer getNumber(MWDatabaseLogin login) { return login.getDelayBetweenConnectionAttempts(); }
				void setNumber(MWDatabaseLogin login, Integer value) { login.setDelayBetweenConnectionAttempts(value); }
			},
			new DefaultNumberHolder() {
				@Override
				protected Integer transformNonNull(MWDatabaseLogin login) { return login.getDefaultDelayBetweenConnectionAttemptsCount(); }
			},
			Integer.valueOf(0), Integer.valueOf(Integer.MAX_VALUE)
		);
		this.addRow(jdbcPane, delayWidgets, jdbcRow++, GridBagConstraints.HORIZONTAL, 5);
		this.addToLeftAligner(delayWidgets);

		JComponent pingSQLWidgets = this.buildLabeledTextField("JDBC_OPTIONS_PANE_PING_SQL_LABEL", this.buildPingSQLHolder());
		this.addRow(jdbcPane, pingSQLWidgets, jdbcRow++, GridBagConstraints.HORIZONTAL, 5);
		this.addToLeftAligner(pingSQLWidgets);

		// Each check box takes a label key, a key for the text shown when the option is unset, and
		// an OptionHolder bound to one Boolean property.
		JComponent[] jdbcCheckBoxes = {
			this.buildTriStateCheckBox("JDBC_OPTIONS_PANE_QUERIES_SHOULD_BIND_ALL_PARAMETERS_CHECK_BOX", "JDBC_OPTIONS_PANE_QUERIES_SHOULD_BIND_ALL_PARAMETERS_CHECK_BOX_DEFAULT",
				new OptionHolder(MWDatabaseLogin.BIND_ALL_PARAMETERS_PROPERTY) {
					Boolean getOption(MWDatabaseLogin login) { return login.usesBindAllParameters(); }
					void setOption(MWDatabaseLogin login, Boolean value) { login.setBindAllParameters(value); }
				}),
			this.buildTriStateCheckBox("JDBC_OPTIONS_PANE_CACHE_ALL_STATEMENTS_CHECK_BOX", "JDBC_OPTIONS_PANE_CACHE_ALL_STATEMENTS_CHECK_BOX_DEFAULT",
				new OptionHolder(MWDatabaseLogin.CACHE_ALL_STATEMENTS_PROPERTY) {
					Boolean getOption(MWDatabaseLogin login) { return login.usesCacheAllStatements(); }
					void setOption(MWDatabaseLogin login, Boolean value) { login.setCacheAllStatements(value); }
				}),
			this.buildTriStateCheckBox("JDBC_OPTIONS_PANE_BYTE_ARRAY_BINDING_CHECK_BOX", "JDBC_OPTIONS_PANE_BYTE_ARRAY_BINDING_CHECK_BOX_DEFAULT",
				new OptionHolder(MWDatabaseLogin.BYTE_ARRAY_BINDING_PROPERTY) {
					Boolean getOption(MWDatabaseLogin login) { return login.usesByteArrayBinding(); }
					void setOption(MWDatabaseLogin login, Boolean value) { login.setByteArrayBinding(value); }
				}),
			this.buildTriStateCheckBox("JDBC_OPTIONS_PANE_STREAMS_FOR_BINDING_CHECK_BOX", "JDBC_OPTIONS_PANE_STREAMS_FOR_BINDING_CHECK_BOX_DEFAULT",
				new OptionHolder(MWDatabaseLogin.STREAMS_FOR_BINDING_PROPERTY) {
					Boolean getOption(MWDatabaseLogin login) { return login.usesStreamsForBinding(); }
					void setOption(MWDatabaseLogin login, Boolean value) { login.setStreamsForBinding(value); }
				}),
			this.buildTriStateCheckBox("JDBC_OPTIONS_PANE_NATIVE_SQL_CHECK_BOX", "JDBC_OPTIONS_PANE_NATIVE_SQL_CHECK_BOX_DEFAULT",
				new OptionHolder(MWDatabaseLogin.NATIVE_SQL_PROPERTY) {
					Boolean getOption(MWDatabaseLogin login) { return login.usesNativeSQL(); }
					void setOption(MWDatabaseLogin login, Boolean value) { login.setNativeSQL(value); }
				}),
			this.buildTriStateCheckBox("JDBC_OPTIONS_PANE_CONNECTION_HEALTH_VALIDATED_ON_ERROR_CHECK_BOX", "JDBC_OPTIONS_PANE_CONNECTION_HEALTH_VALIDATED_ON_ERROR_CHECK_BOX_DEFAULT",
				new OptionHolder(MWDatabaseLogin.CONNECTION_HEALTH_VALIDATE_ON_ERROR_PROPERTY) {
					Boolean getOption(MWDatabaseLogin login) { return login.isConnectionHealthValidatedOnError(); }
					void setOption(MWDatabaseLogin login, Boolean value) { login.setConnectionHealthValidatedOnError(value); }
				})
		};
		for (JComponent checkBox : jdbcCheckBoxes) {
			// These rows continue the JDBC group's count after the combo, the spinners and the
			// ping SQL field, each with a top gap of 5.
			this.addRow(jdbcPane, checkBox, jdbcRow++, GridBagConstraints.NONE, 5);
		}
		// A gap of 10 separates the JDBC group from the table qualifier row above it.
		this.addRow(container, jdbcPane, row++, GridBagConstraints.HORIZONTAL, 10);

		// Advanced options
		JComponent advancedPane = this.buildPane();
		advancedPane.setBorder(this.buildTitledBorder("ADVANCED_OPTIONS_PANE_GROUP_BOX"));
		JComponent[] advancedCheckBoxes = {
			this.buildTriStateCheckBox("ADVANCED_OPTIONS_PANE_FORCE_FIELD_NAMES_TO_UPPERCASE_CHECK_BOX", "ADVANCED_OPTIONS_PANE_FORCE_FIELD_NAMES_TO_UPPERCASE_CHECK_BOX_DEFAULT",
				new OptionHolder(MWDatabaseLogin.FORCE_FIELD_NAMES_TO_UPPER_CASE_PROPERTY) {
					Boolean getOption(MWDatabaseLogin login) { return login.shouldForceFieldNamesToUpperCase(); }
					void setOption(MWDatabaseLogin login, Boolean value) { login.setForceFieldNamesToUpperCase(value); }
				}),
			this.buildTriStateCheckBox("ADVANCED_OPTIONS_PANE_OPTIMIZE_DATA_CONVERSION_CHECK_BOX", "ADVANCED_OPTIONS_PANE_OPTIMIZE_DATA_CONVERSION_CHECK_BOX_DEFAULT",
				new OptionHolder(MWDatabaseLogin.OPTIMIZE_DATA_CONVERSION_PROPERTY) {
					Boolean getOption(MWDatabaseLogin login) { return login.shouldOptimizeDataConversion(); }
					void setOption(MWDatabaseLogin login, Boolean value) { login.setOptimizeDataConversion(value); }
				}),
			this.buildTriStateCheckBox("ADVANCED_OPTIONS_PANE_TRIM_STRING_CHECK_BOX", "ADVANCED_OPTIONS_PANE_TRIM_STRING_CHECK_BOX_DEFAULT",
				new OptionHolder(MWDatabaseLogin.TRIM_STRINGS_PROPERTY) {
					Boolean getOption(MWDatabaseLogin login) { return login.shouldTrimStrings(); }
					void setOption(MWDatabaseLogin login, Boolean value) { login.setTrimStrings(value); }
				})
		};
		int advancedRow = 0;
		for (JComponent checkBox : advancedCheckBoxes) {
			// The arguments are evaluated left to right, so advancedRow++ passes the old row and
			// has already incremented when the ternary runs. The first box therefore gets row 0
			// with a gap of 0, and later boxes get rows 1 and 2 with a gap of 5.
			this.addRow(advancedPane, checkBox, advancedRow++, GridBagConstraints.NONE, (advancedRow == 1) ? 0 : 5);
		}
		this.addRow(container, advancedPane, row++, GridBagConstraints.HORIZONTAL, 10);

		return container;
	}


	// ********** layout **********

	private void addRow(JComponent container, JComponent component, int row, int fill, int top) {
		// All rows share one column. weightx 1.0 lets a row take the full width, and weighty 0.0
		// leaves the extra height to the caller's layout. Only the top inset varies, which spaces
		// rows apart.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx      = 0;
		constraints.gridy      = row;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0;
		constraints.weighty    = 0.0;
		constraints.fill       = fill;
		constraints.anchor     = GridBagConstraints.LINE_START;
		constraints.insets     = new Insets(top, 0, 0, 0);
		container.add(component, constraints);
	}

	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();
		// The pane border is set on the pane itself, so it surrounds the description and both
		// groups.
		this.setBorder(UITools.PANE_BORDER);

		LabelArea descriptionLabel = this.buildLink(
			"DATABASE_LOGIN_PANE_DESCRIPTION_1",
			"database.large",
			this.buildHelpLink("DATABASE_LOGIN_PANE_DESCRIPTION_2", "session.login.database")
		);
		constraints.gridx      = 0;
		constraints.gridy      = 0;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0;
		constraints.weighty    = 0.0;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(0, 0, 0, 0);
		// The description spans the full width, with no gap above it.
		this.add(descriptionLabel, constraints);

		// The same constraints object is reused; only the row and the gap above change for the
		// connection group, so it keeps the horizontal fill.
		constraints.gridy      = 1;
		constraints.insets     = new Insets(15, 0, 0, 0);
		this.add(this.buildExpandedTitledPane("DATABASE_LOGIN_PANE_CONNECTION_GROUP_BOX", this.buildConnectionPane()), constraints);

		// The last row takes the remaining height, so the groups stay at the top.
		constraints.gridy      = 2;
		constraints.weighty    = 1.0;
		constraints.anchor     = GridBagConstraints.PAGE_START;
		constraints.insets     = new Insets(10, 0, 0, 0);
		this.add(this.buildExpandedTitledPane("DATABASE_LOGIN_PANE_OPTIONS_GROUP_BOX", this.buildOptionsPane()), constraints);
	}
}
