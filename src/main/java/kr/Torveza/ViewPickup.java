/*
 * Collects the details of a pickup or support order and sends them as a "UW" request. The start
 * and end buttons clear AppCore.sendQueue, load AppCore.itemText into AppCore.receiveQueue and
 * open ViewPickArea. That screen writes departCode/arriveCode and the matching name arrays back
 * through AppCore.pickupScreen, and onResume then shows the chosen names. handleResponse reads the
 * reply's status character and turns it into a message for this screen's handler, using replyWhat
 * to tell a pickup reply from a support reply.
 */
package kr.Torveza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 *  출발지, 도착지 화면 정의.
 *
 */
public class ViewPickup extends Activity implements View.OnClickListener{
	
	Handler handler = new Handler();
	private AppUtils utils = new AppUtils();
	
	private int pageIndex      = 0;
    private int selectedIndex  = 0;
    
    /**
     * Full area codes set by ViewPickArea; "" means not chosen, and sendRequest then sends a zero
     * code and "--" for that side.
     */
    String departCode   = "";
    String arriveCode   = "";
        
    /**
     * Copies of the chosen level names; null until ViewPickArea saves a selection, so onResume
     * skips that side.
     */
    String[]  departDetails = null;
    String[]  arriveDetails = null;
    // 33 after a support request ("2"), so its reply is reported as one
    private int replyWhat = 0;
    
    /**
     * Button and EditText are TextView subclasses, so the first branch handles all three; a
     * missing view matches none and is ignored.
     */
    private void setViewText( int viewId, String msg ) {
    	View v = findViewById(viewId);
    	if( v instanceof TextView ) ((TextView) v).setText(msg);
    	else if (v instanceof Button) ((Button) v).setText(msg);
    	else if( v instanceof EditText) ((EditText) v).setText(msg);
    }
    
    
    /*****************************************************
     *  리스너 정의
     */
    private void bindClicks(ViewGroup container) {
        // container 내부의 버튼은, 처리를 동일하게 한다.
        // setOnClick함수에서는, ID기준으로 필요한 처리를 한다.
    	
    	int count = container.getChildCount();
    	// Children are snapshotted, then every Button or TextView gets this listener and nested
    	// groups are walked recursively.
    	View[] arrView = new View[count];
        for(int loop = 0; loop<count; loop++) { 
        	arrView[loop] = container.getChildAt(loop);
        }
		
        for (View v : arrView) {
			if (v instanceof Button || v instanceof TextView) {
				v.setOnClickListener(this);
			} else if (v instanceof ViewGroup) {
				bindClicks((ViewGroup) v);
			}
		}
    }
    
    
    /******************************************************
     * 요청전송.
     * @param payType
     */
	private void sendRequest(String payType){
		try{
			// The casts throw if these IDs are not EditText views; the catch below turns any
			// exception into an error message for AppCore.handler.
			String payment  = ((EditText)findViewById(R.id.ViewInfo02)).getText().toString().trim();
	        String departInfo = ((EditText)findViewById(R.id.Edit01)).getText().toString().trim();
	        String arriveInfo = ((EditText)findViewById(R.id.Edit02)).getText().toString().trim();
	        String memoStr  = ((EditText)findViewById(R.id.Edit03)).getText().toString().trim();
	        
	        // Only both codes empty is rejected; a request with one side set is sent.
	        if((departCode.compareTo("") == 0) && (arriveCode.compareTo("") == 0)){
	        	
	        	Message msg = new Message();
				msg.what = 2;
				msg.obj = "출발지 또는 도착지 상세지역을 입력하세요.";
				handler.sendMessage(msg);
	        }
	        else{
	            // A payment shorter than 9 characters falls back to AppCore.paymentType.
	            payment = (payment.length() < 9 ? AppCore.paymentType : payment);
	            String departValue = (departCode.compareTo("") == 0 ? AppUtils.padString("0", 1 , 14) : departCode);
	            departInfo = (departCode.compareTo("") == 0 ? "--": departInfo);
	            String arriveValue = (arriveCode.compareTo("") == 0 ? AppUtils.padString("0", 1, 14) : arriveCode);
	            arriveInfo = (arriveCode.compareTo("") == 0 ? "--": arriveInfo);
	            memoStr    = (memoStr.length() == 0 ? "--" : memoStr);
	            
	            // Company, device, departure code and arrival code are joined directly, then
	            // departure info, arrival info, payment, memo and pay type follow, each ending in
	            // "|".
	            AppCore.currentData = AppCore.buildPacket("UW", AppCore.companyName+AppCore.deviceCode+departValue+arriveValue+"|"+departInfo+"|"+arriveInfo+"|"+payment+"|"+memoStr+"|"+payType+"|");
	            // Set before startConnectManager so the value is already in place for the reply;
	            // any pay type other than "2" resets it to 0.
	            replyWhat = payType.equals("2") ? 33 : 0;
	            AppCore.startConnectManager();
	        }
		}catch(Exception e){
			Message msg = new Message();
			msg.what = -2;
			msg.obj = "요청 실패["+payType+"]\n" + e.toString();
			AppCore.handler.sendMessage(msg);		               					
		}
	}
	
	/*******************************************************
	 * parsing code.
	 * @param recd
	 */
    private static void parseLevelCode(String recd){
    	// A 14-character code is split into level segments of widths 2,2,2,3,5, e.g.
    	// "12345678901234" gives "12","34","56","789","01234"; any other length leaves
    	// receiveQueue unchanged.
    	if( recd.length() == 14 ) {
    		AppCore.receiveQueue[0] = recd.substring(0,2);
    		AppCore.receiveQueue[1] = recd.substring(2,4);
    		AppCore.receiveQueue[2] = recd.substring(4,6);
    		AppCore.receiveQueue[3] = recd.substring(6,9);
    		AppCore.receiveQueue[4] = recd.substring(9,14);
    	}	    	
    }
	
	
	
	  /********************************************************
	    * 서버로 부터 받은 메시지를 처리하는 부분.
	    * @param msg
	    */
	protected final void handleResponse(Message msg){
		AppCore.currentPacket = null;
		// The reply needs at least 10 characters: character 8 is a status and the text from index
		// 10 is the server message; shorter input makes substring throw.
		String message = ((String) msg.obj).substring(10);
		// Status '0' shows a local success text chosen by replyWhat, and other replyWhat values
		// show nothing; '1' and '2' forward the server text with what 1 or 2; any other status is
		// ignored.
		if( ((String) msg.obj).charAt(8) == '0'){
			switch(replyWhat){
				case 00:
				{
					Message msgTmp = new Message();
			   		msgTmp.what = 1;
			   		msgTmp.obj = "픽업요청 하였습니다.";
			   		handler.sendMessage(msgTmp);
					
					break;
				}
				case 33:
				{	
					Message msgTmp = new Message();
			   		msgTmp.what = 1;
			   		msgTmp.obj = "지원요청 하였습니다.";
			   		handler.sendMessage(msgTmp);
					break;
				}
			}
		}
		else if( ((String) msg.obj).charAt(8) == '1'){
			Message msgTmp = new Message();
	   		msgTmp.what = 1;
	   		msgTmp.obj = message;
	   		handler.sendMessage(msgTmp);			
		}
		else if( ((String) msg.obj).charAt(8) == '2'){
			Message msgTmp = new Message();
	   		msgTmp.what = 2;
	   		msgTmp.obj = message;
	   		handler.sendMessage(msgTmp);			
		}	
	}
	
	/************************************************************ 
     *  출발지, 도착지, 보내기.
     * @param v
     */
	@Override
	public void onClick(View v){
		if(v instanceof Button){
			switch( v.getId() ) {
				case R.id.btn_top01: //보내기.
					sendRequest("1");
					break;
				case R.id.btn_top02: //지원요청
					sendRequest("2");
					break;
				case R.id.btn_top03: //돌아가기.
					finish();
					break;
					
				// Start and end do the same here: clear the name slots, load AppCore.itemText as
				// the level codes and open ViewPickArea; which side gets set depends on the button
				// pressed there.
				case R.id.btn_start : {   //출발지 설정
					int loop = 0;
					for( loop = 0;loop<AppCore.sendQueue.length;loop++) AppCore.sendQueue[loop] = "";
					parseLevelCode(AppCore.itemText); 
					startActivity( new Intent(getApplicationContext(), ViewPickArea.class) );
					break;
				}
				case R.id.btn_end : {   //도착지 설정
					int loop = 0;
					for( loop = 0;loop<AppCore.sendQueue.length;loop++) AppCore.sendQueue[loop] = "";
					parseLevelCode(AppCore.itemText); 
					startActivity( new Intent(getApplicationContext(), ViewPickArea.class) );
					break;
				}
				
			}		
		}
	}
	
	

	/***************************************
     * Activity 생성.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);    
             
        // Set before ViewPickArea can open, since its saveSelection writes codes and names through
        // AppCore.pickupScreen.
        AppCore.pickupScreen = this;
        AppCore.isPickMode   = true;
        
        
        setContentView (R.layout.view_pickup);  //화면 레이아웃 설정.
        setTitle("Torveza 픽업/지원 오더를 생성합니다.");
        
        
        //버튼 리스너 정의.
        LinearLayout layoutTop = (LinearLayout) findViewById(R.id.layout);
        bindClicks(layoutTop); 
        
        
        setViewText(R.id.ViewInfo01, AppCore.destination);
        setViewText(R.id.ViewInfo02, AppCore.paymentType);
        
        // Initial code for the area picker; parseLevelCode applies it only if padString returns 14
        // characters.
        AppCore.itemText = AppUtils.padString("0", 1, 14);
        
        // Replaces the field's plain Handler; local messages from sendRequest and handleResponse
        // go here.
        handler = new PickupHandler(this);
    }
        
    
    @Override
    public void onResume() {
    	super.onResume();
    	
    	//출발지 parsing.
    	String departStr = "";
    	// Scanning backward, the first non-empty name is kept and the second is prepended with
    	// "/", e.g. {"A","B","C",null,null} gives "B/C"; with one name the label is just that
    	// name.
    	if(departDetails != null){
            int slen = 0;
            for(int lux = departDetails.length-1; lux >= 0 ;lux--){
                if(departDetails[lux] != null && departDetails[lux] != ""){
                    slen++;
                    if(slen > 1){
                        departStr = departDetails[(lux)].trim() + "/" + departStr;
                        break;
                    }
                    else{
                        departStr = departDetails[(lux)].trim();
                    }
                }
            }
           
            String[] spl = AppUtils.splitString(departStr, "/");
            // The edit field gets the part after "/", the deepest name, e.g. "C".
            String minStr = (spl.length > 1) ? spl[1] : departStr;
            
            setViewText(R.id.ViewDetail01, departStr);
            setViewText(R.id.Edit01,       minStr);
        }
        
        // Same two-level label for the destination side.
        if(arriveDetails != null){
            String arriveStr = "";
            int slen = 0;
            for(int lux =arriveDetails.length-1; lux >= 0; lux--){
                if(arriveDetails[lux] != null && arriveDetails[lux] != ""){
                    slen++;
                    if(slen > 1){
                        arriveStr = arriveDetails[(lux)].trim() + "/" + arriveStr;
                        break;
                    }
                    else{
                        arriveStr = arriveDetails[(lux)].trim();
                    }
                }
            }
           
            String[] spl = AppUtils.splitString(arriveStr, "/");
            String minStr = (spl.length > 1) ? spl[1]:arriveStr;
            
            setViewText(R.id.ViewDetail02, arriveStr);
            setViewText(R.id.Edit02,       minStr);
        }
             
        return; 
    }

    
}
