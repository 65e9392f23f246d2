/*
 * Lays out the editor for one named query: the query string pane first and the hints pane last,
 * anchored at the top. Its subject is the holder shared with NamedQueryPane's list, so both child
 * panes, built with this pane as parent, follow whichever query is selected there.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.query;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQuery;
import oracle.toplink.workbench.uitools.app.ValueModel;

final class NamedQueryPropertyPane
	extends AbstractSubjectPane<MWNamedQuery> 
{
	NamedQueryPropertyPane(NamedQueryPane parent, ValueModel<MWNamedQuery> subjectHolder) {
		super(parent, subjectHolder);
	}

	@Override
	protected void initializeLayout() {
		LayoutBuilder layoutBuilder = new LayoutBuilder(this);

		QueryPane queryStringPane = new QueryPane(this);
		layoutBuilder.addWidgets(queryStringPane);
		this.addToAligners(queryStringPane);
		
		QueryHintsPane queryHintsPane = new QueryHintsPane(this);
		layoutBuilder.addLastTop(queryHintsPane);
		this.addToAligners(queryHintsPane);
	}

}
