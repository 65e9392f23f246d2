package oracle.jdeveloper.ejb;

import java.util.ArrayList;
import java.util.List;

import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdeveloper.engine.ClassEngine;

/**
 * Stand-in for the IDE host's EJB module engine: the classes of one generation run, whose open
 * source transactions it commits or rolls back together.
 */
public class EjbModuleEngine
{
	private final List<ClassEngine> classEngines = new ArrayList<ClassEngine>();

	public void addClassEngine(ClassEngine classEngine)
	{
		this.classEngines.add(classEngine);
	}

	public void commitTrans()
	{
		for (ClassEngine engine : this.classEngines)
		{
			SourceTransaction transaction = engine.getSourceFile().getTransaction();

			if (transaction != null)
			{
				transaction.commit();
			}
		}
	}

	public void rollbackTrans()
	{
		for (ClassEngine engine : this.classEngines)
		{
			SourceTransaction transaction = engine.getSourceFile().getTransaction();

			if (transaction != null)
			{
				transaction.abort();
			}
		}
	}
}
