/*
 * Makes a class conform to the super type named in its quick-fix arguments by editing the class's
 * JDeveloper source. fix() resolves the class and super type in the model, finds the class's
 * source, then opens one transaction on its source file. Inside that transaction it adds the
 * interface to the implements clause and adds a public stub for each interface method whose name
 * and parameter types the class does not already declare. Each stub's return type, parameter list,
 * throws clause and body come from the builder methods, which all use the source file's factory.
 * The transaction is committed on success; on any exception it is aborted and the exception
 * reported.
 */
package oracle.toplink.workbench.scplugin.ui;

import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.ListIterator;

import oracle.ide.feedback.FeedbackManager;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceFormalParameter;
import oracle.javatools.parser.java.v2.model.SourceFormalParameterList;
import oracle.javatools.parser.java.v2.model.SourceLocalVariable;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceThrowsClause;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdeveloper.java.JavaManager;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkContext;
import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.MetaNode;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethodParameter;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.TransformationListIterator;
import oracle.toplink.workbench.utility.node.QuickFix;

/**
 * This quick fix changes a class so it conforms to the requirements of its super
 * type. If the super type is an interface, the interface clause is added to the
 * class as well as all the interface methods not declared by the class.
 */
public final class ChangeClassSignatureQuickFix extends AbstractApplicationQuickFix<MetaNode> {

    /**
     * Creates a new <code>ChangeClassSignatureQuickFix</code>.
     *
     * @param workbenchContext The context providing various scopes: domain,
     * application and session
     * @param quickFix The <code>QuickFix</code> which holds the necessary data
     */
    public ChangeClassSignatureQuickFix(WorkbenchContext workbenchContext, QuickFix quickFix) {
        super(workbenchContext, quickFix);
    }

    /**
     * Converts the parameters into their type names, in declaration order, so a method can be
     * looked up by name and signature. Each array dimension adds "[]" to a name, as the lookup
     * expects.
     */
    private String[] buildParameterTypes(ListIterator<MWMethodParameter> methodParameters) {
        // Each parameter is transformed as the array is filled, keeping declaration order; for
        // example a parameter of type java.lang.String with dimensionality 2 becomes
        // "java.lang.String[][]".
        return CollectionTools.array(String.class, new TransformationListIterator<String, MWMethodParameter>(methodParameters) {
            @Override
            protected String transform(MWMethodParameter next) {
                String name = next.getType().getName();
                // The test reads d before decrementing it, so the loop runs exactly dimensionality
                // times and adds nothing for a dimensionality of zero.
                for (int d = next.getDimensionality(); d-- > 0; ) {
                    name += "[]";
                }
                return name;
            }
        });
    }

    /**
     * Builds the method parameters declaration for the given method.
     */
    private SourceFormalParameterList buildParameterTypes(MWMethod superTypeMethod, SourceFactory sourceFactory) {
        // The array is sized from methodParametersSize(), so that count must match the number of
        // parameters the iterator yields, or a slot is left null or the index overruns.
        SourceFormalParameter[] parameterTypes = new SourceFormalParameter[superTypeMethod.methodParametersSize()];
        int index = 0;

        for (Iterator<MWMethodParameter> iter = superTypeMethod.methodParameters(); iter.hasNext();) {
            MWMethodParameter parameter = iter.next();
            MWClass parameterType = parameter.getType();
            String parameterTypeName = parameterType.getName();
            // Parameter names are generated from their position rather than taken from the super
            // type, so the third parameter becomes arg2.
            String parameterName = "arg" + index;

            // Passing the dimensionality keeps array parameters intact, so an int[] parameter is
            // declared as int[] and not int.
            SourceTypeReference sourceParameterType = sourceFactory.createType(parameterTypeName, parameter.getDimensionality());
            SourceLocalVariable variable = sourceFactory.createLocalVariable(sourceParameterType, parameterName);

            parameterTypes[index] = sourceFactory.createFormalParameter(variable);
            index++;
        }

        return sourceFactory.createFormalParameterList(parameterTypes);
    }

    /**
     * Builds a default method body.
     */
    private SourceBlock buildSourceBlock(MWMethod superTypeMethod, SourceFactory sourceFactory) {
        // Picks a body that compiles for each kind of return type: empty for void, false for
        // boolean, 0 for the other primitives and null for arrays and reference types.
        MWClass returnType = superTypeMethod.getReturnType();
        // The array test comes before the primitive tests because the return type's dimensionality
        // is kept apart from its class, so a method returning int[] gets null rather than 0.
        if (returnType.isVoid()) {
            return sourceFactory.createBlock("{}");
        }
        else if (superTypeMethod.returnTypeIsArray()) {
            return sourceFactory.createBlock("{return null;}");
        }
        else if (returnType.isBooleanPrimitive()) {
            return sourceFactory.createBlock("{return false;}");
        }
        else if (returnType.isPrimitive()) {
            return sourceFactory.createBlock("{return 0;}");
        }
        else {
            return sourceFactory.createBlock("{return null;}");
        }
    }

    /**
     * Builds the throws clause from the super type method's exception types in their iteration
     * order; with no exceptions an empty array is passed to the factory.
     */
    private SourceThrowsClause buildThrowsClause(MWMethod superTypeMethod, SourceFactory sourceFactory) {

        int count = superTypeMethod.exceptionTypesSize();
        SourceTypeReference[] exceptionTypes = new SourceTypeReference[count];

        int index = 0;
        for (Iterator<MWClass> iter = superTypeMethod.exceptionTypes(); iter.hasNext();) {
            MWClass exception = iter.next();
            exceptionTypes[index] = sourceFactory.createType(exception.getName());
            index++;
        }

        return sourceFactory.createThrowsClause(exceptionTypes);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object[] descriptionArguments() {
        // Only the super type name, the second quick-fix argument, is offered to the description.
        return new Object[] { quickFixArguments()[1] };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String descriptionKey() {
        return "CHANGE_CLASS_SIGNATURE_QUICK_FIX_DESCRIPTION";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String displayStringKey() {
        return "CHANGE_CLASS_SIGNATURE_QUICK_FIX_TEXT";
    }

    /**
     * Fixes the problem by updating the class's source within a source transaction.
     */
    @Override
    public void fix() {

        MetaNode model = source();
        // The first argument is the fully qualified name of the class to change and the second is
        // the super type's; both are resolved through the same model node.
        String typeName = (String) quickFixArguments()[0];
        String superTypeName = (String) quickFixArguments()[1];

        MWClass type = model.typeNamed(typeName);
        MWClass superType = model.typeNamed(superTypeName);

        // The source class is looked up through the JDeveloper project of the model's TopLink
        // context, so the class must exist in that project's sources.
        TopLinkContext topLinkContext = TopLinkAddin.getAddin().getContextManager().getContext(model);
        JavaManager javaManager = JavaManager.getInstance(topLinkContext.getJDevProject());
        SourceClass sourceClass = javaManager.getSourceClass(typeName);

        SourceFile sourceFile = sourceClass.getOwningSourceFile();
        SourceFactory sourceFactory = sourceFile.getFactory();

        // All edits go through one transaction so that a failure part way through can be rolled
        // back and leave the file unchanged.
        SourceTransaction transaction = sourceFile.beginTransaction();
        try {
            // The implements clause is updated before the stub methods are added.
            updateClause(superType, sourceClass, sourceFactory);
            updateMethods(type, superType, sourceClass, sourceFactory);
            transaction.commit();
        }
        catch( Exception e ) {
            transaction.abort();
            FeedbackManager.reportException( e );
        }
    }

    private void updateClause(MWClass superType, SourceClass sourceClass, SourceFactory sourceFactory) {

        // A super type that is not an interface leaves the class's clause unchanged.
        if (superType.isInterface()) {
            SourceTypeReference typeReference = sourceFactory.createType(superType.getName());
            // Appends the interface reference to the class's implements clause.
            typeReference.addSelf(sourceClass.getInterfacesClause());
        }
    }

    private void updateMethod(MWMethod superTypeMethod, SourceClass sourceClass, SourceFactory sourceFactory) {

        // The return type keeps its dimensionality, like the parameters.
        SourceTypeReference returnType = sourceFactory.createType(superTypeMethod.getReturnType().getName(), superTypeMethod.getReturnTypeDimensionality());
        SourceFormalParameterList parameters = buildParameterTypes(superTypeMethod, sourceFactory);
        SourceThrowsClause throwsClause = buildThrowsClause(superTypeMethod, sourceFactory);
        SourceBlock sourceBlock = buildSourceBlock(superTypeMethod, sourceFactory);
        String methodName = superTypeMethod.getName();

        // Add the method
        SourceMethod method = sourceFactory.createMethod(returnType, methodName, parameters, throwsClause, sourceBlock);
        // Interface methods are implicitly public, so the implementing method must be public or
        // the class will not compile.
        method.addModifiers(Modifier.PUBLIC);
        // The method is added to the class first and then reformatted.
        method.addSelf(sourceClass);
        method.reformatSelf(0);
    }

    private void updateMethods(MWClass type, MWClass superType, SourceClass sourceClass, SourceFactory sourceFactory) {

        // Stub methods are only generated when the super type is an interface.
        if (superType.isInterface()) {
            for (Iterator<MWMethod> iter = superType.methods(); iter.hasNext();) {
                MWMethod superTypeMethod = iter.next();
                String[] parameterTypes = buildParameterTypes(superTypeMethod.methodParameters());
                // The class's method is found by name and parameter type names, the same strings
                // the super type's signature produced, so a matching declaration is recognised
                // even if its parameter names differ.
                MWMethod typeMethod = type.method(superTypeMethod.getName(), parameterTypes);

                // A null lookup means the class lacks this method, so only missing methods get a
                // stub and existing ones are left untouched.
                if (typeMethod == null) {
                    updateMethod(superTypeMethod, sourceClass, sourceFactory);
                }
            }
        }
        else if (superType.isAbstract()) {
        }
    }
}
