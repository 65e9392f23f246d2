/*
 * Builds the single page of the descriptor-creation dialog: a TopLinkMapCreationPane for choosing
 * the project context, laid out with a multiple-class chooser. Both parts reach the dialog's
 * DescriptorCreationStateObject through models derived from subjectHolder or subject(), so they
 * follow whatever state object the pane is bound to. The map-creation pane gets the command
 * listeners through holders that look them up when asked rather than when built. The inner chooser
 * picks an icon by kind of type, splits names into package and short name, and asks the state
 * object which classes cannot be selected.
 */
package oracle.toplink.workbench.addin.wizard.descriptorcreation;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.JComponent;

import oracle.ide.model.Project;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.model.ProjectContextCollectionModel;
import oracle.toplink.workbench.addin.model.stateobject.mappings.DescriptorCreationStateObject;
import oracle.toplink.workbench.addin.ui.utility.TopLinkMapCreationPane;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialogPane;
import oracle.toplink.workbench.framework.ui.chooser.ClassDescriptionAdapter;
import oracle.toplink.workbench.framework.ui.chooser.MultipleClassChooserPane;
import oracle.toplink.workbench.framework.ui.chooser.MultipleClassStateObject;
import oracle.toplink.workbench.framework.ui.chooser.UnselectablePolicy;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.EmptyIcon;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.command.CommandChangeListener;
import oracle.toplink.workbench.utility.command.CommandChangeListenerHolder;
import oracle.toplink.workbench.utility.command.CommandProgressListener;
import oracle.toplink.workbench.utility.command.CommandProgressListenerHolder;

final class DescriptorSelectionWizardPane extends AbstractTopLinkDialogPane<DescriptorCreationStateObject>
{
	// ********** constructor **********
	 
	/**
	 * Construct a <code>DescriptorSelectionWizardPane</code>
	 * for the specified wizard.
	 */
	DescriptorSelectionWizardPane(DescriptorCreationWizard wizard) {
		super(wizard);
	}


	// ********** listener holders **********
	
	private CommandChangeListenerHolder buildCommandChangeListenerHolder() {
		// The holder resolves the listener each time getListener is called. The map-creation pane
		// therefore gets the pane's command change listener as it is at that moment, not as it was
		// when the holder was built.
		return new CommandChangeListenerHolder() {
			public CommandChangeListener getListener() {
				return DescriptorSelectionWizardPane.this.getCommandChangeListenerFixAccessError();
			}
		};
	}
	
	private CommandProgressListenerHolder buildCommandProgressListenerHolder() {
		// Same lazy lookup, for the command progress listener.
		return new CommandProgressListenerHolder() {
			public CommandProgressListener getListener() {
				return DescriptorSelectionWizardPane.this.getCommandProgressListenerFixAccessError();
			}
		};
	}
	
	
	// ********** overrides **********
	
	@Override
	protected JComponent buildContentPane() {
	   	JComponent container = this.buildPane();
	    LayoutBuilder layoutBuilder = new LayoutBuilder(container);
	    
	    // The three model holders below derive from subjectHolder, while the project holder reads
	    // subject() on every getValue call.
	    TopLinkMapCreationPane<DescriptorCreationStateObject> topLinkMapCreationPane = new TopLinkMapCreationPane<DescriptorCreationStateObject>(
	    		this,
	    		this.contextManager(),
	    		this.buildProjectContextHolder(),
	    		this.buildProjectContextCollectionModelHolder(),
	    		this.buildProjectHolder(),
	    		this.buildCommandProgressListenerHolder(),
	    		this.buildCommandChangeListenerHolder());
	    layoutBuilder.addWidgets(topLinkMapCreationPane);
	    
	    // Added after the map-creation pane. The extra arguments to addWidgets are passed to
	    // LayoutBuilder as given.
	    ClassChooserPane multipleClassChooserPane = new ClassChooserPane();
	    layoutBuilder.addWidgets(multipleClassChooserPane, true, 10);
	    
		return container;
	}
	
	private ValueModel<MultipleClassStateObject<ExternalClassDescription>> buildMultipleClassHolder() {
		// Reads getMultipleClassStateObject from whatever subject subjectHolder holds, so the
		// chooser works on the current state object's class model.
		return new TransformationValueModel<MultipleClassStateObject<ExternalClassDescription>, DescriptorCreationStateObject>(this.subjectHolder()) {
			@Override
			protected MultipleClassStateObject<ExternalClassDescription> transformNonNull(DescriptorCreationStateObject value) {
				return value.getMultipleClassStateObject();
			}
		};
	}
	
	private ValueModel<ProjectContextCollectionModel> buildProjectContextCollectionModelHolder() {
		return new TransformationValueModel<ProjectContextCollectionModel, DescriptorCreationStateObject>(this.subjectHolder()) {
			@Override
			protected ProjectContextCollectionModel transformNonNull(DescriptorCreationStateObject stateObject) {
				return stateObject.getProjectContextCollectionModel();
			}
		};
	}

	protected PropertyValueModel<TopLinkProjectContext> buildProjectContextHolder() {
		// Adapts the subject's projectContext property in both directions: reads call
		// getProjectContext, and values set through the adapter, such as from the map-creation
		// pane, go to setProjectContext.
		return new PropertyAspectAdapter<TopLinkProjectContext, DescriptorCreationStateObject>(this.subjectHolder(), "projectContext") {
			@Override
			protected TopLinkProjectContext getValueFromSubject() {
				return subject.getProjectContext();
			}
			@Override
			protected void setValueOnSubject(TopLinkProjectContext value) {
				subject.setProjectContext(value);
			}
		};
	}

	private ValueModel<Project> buildProjectHolder() {
		// Overrides getValue instead of storing a value, so each read returns the project of
		// whatever subject() is at that moment.
		return new SimplePropertyValueModel<Project>() {
			@Override
			public Project getValue() {
				return DescriptorSelectionWizardPane.this.subject().getProject();
			}
		};
	}
	
	@Override
	protected String helpTopicId() {
		return "wizard.toplinkdescriptors";
	}

	/**
	 * Return the key to the title of this dialog pane.
	 */
	public String pageTitleKey() {
		return DescriptorCreationWizardMessages.DescriptorSelectionWizardPane_Title;
	}

    private CommandChangeListener getCommandChangeListenerFixAccessError() {
        // Forwards to the inherited getter. It is called only from the holder built in
        // buildCommandChangeListenerHolder.
        return this.getCommandChangeListener();
    }

    private CommandProgressListener getCommandProgressListenerFixAccessError() {
        // Forwards to the superclass getter through super, for the progress-listener holder.
        return super.getCommandProgressListener();
    }


	// ********** inner class **********
    
    private class ClassChooserPane 
    	extends MultipleClassChooserPane<ExternalClassDescription>
	{
    	ClassChooserPane() {
    		// Passes the outer pane and a holder on the state object's MultipleClassStateObject,
    		// which is the model the chooser edits.
    		super(DescriptorSelectionWizardPane.this, DescriptorSelectionWizardPane.this.buildMultipleClassHolder());
    	}
    	
    	protected CellRendererAdapter<ExternalClassDescription> buildCellRendererAdapter() {
			return new AbstractCellRendererAdapter<ExternalClassDescription>() {
				public Icon buildIcon(ExternalClassDescription value) {
					// Checks run in order (class, annotation type, interface, enum) and the first
					// match wins. A description that reports both annotation type and interface
					// gets the annotation icon. One that matches none gets the small empty icon.
					if (value.isClass()) {
						return ClassChooserPane.this.resourceRepository().getIcon(
								"class.public");
					}
					if (value.isAnnotationType()) {
						return ClassChooserPane.this.resourceRepository().getIcon(
								"annotation");
					}
					if (value.isInterface()) {
						return ClassChooserPane.this.resourceRepository().getIcon(
								"interface");
					}
					if (value.isEnum()) {
						return ClassChooserPane.this.resourceRepository().getIcon(
								"enum");
					}
					return EmptyIcon.SMALL_ICON;
				}
				public String buildText(ExternalClassDescription value) {
					// Row text is the full name as given, including any $ separator, unlike the
					// short name built by the description adapter below.
					return value.getName();
				}
			};
		}

		protected ClassDescriptionAdapter<ExternalClassDescription> buildClassDescriptionAdapter() {
			return new ClassDescriptionAdapter<ExternalClassDescription>() {
	            public String className(ExternalClassDescription classDescription) {
	                return classDescription.getName();
	            }
	            public URL location(ExternalClassDescription classDescription) {
	                return classDescription.getLocation();
	            }
	            public String packageName(ExternalClassDescription classDescription) {
	                // The package is derived from the full name by ClassTools, not read from the
	                // description.
	                return ClassTools.packageNameForClassNamed(classDescription.getName());
	            }
	            public String shortClassName(ExternalClassDescription classDescription) {
	                // For example, if ClassTools yields Outer$Inner for com.example.Outer$Inner,
	                // the short name shown becomes Outer.Inner.
	                String className = ClassTools.shortNameForClassNamed(classDescription.getName());
	                // replace inner class separator with the period
	                return className.replace('$', '.');
	            }
	        };
		}

		protected UnselectablePolicy<ExternalClassDescription> buildUnselectablePolicy() {
			return new UnselectablePolicy<ExternalClassDescription>() {
				public boolean classIsUnselectable(ExternalClassDescription classDescription) {
					// Asks the current subject on every call, so which classes are unselectable
					// follows the state object's own rule at that moment.
					return DescriptorSelectionWizardPane.this.subject().classIsUnselectable(classDescription);
				}
			};
		}
		
    }

}
