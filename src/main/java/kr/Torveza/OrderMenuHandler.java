/*
 * Dispatches results for the order menu on the UI thread. It shows the account and insurance
 * popups, shows a plain text dialog, shows the consent dialog, and routes status replies. The raw
 * replies, codes 3 and 33, carry a status character at index 8 and a body from index 10. The
 * body's last character is dropped.
 */
package kr.Torveza;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final class OrderMenuHandler extends Handler {
    
	private OrderMenu parent = null;
    
    OrderMenuHandler(OrderMenu orderMenu) {
        
        parent = orderMenu;
    }

    public final void handleMessage(Message msg) {
    	
        // Codes 0 and 2 hand the whole message to showPopup with different titles and layouts.
        if (msg.what == 0) {
        	
            parent.showPopup("충전 계좌번호 안내", msg, R.layout.view_useradd_pop);
            
            parent.progress = 10000;
            parent.setProgressBarVisibility(false);
            
        } else if (msg.what == 1) {
        	
        	OrderMenu parentContext = parent;
            
            new AlertDialog.Builder(parentContext).setTitle("Torveza")
                    .setMessage((String) msg.obj)
                    .setNeutralButton("닫기", new NoOpDialogListener(parent)).show();
            
            parent.progress = 10000;
            parent.setProgressBarVisibility(false);
            
        } else if (msg.what == 2) {
        	
            parent.showPopup("보험정보", msg, R.layout.view_insurance_pop);
            
            parent.progress = 10000;
            parent.setProgressBarVisibility(false);
            
        } else if (msg.what == 3) {
        	
        	OrderMenu p = parent;
            String noteNote = (String) msg.obj;
            
            // For example, "ABCDEFGH0|text#" gives status '0' and the body "text". A non-'0'
            // status is sent back through this handler as code 1, which shows the body as a plain
            // dialog.
            if (noteNote.charAt(8) == '0') {
            	
                AppCore.lastAlarmText = noteNote.substring(10, noteNote.length() - 1);
                
                // agreementState 1 means already agreed, so only a confirm button is shown; 0 or 2
                // ask for agreement or refusal.
                switch (AppCore.agreementState) {
                // States 0 and 2 both offer agree and decline. Any other value shows nothing.
                case 0:
                case 2:
                    new AlertDialog.Builder(p).setTitle("업무처리 동의서")
                    .setMessage(AppCore.lastAlarmText)
                    .setPositiveButton("동의", new AgreeListener(p))
                    .setNegativeButton("동의하지 않음", new DeclineListener(p)).show();
                    break;
                    
                case 1:
                    new AlertDialog.Builder(p).setTitle("업무처리 동의서")
                    .setMessage(AppCore.lastAlarmText)
                    .setPositiveButton("확인", new NoOpClickListener(p)).show();
                    break;

                default:
                    break;   
                }
                
            } else {
            	
                Message msg_t = new Message();
                msg_t.what = 1;
                msg_t.obj = noteNote.substring(10, noteNote.length() - 1);
                p.handler.sendMessage(msg_t);
            }
            
        } else if (msg.what == 33) {
        	
            String data = ((String) msg.obj).substring(10);
            
            // Status '0' goes to the app-wide handler as code -2. Both '1' and '2' are shown as a
            // dialog on the menu screen. Any other status is ignored.
            if (((String) msg.obj).charAt(8) == '0') {
            	
                Message msg_t = new Message();
                msg_t.what = -2;
                msg_t.obj = data.substring(0, data.length() - 1);
                AppCore.handler.sendMessage(msg_t);
                
            } else if (((String) msg.obj).charAt(8) == '1') {
            	
                Message msg_t = new Message();
                msg_t.what = 1;
                msg_t.obj = data.substring(0, data.length() - 1);
                AppCore.menuScreen.handler.sendMessage(msg_t);
                
            } else if (((String) msg.obj).charAt(8) == '2') {
            	
                Message msg_t = new Message();
                msg_t.what = 1;
                msg_t.obj = data.substring(0, data.length() - 1);
                AppCore.menuScreen.handler.sendMessage(msg_t);
            }
        }
    }
}
