package oracle.toplink.workbench.addin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import oracle.ide.Context;
import oracle.ide.inspector.PropertyInspector;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;
import oracle.toplink.workbench.addin.command.AddinFixture;
import oracle.toplink.workbench.addin.command.Screen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * View &gt; Property Inspector on a Java file: the add-in's inspectors show a class's JPA mapped
 * class type and its JAXB 2.0 bindings, a field's JAXB 2.0 bindings, and write what the user
 * edits into the source.
 */
public class AnnotationInspectorTest {

	/**
	 * A new project folder for each test, removed after it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aClassTurnsIntoAMappedSuperclassAndBackToAnEntity() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		// The sample is read from the test resources as UTF-8.
		File source = AddinFixture.addFile(context, "src/demo/Employee.java", new String(Files.readAllBytes(
			Paths.get(getClass().getResource("/samples/demo/Employee.java").toURI())), "UTF-8"));

		JDialog inspector = inspect(source);
		try {
			JTable persistence = table(inspector, "Persistence");
			assertEquals("Entity", Screen.edt(() -> shown(persistence, "Mapped Class Type")));
			assertEquals(Arrays.asList("Embeddable", "Entity", "Mapped Superclass"), choices(persistence, "Mapped Class Type"));
			choose(persistence, "Mapped Class Type", "Mapped Superclass");
			String text = AddinFixture.read(source);
			// The annotation must sit right above the class on a "\n" line, and the old one must
			// be gone.
			assertTrue(text, text.contains("@MappedSuperclass\npublic class Employee") && !text.contains("@Entity\n"));
			choose(persistence, "Mapped Class Type", "Entity");
			text = AddinFixture.read(source);
			assertTrue(text, text.contains("@Entity\npublic class Employee") && !text.contains("@MappedSuperclass\n"));
		}
		finally {
			// Disposed in finally on the event thread, so a failed assertion does not leave the
			// dialog open for the next test.
			Screen.edt(() -> {
				inspector.dispose();
				return null;
			});
		}
	}

	@Test
	public void jaxbBindingsOfAClassAndItsFieldsAreWrittenToTheSource() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		File source = AddinFixture.addFile(context, "src/demo/Order.java", "package demo;\n\n"
			+ "import java.util.List;\n\nimport javax.xml.bind.annotation.XmlRootElement;\n\n"
			+ "@XmlRootElement(name = \"order\")\npublic class Order {\n\tprivate String code;\n\tprivate int qty;\n\tprivate List<String> tags;\n"
			+ "\tpublic void setQty(int qty) {\n\t\tthis.qty = qty;\n\t}\n}\n");
		// Item.java is added so "demo.Item" names a class of the project.
		AddinFixture.addFile(context, "src/demo/Item.java", "package demo;\n\npublic class Item {\n}\n");

		JDialog inspector = inspect(source);
		try {
			JTable type = table(inspector, "Java XML Binding");
			assertEquals("order", Screen.edt(() -> shown(type, "XML Element Name")));
			type(type, "XML Element Name", "purchase");
			choose(type, "Accessor Type", "Field");
			// the class array is edited in the editor's "..." dialog
			Screen.click(Screen.find(editor(type, "Binding Classes"), AbstractButton.class, button -> true));
			JDialog classes = Screen.dialog("Class Collection Editor");
			Screen.clickTip(classes, "Add New Class Entry");
			JTable names = Screen.find(classes, JTable.class, table -> true);
			// The name field exists only once the new row is being edited.
			Screen.waitFor("a new class name in editing", () -> names.isEditing());
			Screen.edt(() -> {
				Screen.find(names.getEditorComponent(), JTextComponent.class, field -> true).setText("demo.Item");
				return null;
			});
			Screen.click(classes, "OK");
			// Lets the dialog's change reach the source before the next element is selected.
			Screen.idle();
			select(inspector, "field code");
			type(table(inspector, "Java XML Binding"), "Attribute Name", "id");
			select(inspector, "field qty");
			choose(table(inspector, "Java XML Binding"), "Transient", "True");
			// a list field can be bound as an XML list
			select(inspector, "field tags");
			choose(table(inspector, "Java XML Binding"), "List", "True");
			select(inspector, "method setQty()");
			// A method shows Transient as False, so the field's setting does not carry over to its
			// setter.
			assertEquals("False", Screen.edt(() -> shown(table(inspector, "Java XML Binding"), "Transient")));

			String text = AddinFixture.read(source);
			// (?s) lets ".*" span lines. The annotations must appear in this order, separated only
			// by whitespace.
			assertTrue(text, text.matches("(?s).*@XmlRootElement\\(name = \"purchase\"\\)\\s*@XmlAccessorType\\(XmlAccessType.FIELD\\)\\s*@XmlSeeAlso\\(Item.class\\)\\s*public class Order.*"));
			assertTrue(text, text.matches("(?s).*@XmlAttribute\\(name = \"id\"\\)\\s*private String code;.*"));
			assertTrue(text, text.matches("(?s).*@XmlTransient\\s*private int qty;.*"));
			assertTrue(text, text.matches("(?s).*@XmlList\\s*private List<String> tags;.*"));
			assertFalse(text, text.contains("\"order\""));
		}
		finally {
			Screen.edt(() -> {
				inspector.dispose();
				return null;
			});
		}
	}

	/** The inspector View > Property Inspector shows on the Java file as the current document. */
	private static JDialog inspect(File source) throws Exception {
		Context context = Context.newIdeContext(NodeFactory.findOrCreate(URLFactory.newFileURL(source)));
		Screen.edt(() -> {
			PropertyInspector.show(context);
			return null;
		});
		return Screen.dialog("Property Inspector");
	}

	/** Chooses the element (such as "field code") whose properties the inspector shows. */
	private static void select(JDialog inspector, String element) throws Exception {
		Screen.edt(() -> {
			JComboBox<?> chooser = Screen.find(inspector, JComboBox.class, combo -> true);
			for (int i = 0; i < chooser.getItemCount(); i++) {
				// A missing element changes nothing and does not fail; with several matches, the
				// last one is selected.
				if (element.equals(String.valueOf(chooser.getItemAt(i)))) {
					chooser.setSelectedIndex(i);
				}
			}
			return null;
		});
	}

	/** The table of the inspector's tab. */
	private static JTable table(JDialog inspector, String tab) throws Exception {
		return Screen.edt(() -> {
			JTabbedPane tabs = Screen.find(inspector, JTabbedPane.class, pane -> true);
			tabs.setSelectedIndex(tabs.indexOfTab(tab));
			// Each tab must hold a scroll pane around a table, or this cast throws.
			return (JTable) ((JScrollPane) tabs.getSelectedComponent()).getViewport().getView();
		});
	}

	/** The row of the property; on the event thread. */
	private static int row(JTable table, String property) {
		for (int row = 0; row < table.getRowCount(); row++) {
			// Matches the label in column 0 exactly; an unknown property fails the test.
			if (property.equals(table.getValueAt(row, 0))) {
				return row;
			}
		}
		throw new AssertionError("no property " + property);
	}

	/** The property's value as its cell shows it; on the event thread. */
	private static String shown(JTable table, String property) {
		int row = row(table, property);
		// Goes through the renderer so the text is what the cell shows, not the model value. The
		// renderer must be a JLabel.
		return ((JLabel) table.prepareRenderer(table.getCellRenderer(row, 1), row, 1)).getText();
	}

	/** The editor of the property's cell, as a click in it starts editing. */
	private static Component editor(JTable table, String property) throws Exception {
		return Screen.edt(() -> {
			table.editCellAt(row(table, property), 1);
			return table.getEditorComponent();
		});
	}

	/** The choices the drop-down list of the property's editor shows. */
	private static List<String> choices(JTable table, String property) throws Exception {
		@SuppressWarnings("unchecked")
		JComboBox<Object> list = Screen.find(editor(table, property), JComboBox.class, combo -> true);
		return Screen.edt(() -> {
			List<String> choices = new ArrayList<String>();
			for (int i = 0; i < list.getItemCount(); i++) {
				// Renders each item with a throwaway JList to get the text the drop-down shows.
				choices.add(((JLabel) list.getRenderer().getListCellRendererComponent(new JList<Object>(), list.getItemAt(i), i, false, false)).getText());
			}
			return choices;
		});
	}

	/** Chooses the item shown so in the drop-down list of the property's editor, then leaves the cell. */
	private static void choose(JTable table, String property, String choice) throws Exception {
		// A choice that is not offered gives index -1.
		int index = choices(table, property).indexOf(choice);
		Screen.edt(() -> {
			Screen.find(table.getEditorComponent(), JComboBox.class, combo -> true).setSelectedIndex(index);
			// Selecting may already end the edit, so editing is stopped only if it is still going
			// on.
			return table.isEditing() ? table.getCellEditor().stopCellEditing() : null;
		});
		Screen.idle();
	}

	/** Types the value in the field of the property's editor, then leaves the cell. */
	private static void type(JTable table, String property, String value) throws Exception {
		Component editor = editor(table, property);
		Screen.edt(() -> {
			Screen.find(editor, JTextComponent.class, field -> true).setText(value);
			// Stopping the edit commits the typed value to the property.
			return table.getCellEditor().stopCellEditing();
		});
	}
}
