package oracle.ide.inspector;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import oracle.bali.inspector.PropertyEditorFactory;
import oracle.bali.inspector.PropertyModel;
import oracle.ide.Context;
import oracle.ide.ExtensionManifest;
import oracle.ide.Ide;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceHasModifiers;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.jdeveloper.annotation.inspector.AnnotationPropertyModelFactory;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdevimpl.java.explorer.JavaCodeElement;

/**
 * Stand-in for the IDE host's property inspector of Java elements (View &gt; Property
 * Inspector): for the Java file of the current context, the user selects one of its elements
 * (a class, field or method); the inspector asks each annotation property model factory the
 * add-in's manifest lists for the model of that element (given the element's annotations and
 * its enclosing element's, by annotation class name, and a context whose element is the code
 * element, as the structure pane's selection gives it) and shows each model as a table of its
 * properties (display name and value). A value is shown with the renderer of its row's editor
 * factory and edited in its cell with the factory's in-place editor (free text where the row has
 * none); a value the factory's editor reports changed is written to the model.
 */
public final class PropertyInspector {

	private static List<AnnotationPropertyModelFactory> factories;

	private PropertyInspector() {
		super();
	}

	/**
	 * The manifest's factories, created on the first request.
	 */
	public static synchronized List<AnnotationPropertyModelFactory> getFactories() {
		if (factories == null) {
			factories = new ArrayList<AnnotationPropertyModelFactory>();
			for (String className : ExtensionManifest.getManifest().getInspectorFactoryClassNames()) {
				try {
					factories.add(ExtensionManifest.newInstance(className, AnnotationPropertyModelFactory.class));
				}
				catch (ReflectiveOperationException | LinkageError | RuntimeException e) {
					FeedbackManager.reportException("Cannot create the property inspector factory " + className,
						(e.getCause() != null) ? e.getCause() : e);
				}
			}
		}
		return factories;
	}

	/**
	 * The models the factories give for the element, by factory (factories giving none are left
	 * out).
	 */
	public static Map<AnnotationPropertyModelFactory, PropertyModel> getPropertyModels(Context context, SourceHasModifiers element) {
		Map<AnnotationPropertyModelFactory, PropertyModel> models = new LinkedHashMap<AnnotationPropertyModelFactory, PropertyModel>();
		Map<String, SourceAnnotation> annotations = annotations(element);
		SourceElement parent = element.getParent();
		while ((parent != null) && !(parent instanceof SourceHasModifiers)) {
			parent = parent.getParent();
		}
		Map<String, SourceAnnotation> parentAnnotations = (parent == null) ? new LinkedHashMap<String, SourceAnnotation>() : annotations((SourceHasModifiers) parent);
		for (AnnotationPropertyModelFactory factory : getFactories()) {
			// the element as the structure pane's selection gives it
			Context elementContext = new Context(context);
			elementContext.setElement(new JavaCodeElement((element instanceof SourceMember) ? ((SourceMember) element).getName() : ElementItem.label(element)));
			PropertyModel model = factory.getPropertyModel(elementContext, element, parentAnnotations, annotations);
			if (model != null) {
				models.put(factory, model);
			}
		}
		return models;
	}

	/**
	 * The element's annotations whose type resolves, by the annotation class's name.
	 */
	private static Map<String, SourceAnnotation> annotations(SourceHasModifiers element) {
		Map<String, SourceAnnotation> annotations = new LinkedHashMap<String, SourceAnnotation>();
		for (SourceAnnotation annotation : element.getSourceAnnotations()) {
			JavaType type = annotation.getResolvedType();
			if (type != null) {
				annotations.put(type.getQualifiedName(), annotation);
			}
		}
		return annotations;
	}

	/**
	 * The classes, fields and methods of the Java file, in source order.
	 */
	public static List<SourceHasModifiers> getElements(SourceFile file) {
		List<SourceHasModifiers> elements = new ArrayList<SourceHasModifiers>();
		if ((file != null) && (file.getSourcePrimaryClass() != null)) {
			addElements(file.getSourcePrimaryClass(), elements);
		}
		return elements;
	}

	private static void addElements(SourceClass sourceClass, List<SourceHasModifiers> elements) {
		elements.add(sourceClass);
		for (SourceMember member : sourceClass.getSourceMembers()) {
			if (member instanceof SourceClass) {
				addElements((SourceClass) member, elements);
			}
			else if (member instanceof SourceFieldDeclaration) {
				elements.addAll(((SourceFieldDeclaration) member).getVariables());
			}
			else {
				elements.add(member);
			}
		}
	}

	/**
	 * The parsed Java file of the context's document, or null when it is not a Java file.
	 */
	public static SourceFile getSourceFile(Context context) {
		Node node = (context == null) ? null : context.getNode();
		if ((node == null) || (node.getURL() == null) || !node.getURL().getPath().endsWith(".java")) {
			return null;
		}
		Project project = (context.getProject() != null) ? context.getProject() : Ide.getActiveProject();
		return JavaManager.getJavaManager(project).getSourceFile(node.getURL());
	}

	/**
	 * Shows the inspector for the Java file of the context.
	 */
	public static void show(final Context context) {
		final JDialog dialog = new JDialog(Ide.getMainWindow(), "Property Inspector");
		final JTabbedPane tabs = new JTabbedPane();
		SourceFile file = getSourceFile(context);
		List<SourceHasModifiers> elements = getElements(file);
		final JComboBox<ElementItem> chooser = new JComboBox<ElementItem>(new DefaultComboBoxModel<ElementItem>());
		for (SourceHasModifiers element : elements) {
			chooser.addItem(new ElementItem(element));
		}
		chooser.addActionListener(e -> {
			ElementItem item = (ElementItem) chooser.getSelectedItem();
			inspect(tabs, context, (item == null) ? null : item.element);
		});
		dialog.getContentPane().add(chooser, BorderLayout.NORTH);
		dialog.getContentPane().add(tabs, BorderLayout.CENTER);
		if (elements.isEmpty()) {
			tabs.addTab("", new JLabel("Select a Java file to inspect its elements.", SwingConstants.CENTER));
		}
		else {
			inspect(tabs, context, elements.get(0));
		}
		dialog.setSize(new Dimension(520, 480));
		dialog.setLocationRelativeTo(Ide.getMainWindow());
		dialog.setVisible(true);
	}

	private static void inspect(JTabbedPane tabs, Context context, SourceHasModifiers element) {
		tabs.removeAll();
		if (element == null) {
			return;
		}
		Map<AnnotationPropertyModelFactory, PropertyModel> models;
		try {
			models = getPropertyModels(context, element);
		}
		catch (RuntimeException e) {
			FeedbackManager.reportException("The property inspector failed on " + ElementItem.label(element), e);
			return;
		}
		for (PropertyModel model : models.values()) {
			tabs.addTab(model.getTargetDisplayName(), new JScrollPane(buildTable(model)));
		}
		if (models.isEmpty()) {
			tabs.addTab("", new JLabel("No properties for " + ElementItem.label(element), SwingConstants.CENTER));
		}
	}

	/**
	 * A table of the model's display names and values, in that order (all its columns when it
	 * lacks either); the value cells use the rows' editor factories.
	 */
	private static JTable buildTable(final PropertyModel model) {
		final int valueColumn = model.getColumnIndex(PropertyModel.COLUMN_VALUE);
		final JTable table = new JTable(model) {
			@Override
			public TableCellRenderer getCellRenderer(int row, int column) {
				PropertyEditorFactory factory = editorFactory(model, convertRowIndexToModel(row), convertColumnIndexToModel(column));
				return ((factory != null) && factory.hasValueRenderer()) ? factory.getValueRenderer() : super.getCellRenderer(row, column);
			}

			@Override
			public TableCellEditor getCellEditor(int row, int column) {
				PropertyEditorFactory factory = editorFactory(model, convertRowIndexToModel(row), convertColumnIndexToModel(column));
				return ((factory != null) && factory.hasInPlaceEditor()) ? factory.getInPlaceEditor(model.getLocale()) : super.getCellEditor(row, column);
			}
		};
		for (int row = 0; row < model.getRowCount(); row++) {
			final PropertyEditorFactory factory = editorFactory(model, row, valueColumn);
			final int modelRow = row;
			if (factory != null) {
				factory.addPropertyChangeListener(e -> apply(table, factory, modelRow, valueColumn));
			}
		}
		table.setRowHeight(Math.max(table.getRowHeight(), new JComboBox<Object>().getPreferredSize().height));
		Object[] columns = model.getColumnMapping();
		int nameColumn = model.getColumnIndex(PropertyModel.COLUMN_DISPLAY_NAME);
		for (int i = columns.length; --i >= 0; ) {
			TableColumn column = table.getColumnModel().getColumn(i);
			column.setHeaderValue((i == nameColumn) ? "Property" : (i == valueColumn) ? "Value" : String.valueOf(columns[i]));
			if ((nameColumn >= 0) && (valueColumn >= 0) && (i != nameColumn) && (i != valueColumn)) {
				table.removeColumn(column);
			}
		}
		if ((nameColumn >= 0) && (table.convertColumnIndexToView(nameColumn) > 0)) {
			table.moveColumn(table.convertColumnIndexToView(nameColumn), 0);
		}
		return table;
	}

	/**
	 * The editor factory of the row when the column is the value column, or null.
	 */
	private static PropertyEditorFactory editorFactory(PropertyModel model, int row, int column) {
		if (column != model.getColumnIndex(PropertyModel.COLUMN_VALUE)) {
			return null;
		}
		Object factory = model.getData(PropertyModel.COLUMN_EDITOR_FACTORY, row);
		return (factory instanceof PropertyEditorFactory) ? (PropertyEditorFactory) factory : null;
	}

	/**
	 * Writes the value the factory's editor changed to the model: the cell's editing stops (the
	 * table writes the editor's value) or, when the row is not being edited, the factory's value
	 * is written.
	 */
	private static void apply(JTable table, PropertyEditorFactory factory, int row, int column) {
		if (table.isEditing() && (table.convertRowIndexToModel(table.getEditingRow()) == row)
			&& (table.convertColumnIndexToModel(table.getEditingColumn()) == column)) {
			table.getCellEditor().stopCellEditing();
		}
		else {
			table.getModel().setValueAt(factory.getValue(), row, column);
		}
	}

	/**
	 * An element in the chooser, shown by its kind and name.
	 */
	private static final class ElementItem {
		final SourceHasModifiers element;

		ElementItem(SourceHasModifiers element) {
			this.element = element;
		}

		static String label(SourceHasModifiers element) {
			if (element instanceof SourceClass) {
				return "class " + ((SourceClass) element).getName();
			}
			if (element instanceof SourceFieldVariable) {
				return "field " + ((SourceFieldVariable) element).getName();
			}
			if (element instanceof SourceMethod) {
				return "method " + ((SourceMethod) element).getName() + "()";
			}
			return element.getClass().getSimpleName();
		}

		@Override
		public String toString() {
			return label(this.element);
		}
	}
}
