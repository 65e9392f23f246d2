/*
 * Generates one session facade bean method that runs a single named query and returns its result.
 * generateImpl builds the method body as source code. The body acquires a session from the
 * facade's session factory and copies the query's parameters into a Vector in order. It then
 * executes the query by name, releases the session, detaches single-object results and returns
 * `result`. The method is added to the bean class and then to the interface. getMethodInfoImpl
 * supplies the signature: a List type for report and read-all queries, or the owning descriptor's
 * class for read-object queries.
 */
package oracle.toplink.workbench.addin.ejb.facade;

import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.ide.util.Namespace;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.jdeveloper.ejb.EjbMethodInfo;
import oracle.jdeveloper.engine.ClassEngine;
import oracle.jdevimpl.ejb.codegen.EntityCodegenOptions;
import oracle.jdevimpl.ejb.facade.AbstractMethodBuilder;
import oracle.jdevimpl.ejb.facade.SessionFacadeBuilder;
import oracle.jdevimpl.ejb.facade.SessionFacadeHelper;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.query.MWQuery;
import oracle.toplink.workbench.mappingsmodel.query.MWQueryParameter;
import oracle.toplink.workbench.mappingsmodel.query.MWReadAllQuery;
import oracle.toplink.workbench.mappingsmodel.query.MWReadObjectQuery;
import oracle.toplink.workbench.mappingsmodel.query.relational.MWReportQuery;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;

import org.eclipse.persistence.sessions.Session;

/**
 * QueryMethodBuilder is a AbstractMethodBuilder that will build a session facade method for a
 * specific named query.
 */
final class QueryMethodBuilder extends AbstractMethodBuilder {

     // The name to use for the finder method on the Session Bean.
    private String queryMethodName;

    // The query to generate a finder method for.
    private MWQuery query;

    // The namespace to use to generate the finder.
    private Namespace namespace;

    // Return types for report queries, with and without generic collection types.
    private final static String REPORT_QUERY_GENERIC_RETURN_TYPE = "java.util.List<java.util.Map<String, Object>>";
    private final static String REPORT_QUERY_NONGENERIC_RETURN_TYPE = "java.util.List";

    // The session the query is executed against.
    private MWSession session;

    /**
     * Creates a new <code>QueryMethodBuilder</code> object.
     *
     * @param queryMethodName - the name to use for the finder method.
     */
    QueryMethodBuilder(ClassEngine beanEngine, MWQuery q, Namespace namespace, String queryMethodName, MWSession session) {
        super(beanEngine);

        this.query = q;
        this.namespace = namespace;
        this.queryMethodName = queryMethodName;
        this.session = session; 
    }

    /**
     * Generates the implementation method for the session facade finder method and then adds
     * the method to the interface.
     */
    protected void generateImpl(SessionFacadeBuilder sessionFacadeBuilder, ClassEngine beanEngine, Namespace namespace) {
        // The cast requires the facade builder to be a TopLinkSessionFacadeBuilder, otherwise it
        // throws ClassCastException. Its getSessionFactoryLookupStmt supplies the source
        // expression that every generated session call starts from.
        TopLinkSessionFacadeBuilder fBuilder = (TopLinkSessionFacadeBuilder) sessionFacadeBuilder;
        SourceFile srcFile = beanEngine.getSourceFile();
        SourceFactory factory = srcFile.getFactory();
        SourceBlock methodBlock = factory.createBlock();

        // For report queries this is already the full List type. For all other queries it is the
        // descriptor's class, which the read-all branch wraps into a list type below.
        String returnTypeName = null;
        if (query instanceof MWReportQuery) {
            returnTypeName = buildReportQueryReturnType();
        }
        else {
            returnTypeName = getOwningDescriptor().getMWClass().getName();
        }

        String sessionType;
        // The generated code declares its session variable with the Session interface of the
        // platform that the session's parent uses. EclipseLink gets
        // org.eclipse.persistence.sessions.Session, and every other platform gets the
        // oracle.toplink one.
        if (session.getParent().getDeploymentPlatform() == DeploymentPlatform.ECLIPSELINK){
            sessionType = Session.class.getName();
        } else {
            sessionType = oracle.toplink.sessions.Session.class.getName();
        }

        // Acquire a session from the session factory
        factory.createLocalVariableDeclaration(
            factory.createLocalVariable(
                factory.createType(sessionType),
                "session",
                factory.createExpression(fBuilder.getSessionFactoryLookupStmt() + ".acquireSession()")
            )
        ).addSelf(methodBlock);

        if (query instanceof MWReadAllQuery) {
            // Uses the namespace given at construction, not the namespace parameter of this
            // method, when deciding how to spell the list type.
            String listTypeName = getCollectionTypeName(List.class.getName(), returnTypeName, this.namespace);

            // With no parameters, the two-argument executeQuery form is emitted. For example,
            // query "findAll" on class Employee with list type L yields `L result =
            // (L)session.executeQuery("findAll", Employee.class)`.
            if (query.parametersSize() == 0) {
                factory.createLocalVariableDeclaration(
                    factory.createLocalVariable(
                        factory.createType(listTypeName),
                        "result",
                        factory.createExpression("(" + listTypeName + ")session.executeQuery(\"" + query.getName() + "\", " + returnTypeName + ".class)")
                    )
                ).addSelf(methodBlock);
            }
            else {
                // The Vector is sized to the parameter count. Each parameter is then added by
                // name, so these names must match the method parameter names that
                // getMethodInfoImpl declares, and the order must match the query's own parameter
                // order.
                factory.createLocalVariableDeclaration(
                    factory.createLocalVariable(
                        factory.createType(Vector.class.getName()),
                        "params",
                        factory.createExpression("new Vector(" + query.parametersSize() + ")")
                    )
                ).addSelf(methodBlock);

                // For parameters first and last this emits `params.add(first);` then
                // `params.add(last);`, after `new Vector(2)`.
                Iterator params = query.parameters();
                while (params.hasNext()) {
                    MWQueryParameter param = (MWQueryParameter)params.next();
                    factory.createStatement("params.add(" + param.getName() + ");").addSelf(methodBlock);
                }
                factory.createLocalVariableDeclaration(
                    factory.createLocalVariable(
                        factory.createType(listTypeName),
                        "result",
                        factory.createExpression("(" + listTypeName + ")session.executeQuery(\"" + query.getName() + "\", " + returnTypeName + ".class, params)")
                    )
                ).addSelf(methodBlock);
            }
            // The session is released once the query has run. The result is still returned after
            // this point.
            factory.createStatement("session.release();").addSelf(methodBlock);

            // Read-all results are not detached. Instead a commented-out detach line is emitted so
            // the user can enable it in the generated code.
            factory.createComment("// Uncomment the following lines of code if the results from this query will be mutated.").addSelf(methodBlock);
            factory.createComment("// See SessionFactory.detach() for more information.").addSelf(methodBlock);
            factory.createComment("// result = (" + listTypeName + ")" + fBuilder.getSessionFactoryLookupStmt() + ".detach(result);").addSelf(methodBlock);
            factory.createBlankline().addSelf(methodBlock);
        }
        else {
            // A report query's return type is a List type and cannot appear as a class literal, so
            // its execute call names the owning descriptor's class instead.
            String queryObjectType = (query instanceof MWReportQuery) ? getOwningDescriptor().getMWClass().getName() : returnTypeName;

            if (query.parametersSize() == 0) {
                factory.createLocalVariableDeclaration(
                    factory.createLocalVariable(
                        factory.createType(returnTypeName),
                        "result",
                        factory.createExpression("(" + returnTypeName + ")session.executeQuery(\"" + query.getName() + "\", " + queryObjectType + ".class)")
                    )
                ).addSelf(methodBlock);
            }
            else {
                factory.createLocalVariableDeclaration(
                    factory.createLocalVariable(
                        factory.createType(Vector.class.getName()),
                        "params",
                        factory.createExpression("new Vector(" + query.parametersSize() + ")")
                    )
                ).addSelf(methodBlock);
    
                Iterator params = query.parameters();
                while (params.hasNext()) {
                    MWQueryParameter param = (MWQueryParameter)params.next();
                    factory.createStatement("params.add(" + param.getName() + ");").addSelf(methodBlock);
                }
                factory.createLocalVariableDeclaration(
                    factory.createLocalVariable(
                        factory.createType(returnTypeName),
                        "result",
                        factory.createExpression("(" + returnTypeName + ")session.executeQuery(\"" + query.getName() + "\", " + queryObjectType + ".class, params)")
                    )
                ).addSelf(methodBlock);
            }
            factory.createStatement("session.release();").addSelf(methodBlock);

            // Only non-report results are passed through the session factory's detach before being
            // returned. Report results are returned exactly as executeQuery produced them.
            if(!(query instanceof MWReportQuery)){
                factory.createStatement(" result = (" + returnTypeName + ")" + fBuilder.getSessionFactoryLookupStmt() + ".detach(result);").addSelf(methodBlock);
                factory.createBlankline().addSelf(methodBlock);
            }
        }
        // Every branch above declares a local named result, so this single return statement fits
        // all query kinds.
        factory.createStatement("return result;").addSelf(methodBlock);

        // Create and add the method to the bean class
        EjbMethodInfo method = getEjbMethodInfo();
        // The signature comes from getEjbMethodInfo and the body is the block assembled above. The
        // same method info is then used for the interface method.
        beanEngine.getSourceClass().getSourceMethods().add(method.createSourceMethod(beanEngine.getSourceFile(), methodBlock));

        // Add the method to the interface
        SessionFacadeHelper.addInterfaceMethod(namespace, method, false);
    }


    /**
     * Constructs and assigns the EJB method info to the abstract builder object.
     */
    protected EjbMethodInfo getMethodInfoImpl() {
        EjbMethodInfo emi = new EjbMethodInfo();
        emi.name = queryMethodName;
        // Report queries are checked first, so they get the report List type even where another
        // branch could also apply. A query of none of the three kinds leaves emi.type unassigned.
        if (query instanceof MWReportQuery) {
            // Special handling for ReportQueries
            emi.type = buildReportQueryReturnType();
        }
        else {
            if (query instanceof MWReadAllQuery) {
                emi.type = getCollectionTypeName(List.class.getName(), getOwningDescriptor().getMWClass().getName(), namespace);
            }
            else if (query instanceof MWReadObjectQuery) {
                emi.type = getOwningDescriptor().getMWClass().getName();
            }
        }

        emi.modifiers = Modifier.PUBLIC;
        emi.setClassMask(11);
        emi.setEjbMethodType(1);

        // Parameters are declared in the query's order, each with its type name and name. These
        // names are the ones the generated body passes to params.add.
        for (Iterator iter = query.parameters(); iter.hasNext(); ) {
            MWQueryParameter param = (MWQueryParameter) iter.next();
            String typeName = param.getType().getName();
            String paramName = param.getName();
            emi.addParameter(typeName, paramName);
        }
        return emi;
    }

    /**
     * Returns the descriptor the query is attached to.
     */
    private MWDescriptor getOwningDescriptor() {
        return query.getOwningDescriptor();
    }

    /**
     * Returns the report query return type, generic if the codegen options of the namespace ask for it.
     */
    private String buildReportQueryReturnType()
    {
        // The choice follows the namespace's entity codegen option for generic collection types,
        // as held in the field set at construction.
        if (EntityCodegenOptions.getUseGenericCollectionTypes(namespace)) {
            return REPORT_QUERY_GENERIC_RETURN_TYPE;
        }
        else {
            return REPORT_QUERY_NONGENERIC_RETURN_TYPE;
        }
    }
}
