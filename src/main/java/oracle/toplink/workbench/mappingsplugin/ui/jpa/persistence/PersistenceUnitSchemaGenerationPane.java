/*
 * Edits the schema generation settings of one MWSchemaGenerationPolicy: the DDL generation type,
 * the output directory, the output mode and the create and drop DDL file names. Each widget is
 * bound through a PropertyAspectAdapter built on subjectHolder(), which reads the policy's getter
 * and writes its setter under a named property aspect. Both combo lists are the enum's values
 * sorted by their localized display text, with the NULL_VALUE sentinel put in front for a
 * "default" choice. initializeLayout stacks the rows in a single GridBag column (rows 0 to 5). The
 * directory chooser starts from a lazily computed directory next to the owning persistence
 * configuration.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFileChooser;

import oracle.ide.net.URLFileSystem;
import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.FileChooserPane;
import oracle.toplink.workbench.framework.uitools.LabeledTextFieldWithDefault;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.DDLGenerationType;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.DDLOutputMode;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceConfiguration;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWSchemaGenerationPolicy;
import oracle.toplink.workbench.uitools.ComponentAligner;
import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ExtendedListValueModelWrapper;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ReadOnlyListValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.Combo;
import oracle.toplink.workbench.uitools.swing.LinkLabelBuilder;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.io.FileHolder;
import oracle.toplink.workbench.utility.io.FileTools;

/**
 * Every model built below reads the policy from subjectHolder(), so the pane edits whichever
 * policy that holder currently carries.
 */
final class PersistenceUnitSchemaGenerationPane extends AbstractSubjectPane<MWSchemaGenerationPolicy> {

   /**
    * Creates a new <code>PersistenceUnitSchemaGenerationPane</code>.
    *
    * @param parentPane The parent container of this pane
    * @param subjectHolder The holder of the subject <code>MWSchemaGenerationPolicy</code>
    */
   PersistenceUnitSchemaGenerationPane(AbstractPane parentPane, ValueModel<MWSchemaGenerationPolicy> subjectHolder) {
      super(parentPane, subjectHolder);
      // The same help topic id is reused for the help link in the description row that
      // initializeLayout builds.
      addHelpTopicId(this, "jpa.persistence.unit.schemaGeneration");
   }

   /**
    * Builds a <code>ValueHolder</code> that holds onto the DDL generation root directory.
    *
    * @return A new <code>ValueHolder</code> for the DDL generation directory
    */
   private PropertyValueModel<String> buildDDLGenerationDirectoryHolder() {
      // The aspect name "ddlGenerationDirectory" tells the adapter which policy property it
      // tracks; the value is the plain directory string that the file chooser below writes.
      return new PropertyAspectAdapter<String, MWSchemaGenerationPolicy>(subjectHolder(), "ddlGenerationDirectory") {
         @Override
         protected String getValueFromSubject() {
            return subject.getDDLGenerationDirectory();
         }

         @Override
         protected void setValueOnSubject(String value) {
            subject.setDDLGenerationDirectory(value);
         }
      };
   }

   /**
    * Builds a file holder for the DDL generation root location, lazily
    * initialized with the default location.
    *
    * @return The new file holder
    */
   private FileHolder buildDDLGenerationRootLocationHolder() {
      // This holder keeps its own File and does not go through subjectHolder(), so it is separate
      // from the directory string stored on the policy.
      return new FileHolder() {
         private File file;

         public File getFile() {
            // The default is computed on the first read rather than when the holder is built, so
            // building the layout does not walk subject()'s parent chain. Once computed or set, it
            // is cached and not recomputed when the subject changes.
            if (this.file == null) {
               this.file = buildDefaultLocation();
            }
            return this.file;
         }

         public void setFile(File file) {
            // Passing null clears the cache, so the next getFile call computes the default
            // location again.
            this.file = file;
         }
      };
   }

   private CellRendererAdapter<DDLGenerationType> buildDDLGenerationTypeCellRendererAdapter() {
      // Non-null types are shown through their own resource key; the NULL_VALUE sentinel is shown
      // with the DEFAULT text from buildNullValueText.
      return new NoneSelectedCellRendererAdapter<DDLGenerationType>(resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE) {
         @Override
         protected String buildNonNullValueText(DDLGenerationType value) {
            String key = null;
            // Each of the three generation types maps to its own localized label key, which is
            // then looked up in the resource repository.
            switch (value) {
               case NONE:                  key = "PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_DDL_GENERATION_TYPE_CHOICE_NONE";                   break;
               case CREATE_TABLES:         key = "PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_DDL_GENERATION_TYPE_CHOICE_CREATE_TABLES";          break;
               case DROP_AND_CREATE_TABLES: key = "PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_DDL_GENERATION_TYPE_CHOICE_DROP_AND_CREATE_TABLES"; break;
            }
            return resourceRepository().getString(key);
         }
         @Override
         protected String buildNullValueText() {
            return resourceRepository().getString("PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_DDL_GENERATION_TYPE_CHOICE_DEFAULT");
         }
      };
   }

   private Comparator<DDLGenerationType> buildDDLGenerationTypeComparator() {
      return new Comparator<DDLGenerationType>() {
         // One renderer adapter is created per comparator and reused for every compare call,
         // instead of a new adapter for each comparison.
         final CellRendererAdapter<DDLGenerationType> adapter = buildDDLGenerationTypeCellRendererAdapter();

         public int compare(DDLGenerationType type1, DDLGenerationType type2) {
            String DDLGenerationTypeName1 = adapter.buildText(type1);
            String DDLGenerationTypeName2 = adapter.buildText(type2);
            // The order follows the localized labels, not the enum declaration order. For example,
            // labels "None", "Create Tables" and "Drop and Create Tables" sort as Create, Drop and
            // Create, None.
            return Displayable.DEFAULT_COLLATOR.compare(DDLGenerationTypeName1, DDLGenerationTypeName2);
         }
      };
   }

   /**
    * Builds the <code>ValueHolder</code> that holds onto the DDL generation type.
    *
    * @return A new <code>ValueHolder</code>
    */
   private PropertyAspectAdapter<DDLGenerationType, MWSchemaGenerationPolicy> buildDDLGenerationTypeHolder() {
      // Binds the generation type combo selection to the policy's ddlGenerationType property; the
      // value can be null, which the combo shows as the default entry.
      return new PropertyAspectAdapter<DDLGenerationType, MWSchemaGenerationPolicy>(subjectHolder(), "ddlGenerationType") {
         @Override
         protected DDLGenerationType getValueFromSubject() {
            return subject.getDDLGenerationType();
         }

         @Override
         protected void setValueOnSubject(DDLGenerationType value) {
            subject.setDDLGenerationType(value);
         }
      };
   }

   /**
    * Builds a <code>ListValueModel</code> that holds onto the sorted <code>DDLGenerationType</code>s.
    *
    * @return A new <code>ListValueModel</code>
    */
   private ListValueModel<DDLGenerationType> buildDDLGenerationTypeListHolder() {
      // The list is sorted once, when this model is built, and is read-only, so its order does not
      // change later even if the locale text would sort differently.
      return new ReadOnlyListValueModel<DDLGenerationType>(sortedDDLGenerationTypes());
   }

   private CellRendererAdapter<DDLOutputMode> buildDDLOutputModeCellRendererAdapter() {
      // Works like the generation type renderer: the four output modes get their own keys, and
      // null gets the DEFAULT text.
      return new NoneSelectedCellRendererAdapter<DDLOutputMode>(resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE) {
         @Override
         protected String buildNonNullValueText(DDLOutputMode value) {
            String key = null;
            switch (value) {
               case DATABASE:   key = "PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_OUTPUT_MODE_CHOICE_DATABASE";   break;
               case SQL_SCRIPT: key = "PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_OUTPUT_MODE_CHOICE_SQL_SCRIPT"; break;
               case BOTH:       key = "PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_OUTPUT_MODE_CHOICE_BOTH";       break;
               case NONE:       key = "PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_OUTPUT_MODE_CHOICE_NONE";       break;

            }
            return resourceRepository().getString(key);
         }
         @Override
         protected String buildNullValueText() {
            return resourceRepository().getString("PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_OUTPUT_MODE_CHOICE_DEFAULT");
         }
      };
   }

   /**
    * Builds the <code>ValueHolder</code> that holds onto the DDL generation output mode.
    *
    * @return A new <code>ValueHolder</code>
    */
   private PropertyAspectAdapter<DDLOutputMode, MWSchemaGenerationPolicy> buildDDLOutputModeHolder() {
      // The aspect name is used exactly as written; it identifies the output mode property this
      // adapter tracks on the policy.
      return new PropertyAspectAdapter<DDLOutputMode, MWSchemaGenerationPolicy>(subjectHolder(), "ddlOutputModeProperty") {
         @Override
         protected DDLOutputMode getValueFromSubject() {
            return subject.getDDLOutputMode();
         }

         @Override
         protected void setValueOnSubject(DDLOutputMode value) {
            subject.setDDLOutputMode(value);
         }
      };
   }

   /**
    * Builds a <code>ListValueModel</code> that holds onto the sorted <code>DDLOutputMode</code>s.
    *
    * @return A new <code>ListValueModel</code>
    */
   private ListValueModel<DDLOutputMode> buildDDLOutputModeListHolder() {
      return new ReadOnlyListValueModel<DDLOutputMode>(sortedDDLOutputModeTypes());
   }

   private Comparator<DDLOutputMode> buildDDLOutputModeTypeComparator() {
      return new Comparator<DDLOutputMode>() {
         // The comparator sorts by the same text the combo displays, so the list looks
         // alphabetical to the user in any locale.
         final CellRendererAdapter<DDLOutputMode> adapter = buildDDLOutputModeCellRendererAdapter();

         public int compare(DDLOutputMode type1, DDLOutputMode type2) {
            String DDLOutputModeName1 = adapter.buildText(type1);
            String DDLOutputModeName2 = adapter.buildText(type2);
            return Displayable.DEFAULT_COLLATOR.compare(DDLOutputModeName1, DDLOutputModeName2);
         }
      };
   }

   /**
    * Builds the default location used by the default location holder.
    *
    * @return The default location
    */
   private File buildDefaultLocation() {
      // The policy's parent's parent is the persistence configuration, and its location URL is the
      // starting point.
      MWPersistenceConfiguration persistence = subject().getParent().getParent();
      URL location = persistence.getLocation();
      // Takes the URL's parent so that the default is the directory containing the configuration.
      // For example, a location ending in a/b/config.xml yields the directory a/b.
      location = URLFileSystem.getParent(location);
      return FileTools.buildFile(location);
   }

   private ListValueModel<Object> buildExtendedDDLGenerationTypeListHolder() {
      // The element type widens to Object because the NULL_VALUE sentinel is not a
      // DDLGenerationType; the sentinel comes ahead of the sorted types.
      return new ExtendedListValueModelWrapper<>(
         NoneSelectedCellRendererAdapter.NULL_VALUE,
         this.buildDDLGenerationTypeListHolder()
      );
   }

   private ListValueModel<Object> buildExtendedDDLOutputModeListHolder() {
      // Same wrapping for output modes, so that combo also offers the default (null) entry before
      // the sorted modes.
      return new ExtendedListValueModelWrapper<>(
         NoneSelectedCellRendererAdapter.NULL_VALUE,
         this.buildDDLOutputModeListHolder()
      );
   }

   /**
    * Builds a <code>FileChooserPane</code> for the DDL generation location.
    *
    * @return A new <code>FileChooserPane</code>
    */
   private FileChooserPane<MWSchemaGenerationPolicy> buildGenerationLocationFileChooser() {
      // The chooser edits the policy's directory string through the adapter built above, not
      // through the File holder.
      return new FileChooserPane<MWSchemaGenerationPolicy>(this, buildDDLGenerationDirectoryHolder()) {
         @Override
         protected String browseButtonToolTipKey() {
            return "PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_DDL_GENERATION_LOCATION_BROWSE_BUTTON";
         }
         // Stores the path with forward slashes and a trailing slash
         @Override
         protected void setSelectedFile(File selectedFile) {
            // Normalizes the chosen path before storing it. For example, "C:\out\ddl" becomes
            // "C:/out/ddl/", while "/tmp/ddl/" is kept unchanged.
            String path = selectedFile.getPath();
            path = path.replace('\\', '/');
            if (!path.endsWith("/")) {
               path = path + "/";
            }
            // Stores the normalized string through setSelectedFilePath, so the policy receives the
            // slash-normalized form.
            super.setSelectedFilePath(path);
         }
      };
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected void initializeLayout() {

      // One constraints object is reused for every row, and its fields persist between add calls,
      // so each row below sets every field again before adding.
      GridBagConstraints constraints = new GridBagConstraints();
      setBorder(UITools.PANE_BORDER);

      ComponentAligner centerAligner = new ComponentAligner();

      LinkLabelBuilder builder = new LinkLabelBuilder(
         resourceRepository().getString("PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_DESCRIPTION_1"),
         resourceRepository().getIcon("schema.generation.large"),
         buildHelpLink("PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_DESCRIPTION_2", "jpa.persistence.unit.schemaGeneration")
      );

      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.weightx = 1;
      constraints.weighty = 0;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.anchor = GridBagConstraints.CENTER;
      constraints.insets = new Insets(0, 0, 0, 0);
      // Row 0 is the description with icon and help link, wrapped so it can scroll when the text
      // is long.
      add(builder.buildScrollableLink(), constraints);

      // DDL Generation Type
      WidgetPane<Combo> ddlGenerationTypeWidgets = buildLabeledFixedCombo(
         "PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_DDL_GENERATION_TYPE_LABEL",
         buildExtendedDDLGenerationTypeListHolder(),
         buildDDLGenerationTypeHolder(),
         buildDDLGenerationTypeCellRendererAdapter()
      );

      constraints.gridx = 0;
      constraints.gridy = 1;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.weightx = 1;
      constraints.weighty = 0;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.anchor = GridBagConstraints.CENTER;
      // The 15-pixel top inset separates the fields from the description; the rows after it use 5
      // pixels.
      constraints.insets = new Insets(15, 0, 0, 0);
      add(ddlGenerationTypeWidgets, constraints);

      // Both combos' center widgets go into the same aligner so they can be laid out consistently
      // with each other.
      centerAligner.add(ddlGenerationTypeWidgets.getCenterWidget());

      // DDL Generation Location
      FileChooserPane<MWSchemaGenerationPolicy> ddlGenerationLocationChooser = buildGenerationLocationFileChooser();
      // Only directories can be picked, because the stored value is a directory and the file names
      // are edited in their own rows.
      ddlGenerationLocationChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      // The chooser's default directory comes from the lazy holder, so the configuration's
      // directory is computed only when the chooser asks for it.
      ddlGenerationLocationChooser.setDefaultDirectoryHolder(buildDDLGenerationRootLocationHolder());

      JComponent ddlGenerationLocationWidgets = buildLabeledComponent(
         "PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_DDL_GENERATION_LOCATION_LABEL",
         ddlGenerationLocationChooser
      );

      constraints.gridx = 0;
      constraints.gridy = 2;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.weightx = 1;
      constraints.weighty = 0;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.anchor = GridBagConstraints.CENTER;
      constraints.insets = new Insets(5, 0, 0, 0);
      add(ddlGenerationLocationWidgets, constraints);

      // DDL Generation Output Mode
      WidgetPane<Combo> outputModeWidgets = buildLabeledFixedCombo(
         "PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_OUTPUT_MODE_LABEL",
         buildExtendedDDLOutputModeListHolder(),
         buildDDLOutputModeHolder(),
         buildDDLOutputModeCellRendererAdapter()
      );

      constraints.gridx = 0;
      constraints.gridy = 3;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.weightx = 1;
      constraints.weighty = 0;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.anchor = GridBagConstraints.CENTER;
      constraints.insets = new Insets(5, 0, 0, 0);
      add(outputModeWidgets, constraints);

      centerAligner.add(outputModeWidgets.getCenterWidget());

      // Row 4 edits the create DDL file name; its text field supplies its own default value.
      CreateDDLFileNamePane createDDLFileNamePane = new CreateDDLFileNamePane();
      constraints.gridx = 0;
      constraints.gridy = 4;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.weightx = 1;
      constraints.weighty = 0;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.anchor = GridBagConstraints.CENTER;
      constraints.insets = new Insets(5, 0, 0, 0);
      add(createDDLFileNamePane, constraints);

      // Registers the file name pane with this pane's aligners so its widgets line up with the
      // other labeled rows.
      addToAligners(createDDLFileNamePane);

      DropDDLFileNamePane dropDDLFileNamePane = new DropDDLFileNamePane();
      constraints.gridx = 0;
      constraints.gridy = 5;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.weightx = 1;
      // Only this last row takes vertical weight and anchors at PAGE_START, so extra height goes
      // below it and all rows stay packed at the top.
      constraints.weighty = 1;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.anchor = GridBagConstraints.PAGE_START;
      constraints.insets = new Insets(5, 0, 0, 0);
      add(dropDDLFileNamePane, constraints);

      addToAligners(dropDDLFileNamePane);
   }

   /**
    * Builds a sorted list of the DDL generation types.
    *
    * @return A new <code>List</code> containing
    * the <code>DDLGenerationType</code>s
    */
   private List<DDLGenerationType> sortedDDLGenerationTypes() {
      // Copies all enum constants into a list and sorts it by display text. The DEFAULT entry is
      // not in this list; the wrapper adds it afterwards.
      List<DDLGenerationType> types = CollectionTools.list(DDLGenerationType.values());
      Collections.sort(types, buildDDLGenerationTypeComparator());
      return types;
   }

   private List<DDLOutputMode> sortedDDLOutputModeTypes() {
      List<DDLOutputMode> types = CollectionTools.list(DDLOutputMode.values());
      // Same approach for output modes: the four constants are sorted by their localized labels
      // through the renderer-backed comparator.
      Collections.sort(types, buildDDLOutputModeTypeComparator());
      return types;
   }

   /**
    * Text field row for the policy's createDDLFileName, labeled from a resource key, with
    * "createDDL.jdbc" as the value the base class uses as its default.
    */
   private class CreateDDLFileNamePane extends LabeledTextFieldWithDefault<MWSchemaGenerationPolicy> {

      CreateDDLFileNamePane() {
         // Passes the outer pane as the parent so this row is built within the same pane and
         // subject as the outer pane.
         super(PersistenceUnitSchemaGenerationPane.this);
      }

      @Override
      protected PropertyValueModel<String> buildValueHolder() {
         // Aspect "createDDLFileName" binds the field text to the policy's create file name getter
         // and setter.
         return new PropertyAspectAdapter<String, MWSchemaGenerationPolicy>(subjectHolder(), "createDDLFileName") {
            @Override
            protected String getValueFromSubject() {
               return subject.getCreateDDLFileName();
            }
            @Override
            protected void setValueOnSubject(String value) {
               subject.setCreateDDLFileName(value);
            }
         };
      }

      @Override
      protected String defaultValue() {
         // This literal is what defaultValue gives the base class; changing it changes the default
         // shown for the create file name.
         return "createDDL.jdbc";
      }

      @Override
      protected String labelKey() {
         return "PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_CREATE_DDL_FILE_NAME_LABEL";
      }
   }

   /**
    * Mirror of the create row, bound to the policy's dropDDLFileName with "dropDDL.jdbc" as its
    * default value.
    */
   private class DropDDLFileNamePane extends LabeledTextFieldWithDefault<MWSchemaGenerationPolicy> {

      DropDDLFileNamePane() {
         super(PersistenceUnitSchemaGenerationPane.this);
      }

      @Override
      protected PropertyValueModel<String> buildValueHolder() {
         return new PropertyAspectAdapter<String, MWSchemaGenerationPolicy>(subjectHolder(), "dropDDLFileName") {
            @Override
            protected String getValueFromSubject() {
               return subject.getDropDDLFileName();
            }
            @Override
            protected void setValueOnSubject(String value) {
               subject.setDropDDLFileName(value);
            }
         };
      }

      @Override
      protected String defaultValue() {
         // This literal is what defaultValue gives the base class for the drop file name; it is
         // kept distinct from the create default.
         return "dropDDL.jdbc";
      }

      @Override
      protected String labelKey() {
         return "PERSISTENCE_UNIT_SCHEMA_GENERATION_PANE_DROP_DDL_FILENAME_LABEL";
      }
   }
}
