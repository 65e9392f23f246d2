package oracle.jdeveloper.engine;

import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;

/**
 * Stand-in for the IDE host's class engine: the generator's handle on one class being
 * generated or edited (its source file and primary class).
 */
public class ClassEngine
{
	private final SourceFile sourceFile;

	public ClassEngine(SourceFile sourceFile)
	{
		this.sourceFile = sourceFile;
	}

	public SourceFile getSourceFile()
	{
		return this.sourceFile;
	}

	public SourceClass getSourceClass()
	{
		return this.sourceFile.getSourcePrimaryClass();
	}

	/**
	 * The class's simple name.
	 */
	public String getClassName()
	{
		return getSourceClass().getName();
	}
}
