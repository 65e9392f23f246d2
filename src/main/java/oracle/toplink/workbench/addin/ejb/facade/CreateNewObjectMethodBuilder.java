/*
 * Generates a create method for one mapped class whose parameters are the class's mutable bean
 * attributes that are not collections. getMethodInfoImpl builds the signature from those
 * attributes. generateImpl builds a body that obtains a unit of work, creates an instance through
 * it, calls one setter per attribute with the parameter of the same name, commits, and returns the
 * instance. Both use the same filter over muteableBeanInstanceVariables, so parameters and setter
 * arguments line up. The method is added only to the bean class, not to an interface.
 */
package oracle.toplink.workbench.addin.ejb.facade;

import java.util.Iterator;

import oracle.ide.util.Namespace;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.jdeveloper.ejb.EjbMethodInfo;
import oracle.jdeveloper.engine.ClassEngine;
import oracle.jdeveloper.engine.EngineUtils;
import oracle.jdevimpl.ejb.facade.AbstractMethodBuilder;
import oracle.jdevimpl.ejb.facade.SessionFacadeBuilder;
import oracle.toplink.sessions.UnitOfWork;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;

final class CreateNewObjectMethodBuilder
	extends AbstractMethodBuilder
{
	private MWMappingDescriptor mappingDescriptor;
	
	CreateNewObjectMethodBuilder(MWMappingDescriptor mappingDescriptor, ClassEngine beanEngine)
	{
		super(beanEngine);
		this.mappingDescriptor = mappingDescriptor;
	}
	
	protected void generateImpl(SessionFacadeBuilder sessionFacadeBuilder, ClassEngine beanEngine, Namespace namespace)
	{
		TopLinkSessionFacadeBuilder fBuilder = (TopLinkSessionFacadeBuilder) sessionFacadeBuilder;
		EngineUtils.openTransaction(beanEngine.getSourceFile());
		
		SourceFile srcFile     = beanEngine.getSourceFile();
		SourceFactory factory  = srcFile.getFactory();
		SourceBlock   methodBlock = factory.createBlock();
		MWClass instanceClass  = this.mappingDescriptor.getMWClass();
		String instanceType    = instanceClass.getName();

		// The UnitOfWork type follows the map's deployment platform, as in the core builders.
		String unitOfWork;
		// Unlike the core builders, the platform is read from the descriptor's project rather than
		// from a session.
		if (this.mappingDescriptor.getProject().getDeploymentPlatform() == DeploymentPlatform.ECLIPSELINK) {
			unitOfWork = org.eclipse.persistence.sessions.UnitOfWork.class.getName();
		} else {
			unitOfWork = UnitOfWork.class.getName();
		}
		factory.createLocalVariableDeclaration(
			factory.createLocalVariable(
				factory.createType(unitOfWork), 
				"uow",
				factory.createExpression(fBuilder.getSessionFactoryLookupStmt() + ".acquireUnitOfWork()"))).addSelf(methodBlock);

		// Example: for class app.model.Employee the initializer reads
		// (app.model.Employee)uow.newInstance(app.model.Employee.class), which matches the local's
		// declared concrete type.
		factory.createLocalVariableDeclaration(
			factory.createLocalVariable(
				factory.createType(instanceType), 
				"newInstance",
				factory.createExpression("(" + instanceType + ")uow.newInstance(" + instanceType + ".class)"))
				).addSelf(methodBlock);

		// add each attribute to the new instance
		Iterator atts = this.nonCollectionAttributes(instanceClass.muteableBeanInstanceVariables());

		while (atts.hasNext())
		{
			MWClassAttribute attribute = (MWClassAttribute) atts.next();
			// Example: an attribute name with setter setName emits newInstance.setName(name); the
			// argument refers to the same-named method parameter added in getMethodInfoImpl.
			MWMethod setterMethod = instanceClass.getJavaBeanSetterMethod(attribute);
			factory.createStatement("newInstance." + setterMethod.getName() + "(" + attribute.getName() + ");").
				addSelf(methodBlock);
		}
		
		factory.createStatement("uow.commit();").addSelf(methodBlock); 
		factory.createBlankline().addSelf(methodBlock); 
		factory.createStatement("return newInstance;").addSelf(methodBlock);
		
		// generate new method in bean
		EjbMethodInfo method = this.getEjbMethodInfo();
		beanEngine.getSourceClass().getSourceMethods().add(
			method.createSourceMethod(beanEngine.getSourceFile(), methodBlock));
	}
	
	/**
	 * Picks the parameter type for an attribute: its declared type if it is not a value holder;
	 * the held value type if that is not Object; otherwise the type of its bean setter's
	 * parameter.
	 */
	private MWClass getAttributeType(MWClassAttribute attribute)
	{
		if (!attribute.isValueHolder()) { return attribute.getType(); }
		if (!attribute.getValueType().isObject()) { return attribute.getValueType(); }
			
		MWMethod setterMethod = attribute.getDeclaringType().getJavaBeanSetterMethod(attribute);  
		return setterMethod.getMethodParameter().getType();
	}
	
	protected EjbMethodInfo getMethodInfoImpl()
	{
		MWClass mwClass = this.mappingDescriptor.getMWClass();
		EjbMethodInfo method = new EjbMethodInfo();
		// Example: a descriptor with short name Employee yields createEmployee, whose return type
		// is the class's full name.
		method.name               = "create" + mappingDescriptor.shortName();
		method.type               = mwClass.getName();
		method.modifiers          = 1;
		method.setEjbMethodType(1);
	
		// Parameters follow the filtered attributes' iteration order, the same order generateImpl
		// uses for the setter calls.
		Iterator attributes = this.nonCollectionAttributes(
			mwClass.muteableBeanInstanceVariables());
	
		while (attributes.hasNext()) 
		{
			MWClassAttribute att = (MWClassAttribute)attributes.next();
			method.addParameter(this.getAttributeType(att).getName(), att.getName());
		}
		return method;
	}
	
	/**
	 * Only attributes not assignable to a collection pass; each call wraps a new iterator, so both
	 * callers get their own pass.
	 */
	private Iterator<MWClassAttribute> nonCollectionAttributes(Iterator<MWClassAttribute> attributes)
	{
		return new FilteringIterator<MWClassAttribute>(attributes) {
			@Override
			protected boolean accept(MWClassAttribute attribute) {
				return !attribute.isAssignableToCollection();
			}
		};
	}
}
