/*
 * Builds the editor for an EIS login subject, stacking three rows on a grid: a class chooser for
 * the connection specification class, a text field for the connection factory URL and a
 * credentials pane. Each field is bound through a PropertyAspectAdapter on the subject holder, so
 * edits are written straight to the subject and the widget re-reads the named property when it
 * changes. The chooser's default value is computed from the subject's platform class name through
 * its EIS platform manager. The chooser's class filter depends on the subject's connection
 * specification type name.
 */
package oracle.toplink.workbench.scplugin.ui.login;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.mappingsmodel.sessions.EISPlatformManager;
import oracle.toplink.workbench.mappingsmodel.sessions.EISPlatformType;
import oracle.toplink.workbench.mappingsmodel.sessions.MWEISLogin;
import oracle.toplink.workbench.mappingsplugin.ui.meta.ClassChooserPane;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.filters.Filter;

/**
 * The pane used to display the properties of an EIS connection
 * (<code>MWEISLogin</code>).
 *
 * @see MWEISLogin
 */
public final class EISConnectionPropertyPane
	extends AbstractSubjectPane<MWEISLogin>
{

	/**
	 * Constructs a <code>EISConnectionPropertyPane</code> used to display the
	 * properties of an EIS connection.
	 *
	 * @param parent The parent container of this pane
	 * @param subjectHolder The holder of this pane's subject
	 */
	public EISConnectionPropertyPane(AbstractPane parent,
	                                 ValueModel<MWEISLogin> subjectHolder) {

		// Every adapter built below reads the subject through this holder, so it must hold the
		// MWEISLogin being edited.
		super(parent, subjectHolder);
	}

	public EISConnectionPropertyPane(AbstractSubjectPane<MWEISLogin> parent) {
		super(parent);
	}

	/**
	 * Creates the <code>PropertyValueModel</code> that wraps the connection
	 * factory URL of the subject.
	 *
	 * @return A new <code>PropertyValueModel</code> whose value is the current
	 * connection factory URL of the subject
	 */
	private PropertyValueModel<String> buildConnectionFactoryURLHolder() {
		// The aspect name tells the adapter which property change on the subject makes it re-read
		// getConnectionFactoryURL(); if the name and the property differ, the text field would not
		// follow model changes.
		return new PropertyAspectAdapter<String, MWEISLogin>(subjectHolder(), "connectionFactoryURL") {

			/**
			 * {@inheritDoc}
			 */
			@Override
			protected String getValueFromSubject() {
				return subject.getConnectionFactoryURL();
			}

			/**
			 * {@inheritDoc}
			 */
			@Override
			protected void setValueOnSubject(String connectionFactoryURL) {
				subject.setConnectionFactoryURL(connectionFactoryURL);
			}
		};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout() {
		// One constraints object is reused for all three rows, which works because GridBagLayout
		// copies the constraints on each add; every field is reassigned before each add so no
		// setting leaks from the previous row.
		GridBagConstraints constraints = new GridBagConstraints();

		// Connection specification class pane
		WidgetPane<ConnectionSpecificationClassPane> connectionSpecificationClassWidgets = buildLabeledComponent(
			LoginMessages.EISConnectionPropertyPane_ConnectionSpecificationClass_Label,
			new ConnectionSpecificationClassPane(),
			null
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
		add(connectionSpecificationClassWidgets, constraints);
		// Only the chooser's center widget joins the right aligner, so its editing area lines up
		// with the fields of the other rows.
		addToRightAligner(connectionSpecificationClassWidgets.getCenterWidget());
		helpManager().addTopicID(connectionSpecificationClassWidgets, "session.login.eis.connectionSpec");

		// Connection factory URL pane
		JComponent connectionFactoryURLWidgets = buildLabeledTextField(
			LoginMessages.EISConnectionPropertyPane_ConnectionFactoryURL_Label,
			buildConnectionFactoryURLHolder()
		);

		constraints.gridx      = 0;
		constraints.gridy      = 1;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0;
		constraints.weighty    = 0.0;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.CENTER;
		// The top inset of 5 puts a gap between this row and the chooser above; the first row has
		// no inset.
		constraints.insets     = new Insets(5, 0, 0, 0);
		add(connectionFactoryURLWidgets, constraints);
		helpManager().addTopicID(connectionFactoryURLWidgets, "session.login.eis.connectionSpec");

		// Credentials pane
		CredentialsPane credentialsPane = new CredentialsPane(this);

		constraints.gridx      = 0;
		constraints.gridy      = 2;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1.0;
		// The last row alone gets weighty 1.0 with a PAGE_START anchor, so it takes all spare
		// height and keeps the rows above packed at the top instead of spreading down the pane.
		constraints.weighty    = 1.0;
		constraints.fill       = GridBagConstraints.HORIZONTAL;
		constraints.anchor     = GridBagConstraints.PAGE_START;
		constraints.insets     = new Insets(5, 0, 0, 0);
		add(credentialsPane, constraints);
		// Adding the credentials pane to the aligners lets its labels and fields share widths with
		// the rows above.
		addToAligners(credentialsPane);
	}

	/**
	 * Uses the enclosing pane as parent, so its subject() and subjectHolder() resolve to the same
	 * MWEISLogin as the outer pane.
	 */
	private class ConnectionSpecificationClassPane extends ClassChooserPane<MWEISLogin> {

		ConnectionSpecificationClassPane() {
			super(EISConnectionPropertyPane.this);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected String browseButtonToolTipKey() {
			return LoginMessages.EISConnectionPropertyPane_ConnectionSpecificationClass_BrowseButton_ToolTip;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected Filter<JavaClass> buildClassFilter() {
			return new Filter<JavaClass>() {
				@Override
				public boolean accept(JavaClass javaClass) {
					// Both checks must hold: a class must be instantiable and a subtype of the
					// subject's connection specification type name. An abstract subtype is
					// therefore rejected. The type name is read on every call, so the filter
					// follows the current subject.
					return ClassTools.isInstantiable(javaClass) &&
						   ClassTools.isInstanceOf(javaClass, subject().getConnectionSpecificationTypeName());
				}
			};
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected PropertyValueModel<String> buildClassNameHolder() {
			return new PropertyAspectAdapter<String, MWEISLogin>(subjectHolder(), "connectionSpecification") {

				/**
				 * {@inheritDoc}
				 */
				@Override
				protected String getValueFromSubject() {
					return subject.getConnectionSpecification();
				}

				/**
				 * {@inheritDoc}
				 */
				@Override
				protected void setValueOnSubject(String connectionSpecClassName) {
					subject.setConnectionSpecification(connectionSpecClassName);
				}
			};
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected ValueModel<String> buildDefaultValueHolder() {
			// Listens on "platformClassName", so changing the platform recomputes the default. The
			// class name is mapped to an EISPlatformType by typeFor, and the manager then gives
			// that type's connection specification class. No setter is overridden, so this holder
			// is only read.
			return new PropertyAspectAdapter<String, MWEISLogin>(subjectHolder(), "platformClassName") {

				/**
				 * {@inheritDoc}
				 */
				@Override
				protected String getValueFromSubject() {
					String platformClassName = subject.getPlatformClassName();
					EISPlatformType type = subject.getEISPlatformManager().typeFor(platformClassName);
					EISPlatformManager manager = subject.getEISPlatformManager();
					return manager.connectionSpecificationClass(type);
				}
			};
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected boolean isEditable() {
			return true;
		}
	}
}
