/*
 * Shows an editable combo box for choosing one enumeration constant, bound to the
 * EnumerationPropertyEditorStateObject in the subject holder. Each item wraps a constant name. A
 * null value in the state object stands for "default in effect", and every selection writes the
 * state object and then reports the old and new values to the inspector context. Typing in the
 * combo's text field opens a completion popup that lists the constants matching the text before
 * the caret, sorted by their rendered text. The renderer adapter and equivalency checker go to the
 * superclass as helpers and are read back by index.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import oracle.ide.feedback.FeedbackManager;
import oracle.javatools.controls.completionfield.CompletionPopupHandler;
import oracle.javatools.controls.completionfield.FieldInsightProvider;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.uitools.ComboBoxWithDefaultPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.AdaptableListCellRenderer;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.NullIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.string.BidiStringConverter;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Pane used to edit a property whose value must be one
 * of a set of enumeration constants.
 */
final class EnumerationPropertyEditorPane
	extends PropertyEditorPane<EnumerationPropertyEditorStateObject>
{
	EnumerationPropertyEditorPane(ValueModel<EnumerationPropertyEditorStateObject> subject, WorkbenchContextHolder workbenchContextHolder, ComponentFactory componentFactory, CellRendererAdapter<String> cellRendererAdapter, PropertyInspectorContext propertyInspectorContext, EqualivencyChecker equivalencyChecker) {
		super(subject, workbenchContextHolder, componentFactory, propertyInspectorContext, cellRendererAdapter, equivalencyChecker);
	}

	/**
	 * Reads helper index 1, so the cast holds only while that slot carries the CellRendererAdapter
	 * given to the constructor; reordering the trailing constructor arguments breaks it.
	 */
	private CellRendererAdapter<String> cellRendererAdapter() {
		return (CellRendererAdapter<String>)helpers()[1];
	}
	/**
	 * Reads helper index 2, where the checker given as the constructor's last argument is
	 * expected.
	 */
	private EqualivencyChecker equivalencyChecker() {
		return (EqualivencyChecker)helpers()[2];
	}
	
	@Override
	protected void initializeLayout() {

		ComboPane comboPane = new ComboPane();
		
		LayoutBuilder layoutBuilder = new LayoutBuilder(this);
		layoutBuilder.addWidgets(comboPane);
	}

	//////////////////////////////////////////////////////////////////////////////////
	//
	//  ComboPane helper class
	//
	//////////////////////////////////////////////////////////////////////////////////
	private class ComboPane
		extends ComboBoxWithDefaultPane<EnumerationPropertyEditorStateObject, String, EnumerationPropertyEditorStateObject, String>
	{
		ComboPane()
		{
			super(EnumerationPropertyEditorPane.this);
			
			// installEditor runs first because updateStyle reads the combo editor's component and
			// casts it to a JTextField.
			installEditor();
			updateStyle();
		}

		private BidiStringConverter<ValueWrapper<EnumerationPropertyEditorStateObject, String, String>> buildBidiStringConverter() {
			return new BidiStringConverter<ValueWrapper<EnumerationPropertyEditorStateObject, String, String>>() {
				public ValueWrapper<EnumerationPropertyEditorStateObject, String, String> convertToObject(String value) {
					// Null or empty text maps to no wrapper. Other text is looked up among the
					// combo's wrappers, and that lookup may also give null.
					return StringTools.stringIsEmpty(value) ? null : ComboPane.this.findValueWrapper(value);
				}

				public String convertToString(ValueWrapper<EnumerationPropertyEditorStateObject, String, String> value) {
					// A null wrapper gives null text; otherwise the text is the wrapper's display
					// string rendered through the adapter.
					if (value == null)
					{
						return null;
					}
					return value.displayString(EnumerationPropertyEditorPane.this.cellRendererAdapter());
				}
			};
		}

		@Override
		protected CellRendererAdapter<String> buildCellRendererAdapter() {
			return EnumerationPropertyEditorPane.this.cellRendererAdapter();
		}

		private ValueModel<String> buildDefaultValueHolder()
		{
			return new SimplePropertyValueModel<String>() {
				@Override
				public String getValue() {
					// The default is read from the current subject on every call, so the shown
					// default follows subject changes; a null default is returned without
					// rendering.
					String defaultValue = ComboPane.this.subject().getDefaultValue();
					if (defaultValue != null)
					{
						defaultValue = EnumerationPropertyEditorPane.this.cellRendererAdapter().buildText(defaultValue);
					}
					return defaultValue;
				}
			};
		}

		@Override
		protected DefaultWrapper buildDefaultValueWrapper(EnumerationPropertyEditorStateObject subject) {
			String defaultValue = subject.getDefaultValue();
			// A null or empty default yields no default wrapper at all.
			if (StringTools.stringIsEmpty(defaultValue)) {
				return null;
			}
			return new DefaultWrapper(defaultValue);
		}

		@Override
		protected Iterator<ItemWrapper> buildItemsWrapper(EnumerationPropertyEditorStateObject subject) {
			// A null subject gives an empty iterator; otherwise each constant name becomes an
			// ItemWrapper.
			if (subject == null)
			{
				return NullIterator.instance();
			}
			return new TransformationIterator<ItemWrapper, String>(subject.enumConstants()) {
				@Override
				protected ItemWrapper transform(String enumConstantName) {
					return new ItemWrapper(enumConstantName);
				}
			};
		}

		@Override
		protected ValueModel<EnumerationPropertyEditorStateObject> buildListSubjectHolder() {
			return subjectHolder();
		}

		private PropertyValueModel<String> buildValueHolder()
		{
			// Reads and writes the state object's "value" aspect, the same name that propertyName
			// returns.
			return new PropertyAspectAdapter<String, PropertyEditorStateObject<String>>(subjectHolder(), "value") {
				@Override
				protected String getValueFromSubject() {
					return subject.getValue();
				}

				@Override
				protected void setValueOnSubject(String value) {
					subject.setValue(value);
				}
			};
		}

		@Override
		protected ValueWrapper<EnumerationPropertyEditorStateObject, String, String> buildValueWrapper(EnumerationPropertyEditorStateObject subject) {
			String value = subject.getValue();
			// Null means the default is in effect, so the default wrapper is used; that wrapper is
			// itself null when the default is empty.
			if (value == null) {
				return buildDefaultValueWrapper(subject);
			}
			ValueWrapper<EnumerationPropertyEditorStateObject, String, String> wrapper = findValueWrapper(value);
			// A value that matches no choice gives null. A match is wrapped in a new ItemWrapper
			// holding the stored value, not the wrapper that was found.
			if (wrapper == null) {
				return null;
			}
			return new ItemWrapper(value);
		}

		@Override
		protected String getSelectedValue(EnumerationPropertyEditorStateObject subject) {
			return subject.getValue();
		}

		private void installEditor()
		{
			installComboEditor(getCombo(), buildValueHolder(), buildDefaultValueHolder(), EnumerationPropertyEditorPane.this.cellRendererAdapter(), buildBidiStringConverter());		
		}

		@Override
		protected boolean isDefaultValueSet(EnumerationPropertyEditorStateObject subject) {
			// Null is the marker for the default, the same marker that setNullValueOnSubject and
			// DefaultWrapper write.
			return subject.getValue() == null;
		}

		@Override
		protected String labelKey() {
			return null;
		}

		@Override
		protected String propertyName() {
			return "value";
		}

		@Override
		protected void setNullValueOnSubject() {
			subject().setValue(null);
		}

		@Override
		protected boolean supportsNoneSelected() {
			return false;
		}

		private void updateStyle()
		{
			// The cast needs the combo editor's component to be a JTextField. The completion popup
			// then asks CodeAssistProvider for its choices.
			JTextField textField = (JTextField)getCombo().getEditor().getEditorComponent();
			CompletionPopupHandler popupHandler = new CompletionPopupHandler(textField);
			popupHandler.registerInsightProvider(new CodeAssistProvider());
			
			EnumerationPropertyEditorPane.this.registerActionListener(textField);
		}
		
		private class DefaultWrapper extends DefaultValueWrapper<EnumerationPropertyEditorStateObject, String, String>
		{
			DefaultWrapper(String value)
			{
				super(value);
			}
			
			@Override
			public String defaultDisplayString(CellRendererAdapter<String> cellRendererAdapter)
			{
				return cellRendererAdapter.buildText(value());
			}
			@Override
			public Icon icon(CellRendererAdapter<String> cellRendererAdapter)
			{
				return cellRendererAdapter.buildIcon(value());
			}

			@Override
			public boolean isValueEquivalentTo(String value)
			{
				// If the superclass test fails, the checker compares the default value, as the
				// choice, with the given value.
				if (super.isValueEquivalentTo(value)) {return true;}
				return EnumerationPropertyEditorPane.this.equivalencyChecker().areValuesEquivalent(value(), value.toString());
			}
			
			@Override
			public void setValueOnSubject(EnumerationPropertyEditorStateObject subject)
			{
				String oldValue = subject.getValue();
				// Clearing to null restores the default, and the inspector context is told the
				// change went from the old value to null.
				subject.setValue(null);
				
				EnumerationPropertyEditorPane.this.propertyInspectorContext().applyValue(oldValue, null);			
			}
		}
		
		private class ItemWrapper extends AbstractValueWrapper<EnumerationPropertyEditorStateObject, String, String>
		{
			ItemWrapper(String value)
			{
				super(value);
			}
			
			@Override
			public String displayString(CellRendererAdapter<String> cellRendererAdapter)
			{
				return cellRendererAdapter.buildText(value());
			}
			@Override
			public Icon icon(CellRendererAdapter<String> cellRendererAdapter)
			{
				return cellRendererAdapter.buildIcon(value());
			}

			@Override
			public boolean isValueEquivalentTo(String value)
			{
				if (super.isValueEquivalentTo(value)) {return true;}
				// Same order as the default wrapper, except that a null value reaches the checker
				// as null.
				return EnumerationPropertyEditorPane.this.equivalencyChecker().areValuesEquivalent(value(), value != null ? value.toString() : null);
			}

			@Override
			public void setValueOnSubject(EnumerationPropertyEditorStateObject subject)
			{
				String oldValue = subject.getValue();
				String newValue = value(); 
				// The state object is written before the context is told, so it already holds the
				// new constant when applyValue runs.
				subject.setValue(newValue);
				
				EnumerationPropertyEditorPane.this.propertyInspectorContext().applyValue(oldValue, newValue);
			}
		}
	
		private class CodeAssistProvider
			implements FieldInsightProvider
		{
			private Comparator<String> buildComparator()
			{
				return new Comparator<String>() {
					
					// The adapter is fetched once per comparator, so every comparison within one
					// sort uses the same adapter.
					final CellRendererAdapter<String> renderer = EnumerationPropertyEditorPane.this.cellRendererAdapter();
					
					public int compare(String enumConstant1, String enumConstant2) {
						
						enumConstant1 = renderer.buildText(enumConstant1);						
						enumConstant2 = renderer.buildText(enumConstant2);
						
						// Compares rendered texts with the default locale's Collator. For example,
						// constants rendered as "Lazy" and "Eager" sort with "Eager" first.
						return Collator.getInstance().compare(enumConstant1, enumConstant2);
					}
				};
			}
			
			public void completeInsight(Document document, int position, Object insightObject) {
				try
				{
					// The old value is captured before the document changes. The whole field text,
					// not just the typed prefix, is then replaced with the chosen constant, and
					// the old and new values are applied.
					String oldValue = EnumerationPropertyEditorPane.this.subject().getValue();
					String newValue = insightObject.toString();

					document.remove(0, document.getLength());
					document.insertString(0, newValue, null);
					
					EnumerationPropertyEditorPane.this.propertyInspectorContext().applyValue(oldValue, newValue);
				}
				catch (BadLocationException e)
				{
					// If the document edit fails, the failure is reported to the IDE and
					// applyValue is skipped.
					FeedbackManager.reportException(e);
				}
			}
			
			private void filterEnumConstants(Document document, int position, List<String> enumConstants)
			{
				String word = "";			
				try 
				{
					// The prefix is the text from the start up to the caret; if reading it fails,
					// word stays empty.
					word = document.getText(0, position);	
				}
				catch (BadLocationException e) 
				{
					// Do nothing
				}
				
				Iterator<String> iter = enumConstants.iterator();
				while (iter.hasNext())
				{
					String enumConstant = iter.next();
					// Removal goes through the iterator so the list can shrink while it is walked.
					// Raw constant names are matched ignoring case: with "ea" typed and the caret
					// at 2, "EAGER" stays and "LAZY" is removed.
					if (!StringTools.startsWithIgnoreCase(enumConstant, word))
					{
						iter.remove();
					}
				}
			}
			
			public ListCellRenderer getCellRenderer() {
				return new AdaptableListCellRenderer<String>(EnumerationPropertyEditorPane.this.cellRendererAdapter(), false);
			}
		
			public Object[] getInsightData(Document document, int position) {

				// Builds a fresh list from the state object's iterator, so the filter's removals
				// act on that list alone.
				List<String> enumConstants = CollectionTools.list(EnumerationPropertyEditorPane.this.subject().enumConstants());
				
				// Filter the enum constants before sorting
				if (position > 0)
				{
					filterEnumConstants(document, position, enumConstants);
				}
				// Sorting uses the rendered text, while filtering uses the raw names.
				Collections.sort(enumConstants, buildComparator());
				return enumConstants.toArray();
			}
		
			public boolean handlesInsight(Document document, int position) {
				// Accepts every document and caret position.
				return true;
			}
		
			public boolean isAutoPopupChar(char character) {
				// Every typed character opens the popup.
				return true;
			}
		}
	}

	//////////////////////////////////////////////////////////////////////////////////
	//
	//  Equivalency checker helper interface
	//
	//////////////////////////////////////////////////////////////////////////////////
    /**
     * Provides a pluggable policy as to whether two values should be
     * considered equivalent.
     */
	interface EqualivencyChecker
	{
		/**
		 * Case-sensitive equality that needs a non-null possibleChoice.
		 */
		EqualivencyChecker NULL_CHECK = new EqualivencyChecker() {
			public boolean areValuesEquivalent(String possibleChoice, String value) {
				return possibleChoice.equals(value);
			}
		};

		/**
		 * Returns true if the two specified values are equivalent.
		 */
        boolean areValuesEquivalent(String possibleChoice, String value);
	}
}
