/*
 * Abstract list screen that shows the keys of a name-to-Intent map as rows. Tapping a row starts
 * the Intent mapped to that row's label.
 */
package kr.Torveza;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

public abstract class ListLayoutInit extends ListActivity
{
	private Map itemIntents;

	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		// Row labels come from the map's key set, so their order follows HashMap iteration, not
		// insertion.
		ArrayAdapter arrayadapter = new ArrayAdapter(this, 
				android.R.layout.simple_list_item_1, (String[])itemIntents.keySet().toArray(new String[itemIntents.keySet().size()]));
		setListAdapter(arrayadapter);
	}

	protected void onListItemClick(ListView listview, View view, int i, long l)
	{
		String s = (String)listview.getItemAtPosition(i);
		startActivity((Intent)itemIntents.get(s));
	}

	public ListLayoutInit()
	{
		itemIntents = new HashMap();
	}
}
