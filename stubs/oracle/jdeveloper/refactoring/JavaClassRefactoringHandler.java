package oracle.jdeveloper.refactoring;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashSet;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ParseResult;
import com.github.javaparser.ParserConfiguration;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.PackageDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.type.ClassOrInterfaceType;
import com.github.javaparser.printer.lexicalpreservation.LexicalPreservingPrinter;

import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdeveloper.refactoring.criteria.MoveClassesCriteria;
import oracle.jdeveloper.refactoring.model.ProgressIndicator;
import oracle.jdeveloper.refactoring.model.SearchOperation;
import oracle.jdeveloper.refactoring.model.URLRefactoringHandler;
import oracle.jdeveloper.refactoring.model.UsageModel;

/**
 * Stand-in for the IDE host's own part of moving or renaming classes (MoveClassesCriteria): in
 * the source of each class (a top-level class of the project's source path), the class, its
 * constructors and the references to it by its simple name take the new name, the package
 * declaration the new package; the file moves to the new name under the same source root and
 * its node follows, saved.
 */
final class JavaClassRefactoringHandler extends URLRefactoringHandler {

	JavaClassRefactoringHandler() {
		super();
	}

	/**
	 * The source file of the class under the project's source path, or null.
	 */
	static URL sourceURL(Project project, String className) {
		String path = className.replace('.', '/') + ".java";
		for (URL root : PathsConfiguration.getInstance(project).getSourcePath().asList()) {
			URL url = URLFactory.newFileURL(new File(URLFileSystem.getPlatformPathName(root), path));
			if ((url != null) && URLFileSystem.exists(url)) {
				return url;
			}
		}
		return null;
	}

	@Override
	public HashSet chooseURLs(SearchOperation searchOperation, Project project, ProgressIndicator progressIndicator) {
		HashSet<URL> urls = new HashSet<URL>();
		if (searchOperation.getCriteria() instanceof MoveClassesCriteria) {
			for (String className : ((MoveClassesCriteria) searchOperation.getCriteria()).getFqOldClassesNames()) {
				URL url = sourceURL(project, className);
				if (url != null) {
					urls.add(url);
				}
			}
		}
		return urls;
	}

	@Override
	public UsageModel findUsages(SearchOperation searchOperation, Project project, URL[] urls, ProgressIndicator progressIndicator) {
		UsageModel usages = new UsageModel();
		for (URL url : urls) {
			usages.addUsage(url);
		}
		return usages;
	}

	@Override
	public boolean doChanges(SearchOperation searchOperation, UsageModel usageModel, Project project) {
		if (!(searchOperation.getCriteria() instanceof MoveClassesCriteria)) {
			return true;
		}
		MoveClassesCriteria criteria = (MoveClassesCriteria) searchOperation.getCriteria();
		String[] oldNames = criteria.getFqOldClassesNames();
		String[] newNames = criteria.getFqNewClassesNames();
		for (int i = 0; (i < oldNames.length) && (i < newNames.length); i++) {
			URL url = sourceURL(project, oldNames[i]);
			if ((url != null) && ((usageModel == null) || usageModel.getUsages().contains(url))) {
				try {
					moveClass(url, oldNames[i], newNames[i]);
				}
				catch (IOException | RuntimeException e) {
					FeedbackManager.reportException(e);
					return false;
				}
			}
		}
		return true;
	}

	private static String simpleName(String className) {
		return className.substring(className.lastIndexOf('.') + 1);
	}

	private static String packageName(String className) {
		int dot = className.lastIndexOf('.');
		return (dot < 0) ? "" : className.substring(0, dot);
	}

	private static void moveClass(URL url, String oldName, String newName) throws IOException {
		Node node = NodeFactory.findOrCreate(url);
		if (!(node instanceof TextNode)) {
			throw new IOException("Not a Java source: " + url);
		}
		TextNode textNode = (TextNode) node;
		ParseResult<CompilationUnit> parsed = new JavaParser(new ParserConfiguration()).parse(textNode.getText());
		if (!parsed.getResult().isPresent()) {
			throw new IOException("Cannot parse " + url + ": " + parsed.getProblems());
		}
		CompilationUnit unit = LexicalPreservingPrinter.setup(parsed.getResult().get());
		String oldSimple = simpleName(oldName);
		String newSimple = simpleName(newName);
		for (TypeDeclaration<?> type : unit.getTypes()) {
			if (type.getNameAsString().equals(oldSimple)) {
				type.setName(newSimple);
				for (ConstructorDeclaration constructor : type.getConstructors()) {
					constructor.setName(newSimple);
				}
			}
		}
		for (ClassOrInterfaceType reference : unit.findAll(ClassOrInterfaceType.class, t -> t.getNameAsString().equals(oldSimple) && !t.getScope().isPresent())) {
			reference.setName(newSimple);
		}
		String newPackage = packageName(newName);
		if (!newPackage.equals(packageName(oldName))) {
			if (newPackage.isEmpty()) {
				unit.removePackageDeclaration();
			}
			else if (unit.getPackageDeclaration().isPresent()) {
				unit.getPackageDeclaration().get().setName(newPackage);
			}
			else {
				unit.setPackageDeclaration(new PackageDeclaration(new com.github.javaparser.ast.expr.Name(newPackage)));
			}
		}
		String text = LexicalPreservingPrinter.print(unit);
		// the same source root: the directory above the old package's directories
		URL root = URLFileSystem.getParent(url);
		for (String part : packageName(oldName).split("\\.")) {
			if (!part.isEmpty()) {
				root = URLFileSystem.getParent(root);
			}
		}
		URL newURL = URLFactory.newFileURL(new File(URLFileSystem.getPlatformPathName(root), newName.replace('.', '/') + ".java"));
		URLFileSystem.mkdirs(URLFileSystem.getParent(newURL));
		textNode.rename(newURL);
		textNode.setText(text);
		textNode.save();
	}
}
