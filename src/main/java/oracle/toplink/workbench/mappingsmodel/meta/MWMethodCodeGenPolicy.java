package oracle.toplink.workbench.mappingsmodel.meta;

import java.util.Iterator;

import oracle.toplink.tools.codegen.NonreflectiveMethodDefinition;

/**
 * Generates the source of a method: its signature from the model, its body from
 * the subclass. The default body does nothing and returns the default value of
 * the return type.
 */
public abstract class MWMethodCodeGenPolicy {

	private final MWMethod method;
	private final MWClassCodeGenPolicy classCodeGenPolicy;


	protected MWMethodCodeGenPolicy(MWMethod method, MWClassCodeGenPolicy classCodeGenPolicy) {
		super();
		this.method = method;
		this.classCodeGenPolicy = classCodeGenPolicy;
	}

	public MWMethod getMethod() {
		return this.method;
	}

	public MWClassCodeGenPolicy getClassCodeGenPolicy() {
		return this.classCodeGenPolicy;
	}

	/**
	 * Build the definition of the method: signature, arguments, exceptions and body.
	 */
	public NonreflectiveMethodDefinition buildMethodDefinition() {
		NonreflectiveMethodDefinition methodDef = new NonreflectiveMethodDefinition();
		methodDef.setName(this.method.getName());
		methodDef.setIsConstructor(this.method.isConstructor());
		// A constructor gets no return type; setting one would make it an ordinary method.
		if ( ! this.method.isConstructor()) {
			methodDef.setReturnType(this.method.getReturnTypeDeclaration().declaration());
		}
		methodDef.setIsAbstract(this.method.getModifier().isAbstract());
		this.insertArguments(methodDef);
		// Exception types are written with full names.
		for (Iterator<MWClass> stream = this.method.exceptionTypes(); stream.hasNext(); ) {
			methodDef.addException(stream.next().fullName());
		}
		// An abstract method gets no body at all, not even the default one.
		if ( ! this.method.getModifier().isAbstract()) {
			this.insertMethodBody(methodDef);
		}
		return methodDef;
	}

	/**
	 * Add the method's parameters, named "arg0", "arg1"...
	 */
	void insertArguments(NonreflectiveMethodDefinition methodDef) {
		int i = 0;
		for (Iterator<MWMethodParameter> stream = this.method.methodParameters(); stream.hasNext(); ) {
			// Names follow position: arg0 is the first parameter. Subclass bodies refer to
			// parameters by these names, so changing the scheme breaks them.
			methodDef.addArgument(stream.next().declaration(), "arg" + i++);
		}
	}

	/**
	 * Add the method's body: return the default value of the return type.
	 */
	void insertMethodBody(NonreflectiveMethodDefinition methodDef) {
		// Constructors and void methods get an empty body.
		if (this.method.isConstructor() || this.method.returnTypeIsVoid()) {
			return;
		}
		MWClass returnType = this.method.getReturnType();
		// Checked before the primitive cases, since an int[] has a primitive element type but
		// still needs "return null;".
		if (this.method.returnTypeIsArray() || ! returnType.isPrimitive()) {
			methodDef.addLine("return null;");
		} else if (returnType.isBooleanPrimitive()) {
			methodDef.addLine("return false;");
		} else if ("char".equals(returnType.getName())) {
			// The doubled backslash in the Java string emits the char literal '\0' in the
			// generated source.
			methodDef.addLine("return '\\0';");
		} else {
			// The remaining primitives are numeric; the constant 0 converts to each of byte,
			// short, int, long, float and double.
			methodDef.addLine("return 0;");
		}
	}

}
