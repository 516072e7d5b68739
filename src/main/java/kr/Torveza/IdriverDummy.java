/*
 * Activity that only runs the base onCreate and sets no content view.
 */
package kr.Torveza;

import android.app.Activity;
import android.os.Bundle;

public class IdriverDummy extends Activity 
{
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
	}


}
