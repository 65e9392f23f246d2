package oracle.jdeveloper.ejb;

import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.jdeveloper.engine.ClassEngine;

/**
 * Stand-in for the IDE host's engine of a session bean being generated, within its module.
 */
public class SessionEngine extends ClassEngine
{
	private final EjbModuleEngine moduleEngine;

	public SessionEngine(SourceFile beanFile, EjbModuleEngine moduleEngine)
	{
		super(beanFile);
		this.moduleEngine = moduleEngine;
		moduleEngine.addClassEngine(this);
	}

	public EjbModuleEngine getEjbModuleEngine()
	{
		return this.moduleEngine;
	}
}
