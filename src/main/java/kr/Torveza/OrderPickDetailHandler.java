/*
 * Fills the OrderPickDetail screen from a server detail reply and shows alerts. what 0 and 33 both
 * read a result code at index 8 and text from index 10 of msg.obj, so it needs at least 10
 * characters. A successful 0 sets the detail fields and views, failures of either are re-sent as
 * what 1 or 2 to detail.handler, and what 1, 2 and 3 open an alert whose close button
 * OrderPickDetailClickListener handles.
 */
package kr.Torveza;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

final class OrderPickDetailHandler extends Handler{
	private OrderPickDetail detail;
	OrderPickDetailHandler(OrderPickDetail param)
	{
		detail = param;
	}
   
   
   public final void handleMessage(Message msg){

		if(msg.what == 0) 
		{
			AppCore.currentPacket = null;
			String message = ((String)msg.obj).substring(10);
			char c = ((String)msg.obj).charAt(8);
			if(c == '0')
			{
				// reply fields are separated by '|'
				int end = message.indexOf("|", 1);
				detail.detail01 = message.substring(0, end);
				int start = end + 1;
				end = message.indexOf("|", start);
				detail.detail02 = message.substring(start, end);
				start = end + 1;
				end = message.indexOf("|", start);
				detail.detail03 = message.substring(start, end);
				start = end + 1;
				end = message.indexOf("|", start);
				// The fourth field goes to detail07, so the field order differs from the view
				// numbers.
				detail.detail07 = message.substring(start, end);
				start = end + 1;
				end = message.indexOf("|", start);
				// reservedValue gets field 5 here and is overwritten by field 9 below, so field 9
				// is what it keeps.
				detail.reservedValue = message.substring(start, end);
				start = end + 1;
				end = message.indexOf("|", start);
				detail.detail08 = message.substring(start, end);
				start = end + 1;
				end = message.indexOf("|", start);
				detail.detail09 = message.substring(start, end);
				start = end + 1;
				end = message.indexOf("|", start);
				detail.detail10 = message.substring(start, end);
				start = end + 1;
				end = message.indexOf("|", start);
				detail.reservedValue = message.substring(start, end);
				start = end + 1;
				end = message.indexOf("|", start);
				// Field 10 is the call type; fields 11 and 12 fill detail05 and detail06.
				detail.callType = message.substring(start, end);
				start = end + 1;
				end = message.indexOf("|", start);
				detail.detail05 = message.substring(start, end);
				start = end + 1;
				detail.detail06 = message.substring(start, message.indexOf("|", start));

				String typeText = "";
				// detailView is reused for every lookup and ends up pointing at ViewDetail10.
				detail.detailView = (TextView)detail.findViewById(R.id.ViewDetail01);
				detail.detailView.setText(detail.detail01);
				detail.detailView = (TextView)detail.findViewById(R.id.ViewDetail02);
				detail.detailView.setText(detail.detail02);
				detail.detailView = (TextView)detail.findViewById(R.id.ViewDetail03);
				detail.detailView.setText(detail.detail03);
				// ViewDetail04 shows a label, not a field: call types 4 and 5 each have one, and
				// any other type leaves it empty.
				if(detail.callType.compareTo("4") == 0)
					typeText = "*** 픽업콜 ***";
				else if(detail.callType.compareTo("5") == 0)
					typeText = "*** 지원콜 ***";
				detail.detailView = (TextView)detail.findViewById(R.id.ViewDetail04);
				detail.detailView.setText(typeText);
				detail.detailView = (TextView)detail.findViewById(R.id.ViewDetail05);
				detail.detailView.setText(detail.detail05);
				detail.detailView = (TextView)detail.findViewById(R.id.ViewDetail06);
				detail.detailView.setText(detail.detail06);
				detail.detailView = (TextView)detail.findViewById(R.id.ViewDetail07);
				detail.detailView.setText(detail.detail07);
				detail.detailView = (TextView)detail.findViewById(R.id.ViewDetail08);
				detail.detailView.setText(detail.detail08);
				detail.detailView = (TextView)detail.findViewById(R.id.ViewDetail09);
				detail.detailView.setText(detail.detail09);
				detail.detailView = (TextView)detail.findViewById(R.id.ViewDetail10);
				detail.detailView.setText(detail.detail10);
			}
			else if(c == '1')
			{
				// Codes '1' and '2' become alerts with the server text; closing a what 1 alert
				// finishes the screen.
				Message m = new Message();
				m.what = 1;
				m.obj = message;
				detail.handler.sendMessage(m);
			}
			else if(c == '2')
			{
				Message m = new Message();
				m.what = 2;
				m.obj = message;
				detail.handler.sendMessage(m);
			}
		}
		else if(msg.what == 1 || msg.what == 2 || msg.what == 3)
		{
			// Close button: what 1 finishes the screen, 3 switches the driver tab and finishes,
			// and 2 only closes the alert.
			new AlertDialog.Builder(detail)
			.setTitle("Torveza")
			.setMessage((String)msg.obj)
			.setNeutralButton("닫기", new OrderPickDetailClickListener(detail,msg.what)).show();
		}
		else if(msg.what == 33)
		{
			  AppCore.currentPacket = null;
			  String message = ((String)msg.obj).substring(10);
			  char c = ((String)msg.obj).charAt(8);
			 if(c == '0')
			 {
				   // Success posts what 3, so closing its alert switches the driver tab and
				   // finishes the screen.
				   Message m = new Message();
				   m.what = 3;
				   m.obj = "픽업오더를 취소 하였습니다.";
				   detail.handler.sendMessage(m);
			 }
			 else if(c == '1')
			 {
				   Message m = new Message();
				   m.what = 1;
				   m.obj = message;
				   detail.handler.sendMessage(m);
			 }
			 else if(c == '2')
			 {
				   Message m = new Message();
				   m.what = 2;
				   m.obj = message;
				   detail.handler.sendMessage(m);
			 }
		}
	}
}
