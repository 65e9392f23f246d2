package oracle.toplink.workbench.addin.mappingcreation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.toplink.tools.codegen.NonreflectiveMethodDefinition;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassCodeGenPolicy;
import oracle.toplink.workbench.mappingsmodel.meta.MWDefaultMethodCodeGenPolicy;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethodCodeGenPolicy;

/**
 * <p>
 * <b>Purpose</b>: The class code generation policy of a descriptor's class.
 * The accessors of the class's instance variables get a body that reads or
 * writes the variable (through the value holder for the value accessors of a
 * value holder variable); any other method gets the default body.
 *
 * @see BasicDescriptorClassCodeGenPolicy
 * @see EntityBeanCodeGenPolicy
 */
abstract class DescriptorClassCodeGenPolicy extends AbstractClassCodeGenPolicy {

	/** The policies of the accessor methods, by method. */
	private final Map<MWMethod, MWMethodCodeGenPolicy> accessorCodeGenPolicies;

	/** The descriptor whose class is generated. */
	private final MWDescriptor descriptor;

	/**
	 * Creates a new <code><b>DescriptorClassCodeGenPolicy</b></code> and
	 * registers the policies of the accessors of the class's instance variables.
	 *
	 * @param codeGeneratorHelper A helper used to properly generate the source.
	 * @param descriptor The {@link MWDescriptor} to apply the settings on.
	 */
	DescriptorClassCodeGenPolicy(CodeGeneratorHelper codeGeneratorHelper, MWDescriptor descriptor) {
		super(codeGeneratorHelper, descriptor.getMWClass());
		this.descriptor = descriptor;
		this.accessorCodeGenPolicies = new HashMap<MWMethod, MWMethodCodeGenPolicy>();

		// Each attribute registers its standard get and set accessors. Value holders also register
		// their value accessors. Accessors the class lacks are skipped further down.
		for (Iterator<MWClassAttribute> stream = descriptor.getMWClass().attributes(); stream.hasNext(); ) {
			MWClassAttribute attribute = stream.next();
			// For an attribute "name" the bodies are "return this.name;" and "this.name = arg0;".
			// The set body refers to the parameter as arg0.
			this.addAccessorCodeGenPolicy(attribute.standardGetMethod(), attribute, "return this." + attribute.getName() + ";");
			this.addAccessorCodeGenPolicy(attribute.standardSetMethod(), attribute, "this." + attribute.getName() + " = arg0;");
			if (attribute.isValueHolder()) {
				MWMethod valueGetMethod = attribute.standardValueGetMethod();
				if (valueGetMethod != null) {
					// The value is cast to the value get method's declared return type, e.g.
					// "return (Address) this.address.getValue();".
					String cast = valueGetMethod.getReturnTypeDeclaration().declaration();
					this.addAccessorCodeGenPolicy(valueGetMethod, attribute, "return (" + cast + ") this." + attribute.getName() + ".getValue();");
				}
				this.addAccessorCodeGenPolicy(attribute.standardValueSetMethod(), attribute, "this." + attribute.getName() + ".setValue(arg0);");
			}
		}
	}

	/**
	 * Registers the policy giving the accessor the given line as body, unless
	 * the class has no such accessor or it is abstract.
	 */
	private void addAccessorCodeGenPolicy(MWMethod method, MWClassAttribute attribute, String line) {
		// A null method means the class has no such accessor. Abstract methods keep no body.
		// Static attributes are skipped because the lines read this.<name>.
		if ((method != null) && ! method.getModifier().isAbstract() && ! attribute.getModifier().isStatic()) {
			this.addAccessorCodeGenPolicy(method, new AccessorMethodCodeGenPolicy(method, this, line));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addAccessorCodeGenPolicy(MWMethod method, MWMethodCodeGenPolicy methodCodeGenPolicy) {
		// Registering the same method again replaces the earlier policy.
		this.accessorCodeGenPolicies.put(method, methodCodeGenPolicy);
	}

	MWDescriptor getDescriptor() {
		return this.descriptor;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public MWMethodCodeGenPolicy getMethodCodeGenPolicy(MWMethod method) {
		MWMethodCodeGenPolicy methodCodeGenPolicy = this.accessorCodeGenPolicies.get(method);
		if (methodCodeGenPolicy != null) {
			return methodCodeGenPolicy;
		}
		// A method with no registered accessor policy gets a new default policy on every call.
		return new MWDefaultMethodCodeGenPolicy(method, this);
	}

	/**
	 * Generates an accessor whose body is a single line reading or writing
	 * the instance variable.
	 */
	private static final class AccessorMethodCodeGenPolicy extends MWMethodCodeGenPolicy {

		private final String line;

		AccessorMethodCodeGenPolicy(MWMethod method, MWClassCodeGenPolicy classCodeGenPolicy, String line) {
			super(method, classCodeGenPolicy);
			this.line = line;
		}

		/**
		 * The default body (returning the default value) is replaced by the accessor's line.
		 */
		@Override
		public NonreflectiveMethodDefinition buildMethodDefinition() {
			NonreflectiveMethodDefinition methodDef = super.buildMethodDefinition();
			// The default lines are dropped first, so the body is exactly the accessor's one line.
			methodDef.getLines().clear();
			methodDef.addLine(this.line);
			return methodDef;
		}
	}
}
