/*
 * Dispatches OrderList's UI-thread messages by what code: 0 and 4 parse and rebuild the incoming
 * orders, the error codes stop the loop thread and show an alert, and the rest pass order, detail,
 * GPS and cancel replies to OrderList methods. Replies in 13 and 17 carry a result code at index 8
 * and text from index 10, and failures are re-sent as what 1 or 2 to orderList.handler. Codes not
 * listed are ignored.
 */
package kr.Torveza;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final  class OrderListHandler extends Handler{
	private OrderList orderList;
	OrderListHandler(OrderList orderList)
	{
		this.orderList = orderList;
	}
	public final void handleMessage(Message msg){
		if(msg.what == 0)
		{			
			// Only a successful parse rebuilds the list and starts the inquiry threads; a failed
			// parse leaves both untouched.
			if(orderList.parseIncomingOrders()){
				orderList.rebuildOrderList();
				orderList.startInquiryThreads();
			}
		}
		else if(msg.what == 1 || msg.what == 2 || msg.what == 3 ||msg.what == 111 || msg.what == 112 )
		{  
				AppCore.stopLoopThread();
				orderList.showErrorAlert(msg);
		}
		else if(msg.what == 4)
		{
			if(orderList.parseIncomingOrders()){
				orderList.rebuildOrderList();
				orderList.startInquiryThreads();
			}
		}
		else if(msg.what == 5){
			orderList.notifyDispatched();
		}
		else if(msg.what == 6)
		{
			AppCore.stopLoopThread();
			AppCore.isMuted = true;
			msg.what = 6;
			// The first 10 characters are dropped, as in the 13 and 17 replies, and the same
			// Message is passed on with the trimmed text; obj needs at least 10 characters.
			msg.obj = ((String)msg.obj).substring(10);
			orderList.showErrorAlert(msg);
		}
		else if(msg.what == 9){
			orderList.setBottomButtonText("조회");
			orderList.setQueryButtonPressed(R.id.btn_bottom1);
		}
		else if(msg.what == 11){
			orderList.handleOrderTakeMessage(msg);
		}		
		else if(msg.what == 12){
			orderList.handleOrderDetailMessage(msg);
		}
		else if(msg.what == 13){
			  String message = ((String)msg.obj).substring(10);
			  char c = ((String)msg.obj).charAt(8);
			 if(c == '0')
			 {
				// Rejection runs only while sessionMode is within the order slots: with
				// orderSlotCount 5, mode 5 rejects and mode 6 skips it.
				if(AppCore.sessionMode <= AppCore.orderSlotCount) 
					orderList.rejectCurrentOrder();			 
			 }
			 else if(c == '1')
			 {
				   Message m = new Message();
				   m.what = 1;
				   m.obj = message;
				   orderList.handler.sendMessage(m);
			}
			  else if(c == '2')
			  {
				   Message m1 = new Message();
				   m1.what = 2;
				   m1.obj = message;
				  orderList.handler.sendMessage(m1);  
			  }
			  else if(c == '4')
			  {
				   // Code '4' both shows the text as an alert and rejects the current order.
				   Message m = new Message();
				   m.what = 2;
				   m.obj = message;
				   orderList.handler.sendMessage(m);
				if(AppCore.sessionMode <= AppCore.orderSlotCount) 
					orderList.rejectCurrentOrder();	
			 } 
			  else{
				   // Any other code shows a fixed message instead of the server text.
				   Message m = new Message();
				   m.what = 2;
				   m.obj = "재시도 바랍니다";
				   orderList.handler.sendMessage(m);
			  }
		}
		else if(msg.what == 14){
			orderList.handleOrderDetailMessage(msg);
		}
		else if(msg.what == 15){
			// The route lock is released before the GPS area message is handled.
			AppCore.isRouteLocked = false;
			orderList.handleGpsAreaMessage(msg);
		}
		else if(msg.what == 22){
			// The confirmation dialog cannot be dismissed with back; its positive button runs
			// CancelOrderListener, which sends the "UC" request, and its neutral button runs
			// OrderListDismissListener.
			new AlertDialog.Builder(orderList)
			.setTitle("Torveza")
			.setMessage("픽업 배차를 취소 하시겠습니까?")
			.setCancelable(false)
			.setPositiveButton("취소",new CancelOrderListener(orderList))
			.setNeutralButton("아니오",new OrderListDismissListener(orderList)).show();
			
		}else if(msg.what == 16){
			orderList.handleOrderMessage(msg);
		}
		else if(msg.what == 17){
			AppCore.logDebug("StaticObj.rsltStr","StaticObj.rsltStr=>" + AppCore.currentPacket);
			AppCore.currentPacket = null;
			String message = ((String)msg.obj).substring(10);
			  char c = ((String)msg.obj).charAt(8);
			 if(c == '0')
			 {
				   // The confirmation is only queued, so the order is removed right away, before
				   // that message is handled.
				   Message m = new Message();
				   m.what = 3;
				   m.obj = "픽업오더를 취소 하였습니다.";
				   orderList.handler.sendMessage(m);
				   orderList.removeCurrentOrder(true);
				   
			 }
			 else if(c == '1')
			 {
				   Message m1 = new Message();
				   m1.what = 1;
				   m1.obj = message;
				   orderList.handler.sendMessage(m1);
			}
			  else if(c == '2')
			  {
				   Message m2 = new Message();
				   m2.what = 2;
				   m2.obj = message;
				   orderList.handler.sendMessage(m2);
			  }
		}else if(msg.what == 18){ //거부 처리.
			// A rejection is confirmed with a toast and a new inquiry is started.
			AppCore.driver.showToast("거부처리 되었습니다.");
			orderList.startInquiry();
		}
	}
}
