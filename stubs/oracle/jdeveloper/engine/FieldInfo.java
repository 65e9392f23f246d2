package oracle.jdeveloper.engine;

import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFile;

/**
 * Stand-in for the IDE host's description of a field to generate, which makes the field
 * declaration in a file.
 */
public class FieldInfo
{
	public String name;
	public String type;
	public int modifiers;

	public SourceFieldDeclaration createSourceFieldDecl(SourceFile file)
	{
		SourceFactory factory = file.getFactory();
		SourceFieldDeclaration declaration = factory.createFieldDeclaration(
			factory.createFieldVariable(factory.createType(this.type), this.name, null));
		declaration.setModifiers(this.modifiers);
		return declaration;
	}
}
