/*
 * Opens the Java source of the selected mapped class in an IDE editor. execute casts the selected
 * node to a MappedClassNode and asks buildContext for an IDE context. buildContext fetches the
 * TopLink context for the mapped class, looks up the source class by class name through the
 * project's JavaManager, and points the context at the node for that source file. When no source
 * class is found, buildContext returns null and execute opens nothing.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity;

import oracle.ide.Context;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdeveloper.java.JavaManager;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkContext;
import oracle.toplink.workbench.framework.action.AbstractFrameworkAction;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWMappedClass;
import oracle.toplink.workbench.utility.node.NodeModel;

final class OpenSourceAction
	extends AbstractFrameworkAction
{

	// ********** constructor/initialization **********

	OpenSourceAction(WorkbenchContext context) {
		super(context);
	}
	
	private Context buildContext(MappedClassNode<? extends MWMappedClass> node) {
		
		MWMappedClass mappedClass = node.getValue();						

		// The application must be a TopLinkAddin; any other type throws ClassCastException here.
		TopLinkAddin addin = (TopLinkAddin) this.application();
		TopLinkContext topLinkContext = addin.getContextManager().getContext(mappedClass);
		
		Context context = topLinkContext.buildContext();
		JavaManager javaManager = JavaManager.getInstance(context.getProject());
		SourceClass sourceClass = javaManager.getSourceClass(mappedClass.getClassName());
		// A class with no source in the project yields null rather than a context without a node.
		if (sourceClass == null) {
			return null;
		}
		
		Node classNode = NodeFactory.find(sourceClass.getURL());
							
		context.setNode(classNode);
		
		return context;
	}

	@Override
	protected void execute(ApplicationNode<? extends NodeModel> selectedNode) {
		
		// The selected node must be a MappedClassNode, or this cast throws ClassCastException.
		Context context = this.buildContext((MappedClassNode<?>) selectedNode);							
		if (context == null) {
			return;
		}
	
		OpenEditorOptions editorOptions = new OpenEditorOptions(context);
		EditorManager.getEditorManager().openEditor(editorOptions);
	}

	@Override
	protected void initialize() {
		super.initialize();
		// The action's label and mnemonic both come from this resource key.
		this.initializeTextAndMnemonic("OPEN_SOURCE_ACTION_TEXT");
	}
	
}
