/*
 * Applies results delivered to the pick-area screen on its UI thread. Code 0 parses a
 * slash-separated area list into the parent's code and name arrays and binds the names to the
 * grid. Code 2 advances a level, code 3 reports a missing lower level to AppCore.handler, and code
 * 1 shows the text in a dialog. Every branch except code 2 sets progress to 10000, which ends the
 * ProgressTicker loop, and hides the progress bar.
 */
package kr.Torveza;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import java.util.ArrayList;

final class AreaMessageHandler extends Handler {
	
    private ViewPickArea parent = null;
    
    AreaMessageHandler(ViewPickArea parentObj) {
        parent = parentObj;
    }

    public final void handleMessage(Message msg) {
        
        if (msg.what == 0) {
            
            // The first 10 characters of the payload are skipped. The rest is split on "/" into
            // one entry per area.
            parent.selectedCount = 1;
            String[] buf = AppUtils.splitString(((String) msg.obj).substring(10), "/");
            parent.pageCodes = new String[buf.length];
            parent.pageNames = new String[buf.length];
            
            try {
            	
                for (int i = 0; i < buf.length; i++) {
                    
                	// Each entry is a code followed directly by a name. Levels 1 to 3 use a
                	// 3-character code. Level 4 uses 4 characters and sets cpMode to 1, and level
                	// 5 uses 6 characters and sets cpMode to 2. At levels 4 and 5 the first entry
                	// still uses 3. For example, "0101Gangnam" at level 4 gives code "0101" and
                	// name "Gangnam".
                	switch (AppCore.cpCount) {
	                
                		case 1:
	                    case 2:
	                    case 3:
	                        parent.pageCodes[i] = buf[i].substring(0, 3);
	                        parent.pageNames[i] = buf[i].substring(3);
	                        break;
	                        
	                    case 4:
	                        AppCore.cpMode = 1;
	                        
	                        if (i == 0) {
	                        	
	                            parent.pageCodes[i] = buf[i].substring(0, 3);
	                            parent.pageNames[i] = buf[i].substring(3);
	                            break;
	                        }
	                        
	                        parent.pageCodes[i] = buf[i].substring(0, 4);
	                        parent.pageNames[i] = buf[i].substring(4);
	                        break;
	                        
	                    case 5:
	                        AppCore.cpMode = 2;
	                        
	                        if (i == 0) {
	                        	
	                            parent.pageCodes[i] = buf[i].substring(0, 3);
	                            parent.pageNames[i] = buf[i].substring(3);
	                            break;
	                        }
	                        
	                        parent.pageCodes[i] = buf[i].substring(0, 6);
	                        parent.pageNames[i] = buf[i].substring(6);
	                        break;
	                }
                }
                
            } catch (Exception e) {
            }
            
            parent.pageList = new ArrayList<String>();
            
            // Blank names are skipped, so the grid can hold fewer items than the arrays, and grid
            // positions then no longer line up with array indices.
            for (int i = 0; i < parent.pageCodes.length; i++) {
                
            	if (parent.pageNames[i].trim().length() > 0) {
            		
                    parent.pageList.add(parent.pageNames[i]);
                }
            }

            parent.gridView = (GridView) parent.findViewById(R.id.text_grid);
            parent.gridView.setAdapter(new ArrayAdapter<String>(parent, R.layout.view_area_style, parent.pageList));
            parent.gridView.setOnItemClickListener(new AreaItemClickListener(parent) );
            
			parent.loading = false;
			parent.progress = 10000;
			parent.setProgressBarVisibility(false);
			
        } else if (msg.what == 2) {
        	
            ViewPickArea.nextLevel(parent);
            
        } else if (msg.what == 3) {
        	
            // This message goes to the app-wide handler under code -2 rather than to this screen.
            Message return_msg = new Message();
            return_msg.what = -2;
            return_msg.obj = "하위레벨이 없습니다.";
            AppCore.handler.sendMessage(return_msg);
            
            parent.loading = false;
            parent.progress = 10000;
            parent.setProgressBarVisibility(false);
            
        } else if (msg.what == 1) {
        	
            new AlertDialog.Builder(parent).setTitle("Torveza")
                    .setMessage((String) msg.obj)
                    .setNeutralButton("닫기", new AreaDialogCloseListener(parent)).show();
            
            parent.loading = false;
            parent.progress = 10000;
            parent.setProgressBarVisibility(false);
        }
    }
}
