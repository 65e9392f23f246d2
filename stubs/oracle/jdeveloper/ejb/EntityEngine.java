package oracle.jdeveloper.ejb;

import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.jdeveloper.engine.ClassEngine;

/**
 * Stand-in for the IDE host's engine of an entity (bean or JPA entity) class.
 */
public class EntityEngine extends ClassEngine
{
	public EntityEngine(SourceFile entityFile)
	{
		super(entityFile);
	}
}
