/*
 * Builds a form for a database login's data source, stacked in one column: a lookup-type combo
 * box, a data-source name field and a nested credentials pane. The combo box lists every
 * LookupType constant, each shown through a resource string keyed by its name and sorted by that
 * shown text, so the order matches what the user reads. The lookup type and name are read and
 * written on the subject through property adapters built on the shared subject holder.
 */
package oracle.toplink.workbench.scplugin.ui.login;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.sessions.LookupType;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseLogin;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ReadOnlyListValueModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.CollectionTools;

/**
 * Allows the user to edit a database login's data source: lookup type,
 * name and credentials.
 */
final class DataSourcePropertyPane
		extends AbstractSubjectPane<MWDatabaseLogin>
{
	DataSourcePropertyPane( AbstractSubjectPane<MWDatabaseLogin> parentPane ) {
		super( parentPane );
	}


	private PropertyValueModel<String> buildDatasourceHolder() {
		// Binds the name text field to the subject's datasource property.
		return new PropertyAspectAdapter<String, MWDatabaseLogin>( this.subjectHolder(), "datasource" ) {
			@Override
			protected String getValueFromSubject() {
				return this.subject.getDatasource();
			}
			@Override
			protected void setValueOnSubject( String value) {
				this.subject.setDatasource( value );
			}
		};
	}

	private CellRendererAdapter<LookupType> buildLookupTypeCellRendererAdapter() {
		return new AbstractCellRendererAdapter<LookupType>() {
			@Override
			public String buildText( LookupType lookupType ) {
				// The key is this prefix plus the constant name; a constant named X looks up
				// DATA_SOURCE_PROPERTY_PANE_LOOKUP_TYPE_X, so each new constant needs a matching
				// resource string.
				StringBuilder sb = new StringBuilder();
				sb.append( "DATA_SOURCE_PROPERTY_PANE_LOOKUP_TYPE_" );
				sb.append( lookupType.name() );
				return DataSourcePropertyPane.this.resourceRepository().getString( sb.toString() );
			}
		};
	}

	private Comparator<LookupType> buildLookupTypeComparator() {
		return new Comparator<LookupType>() {
			// One renderer is made per comparator and reused for every comparison during the sort.
			final CellRendererAdapter<LookupType> renderer = buildLookupTypeCellRendererAdapter();

			@Override
			public int compare( LookupType lookupType1, LookupType lookupType2) {
				String displayString1 = this.renderer.buildText( lookupType1 );
				String displayString2 = this.renderer.buildText( lookupType2 );
				// Orders by the localized display text using the shared collator, not by enum
				// declaration order.
				return Displayable.DEFAULT_COLLATOR.compare( displayString1, displayString2 );
			}
		};
	}

	private PropertyValueModel<LookupType> buildLookupTypeHolder() {
		return new PropertyAspectAdapter<LookupType, MWDatabaseLogin>( this.subjectHolder(), "lookupType" ) {
			@Override
			protected LookupType getValueFromSubject() {
				return this.subject.getLookupType();
			}
			@Override
			protected void setValueOnSubject( LookupType value ) {
				this.subject.setLookupType( value );
			}
		};
	}

	private ListValueModel<LookupType> buildLookupTypeListHolder() {
		// Read-only: the list is fixed when built and does not change with the subject.
		return new ReadOnlyListValueModel<LookupType>( this.buildLookupTypes() );
	}

	private List<LookupType> buildLookupTypes() {
		// values() returns a new array, so sorting this list leaves the enum untouched.
		List<LookupType> lookupTypes = CollectionTools.list( LookupType.values() );
		Collections.sort( lookupTypes, this.buildLookupTypeComparator() );
		return lookupTypes;
	}


	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();

		// Lookup Type
		// (fill horizontally but let the combo box view anchor itself)
		JComponent lookupTypeWidgets = this.buildLabeledCombo(
				"DATA_SOURCE_PROPERTY_PANE_LOOKUP_TYPE_LABEL",
				this.buildLookupTypeListHolder(),
				this.buildLookupTypeHolder(),
				this.buildLookupTypeCellRendererAdapter()
		);
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets( 0, 0, 0, 0 );
		this.add( lookupTypeWidgets, constraints );

		// Name
		JComponent nameWidgets = this.buildLabeledTextField(
				"DATA_SOURCE_PROPERTY_PANE_NAME_LABEL",
				this.buildDatasourceHolder()
		);
		constraints.gridx = 0;
		constraints.gridy++;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets( 5, 0, 0, 0 );
		this.add( nameWidgets, constraints );

		// Credentials
		CredentialsPane credentialsPane = new CredentialsPane( this );
		constraints.gridx = 0;
		constraints.gridy++;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1.0;
		// Only this row has vertical weight, so extra height goes to the credentials pane, and
		// PAGE_START keeps its content at the top of that space.
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.PAGE_START;
		constraints.insets = new Insets( 5, 0, 0, 0 );
		this.add( credentialsPane, constraints );
		this.addToAligners( credentialsPane );
	}
}
