/*
 * Android screen that shows one order's details and lets the user call the listed numbers, capture
 * and upload a signature, confirm a six-digit SMS code, send the btn_top04 and btn_top05 requests
 * and open a departure map. Every request follows one pattern: reset the progress bar, start an
 * OrderIngDetailProgressRunnable thread, place a packet from AppCore.buildPacket in
 * AppCore.currentData, then call AppCore.startConnectManager(). The on...() methods each take a
 * reply Message whose String obj holds a result character at index 8 and a payload from index 10.
 * They turn it into user-facing text tagged by what and send it to the OrderIngDetailHandler. The
 * detail reply fills the fields that later clicks rely on, such as Clt for the btn_top04 and
 * btn_top05 buttons and ID and Pwd for the map client.
 */
package kr.Torveza;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Implements View.OnClickListener itself, so one onClick switch serves every Button reached by
 * bindClickListeners, on the main layout and inside the signature popup alike.
 */
public class OrderIngDetail extends BaseActivity implements View.OnClickListener
{
	  /**
	   * Reset to 0 together with setProgress(0) before each request, just ahead of starting a new
	   * progress thread.
	   */
	  int progress = 0;
	  Handler handler = new Handler();/*핸들러*/
	  private AppUtils util = new AppUtils();
	  private static int LOADFILECODE = 0;
	  /**
	   * Holds the signature popup only while it is open; Btn_close and a successful SMS result
	   * dismiss it and set it back to null, and their null checks rely on that.
	   */
	  Dialog popupDialog = null;
	  /*오더상세*/
	  private Button currentButton;//버튼클릭시 현재눌린버튼포커스를 주기위한 전역 Button선언
	  private String OrderTime = "";/*오더시간*/
	  private String OrderDay = "";/*오더일자*/
	  private String OrderNum = "";/*오더번호*/
	  private String Title = "";/*상품명*/
	  private String Model = "";/*제품명*/
	  private String Price = "";/*가격*/
	  private String Payment = "";/*결제수단*/
	  private String Phone = "";/*전화번호1*/
	  private String Telpre = "";/*전화번호2-1*/
	  private String Telsuf = "";/*전화번호2-2*/
	  private String Adress = "";/*주소*/
	  private String AgencyName = "";/*대리점명*/
	  private String AgentAdress = "";/*대리점 주소*/
	  private String CustAddress = "";/*고객주소*/
	  private String Memo = "";/*특이사항*/
	  private String Customer = "";/*고객이름*/
	  private String Name = "";/*직위(팀장님..등등)*/
	  private String ID = "";/*아이디*/
	  private String Pwd = "";/*비밀번호*/
	  private String OrderMemo = "";/*오더메모*/
	  private String OrderField= "";/*주문특이사항*/
	  private String SignField= "N";/*사인여부*/
	  private String ApprovalChk= "N";/*승인요청여부*/
	  private String CardState= "";/*승인여부*/
	  /**
	   * Both flags are set by onOrderDetailLoaded: Sign shows the customer-sign button, and Clt
	   * shows the Corporate group and gates the btn_top04 and btn_top05 requests.
	   */
	  private boolean Sign = false;/*구매서발행*/
	  private boolean Clt = false;/*법인카드 여부*/
	  /**/
	  private TextView tv;/*오더상세 텍스트뷰*/
	  
	  /**
	   * Signature canvas from the popup, replaced on every opening; Btn_Save reads its bitmap, and
	   * the field keeps pointing at the last popup's canvas after that popup closes.
	   */
	  MainView view;//싸인
	  
	  @Override
	  protected void onCreate(Bundle savedInstanceState)
	  {
	      super.onCreate(savedInstanceState);
	      // Both window features are requested before setContentView, because Android refuses
	      // feature requests once content has been added.
	      requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);//타이틀바 우측 로딩 아이콘
	      requestWindowFeature(Window.FEATURE_PROGRESS);//프로그래스 속성
	      setContentView(R.layout.ordering_detail);
	      
		  setProgressBarIndeterminateVisibility(true);// 우측 상단의 설정값을 불러오고
		  setProgressBarVisibility(true);//로딩중 아이콘

	      /*레이아웃에 대한 서비스 오더상세 화면 호출(각버튼들과 레이아웃을 등록)*/
	      ///////////////////////////////////////////////////////
	      AppCore.orderIngDetailScreen = this;//메세지상태값 페이지를 등록
	      ///////////////////////////////////////////////////////
		  
	      setTitle("Torveza 오더 상세조회");
	      
	      // Wires every Button under the root layout, at any depth, to onClick.
	      bindClickListeners((LinearLayout) findViewById(R.id.layout));
	      
	    // Replaces the plain Handler created at field setup; the what-coded messages sent below go
	    // to this OrderIngDetailHandler.
	    handler = new OrderIngDetailHandler(this);
	  }
	  
	  /*리스너*/
	  private void bindClickListeners(ViewGroup aRoot)
	  {
			// Copies the children into an array first and then walks them. Buttons get this
			// activity as listener, other ViewGroups are descended recursively, and plain views
			// are skipped.
			int numberOfChildren = aRoot.getChildCount();
			View[] children = new View[numberOfChildren];
			for (int i = 0; i < numberOfChildren; i++) 
				children[i] = aRoot.getChildAt(i);
		  
			for (View v : children) 
			{
				if (v instanceof Button)
				{
				    v.setOnClickListener(this); //this
				}
				else if (v instanceof ViewGroup) 
					bindClickListeners((ViewGroup) v);
			}
	  }
	  
	  @Override
	  public void onClick(View aView)
	  {
		// Only Button clicks are dispatched; the view id picks the action, and ids without a case
		// do nothing.
		if (aView instanceof Button)
		{
		    switch (aView.getId()) 
		    {
		    	// dialPhone call types: 1 and 2 for the two phone-number buttons, 0 for the
		    	// customer-name button and 3 from the popup; each call reads the number from the
		    	// button whose id is passed.
		    	case R.id.ViewDetail05:
		    	{
		            dialPhone(1, aView.getId());
		    		break;
		    	}
		    	case R.id.ViewDetail05_1:
		    	{
		            dialPhone(2, aView.getId());
		    		break;
		    	}
        	case R.id.ViewDetail08_1:
        	{
      		  // Builds the signature popup from customer_sign_pop with no title bar and shows Name
      		  // in its Pop_Detail02 field.
      		  LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      		  View layout = inflater.inflate(R.layout.customer_sign_pop,null);
      		  
      		  popupDialog = new Dialog(this);
      		  popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
      		  popupDialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      		  
      		  ((TextView) popupDialog.findViewById(R.id.Pop_Detail02)).setText(Name);
      		  view = (MainView) popupDialog.findViewById(R.id.mainView);
      		  // Clearing strokes gives every opening an empty canvas, and drawing is started only
      		  // when the view is not already running.
      		  view.strokes = new ArrayList<>();
      		  if (!view.running) view.startDrawing();
      		  
      		  popupDialog.show();
      		  
      		  bindClickListeners((LinearLayout) popupDialog.findViewById(R.id.popup_layout));//팝업창안에 있는 버튼들도 처리하기위해 번들러로 묶음
      		  
        		break;
        	}
		    	
		    	/**팝업창 서명관련 버튼 들**/
		    	case R.id.Pop_Detail02:
		    	{
		            // Passes ViewDetail02, so the number dialed is the text of the main screen's
		            // customer-name button rather than the popup field, while the reported type is
		            // 3.
		            dialPhone(3, R.id.ViewDetail02);
		    		break;
		    	}
		    	case R.id.Btn_Save://서명 저장
		    	{
		    		// With no bitmap nothing happens. Otherwise the image is written under the
		    		// order title plus address with a .bmp suffix and uploaded, and the PS packet
		    		// is sent only after a successful upload.
		    		if (view.bitmap != null)
		    		{
		    			String photoName = AppCore.currentOrder.getTitle() + AppCore.currentOrder.getAddress() + ".bmp";
		    			
		    			boolean res = saveBitmap(view.bitmap, photoName);//이미지파일로 저장
		    			if(res)
		    			{
		    				// Rebuilds the path saveBitmap used, the external storage root plus
		    				// the file name, as the single entry to upload.
		    				String mStoragePath = Environment.getExternalStorageDirectory()+ "/" + photoName;//현재 저장한 파일명
		    				
                	  /*파일 업로드결과*/
                	  List<String> fileList = Arrays.asList(mStoragePath);
                	  // The upload runs on its own thread, off the UI thread; its result comes back
                	  // through the handler, where the PS packet is sent.
                	  new Thread(new Runnable() { public void run() {
                	  boolean fileResult = AppUtils.uploadFiles(AppCore.uploadHost, "YOUR_UPLOAD_USER", "YOUR_UPLOAD_PASSWORD", "Mobile", AppCore.currentOrder.getTitle(), fileList);
                	  if (!fileResult)
                	  {
                		  //파일업로드 실패
                		  Message message = new Message();
                    	  message.what = 2;
                    	  message.obj = "파일 전송에 실패 했습니다.\n다시 시도해 주십시오.";
                    	  handler.sendMessage(message);
                  } else handler.post(new Runnable() { public void run()
                	{ 	  
                	// ItemOrderDay and ItemOrderNum are the order title and address, appended
                	// after companyName to form the PS payload.
                	String ItemOrderDay = AppCore.currentOrder.getTitle();
                	String ItemOrderNum = AppCore.currentOrder.getAddress();

					progress = 0; setProgress(0); executeRunnable(); AppCore.currentData = AppCore.buildPacket("PS",
							AppCore.companyName + ItemOrderDay + ItemOrderNum);
					AppCore.startConnectManager();
                	
                 }});
                	  }}).start();
              }
              else
              {
      			// saveBitmap returned false, so nothing is uploaded and a what 2 notice is posted
      			// instead.
      			Message msg = new Message();
  	        	msg.what = 2;
  	        	msg.obj = "파일 생성에 실패 했습니다.\n다시 시도해 주십시오.";
  	        	handler.sendMessage(msg);
              }
            }
			
			break;
		    	}
		    	case R.id.Btn_close:
		    	{	    
		    		// A second close, or a close after an SMS success already dismissed the popup,
		    		// finds null here and does nothing.
		    		if (popupDialog != null)
		    		{
			    		popupDialog.dismiss();//다이어로그팝업창 닫기
			    		popupDialog = null;
		    		}
		    		break;
		    	}
		    	case R.id.Btn_Send://승인번호 확인
		    	{
		    		// The code must be exactly six characters after trimming. For example, 12345
		    		// posts the six-digit prompt, while a six-character code sends an HC packet of
		    		// companyName, title, address and the code.
		    		String pk = ((EditText)popupDialog.findViewById(R.id.Pop_Detail01)).getText().toString().trim();
		    		
		    		if(pk.trim().length() == 6)
		    		{
		    			progress = 0; 
			    		setProgress(0);
		    			executeRunnable();
			    		AppCore.currentData = AppCore.buildPacket("HC", AppCore.companyName + AppCore.currentOrder.getTitle() +
			    	    		AppCore.currentOrder.getAddress() + pk);
		    			AppCore.startConnectManager();
		    			
		    		}
		    		else
		    		{
		    			Message msg = new Message();
		  	        	msg.what = 2;
		  	        	msg.obj = "6자리의 SMS인증코드를 입력해주세요.";
		  	        	handler.sendMessage(msg);	
		    		}	

		    		break;
		    	}
		    	
		    	/**메인 메뉴 버튼**/
		    	/*웹맵 연결수신*/
		    	case R.id.btn_top01:
		    	{
		    		// Marks the button selected and unclickable until onResume re-enables it. It
		    		// posts a what -2 wait notice to the shared AppCore.handler, then tears down
		    		// any connectManager and mapClient and clears accountKey before a fresh map
		    		// connection is opened.
		    		setButtonClicked(aView.getId());
		    		Message m = new Message();
			    		m.what = -2; m.obj =
			    		"출발지도 수신중입니다...\n\n잠시만 기다려 주십시오.";
			    		AppCore.handler.sendMessage(m);
			    		
			    		if (AppCore.connectManager != null)
			    		{
			    			AppCore.connectManager.stop();
			    			AppCore.connectManager = null;
			    		}
			    		
			    		if (AppCore.mapClient != null)
			    		{
			    			AppCore.mapClient.disconnect();
			    			AppCore.mapClient = null;
			    		}
			    		
			    		AppCore.accountKey = "";
			    		
			    		if (AppCore.mapClient == null)
			    		{			 
			    			Random random = new Random();
			    			// The unsigned shift drops the sign bit, so dbl is non-negative and
			    			// dbl % 2 is 0.0 or 1.0. For example, 7 gives rnd 1 and picks
			    			// mapPorts[1], while 6 gives rnd 0 and mapPorts[0].
			    			double dbl = random.nextInt() >>> 1;
			    			int rnd = (int) (dbl % 2);
			    			
			    			int port = AppCore.mapPorts[0];
			    			
			    			if (rnd == 0)
			    			{
			    				port = AppCore.mapPorts[0];
			    			}
			    			else
			    			{
			    				port = AppCore.mapPorts[1];
			    			}
			    			
			    			// The client is stored in AppCore.mapClient and given the order
			    			// address and title plus the ID and Pwd parsed from the detail reply,
			    			// which are still empty strings if that reply has not arrived.
			    			SocketClient client = AppCore.mapClient = new SocketClient(AppCore.mapHost, port, 
			    					AppCore.currentOrder.getAddress(), 
			    					AppCore.currentOrder.getTitle(),
			    					ID, Pwd);
			    			
			    			new DepartureMapThread(client).start();
			    		}
			    		else
			    		{
			    			openWebMap();
			    		}
		    		break;
		    	}
		    	/*접수요청*/
		    	case R.id.btn_top02:
		    	{
		    		// Same selected state as btn_top01, then the order detail is requested again.
		    		setButtonClicked(aView.getId());
		    		requestOrderInfo();
		    		break;
		    	}
		    	/*주문*/
		    	case R.id.btn_top03:
		    	{
		              //초기기본화면
		    		if (AppCore.driver != null)
		    		{
		    			// Before returning to Idriver, tab 2 is selected when isOrderSound is set
		    			// and tab 1 otherwise.
		    			if (AppCore.isOrderSound)
		    			{
		    				AppCore.driver.setCurrentTab(2);
		    			}
		    			else
		    			{
		    				AppCore.driver.setCurrentTab(1);
		    			}
		    		}
		              //////////////////////////////////////
		              Intent main = new Intent(getApplicationContext(), Idriver.class);
		              // CLEAR_TOP with SINGLE_TOP reuses an Idriver already on the stack, clearing
		              // what sits above it, instead of stacking a new instance.
		              main.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		              startActivity(main);
		              
	    			if (AppCore.driver != null)
	    			{
	    			AppCore.logDebug("host", AppCore.driver.getCurrentTabIndex() + "");
		              
	    			// If the tab index is still 0 after the launch, it is moved to tab 1.
	    			if (AppCore.driver.getCurrentTabIndex() == 0)
	    			{
	    				AppCore.driver.setCurrentTab(1);/*접수대기*/
	    				
	    			}
	    			}
		          
		    		finish();//현재 페이지 값을 종료 후 메인페이지 값 활성화
		    		break;
		    	}
		    	/*구매서 발행하기*/
		    	case R.id.btn_top04:
		    	{
		    		// Clt is true only for orders whose Payment starts with CV, so for others this
		    		// button does nothing. The MV packet carries companyName and the order
		    		// address.
		    		if (Clt)
		    		{
			    		setButtonClicked(aView.getId());
			    		progress = 0; 
			    		setProgress(0);
			    		executeRunnable();
			    		AppCore.currentData = AppCore.buildPacket("MV",
			    	    		AppCore.companyName + AppCore.currentOrder.getAddress());
			    		AppCore.startConnectManager();
		    		}
		    		break;
		    	}
		    	/*계약서 보기*/
		    	case R.id.btn_top05:
		    	{
		    		// Same Clt gate as btn_top04, sending an MK packet with the same payload.
		    		if (Clt)
		    		{
			    		setButtonClicked(aView.getId());
			    		progress = 0; 
			    		setProgress(0);
			    		executeRunnable();
			    		AppCore.currentData = AppCore.buildPacket("MK",
			    	    		AppCore.companyName + AppCore.currentOrder.getAddress());
			    		AppCore.startConnectManager();
		    		}
		    		break;
		    	}
	            /**고객명 Call버튼**/			
		    	case R.id.ViewDetail02:
		    	{
		            dialPhone(0, R.id.ViewDetail02);
		    		break;
		    	}
		    	
		    }
		}
	  }
	  
	  /**
	   * Undoes setButtonClicked by making the button clickable again with the plain green
	   * background; currentButton only lives for the call and is nulled at the end.
	   */
	  public final void setButtonEnabled(int btnId)
	  {
		  currentButton = (Button) findViewById(btnId);
		  currentButton.setClickable(true);
		  currentButton.setBackgroundResource(R.drawable.button_set_green);
		  currentButton = null;
	  }
	  
	  /**
	   * Finishes first, then starts Idriver with SINGLE_TOP only, so unlike btn_top03 it clears no
	   * activities above it and changes no tab.
	   */
	  public final void returnToMain()//레이아웃 처리하는 동안 종료후 메인으로 넘기는것
	  {
          finish();//현재 페이지 값을 종료 후 메인페이지 값 활성화
		  Intent main = new Intent(getApplicationContext(), Idriver.class);
          main.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
          startActivity(main);
	  }
	  
	  /**전화걸기(네트워크 작업)**/
	  private void dialPhone(int type, int buttonId)
	  {	  
		// The dialer opens only when the button text is non-blank, but the VP packet of
		// address|type|number| is sent either way; for type 2 and number N the payload is the
		// address followed by |2|N|. lastDialogText keeps the trimmed number for types 1 and 2 and
		// is cleared for 0 and 3.
		Button btm = (Button) findViewById(buttonId);
		String number = (String)btm.getText();
		try 
		{
    		if (number.trim().length() > 0)
    		{
    			Uri uri=Uri.parse("tel:" + number);
                Intent dlg=new Intent(Intent.ACTION_DIAL, uri);
                startActivity(dlg);
                
                if (type == 1 || type == 2)
                {
                	AppCore.lastDialogText = number.trim();
                }
                else
                {
                	AppCore.lastDialogText = null;
                }
    		}
    		
    		AppCore.currentData = AppCore.buildPacket("VP",
    			AppCore.currentOrder.getAddress() + "|" + type + "|" + number + "|");	    			
    		
    		AppCore.startConnectManager();
           
		}
		catch (Exception e) 
		{
			// An exception anywhere in the try, including the dialer launch, is logged and
			// swallowed, and the VP packet is skipped when it happens before buildPacket.
			AppCore.logError("IDriver", "sPhone error : " + e.toString());
		}
	  }
	  
	  /**이미지 저장
	   * @param b : 이미지정보
	   * @param imgName : 만들 이미지파일명(외부 저장소 기준)
	   * **/
	  private static boolean saveBitmap(Bitmap b,String imgName) 
	  {
		  // Returns the result of Bitmap.compress, JPEG at quality 80, written to a file at the
		  // external storage root. An exception while opening or writing is logged and leaves the
		  // result false, and a failing close is logged as well.
		  AppCore.logDebug("path",
				  "Environment.getExternalStorageDirectory()=>" + Environment.getExternalStorageDirectory());
		  
		  boolean isSuccess=false;
	      File f=new File(Environment.getExternalStorageDirectory(), imgName);
	      FileOutputStream fos=null;
	      
	      try {
	          fos=new FileOutputStream(f);
	          isSuccess=b.compress(Bitmap.CompressFormat.JPEG, 80, fos);
	      } catch (Exception e)
	      {
	          AppCore.logError("Exception",
	                 "Exception=>" + e.toString());
	      } finally{
	          try {
	              fos.close();
	          } catch (Exception e)
	          {
	        	  AppCore.logError("Exception",
	              	"Exception=>" + e.toString());
	          }
	      }
	      return isSuccess;
	  }
	  
	  /**진행상태 스레드 시작**/
	  private void executeRunnable()
	  {
		  // Each call starts a separate thread, so back-to-back requests each get their own
		  // OrderIngDetailProgressRunnable.
		  new Thread(new OrderIngDetailProgressRunnable(OrderIngDetail.this)).start();
	  }
	  
	  /**오더정보 요청**/
	  private void requestOrderInfo()
	  {
      // Only the two-digit suffix differs: 05 when AppCore.isOrderSound is set, 02 otherwise.
      // Before it come sumDeviceDigits, companyName, deviceCode, the title and interleaveCodes of
      // title and address, in that order.
      progress = 0; 
      setProgress(0);
      executeRunnable();

      if (AppCore.isOrderSound)
      {
          AppCore.currentData = AppCore.buildPacket("NC",
                    AppCore.sumDeviceDigits()
                            + AppCore.companyName
                            + AppCore.deviceCode
                            + AppCore.currentOrder.getTitle()
                            + AppCore.interleaveCodes(
                                    AppCore.currentOrder.getTitle(),
                                    AppCore.currentOrder.getAddress())
                            + "05");
      } else
      {
          AppCore.currentData = AppCore.buildPacket("NC",
                     AppCore.sumDeviceDigits()
                             + AppCore.companyName
                             + AppCore.deviceCode
                             + AppCore.currentOrder.getTitle()
                             + AppCore.interleaveCodes(
                                     AppCore.currentOrder.getTitle(),
                                     AppCore.currentOrder.getAddress())
                             + "02");
      }

      AppCore.startConnectManager();
	  }
	  
	  /**사인저장값 Handler**/
	  protected final void onSignSaved(Message message)
	  {
		    // Clears AppCore.currentPacket, then reads the result character at index 8. A 0 posts
		    // a what 3 success notice, and any other character posts a what 2 failure notice. The
		    // reply needs at least 10 characters, as substring(10) throws otherwise.
		    AppCore.currentPacket = null;
			String strMessage = ((String) message.obj).substring(10);
			// charAt yields a char widened to int, so the comparison with '0' compares character
			// codes.
			int TelNumber = ((String) message.obj).charAt(8);
			
			if (TelNumber == '0')/**사인저장 성공하면**/ 
			{
				Message msg = new Message();
		        	msg.what = 3;
		        	msg.obj = "사인 저장 되었습니다.";
		        	handler.sendMessage(msg);
		        	
			} else
				{
		        	Message msg = new Message();
		        	msg.what = 2;
		        	msg.obj = "사인 저장에 실패 했습니다.\n다시 시도해 주십시오.";
		        	handler.sendMessage(msg);
				}
	  }
			
	  /**인증번호요청**/
	  protected final void onAuthRequested(Message message)
	  {
		  // A 0 posts a fixed notice, 1 posts the payload from index 10 as what 1, and 2 and 4
		  // post it as what 2. Any other code posts nothing.
		  AppCore.currentPacket = null;
			String strMessage = ((String) message.obj).substring(10);
			int TelNumber = ((String) message.obj).charAt(8);
			if (TelNumber == '0')
			{
                Message msg = new Message();
                msg.what = 2;
                msg.obj = "인증번호 요청 하였습니다.";
				handler.sendMessage(msg);
			}
			else if (TelNumber == '1')
			{
                Message msg = new Message();
                msg.what = 1;
                msg.obj = strMessage;
				handler.sendMessage(msg);
			}
			else if (TelNumber == '2')
			{
                Message msg = new Message();
                msg.what = 2;
                msg.obj = strMessage;
				handler.sendMessage(msg);
			}
			else if (TelNumber == '4')
			{
                Message msg = new Message();
                msg.what = 2;
                msg.obj = strMessage;
                handler.sendMessage(msg);
			}
	  }
	  
	  /**SMS 인증결과**/
	  protected final void onSmsAuthResult(Message message)
	  {
		  AppCore.currentPacket = null;

          // Same code table as onAuthRequested, except that a 0 also closes the signature popup
          // when it is still open.
          String strMessage = ((String) message.obj).substring(10);
          int TelNumber = ((String) message.obj).charAt(8);
          if (TelNumber == '0')
          {
              Message msg = new Message();
              msg.what = 2;
              msg.obj = "SMS인증 완료!!";
              handler.sendMessage(msg);
             
              // A popup the driver closed before the reply came has nothing left to dismiss.
              if (popupDialog != null)
              {
                  popupDialog.dismiss();//다이어로그팝업창 닫기
                  popupDialog = null;
              }
              
          } else if (TelNumber == '1')
          {
              Message msg = new Message();
              msg.what = 1;
              msg.obj = strMessage;
              handler.sendMessage(msg);
          } else if (TelNumber == '2')
          {
              Message msg = new Message();
              msg.what = 2;
              msg.obj = strMessage;
              handler.sendMessage(msg);
          } else if (TelNumber == '4')
          {
              Message msg = new Message();
              msg.what = 2;
              msg.obj = strMessage;
              handler.sendMessage(msg);
          }
         
	  }

	  /**카드 승인결과**/	
	  protected final void onCardApprovalResult(Message message)
	  {
		  // Codes 1 and 2 pass the payload on as what 1 and what 2. Codes 0 and 4 to 7 post fixed
		  // texts as what 2, with 5 and 7 sharing one text. Code 3 and unknown codes post nothing.
		  AppCore.currentPacket = null;
			String strMessage = ((String) message.obj).substring(10);
			int TelNumber = ((String) message.obj).charAt(8);
			if (TelNumber == '0')
			{
     	 	Message msg = new Message();
        	msg.what = 2;
        	msg.obj = "고객카드 승인 완료되었습니다.";
           	handler.sendMessage(msg);
			} 
			else if (TelNumber == '1')
			{        		
         Message msg = new Message();
         msg.what = 1;
         msg.obj = strMessage;
         handler.sendMessage(msg);
			}
			else if (TelNumber == '2')
			{
        	Message msg = new Message();
        	msg.what = 2;
        	msg.obj = strMessage;
           	handler.sendMessage(msg);
			}
			else if (TelNumber == '4')
			{
				Message msg = new Message();
				msg.what = 2;
				msg.obj = "결과조회 실패! 잠시후 이용바랍니다.";
				handler.sendMessage(msg);
			}
			else if (TelNumber == '5')
			{
				Message msg = new Message();
				msg.what = 2;
				msg.obj = "[결제요청] 후, 결과조회하세요.";
				handler.sendMessage(msg);
			}
			else if (TelNumber == '6')
			{
				Message msg = new Message();
				msg.what = 2;
				msg.obj = "고객승인 대기중입니다..";
				handler.sendMessage(msg);
			}
			else if (TelNumber == '7')
			{
				Message msg = new Message();
				msg.what = 2;
				msg.obj = "[결제요청] 후, 결과조회하세요.";
				handler.sendMessage(msg);
			}       	
	  }
	  
	  /**결제요청결과**/	
	  protected final void onPaymentResult(Message message)
	  {
		  // Codes 1 and 2 pass the payload on as what 1 and what 2. Codes 0 and 4 to 7 map to
		  // fixed what 2 texts. Code 3 and any other code are dropped without a message.
		  AppCore.currentPacket = null;
		  
			String strMessage = ((String) message.obj).substring(10);
			int TelNumber = ((String) message.obj).charAt(8);            
			if (TelNumber == '0')
			{ 	 
	     	 	Message msg = new Message();
	        	msg.what = 2;
	        	msg.obj = "결제요청 성공! 고객승인 대기중입니다.";
	           	handler.sendMessage(msg);        		        		
			} 
			else if (TelNumber == '1')
			{
	        	Message msg = new Message();
	        	msg.what = 1;
	        	msg.obj = strMessage;
	           	handler.sendMessage(msg);
			}
			else if (TelNumber == '2')
			{
	        	Message msg = new Message();
	        	msg.what = 2;
	        	msg.obj = strMessage;
	           	handler.sendMessage(msg);
			}
			else if (TelNumber == '4')
			{
	        	Message msg = new Message();
	        	msg.what = 2;
	        	msg.obj = "결제요청 실패! 잠시후 이용바랍니다.";
	           	handler.sendMessage(msg);
			}
			else if (TelNumber == '5')
			{
	        	Message msg = new Message();
	        	msg.what = 2;
	        	msg.obj = "고객승인 대기중입니다.";
	           	handler.sendMessage(msg);
			}
			else if (TelNumber == '6')
			{
	        	Message msg = new Message();
	        	msg.what = 2;
	        	msg.obj = "고객카드 승인 완료되었습니다.";
	           	handler.sendMessage(msg);
			}
			else if (TelNumber == '7')
			{
	        	Message msg = new Message();
	        	msg.what = 2;
	        	msg.obj = "결제취소요청 성공! 고객승인 대기중입니다.";
	           	handler.sendMessage(msg);
			}
			
		
	  }
	  /**오더 문자열 파싱 처리부분**/
	  protected final void onOrderDetailLoaded(Message message)
	  {
		  // On 0 the payload is split on | and must hold at least 23 fields, indices 0 to 22, or
		  // the array reads throw. Each field is stored, the screen is filled, and unless
		  // isOrderSound is set both numbers are recorded in MyCallTbl. Any other code posts the
		  // payload as what 1.
		  AppCore.currentPacket = null;
		  
			AppCore.logDebug("(String)msg.obj)", "(String)msg.obj)=>"
					 				+ (String)message.obj);
			
            String strMessage = ((String) message.obj).substring(10);
            int TelNumber = ((String) message.obj).charAt(8);
            if (TelNumber == '0')/*오더상세정보 출력*/
            {
              	/*오더 구분자 | 로 문자열파싱*/
            	String[] str = AppUtils.splitString(strMessage, "|");
            	OrderTime = str[0];/*오더시간*/
    			OrderDay = str[1];/*오더일자*/
    			OrderNum= str[2];/*오더번호*/
    			Title= str[3];/*상품명*/
    			Model= str[4];/*제품명*/
    			Price= str[5];/*가격*/
    			Payment= str[6];/*결제수단*/
    			Phone= str[7];/*전화번호1*/
    			Telpre= str[8];/*전화번호2-1*/
    			Telsuf = str[9];/*전화번호2-2*/
    			Adress= str[10];/*주소*/
       			AgencyName= str[11];/*대리점명*/
    			AgentAdress= str[12];/*대리점 주소*/
    			CustAddress= str[13];/*고객주소*/
    			Memo= str[14];/*특이사항*/
    			Customer= str[15];/*고객이름*/
    			Name= str[16];/*직위(팀장님..등등)*/
    			ID= str[17];/*아이디*/
    			Pwd= str[18];/*비밀번호*/
    			OrderMemo= str[19];/*오더메모*/
    			OrderField= str[20];/*주문특이사항*/
    			SignField= str[21];/*사인여부*/
    			ApprovalChk = str[22];/*승인요청여부*/
			
    			/*카드번호 법인카드 처리  CV*/
    			if(Payment.length() >= 3)
    			{
	    			// Together these branches make Clt true exactly when Payment starts with CV.
	    			// For example, CV9 and CV give true, while C or an empty value give false.
	    			if(Payment.substring(0,2).compareTo("CV") == 0)//법인카드
	    			{
	    				Clt = true;
	    			}
	    			else
	    			{
	    				Clt = false;
	    			}
    			}
    			else if(Payment.length() == 2)
    			{
    				if(Payment.compareTo("CV") == 0)//법인카드
	    			{
	    				Clt = true;
	    			}
	    			else
	    			{
	    				Clt = false;
	    			}
    			}
    			else
    			{
    				Clt = false;
    			}
    			
    			// Sign is true only when SignField is exactly 1.
    			if (SignField.compareTo("1") == 0)
    			{
    				Sign = true;
    			}
    			else
    			{
    				Sign = false;
    			}
    			
    			/*버튼상태설정*/
    			if(Clt)//법인카드일때만 나오는 버튼들
    			{
					// This method only turns these views on; it never hides them again.
					LinearLayout approval = (LinearLayout) findViewById(R.id.Corporate);
		    		approval.setVisibility(View.VISIBLE);//법인카드버튼그룹
    			}
    			if(Sign)//사인상태일때 사인버튼 상태변경
    			{
    				Button detail08= (Button) findViewById(R.id.ViewDetail08_1);
    				detail08.setVisibility(View.VISIBLE);//고객사인btn
    			}
    			
    			if (ApprovalChk.compareTo("1")==0||ApprovalChk.compareTo("3")==0)
    			{
    			}
    			if (ApprovalChk.compareTo("2")== 0)
    			{
    			}
    			
    			//고객명
    			tv = (TextView) findViewById(R.id.ViewDetail01);
    			tv.setText(Customer);
    			
    			//고객명 주문자
    			tv = (TextView) findViewById(R.id.ViewDetail02);
    			tv.setText(Name);
    			
    			//고객 주소
    			tv = (TextView) findViewById(R.id.ViewDetail03);
    			tv.setText(CustAddress);
    			
    			//주소
    			tv = (TextView) findViewById(R.id.ViewDetail04);
    			tv.setText(Adress);
    			
    			//전화번호1
    			if (Phone.compareTo("") != 0)
    			{
    				Phone = Phone;
    			}
    			else
    			{
    				Phone = "";
    			}
    			
    			//전화번호1
    			tv = (TextView) findViewById(R.id.ViewDetail05);
    			
    			// With isOrderSound set the first number is blanked and the second hidden. A blank
    			// ViewDetail05 makes dialPhone skip the dialer, but it still sends its VP packet.
    			if (AppCore.isOrderSound)
    			{
    				tv.setText("");
    			}
    			else
    			{
    				tv.setText(Phone);
    			}
    			
    			
    			//전화번호2
    			String str2 = "";
    			tv = (TextView) findViewById(R.id.ViewDetail05_1);
    			// The second number is Telpre and Telsuf joined together. When both are empty, the
    			// view keeps its layout visibility and gets empty text.
    			if (Telpre.compareTo("") == 0 && Telsuf.compareTo("") == 0)
    			{
    				str2 = "";
    			}
    			else
    			{
    				tv.setVisibility(View.VISIBLE);
    				str2 = Telpre + Telsuf;
    			}
    			
    			if (AppCore.isOrderSound)
    			{
    				tv.setVisibility(View.GONE);
    			}
    			else
    			{
    				tv.setText(str2);
    			}
    			
    			
    			//제품명
    			tv = (TextView) findViewById(R.id.ViewDetail06);
    			tv.setText(Title);
    			
    			//모델명
    			tv = (TextView) findViewById(R.id.ViewDetail07);
    			tv.setText(Model);
    			
    			//가격
    			tv = (TextView) findViewById(R.id.ViewDetail08);
    			// Price must be a plain decimal integer within int range, since Integer.parseInt
    			// throws otherwise. The formatted value gets a won suffix.
    			String ChangePrice = AppUtils.formatWithCommas(Integer.parseInt(Price)) + " 원";/*가격콤마찍기*/
    			tv.setText(ChangePrice);
    			
    			//결제수단
    			tv = (TextView) findViewById(R.id.ViewDetail09);
    			tv.setText(Payment);
    			
    			//특이사항
    			tv = (TextView) findViewById(R.id.ViewDetail10);
    			tv.setText(Memo);
    			
    			//오더시간
    			String ChangeTime = OrderTime.substring(0, 2).trim()+"시"+OrderTime.substring(2,4).trim()+"분";
    			tv = (TextView) findViewById(R.id.ViewDetail11);
    			tv.setText(ChangeTime);
    			
    			//대리점
    			tv = (TextView) findViewById(R.id.ViewDetail12);
    			tv.setText(AgencyName);
    			
    			//대리점 주소
    			tv = (TextView) findViewById(R.id.ViewDetail13);
    			tv.setText(AgentAdress);
    			
    			if (AppCore.isOrderSound == false)
    			{
	    			// The database is opened into the shared AppUtils.database and closed at the
	    			// end of this block. In between, each number is inserted only when it is
	    			// non-blank and no row already matches the day, the order address and that
	    			// number.
	    			AppUtils.database = AppCore.databaseHelper.getWritableDatabase();//데이타베이스 열기
	    			
	    			StringBuilder sbCmd = new StringBuilder();
	    			
	    			// The key column sOrderDay is filled with orderDay, both here and in the
	    			// insert below; the lookup and the insert must stay in step or duplicate rows
	    			// appear.
	    			sbCmd.append("sOrderDay = '" + escapeSql(AppCore.orderDay) + "'");
	    			// Each clause follows the previous closing quote directly with And. Every
	    			// value passes through escapeSql so an embedded quote stays inside its
	    			// literal.
	    			sbCmd.append("And sOrderNum = '" + escapeSql(AppCore.currentOrder.getAddress()) + "'");
	    			sbCmd.append("And sDpnum = '" + escapeSql(Phone.trim()) + "'");
	    			
	    			int count2 = AppUtils.countRowsWhere("MyCallTbl", sbCmd.toString());
	    			
	    			if (count2 == 0)
	    			{
	    				if (Phone.trim().length() > 0)
	    				{
			    			ContentValues values = new ContentValues();
		
			    			values.put("sOrderDay", AppCore.orderDay);
			    			values.put("sOrderNum", AppCore.currentOrder.getAddress());
			    			values.put("sDpnum", Phone.trim());
			    			values.put("sCallNum", "");
			    			// sCallNum starts empty, and sTimeMillis holds the insert time in
			    			// epoch milliseconds as text.
			    			values.put("sTimeMillis", System.currentTimeMillis() + "");
			    			
			    			AppUtils.database.insert("MyCallTbl", null, values);
			    			values.clear();
	    				}
	    			}
	    			
	    			sbCmd = new StringBuilder();
	    			
	    			sbCmd.append("sOrderDay = '" + escapeSql(AppCore.orderDay) + "'");
	    			sbCmd.append("And sOrderNum = '" + escapeSql(AppCore.currentOrder.getAddress()) + "'");
	    			// The second number is matched and stored as trimmed Telpre and Telsuf joined
	    			// together.
	    			sbCmd.append("And sDpnum = '" + escapeSql(Telpre.trim() + Telsuf.trim()) + "'");
	    			
	    			int count3 = AppUtils.countRowsWhere("MyCallTbl", sbCmd.toString());
	    			
	    			if (count3 == 0)
	    			{
	    				if ((Telpre.trim() + Telsuf.trim()).length() > 0)
	    				{
			    			ContentValues values = new ContentValues();
		
			    			values.put("sOrderDay", AppCore.orderDay);
			    			values.put("sOrderNum", AppCore.currentOrder.getAddress());
			    			values.put("sDpnum", Telpre.trim() + Telsuf.trim());
			    			values.put("sCallNum", "");
			    			values.put("sTimeMillis", System.currentTimeMillis() + "");
			    			
			    			AppUtils.database.insert("MyCallTbl", null, values);
			    			values.clear();
	    				}
	    			}
	    			
	    			//필요시 데이타베이스를 닫는다
	    			AppUtils.database.close();
    			}
            }
            else
            {
    			Message msg = new Message();
    	    	// A non-zero result code shows the payload text as a what 1 message instead of
    	    	// filling the screen.
    	    	msg.what = 1;
    	    	msg.obj = strMessage;
    	       	handler.sendMessage(msg);
            }
	  }
	  
	  /**SQL 조건절 문자열 값의 작은따옴표 이스케이프**/
	  private static String escapeSql(String value)
	  {
		  // Doubles each single quote, as SQL string literals require, so it's becomes it''s; a
		  // null value turns into the text null through String.valueOf.
		  return String.valueOf(value).replace("'", "''");
	  }
	  
	  /**버튼 선택상태 표시**/
	  private void setButtonClicked(int btnId)
	  {
			// Shows the selected background and blocks further clicks; onResume restores btn_top01
			// through setButtonEnabled.
			currentButton = (Button) findViewById(btnId);
			currentButton.setBackgroundResource(R.drawable.button_design_green_selected);
			currentButton.setClickable(false);
			currentButton = null;
	  }
	  
	  @Override
	  public void onDestroy()
	  {
		  super.onDestroy();
	  }
	  
	  @Override
	  public void onResume() 
	  {
             super.onResume();
             // Every return to the screen re-enables btn_top01 and requests the order detail
             // again, then resets Clt and Sign, which a successful detail reply sets afresh.
             setButtonEnabled(R.id.btn_top01);
		  
		      requestOrderInfo();//오더정보요청
        	  Clt = false;//초기화 플래그값
		      Sign = false;//초기화 플래그값
	  }
	  
	  @Override
	  public void onStop()
	  {
		  super.onStop();
	  }
	  
	  public final void openWebMap()
	  {
  		// Opens WebMapView only once accountKey is non-blank; btn_top01 clears it to an empty
  		// string before each new map connection.
  		if (AppCore.accountKey.trim().length() > 0)
  		{
  			Intent main = new Intent(getApplicationContext(), WebMapView.class);
  			startActivity(main);
  		}	
	  }	  
	  
	  protected final void showMessageDialog(Message m)
	  {
		  // The what code goes to the close button's OrderIngDetailButtonListener along with this
		  // activity, and obj must be the String shown as the dialog text.
		  int act = m.what;
		  String msg = (String)m.obj;
		    AlertDialog dlg = new AlertDialog.Builder(OrderIngDetail.this).setTitle("Torveza").setMessage(msg)
		           .setNeutralButton("닫기", new OrderIngDetailButtonListener(OrderIngDetail.this, act))
		           .show();
	  }
}
