/*
 * Lays out the schema-generation dialog: a multi-class chooser listing the classes to process,
 * followed by a SourcePathPane for the output source folder, both registered with the pane's
 * aligners. The chooser gets its list model through a TransformationValueModel that pulls the
 * MultipleClassStateObject out of whatever state object the subject holder contains. The inner
 * ClassChooserPane tells the generic chooser how to handle ExternalClassDescription items: which
 * icon and text to render for each, and how to get each one's name, location and package.
 */
package oracle.toplink.workbench.addin.wizard.jaxb;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.JComponent;

import oracle.toplink.workbench.addin.model.stateobject.jaxb.Jaxb20SchemaGenerationStateObject;
import oracle.toplink.workbench.addin.ui.utility.SourcePathPane;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialogPane;
import oracle.toplink.workbench.framework.ui.chooser.ClassDescriptionAdapter;
import oracle.toplink.workbench.framework.ui.chooser.MultipleClassChooserPane;
import oracle.toplink.workbench.framework.ui.chooser.MultipleClassStateObject;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.ClassTools;

/**
 * This pane allows the user to choose the classes to process and the output
 * source folder.
 */
final class Jaxb20SchemaGenerationPane extends AbstractTopLinkDialogPane<Jaxb20SchemaGenerationStateObject> {
	
	/**
	 * Creates a new <code>Jaxb20SchemaGenerationPane</code>.
	 * 
	 * @param wizard The wizard controlling the dialog containing this pane
	 */
	Jaxb20SchemaGenerationPane(Jaxb20SchemaGenerationWizard wizard) {
		super(wizard);
		// Registers the pane itself under the same topic id that helpTopicId reports.
		addHelpTopicId(this, helpTopicId());		
	}

	@Override
	protected JComponent buildContentPane() {

		JComponent container  = buildPane();
		LayoutBuilder layoutBuilder = new LayoutBuilder(container);
			
		MultipleClassChooserPane<ExternalClassDescription> multipleClassChooserPane = new ClassChooserPane();
		layoutBuilder.addWidgets(multipleClassChooserPane, true);	
		addToAligners(multipleClassChooserPane);			
		
		SourcePathPane sourcePathPane = new SourcePathPane(this, true);		
		layoutBuilder.addWidgets(sourcePathPane);
		addToAligners(sourcePathPane);
		
		// The output-folder section gets its own topic, so help there is more specific than the
		// pane-wide one.
		helpManager().addTopicID(sourcePathPane, "wizard.jaxbSchemaGeneration.outputSourceDirectory");
		
		return container;
	}

	/**
	 * Creates a value model to use as the value holder of the list model in the list pane.
	 * 
	 * @return A new <code>ValueModel</code> that contains the classes that the user must choose
	 * from
	 */
	private ValueModel<MultipleClassStateObject<ExternalClassDescription>> buildMultipleClassHolder() {
		
		// Derives the chooser's class model from the current state object by calling
		// getMultipleClassStateObject.
		return new TransformationValueModel<MultipleClassStateObject<ExternalClassDescription>, Jaxb20SchemaGenerationStateObject>(subjectHolder()) {
		   @Override
		   protected MultipleClassStateObject<ExternalClassDescription> transformNonNull(Jaxb20SchemaGenerationStateObject value) {
			  return value.getMultipleClassStateObject();
		   }
		};
	}
	
	@Override
	protected String helpTopicId() {
		return "wizard.jaxbSchemaGeneration";
	}
	
	/**
	 * This pane allows the user to choose the classes to use to generate the schema.
	 */
	private class ClassChooserPane extends MultipleClassChooserPane<ExternalClassDescription> {

		ClassChooserPane() {
			// Passes the outer pane as parent and the derived class model as the list's value
			// holder.
			super(Jaxb20SchemaGenerationPane.this, buildMultipleClassHolder());
		}
		
		@Override
		protected CellRendererAdapter<ExternalClassDescription> buildCellRendererAdapter() {
			return new AbstractCellRendererAdapter<ExternalClassDescription>() {
			
				@Override
				public Icon buildIcon(ExternalClassDescription value) {
					
					// The first matching test picks the icon. In Java an annotation type is also
					// an interface, so it is tested before isInterface to keep it from getting the
					// interface icon. Anything that is not a class, annotation type, interface or
					// enum gets the package-info icon.
					if (value.isClass()) {
						return resourceRepository().getIcon("class.public");
					}
					
					if (value.isAnnotationType()) {
						return resourceRepository().getIcon("annotation");
					}
					
					if (value.isInterface()) {
						return resourceRepository().getIcon("interface");
					}
					
					if (value.isEnum()) {
						return resourceRepository().getIcon("enum");
					}
					
					return resourceRepository().getIcon("package-info");
				}
				
				@Override
				public String buildText(ExternalClassDescription value) {
					return value.getName();
				}
			};
		}
		
		@Override
		protected ClassDescriptionAdapter<ExternalClassDescription> buildClassDescriptionAdapter() {
			return new ClassDescriptionAdapter<ExternalClassDescription>() {
			
				@Override
				public String className(ExternalClassDescription classDescription) {
					return classDescription.getName();
				}
			
				@Override
				public URL location(ExternalClassDescription classDescription) {
					return classDescription.getLocation();
				}

				@Override
				public String packageName(ExternalClassDescription classDescription) {
					// The package name is derived from the fully qualified name, not read from the
					// description.
					return ClassTools.packageNameForClassNamed(classDescription.getName());
				}

				@Override
				public String shortClassName(ExternalClassDescription classDescription) {
					// Nested-class separators become dots for display, so pkg.Outer$Inner shows as
					// Outer.Inner.
					String className = ClassTools.shortNameForClassNamed(classDescription.getName());
					return className.replace('$', '.');
				}
			};
		}
	}
}
