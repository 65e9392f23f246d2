/*
 * Builds the editor for a JNDI naming service as a single GridBag column of four rows: a URL
 * field, a credentials pane, an initial context factory class chooser and a labeled property pane.
 * Every field reads and writes the naming service through value models built on subjectHolder, so
 * the pane follows whichever naming service that holder supplies. The nested chooser offers only
 * instantiable classes of the subject's factory type and takes its default class name from the
 * subject. Each row resets every constraint field before being added, so the rows can be
 * rearranged without values leaking between them.
 */
package oracle.toplink.workbench.scplugin.ui.session.clustering;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.mappingsmodel.sessions.MWJNDINamingService;
import oracle.toplink.workbench.mappingsplugin.ui.common.PropertyPane;
import oracle.toplink.workbench.mappingsplugin.ui.meta.ClassChooserPane;
import oracle.toplink.workbench.scplugin.ui.login.CredentialsPane;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.filters.Filter;

class JNDINamingServicePane extends AbstractSubjectPane<MWJNDINamingService>
{
	JNDINamingServicePane(AbstractSubjectPane<?> parentPane, ValueModel<MWJNDINamingService> subjectHolder)
	{
		super(parentPane, subjectHolder);
		// The help topic is registered on this pane as a whole, not on any single widget.
		this.addHelpTopicId(this, "session.clustering.jndiNamingService");
	}

	/**
	 * Edits in the URL text field go to setURL, and a change the subject fires under the "url"
	 * aspect name reloads the field through getURL.
	 */
	private PropertyValueModel<String> buildURLHolder()
	{
		return new PropertyAspectAdapter<String, MWJNDINamingService>(this.subjectHolder(), "url")
		{
			@Override
			protected String getValueFromSubject()
			{
				return this.subject.getURL();
			}

			@Override
			protected void setValueOnSubject(String value)
			{
				this.subject.setURL(value);
			}
		};
	}
	
	/**
	 * Because this is protected, a subclass can return its own resource key and relabel the
	 * chooser row without redoing the layout.
	 */
	protected String initialContextFactoryKey()
	{
		return "JNDI_NAMING_SERVICE_PANE_INITIAL_CONTEXT_FACTORY_LABEL";
	}

	@Override
	protected void initializeLayout()
	{
		// A single constraints object is reused for all four rows, which is why each row sets
		// every field again instead of changing only the ones that differ.
		GridBagConstraints constraints = new GridBagConstraints();
		
		// 1st row
		Component buildURLWidgets = this.buildLabeledTextField(this.urlKey(), this.buildURLHolder());
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(0, 0, 0, 0);
		this.add(buildURLWidgets, constraints);

		// 2nd row
		CredentialsPane credentialsPane = new CredentialsPane(this);
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(5, 0, 0, 0);
		this.add(credentialsPane, constraints);
		this.addToAligners(credentialsPane);

		// 3rd row
		WidgetPane<InitialContextFactoryPane> initialContextFactoryWidgets =
			this.buildLabeledComponent(this.initialContextFactoryKey(),
			                           new InitialContextFactoryPane(),
			                           null);
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(5, 0, 0, 0);
		this.add(initialContextFactoryWidgets, constraints);
		// Only the center widget of the labeled row is aligned, leaving the label out of the
		// right-hand alignment.
		this.addToRightAligner(initialContextFactoryWidgets.getCenterWidget());

		// 4th and final row
		PropertyPane propertyPane = new PropertyPane(this);
		JComponent labeledPropertyPane =
			buildLabeledPane("JNDI_NAMING_SERVICE_PANE_PROPERTIES_GROUP_BOX", propertyPane);		
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 1;
		// Only the last row has weighty 1, so it takes all spare height; with PAGE_START and
		// horizontal fill, the properties box stays at the top and the extra space falls below it.
		constraints.weighty = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.PAGE_START;
		constraints.insets = new Insets(10, 0, 0, 0);		
		this.add(labeledPropertyPane, constraints);
	}

	protected String urlKey()
	{
		return "JNDI_NAMING_SERVICE_PANE_URL_LABEL";
	}
	
	
	/**
	 * Chooser bound to the enclosing pane, so its subject is the same naming service.
	 */
	private class InitialContextFactoryPane extends ClassChooserPane<MWJNDINamingService>
	{
		InitialContextFactoryPane()
		{
			super(JNDINamingServicePane.this);
		}
		
		@Override
		protected String browseButtonToolTipKey()
		{
			return "JNDI_NAMING_SERVICE_PANE_INITIAL_CONTEXT_FACTORY_BROWSE_BUTTON_TOOLTIP";
		}

		@Override
		protected Filter<JavaClass> buildClassFilter()
		{
			return new Filter<JavaClass>()
			{
				@Override
				public boolean accept(JavaClass javaClass)
				{
					// A class is listed only when it can be instantiated and is an instance of the
					// type named by getInitialContextFactoryTypeName; an abstract subclass of that
					// type, or a concrete class outside it, is filtered out.
					return ClassTools.isInstantiable(javaClass)
							&& ClassTools.isInstanceOf(
									javaClass,
									InitialContextFactoryPane.this.subject().getInitialContextFactoryTypeName());
								
				}
			};
		}
	
		@Override
		protected PropertyValueModel<String> buildClassNameHolder()
		{
			// Bound to the "initialContextFactoryName" aspect, so a chosen class name is stored
			// with setInitialContextFactoryName.
			return new PropertyAspectAdapter<String, MWJNDINamingService>(this.subjectHolder(), "initialContextFactoryName")
			{
				@Override
				protected String getValueFromSubject()
				{
					return this.subject.getInitialContextFactoryName();
				}
	
				@Override
				protected void setValueOnSubject(String value)
				{
					this.subject.setInitialContextFactoryName(value);
				}		
			};
		}
	
		@Override
		protected ValueModel<String> buildDefaultValueHolder()
		{
			// The default is computed from the naming service itself rather than from a stored
			// property, so it is recomputed when the holder switches subjects.
			return new TransformationValueModel<String, MWJNDINamingService>(this.subjectHolder())
			{
				@Override
				protected String transformNonNull(MWJNDINamingService value)
				{
					return value.getDefaultInitialContextFactoryClassName();
				}
			};
		}
	
		@Override
		protected boolean isEditable()
		{
			return true;
		}
	}
}
