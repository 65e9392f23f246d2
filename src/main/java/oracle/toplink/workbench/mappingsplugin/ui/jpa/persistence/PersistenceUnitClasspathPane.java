/*
 * Lets the user edit the list of JAR file paths of a persistence unit through a ClasspathPane that
 * holds only files, not directories. The list adapter sends each add, remove and replace straight
 * to the unit's index-based jar path methods. Both the tree's root folder and the browse start
 * folder fall back to the folder around the parent's location, which is worked out again on each
 * read. initializeLayout puts a help-linked description above the classpath pane, adds a spacer on
 * the right, and wraps them in a titled group box.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import java.awt.BorderLayout;
import java.io.File;
import java.net.URL;
import java.util.ListIterator;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

import oracle.ide.net.URLFileSystem;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.ClasspathPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceUnit;
import oracle.toplink.workbench.uitools.app.ListAspectAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LinkLabelBuilder;
import oracle.toplink.workbench.uitools.swing.Spacer;
import oracle.toplink.workbench.utility.io.FileHolder;

/**
 * This pane is used to add JAR files to the classpath.
 * 
 * @see AbstractSubjectPane
 * @see ClasspathPane
 * @see MWPersistenceUnit#jarFilePaths()
 */
final class PersistenceUnitClasspathPane extends AbstractSubjectPane<MWPersistenceUnit>
{
	/**
	 * Creates a new <code>PersistenceUnitClasspathPane</code>.
	 *
	 * @param parent The parent pane of this one
	 */
	PersistenceUnitClasspathPane(PersistenceUnitGeneralPane parent)
	{
		super(parent);
	}

	private FileHolder buildClasspathDirectoryHolder()
	{
		// A new holder is made for each call; it remembers the folder last set on it for later
		// browsing.
		return new FileHolder() {

			private File directory;

			@Override
			public File getFile()
			{
				// Until a folder is set, or after null is set, each read works out the default
				// from the current subject again.
				return (directory != null) ? directory : buildDefaultLocation();
			}

			@Override
			public void setFile(File directory)
			{
				this.directory = directory;
			}
		};
	}

	private ClasspathPane<MWPersistenceUnit> buildClassPathPane()
	{
		return new ClasspathPane<MWPersistenceUnit>(this, buildRootFolderHolder()) {

			@Override
			protected String browseButtonKey()
			{
				return "PERSISTENCE_UNIT_CLASSPATH_PANE_BROWSE_BUTTON";
			}

			@Override
			protected ListValueModel<?> buildTreeListHolder()
			{
				// The list itself is kept by the unit; this adapter keeps no copy and forwards the
				// index of each change, so the order in the tree matches the unit's stored order.
				return new ListAspectAdapter<String, MWPersistenceUnit>(subjectHolder(), "jarFilePaths") {

					@Override
					public void addItem(int index, String item)
					{
						subject.addJarFilePath(index, item);
					}

					@Override
					protected ListIterator<String> getValueFromSubject()
					{
						return subject.jarFilePaths();
					}

					@Override
					public String removeItem(int index)
					{
						return subject.removeJarFilePath(index);
					}

					@Override
					public String replaceItem(int index, String item)
					{
						return subject.replaceJarFilePath(index, item);
					}

					@Override
					protected int sizeFromSubject()
					{
						return subject.jarFilePathsSize();
					}
				};
			}

			@Override
			protected String downButtonToolTipKey()
			{
				return "PERSISTENCE_UNIT_CLASSPATH_PANE_DOWN_BUTTON";
			}

			@Override
			protected boolean hasOptionalButton()
			{
				// No optional button is shown; only browse, library, remove, up and down keys are
				// supplied.
				return false;
			}

			@Override
			protected String libraryButtonKey()
			{
				return "PERSISTENCE_UNIT_CLASSPATH_PANE_LIBRARY_BUTTON";
			}

			@Override
			protected String removeButtonToolTipKey()
			{
				return "PERSISTENCE_UNIT_CLASSPATH_PANE_REMOVE_BUTTON";
			}

			@Override
			protected String upButtonToolTipKey()
			{
				return "PERSISTENCE_UNIT_CLASSPATH_PANE_UP_BUTTON";
			}
		};
	}

	// The folder containing the parent's location
	private File buildDefaultLocation()
	{
		// Needs a subject with a parent, since both are dereferenced without a null check.
		URL location = subject().getParent().getLocation();
		return new File(URLFileSystem.getParent(location).getFile());
	}

	private ValueModel<File> buildRootFolderHolder()
	{
		return new SimplePropertyValueModel<File>() {
			@Override
			public File getValue()
			{
				// Reads are never stored, so the root folder follows the current subject each time
				// it is asked.
				return buildDefaultLocation();
			}
		};
	}

	@Override
	protected void initializeLayout()
	{
		LinkLabelBuilder linkLabelBuilder = new LinkLabelBuilder(
			resourceRepository().getString("PERSISTENCE_UNIT_CLASSPATH_PANE_DESCRIPTION_1"),
			buildHelpLink("PERSISTENCE_UNIT_CLASSPATH_PANE_DESCRIPTION_2", "jpa.persistence.unit.general") // This is the help topic ID
		);

		ClasspathPane<MWPersistenceUnit> classpathPane = buildClassPathPane();
		// Only files can be chosen, which fits a list of JAR paths.
		classpathPane.setDirectoriesAllowed(false);
		classpathPane.setDefaultClasspathDirectoryHolder(buildClasspathDirectoryHolder());

		Spacer spacer = new Spacer(-1);
		spacer.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		// The spacer is added to the right aligner and gets a 5-pixel empty left border.
		addToRightAligner(spacer);

		// The 5-pixel vertical gap separates the description from the classpath pane.
		JComponent container = buildPane(new BorderLayout(0, 5));
		container.add(linkLabelBuilder.buildScrollableLink(), BorderLayout.PAGE_START);
		container.add(classpathPane, BorderLayout.CENTER);
		container.add(spacer, BorderLayout.LINE_END);

		JComponent pane = buildExpandedTitledPane(
			"PERSISTENCE_UNIT_CLASSPATH_PANE_GROUP_BOX",
			"library", // This is the small icon key
			container
		);

		LayoutBuilder layoutBuilder = new LayoutBuilder(this);
		// The titled pane is added as the last item at the top.
		layoutBuilder.addLastTop(pane);
	}
}
