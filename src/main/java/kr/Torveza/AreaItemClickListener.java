/*
 * Handles a tap on a pick-area grid cell by updating the parent's selection, resetting the grid
 * when the tap starts a new selection, and deriving a shortened charge code for the current level.
 * It writes the chosen name and code into the shared AppCore send and receive queues, then colours
 * the tapped cell to match the result.
 */
package kr.Torveza;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class AreaItemClickListener implements AdapterView.OnItemClickListener {

    private ViewPickArea parent = null;
    
    AreaItemClickListener(ViewPickArea parentObj) {
        parent = parentObj;
    }

    public final void onItemClick(AdapterView<?> adapterView, View v, int index, long id) {
    	
        TextView tv = (TextView) v;
        String temp = (String) tv.getText();
        
        boolean selected = parent.updateSelection(index);
        parent.currentIndex = index;
        
        // When updateSelection rejects the tap, the stored codes and names are cleared and the tap
        // is retried, so it starts a fresh selection instead of being dropped.
        if (!selected) {
            
            parent.selectedCodes = "";
            parent.selectedNames = "";
            selected = parent.updateSelection(index);
            
            ViewPickArea ctx = AppCore.pickAreaScreen;
            
            // getChildAt covers only attached children, so positions without a view throw on the
            // cast or call; that exception is swallowed.
            for (int i = 0; i < ctx.gridView.getCount(); i++) {
                try {
                    TextView tv_t = (TextView) ctx.gridView.getChildAt(i);
                    tv_t.setBackgroundColor(Color.BLACK);
                    tv_t.setTextColor(Color.WHITE);
                } catch (Exception e) {
                }
            }
        }
        
        if (selected) {
            
            // The code is read one slot ahead of the name used below, at index + 1, so tapping
            // position 0 takes pageCodes[1] but pageNames[0].
            AppCore.chargeText = parent.pageCodes[index + 1];
            
            // The code is cut by level: levels 1 to 3 keep 2 characters, 4 keeps 3, and 5 keeps 5.
            // For example, "0101" at level 4 becomes "010". Any other level keeps the code whole.
            switch (AppCore.cpCount) {
	            case 1:
	            case 2:
	            case 3:
	                AppCore.chargeText = AppCore.chargeText.substring(0, 2);
	                break;
	            case 4:
	                AppCore.chargeText = AppCore.chargeText.substring(0, 3);
	                break;
	            case 5:
	                AppCore.chargeText = AppCore.chargeText.substring(0, 5);
	            default:
            }
            
            // Each level writes its own slot, cpCount - 1, so level 1 fills slot 0.
            AppCore.sendQueue[AppCore.cpCount - 1] = parent.pageNames[index];
            AppCore.receiveQueue[AppCore.cpCount - 1] = AppCore.chargeText;
            
            tv.setBackgroundColor(Color.WHITE);
            tv.setTextColor(Color.BLACK);
            tv.setText(temp);
            
        } else {
        	
            tv.setBackgroundColor(Color.BLACK);
            tv.setTextColor(Color.WHITE);
            tv.setText(temp);
        }
    }
}
