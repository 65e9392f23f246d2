/*
 * Repairs a class that the mapping model cannot instantiate by editing its Java source in the
 * JDeveloper project. The quick fix argument is a fully qualified class name. The display text
 * splits it into a short name and a package, using a resource string when the package is empty.
 * fix() uses the same name to look up the model's MWClass, whose flags decide which edits are
 * needed, and to find the parsed source file those edits go into. Both edits run inside one source
 * transaction, which is committed at the end or aborted on any exception.
 */
package oracle.toplink.workbench.scplugin.ui;

import java.lang.reflect.Modifier;

import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceTypeParameter;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdeveloper.java.JavaManager;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkContext;
import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.MetaNode;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.node.QuickFix;
import oracle.toplink.workbench.utility.string.StringTools;

@SuppressWarnings("nls")
public final class MakeClassInstantiableQuickFix
    extends AbstractApplicationQuickFix<MetaNode>
{
    public MakeClassInstantiableQuickFix(WorkbenchContext context, QuickFix quickFix) 
    {
        super(context, quickFix);
    }

    private String buildPackageName()
    {
        String packageName = this.packageName();

        if (StringTools.stringIsEmpty(packageName))
        {
            // A class in the default package yields an empty package name, so the display text
            // shows this localized label instead of a blank.
            packageName = this.resourceRepository().getString("CREATE_CLASS_QUICK_FIX_DEFAULT_PACKAGE_NAME");
        }

        return packageName;
    }


    @Override
    protected String descriptionKey()
    {
        return "MAKE_CLASS_INSTANTIABLE_QUICK_FIX_DESCRIPTION";
    }

    @Override
    protected Object[] displayStringArguments()
    {
        return new Object[] { this.shortClassName(), this.buildPackageName() };
    }

    @Override
    protected String displayStringKey()
    {
        return "MAKE_CLASS_INSTANTIABLE_QUICK_FIX_TEXT";
    }

    @Override
    public void fix()
    {
        // figure out what we're supposed to do
        MetaNode model = this.source();
        String className = (String) this.quickFixArgument();
        // The model type decides whether each edit is needed, while the parsed source class
        // obtained below is what actually gets changed.
        MWClass type = model.typeNamed(className);

        // prepare for changing the source
        TopLinkContext topLinkContext = TopLinkAddin.getAddin().getContextManager().getContext(model);
        JavaManager javaManager = JavaManager.getInstance(topLinkContext.getJDevProject());
        SourceClass sourceClass = javaManager.getSourceClass(className);
        SourceFile sourceFile = javaManager.getSourceFile(sourceClass.getURL());
        SourceFactory factory = sourceFile.getFactory();
        // Opening the transaction before any edit lets the constructor insertion and the modifier
        // removal be committed or aborted together.
        SourceTransaction transaction = sourceFile.beginTransaction();

        try
        {
            // make sure we have a default public constructor
            if (type.hasAccessibleZeroArgumentConstructor() == false)
            {
                // Builds a constructor with no type parameters and an empty formal parameter list,
                // then marks it public, so the class gains an accessible zero-argument
                // constructor.
                SourceMethod constructor = factory.createConstructor(new SourceTypeParameter[]{}, factory.createFormalParameterList(), null, null);
                constructor.setModifiers(Modifier.PUBLIC);

                constructor.addSelf(sourceClass);
            }

            // make sure the class is not abstract
            if (type.isAbstract() == true)
            {
                sourceClass.removeModifiers(Modifier.ABSTRACT);
            }

            // commit the changes
            transaction.commit();
        }
        catch (Exception exception)
        {
            // Any exception from the edits or from commit() lands here; the transaction is aborted
            // and the exception is not rethrown, so fix() returns normally.
            transaction.abort();
        }
    }

    private String packageName()
    {
        String className = (String) this.quickFixArgument();
        return ClassTools.packageNameForClassNamed(className);
    }

    /**
     * Return the class name without the package
     */
    private String shortClassName()
    {
        String className = (String) this.quickFixArgument();
        return ClassTools.shortNameForClassNamed(className);
    }

}
