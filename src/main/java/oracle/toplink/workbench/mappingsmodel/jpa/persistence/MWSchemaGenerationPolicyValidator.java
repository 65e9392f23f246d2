/*
 * Checks a schema generation policy's directory and DDL file names and adds problems to the
 * caller's list. Each check skips a value that is empty.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.persistence;

import java.io.File;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.jpa.validation.AbstractJPAValidator;
import oracle.toplink.workbench.utility.io.FileTools;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.string.StringTools;

final class MWSchemaGenerationPolicyValidator
	extends AbstractJPAValidator<MWSchemaGenerationPolicy>
{
	// ********** constructors **********

	MWSchemaGenerationPolicyValidator(MWSchemaGenerationPolicy mwSchemaGenerationPolicy) {
		super(mwSchemaGenerationPolicy);
	}

	// ********** adding problems **********

	private void addCreateDDLFileNameProblemsTo(List<Problem> problems) {
		String fileName = this.getModelObject().getCreateDDLFileName();
		if(StringTools.stringIsEmpty(fileName)){
			return;
		}
		// Only a non-empty name reaches this check. A name that FileTools rejects adds problem
		// 2060. The problem carries no argument.
		if(FileTools.fileNameIsInvalid(fileName)) {
			problems.add(this.buildProblem("2060"));
		}
	}

	private void addDropDDLFileNameProblemsTo(List<Problem> problems) {
		String fileName = this.getModelObject().getDropDDLFileName();
		if(StringTools.stringIsEmpty(fileName)){
			return;
		}
		if(FileTools.fileNameIsInvalid(fileName)){
			// Same rule as for the create file name, but reported as 2061.
			problems.add(this.buildProblem("2061"));
		}
	}

	private void addGenerationLocationProblemsTo(List<Problem> problems) {
		String directory = this.getModelObject().getDDLGenerationDirectory();
		if(StringTools.stringIsEmpty(directory)){
			return;
		}
		File file = new File(directory);
		try{
			// The canonical file is requested only to test whether the path can be resolved, and
			// its result is discarded. If it fails, problem 2093 is added and the method stops, so
			// a directory never gets both 2093 and 2094.
			file.getCanonicalFile();
		}catch(Exception e){
			problems.add(this.buildProblem("2093"));
			return;
		}
		// A path that resolves but is relative, for example "ddl/out", adds problem 2094.
		if(!file.isAbsolute()){
			problems.add(this.buildProblem("2094"));
		}
	}
	
	@Override
	public void addProblemsTo(List<Problem> problems) {
		this.addGenerationLocationProblemsTo(problems);
		this.addCreateDDLFileNameProblemsTo(problems);
		this.addDropDDLFileNameProblemsTo(problems);
	}
	
}
