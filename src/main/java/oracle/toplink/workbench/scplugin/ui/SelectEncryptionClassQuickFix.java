/*
 * Lets the user pick an encryption class for a credentials property by scheduling a class-browsing
 * command. fix() hands the command four pieces built here. The first is a holder that returns the
 * source node as the subject, and the second is a holder that wraps the current workbench context.
 * The third is a holder whose setValue writes the chosen class name into the source's encryption
 * class. The fourth is a filter that accepts only instantiable classes that are instances of the
 * source's securable class.
 */
package oracle.toplink.workbench.scplugin.ui;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.toplink.workbench.addin.ui.utility.BrowseClassCommand;
import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.DefaultWorkbenchContextHolder;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.sessions.MWAbstractCredentialsProperty;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.filters.Filter;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.node.QuickFix;

/**
 *  Provide a QuickFix for helping the user select an encryption class.
 */
@SuppressWarnings("nls")
public final class SelectEncryptionClassQuickFix
    extends AbstractApplicationQuickFix<MWAbstractCredentialsProperty>
{    
    public SelectEncryptionClassQuickFix(WorkbenchContext context, QuickFix quickFix)
    {
        super(context, quickFix);
    }
    
    /* The filter should only choose instantiable classes that implement the required interface */
    private Filter<JavaClass> buildEncryptionClassFilter()
    {
        // The securable class is read once, when the filter is built, so every class the filter
        // checks is tested against that same value.
        final String securableClass = this.source().getSecurableClass();
        return new Filter<JavaClass>()
        {
            public boolean accept(JavaClass value)
            {
                return ClassTools.isInstantiable(value) && ClassTools.isInstanceOf(value, securableClass);
            }
        };
    }
    
    /* The selected class name is set as the source's encryption class */
    private PropertyValueModel<String> buildEncryptionClassHolder()
    {
        return new SimplePropertyValueModel<String>()
        {
            @Override
            public void setValue(String value)
            {
                // The chosen name is written straight to the source, and super.setValue is not
                // called.
                SelectEncryptionClassQuickFix.this.source().setEncryptionClass(value);
            }
        };        
    }
        
    @Override
    protected String descriptionKey()
    {
        return "SELECT_ENCRYPTION_CLASS_QUICK_FIX_DESCRIPTION";
    }

    @Override
    protected String displayStringKey() 
    {        
        return "SELECT_ENCRYPTION_CLASS_QUICK_FIX_TEXT";
    }

    
    /**
     *  @see oracle.toplink.workbench.utility.node.QuickFix#fix()
     */
    @Override
    public void fix() 
    {                
        Command command = new BrowseClassCommand(subjectHolder(), workbenchContextHolder(), buildEncryptionClassHolder(), buildEncryptionClassFilter());
        // The source's encryption class changes only through the encryption class holder's
        // setValue, never directly in fix().
        command.schedule();
    }

    /* Holder for the source node */
    private ValueModel<NodeModel> subjectHolder()
    {
        return new SimplePropertyValueModel<NodeModel>()
        {
            @Override
            public NodeModel getValue()
            {
                // The source is read on every getValue() call rather than captured when the holder
                // is built.
                return (NodeModel) SelectEncryptionClassQuickFix.this.source();
            }
        };
    }
    
    private WorkbenchContextHolder workbenchContextHolder()
    {
        return new DefaultWorkbenchContextHolder(workbenchContext());
    }
}
