/*
 * Login pane for a write connection pool. It holds no editable fields, only a bordered description
 * that ends in a help link, and it registers its help topic on the whole pane.
 */
package oracle.toplink.workbench.scplugin.ui.pool;

import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.mappingsmodel.sessions.MWWriteConnectionPool;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.LabelArea;

final class WriteLoginConnectionPoolPane extends AbstractSubjectPane<MWWriteConnectionPool> {

	WriteLoginConnectionPoolPane(ConnectionPoolLoginPane parent, ValueModel<MWWriteConnectionPool> subjectHolder) {
		super(parent, subjectHolder);
		this.addHelpTopicId(this, "connectionPool.login.write");
	}
	
	@Override
	protected void initializeLayout() {
		this.setBorder(UITools.PANE_BORDER);

		// Joins the first text key, the large database icon and a link built from the second key
		// to the same help topic the pane registers.
		LabelArea descriptionLabel = this.buildLink(
			"WRITE_CONNECTION_POOL_LOGIN_PANE_DESCRIPTION_1",
			"database.large",
			this.buildHelpLink("WRITE_CONNECTION_POOL_LOGIN_PANE_DESCRIPTION_2", "connectionPool.login.write")
		);

		LayoutBuilder layoutBuilder = new LayoutBuilder(this);
		layoutBuilder.addWidgets(descriptionLabel, true, false);
	}
}
