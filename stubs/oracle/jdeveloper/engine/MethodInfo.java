package oracle.jdeveloper.engine;

import java.util.ArrayList;
import java.util.List;

import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceFormalParameter;
import oracle.javatools.parser.java.v2.model.SourceFormalParameterList;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceTypeParameter;

/**
 * Stand-in for the IDE host's description of a method to generate (name, return type,
 * modifiers, parameters), which makes the source method in a file.
 */
public class MethodInfo
{
	public String name;
	public String type = "void";
	public int modifiers;

	private final List<String[]> parameters = new ArrayList<String[]>();

	public void addParameter(String parameterType, String parameterName)
	{
		this.parameters.add(new String[] { parameterType, parameterName });
	}

	public List<String[]> getParameters()
	{
		return this.parameters;
	}

	protected SourceFormalParameterList createParameters(SourceFactory factory)
	{
		SourceFormalParameter[] formals = new SourceFormalParameter[this.parameters.size()];

		for (int i = 0; i < formals.length; i++)
		{
			String[] parameter = this.parameters.get(i);
			formals[i] = factory.createFormalParameter(
				factory.createLocalVariable(factory.createType(parameter[0]), parameter[1]));
		}

		return factory.createFormalParameterList(formals);
	}

	/**
	 * A block holding the given statement text (a missing final ';' is added).
	 */
	protected static SourceBlock createBlock(SourceFactory factory, String body)
	{
		SourceBlock block = factory.createBlock();
		String statement = body.trim();

		if (statement.length() > 0)
		{
			if (!statement.endsWith(";") && !statement.endsWith("}"))
			{
				statement += ";";
			}

			factory.createStatement(statement).addSelf(block);
		}

		return block;
	}

	public SourceMethod createSourceMethod(SourceFile file, SourceBlock block)
	{
		SourceFactory factory = file.getFactory();
		SourceMethod method = factory.createMethod(factory.createType(this.type), this.name, createParameters(factory), null, block);
		method.setModifiers(this.modifiers);
		return method;
	}

	public SourceMethod createSourceMethod(SourceFile file, String body)
	{
		return createSourceMethod(file, createBlock(file.getFactory(), body));
	}

	public SourceMethod createSourceConstructor(SourceFile file, String body)
	{
		SourceFactory factory = file.getFactory();
		SourceMethod constructor = factory.createConstructor(
			new SourceTypeParameter[0], createParameters(factory), null, createBlock(factory, body));
		constructor.setModifiers(this.modifiers);
		return constructor;
	}
}
