/*
 * Column that only groups child columns: no converter, no editing, and no property of its own.
 */
package vellelor.components.table.columns;

import java.util.List;

import vellelor.property.KoObjectProperty;

public class KoTableColumnGroup extends KoTableColumn {
	private static final long serialVersionUID = 1L;

	public KoTableColumnGroup(String name, String description) {
		super(name, description , null, false);
		initialize();
	}
	
	private void initialize() {
		getStyleClass().add("column-group");
		
	}
	
	
	@Override
	public void dispose() {
		super.dispose();
	}


	@Override
	protected KoObjectProperty getProperty(Object object) {
		return null;
	}
	
	/**
	 * Once the child is added, "first" and "last" are taken off every child and put back on the
	 * ends. Adding a third child moves "last" from the second to the third.
	 */
	public void addColumn(KoTableColumn c) {
		c.getStyleClass().add("child");
		List<KoTableColumn> list = getColumns();
		list.add(c);
		for (int i = 0; i < list.size(); i++) {
			list.get(i).getStyleClass().remove("first");
			list.get(i).getStyleClass().remove("last");
		}
		list.get(0).getStyleClass().add("first");
		list.get(list.size()-1).getStyleClass().add("last");
	}

}
