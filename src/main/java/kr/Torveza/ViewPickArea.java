/*
 * Drives a screen where the user steps through up to five area levels, held in AppCore.cpCount,
 * and marks areas as a pickup origin or destination. Each level change goes through reloadPage. It
 * rebuilds a 14-character prefix from the codes already chosen in AppCore.receiveQueue, sends an
 * "AB" request and sets loading, so the buttons are ignored until the page is ready. Grid taps
 * toggle entries in the "|"-terminated selectedCodes/selectedNames pair through updateSelection.
 * Next stores the highlighted code's segment in receiveQueue and sendQueue, and Prev steps back
 * past all-zero levels. saveSelection writes the result into the screen held in
 * AppCore.pickupScreen, which must be set before start or end is pressed here.
 */
package kr.Torveza;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 지역선택 화면
 */
public class ViewPickArea extends Activity implements View.OnClickListener {
	
	GridView gridView;
	ArrayList pageList;
	/**
	 * Codes for the shown page; entry index+1 pairs with pageNames[index], so codes are always
	 * read one slot ahead of names.
	 */
	String[]  pageCodes;
	String[]  pageNames;
	
	/**
	 * Reset to zero on each reloadPage before a ProgressTicker thread is started for the new
	 * request.
	 */
	int progress = 0;     
	
	private Thread  workerThread = new Thread();
	
	Handler handler = new Handler();
	private AppUtils utils = new AppUtils();
		
	/**
	 * Bounds for AppCore.cpCount: Prev clamps to levelMin, nextLevel clamps to levelMax, and
	 * reloadPage picks its zero padding by comparing against these values.
	 */
	private int levelMin  	    = 1;
	private int levelTwo        = 2;
	private int levelThree 		= 3;
	private int levelFour 	    = 4;
	int levelMax				= 5;
	private int levelSix 		= 6;
	
    /**
     * Highlighted grid row, or -1 when none; Next does nothing while it is negative, and
     * reloadPage resets it.
     */
    int currentIndex           = -1;
    /**
     * updateSelection treats a split selection longer than this as an unselect pass.
     */
    int selectedCount = 0;          //선택한 PAGE.
    
    private long  lastTime     = 0;
    private long  startTime    = 0;
    
    private int   pendingIndex = -1;
    private int   pendingPage  = -1;

    /**
     * Parallel lists, each entry followed by "|"; the same position in both refers to one area.
     */
    String selectedCodes = "";
    String selectedNames = "";
      
	/**
	 * While true, Next, Prev, start and end clicks are ignored; reloadPage sets it for each new
	 * request.
	 */
	boolean loading            = true;
	
	/**
	 * Builds AppCore.chargeText from the codes chosen above the current level plus zeros to 14
	 * characters, matching segment widths 2,2,2,3,5; e.g. at level 3 with receiveQueue
	 * {"11","22",…} it becomes "1122" plus ten zeros. Levels beyond 5 get no padding.
	 */
	final void reloadPage(){
		AppCore.chargeText = "";
		for( int loop = 1;loop<AppCore.cpCount;loop++ ) {
			AppCore.chargeText = AppCore.chargeText + AppCore.receiveQueue[loop-1] ;			
		}
		// At level 1 the loop above runs zero times, so the whole value is zeros.
		if( AppCore.cpCount == levelMin ) {
			AppCore.chargeText = "00000000000000";
		}else if( AppCore.cpCount == levelTwo ) {
			AppCore.chargeText = AppCore.chargeText + "000000000000";		
		}else if( AppCore.cpCount == levelThree ) {
			AppCore.chargeText = AppCore.chargeText + "0000000000";		
		}else if( AppCore.cpCount == levelFour ) {
			AppCore.chargeText = AppCore.chargeText + "00000000";		
		}else if( AppCore.cpCount == levelMax ) {
			AppCore.chargeText = AppCore.chargeText + "00000";		
		}
		progress = 0;
        setProgress(0);  
        new Thread( new ProgressTicker(this)).start();
        currentIndex = -1;
        
        AppCore.logDebug("IDriver", "StaticObj.current_level: " + AppCore.cpCount);
		AppCore.logDebug("viewPickArea", "StaticObj.sndStr=>"+AppCore.currentData);
		     
        // Blocks button handling from here until loading is cleared again for the new page.
        loading = true;
        AppCore.isAbortRequested = false;
        
        
        // The packet carries company, device, level number and the 14-character prefix, and is
        // stored in AppCore.currentData before startConnectManager is called.
        AppCore.currentData = AppCore.buildPacket("AB", AppCore.companyName + AppCore.deviceCode + AppCore.cpCount + AppCore.chargeText);
        AppCore.startConnectManager();
	}
      
    /****************************************************
     *   버튼.
     */
    private void bindClicks(ViewGroup container) {
        // container 내부의 버튼은, 처리를 동일하게 한다.
        // setOnClick함수에서는, ID기준으로 필요한 처리를 한다.
    	
    	int count = container.getChildCount();
    	// Children are copied into an array first; then every Button or TextView gets this
    	// activity as listener and nested ViewGroups are walked recursively, so onClick can
    	// dispatch by view ID.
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

    /****************************************************
     *   다음 단계로 이동한다. 마지막 단계면 그대로 둔다.
     */
    static void nextLevel(ViewPickArea area) {
        // Pre-increments the shared level; past levelMax it is clamped back and no request is
        // sent, otherwise the new level is loaded and the previous level's selection is dropped.
        if (++AppCore.cpCount > area.levelMax) {
            AppCore.cpCount = area.levelMax;
        } else {
            area.reloadPage();
            area.selectedCodes = "";
            area.selectedNames = "";
        }
    }
   

    /***************************************************
     *  선택한 지역을 출발지 또는 도착지로 설정.
     */
    private void saveSelection(boolean isSrc){
        String[] codes = AppUtils.splitString(this.selectedCodes, "|");
        String[] names = AppUtils.splitString(this.selectedNames, "|");
        
        if(codes.length > 0){
	        // The loop stops one short of the split length; each pass overwrites the same
	        // departure or arrival field, so the last processed entry is the one kept.
	        for(int lux = 0; lux < codes.length-1; lux++){
	        	String code = "";
	        	// Prefix from the codes already chosen at the levels above the current one.
	        	for( int loop = 0;loop<AppCore.cpCount-1;loop++ ) {
	        		code = code + AppCore.receiveQueue[loop];
	        	}
	        	
	        	// Appends only the segment width for the current level: two characters for levels
	        	// 1–3, three for 4, five for 5. E.g. at level 4 with receiveQueue {"11","22","33"}
	        	// and code "4445…", the result is "112233444".
	        	switch( AppCore.cpCount ) {
	        		case 1:
	        		case 2:
	        		case 3:
	        			code = code + codes[lux].substring(0,2);
	        			break;
	        		case 4:
	        			code = code + codes[lux].substring(0,3);
	        			break;	  
	        		case 5:
	        			code = code + codes[lux].substring(0,5);
	        			break;
	        		default:
	        			code = code + codes[lux];
	        			break;
	        	}  
	        	// Passed through AppUtils.padString with length argument 14, the same call
	        	// ViewPickup uses for an empty code.
	        	code = AppUtils.padString( code , 1, 14);
	        	        	
	        	String message = "";
	        	if(isSrc) {
	        		// clone gives a separate array, so later writes to AppCore.sendQueue do not
	        		// change the stored names.
	        		AppCore.pickupScreen.departDetails = AppCore.sendQueue.clone();
	        		AppCore.pickupScreen.departCode = code;
	        		message = "출발지로 설정 되었습니다.";
	        	}        	
		        else {
		        	AppCore.pickupScreen.arriveDetails = AppCore.sendQueue.clone();
		        	AppCore.pickupScreen.arriveCode = code;
		        	message = "도착지로 설정 되었습니다.";
		        }
		        
	        	// ViewPickup starts both codes as "", so this only fires once both sides hold the
	        	// same code.
	        	if( AppCore.pickupScreen.departCode.equals(AppCore.pickupScreen.arriveCode)) {
	        		Message msg = new Message();
	        		msg.what = 1;
	        		msg.obj = "출발지와 도작지가 같습니다.\n다시 설정 하시기 바랍니다.!";
	        		handler.sendMessage(msg);		        		
	        	}else {
	        		this.selectedCodes = "";
	        		this.selectedNames = "";
	        		Message msg = new Message();
	        		msg.what = -2;
	        		msg.obj = message;
	        		AppCore.handler.sendMessage(msg);		        		
	        		reloadPage();	        			        		
	        	}	
	        }
        }else{
        	Message msg = new Message();
			msg.what = 1;
			msg.obj = "적용 가능한 지역을 선택하십시오!";
			handler.sendMessage(msg);
        }
    }


    /*****************************************************
     *  Select and UnSelect on grid.
     */
    public boolean updateSelection(int index) {
    	
        // Both strings are rebuilt from scratch below, so every path must append the entries it
        // keeps.
        String[] buffCodes = AppUtils.splitString(selectedCodes, "|");
        String[] buffNames = AppUtils.splitString(selectedNames, "|");

        selectedCodes = "";
        selectedNames = "";

        //
        //Unselect
        if(buffCodes.length > selectedCount) {
            
        	// Unselect pass: keeps every entry except the tapped code and reports false.
        	for(int lux = 0; lux < buffCodes.length; lux++) {
                if(!buffCodes[lux].equals(pageCodes[(index+1)]) && buffCodes[lux] != "") {
                    selectedCodes += buffCodes[lux] + "|";
                    selectedNames += buffNames[lux] + "|";
                }
            }
        	return false;    
        }        
        else {
        	//
            // Select
            if(pageCodes != null){
            	
            	// Select pass: copies the other entries and appends the tapped one only if it was
            	// absent, returning true; if it was present it is dropped and false is returned,
            	// so a second tap toggles it off.
            	boolean isAdd = false;
                if(buffCodes.length>0){
                    isAdd = true;

                    for(int lux = 0; lux < buffCodes.length; lux++) {
                        if(buffCodes[lux].equals(pageCodes[(index+1)])) {
                            isAdd = false;
                        }
                        else if(buffCodes[lux] != ""){
                            selectedCodes += buffCodes[lux] + "|";
                            selectedNames += buffNames[lux] + "|";
                        }
                    }

                    if(isAdd){
                        selectedCodes += pageCodes[(index+1)] + "|";
                        selectedNames += pageNames[index] + "|";
                    }
                    
                	return isAdd;                    
                }
                else{
                	// No previous entries: the selection becomes just the tapped area.
                	selectedCodes = pageCodes[(index+1)] + "|";
                    selectedNames += pageNames[index] + "|";
                    
                    return true;
                }
            }
        }
        // Reached only when pageCodes is null, leaving both lists empty.
        return true;    	
    }

    /**************************************
     * 이전, 다음,  닫기 버튼 
     **************************************/
	@Override
	public void onClick(View v){
		if(v instanceof Button){			
			switch( v.getId() ) {
				case R.id.btn_next :{					
					if(loading == false) {
	                    if(currentIndex >= 0){
	        				AppCore.chargeText = pageCodes[(currentIndex+1)];
	        				
	        				char sChk = '0';
	        				
	        				// Keeps the current level's segment and reads the character right
	        				// after it as sChk; e.g. at level 4 code "1234…" gives chargeText
	        				// "123" and sChk '4'. Other levels keep the whole code and sChk '0'.
	        				switch( AppCore.cpCount ) {
	        					case 1:
	        					case 2:
	        					case 3:
	        						sChk = AppCore.chargeText.charAt(2);
	        						AppCore.chargeText = AppCore.chargeText.substring(0,2);	        						
	        						break;
	        					case 4:
	        						sChk = AppCore.chargeText.charAt(3);
	        						AppCore.chargeText = AppCore.chargeText.substring(0,3);	        						
	        						break;	  
	        					case 5:
	        						sChk = AppCore.chargeText.charAt(5);
	        						AppCore.chargeText = AppCore.chargeText.substring(0,5);
	        						break;
	        					
	        				}  
	        	
	        				// Records the chosen name and segment in the slot for the current
	        				// level; reloadPage and saveSelection build their prefixes from
	        				// receiveQueue.
	        				AppCore.sendQueue[AppCore.cpCount-1] = pageNames[currentIndex] == null ? "" : pageNames[currentIndex];
							AppCore.receiveQueue[AppCore.cpCount-1] = AppCore.chargeText;

	   						Message msg = new Message();
	   						msg.what = 2;		               					
	   					
	  						// A '0' after the segment gives what 3 at level 5 or higher; at level
	  						// 2 it also advances to level 3 with an empty name and code "00", so
	  						// level 3 is filled in as zero. Every other case sends what 2.
	  						if( sChk == '0') {
	   							AppCore.logDebug("pagenext", "StaticObj.current_level========>"+AppCore.cpCount);
	   							AppCore.logDebug("pagenext", "sChk========>"+sChk);
	   							if( AppCore.cpCount >= 5 ) msg.what = 3;
	   							else {
	   								if( AppCore.cpCount == 2 ) {
		   								AppCore.cpCount++;
		   								AppCore.sendQueue[AppCore.cpCount-1] = "";
		   								AppCore.receiveQueue[AppCore.cpCount-1] = "00";
		   							}	   								
	   								msg.what = 2;
	   							}
	   						}       										
	   						handler.sendMessage(msg);	    			        		

	                    }
	                }
					break;
				}
				case R.id.btn_prev :{	        			
					if(loading == false) {
						// Steps back one level; at level 1 it stays and nothing is reloaded.
						AppCore.cpCount--;
						if( AppCore.cpCount < levelMin	) {
							AppCore.cpCount = levelMin;
						}else {
							int curLevel = AppCore.cpCount;
							int seOrg = curLevel;
							// Counts back over the slots up to the new level, lowering the target
							// once per slot holding only zeros; the pattern compared is "00000" at
							// level 5, "000" at level 4, otherwise "00". E.g. new level 3 with
							// receiveQueue {"11","00","00"} lands on level 1.
							for( int loop = curLevel-1;loop>=0;loop-- ) {  
								if( curLevel == levelMax ) {
									if( AppCore.receiveQueue[loop].equals("00000") ) {
										seOrg--;		
									}	
								}else if( curLevel == levelFour) {
									if( AppCore.receiveQueue[loop].equals("000") ) {
										seOrg--;
									}
								}else if (AppCore.receiveQueue[loop].equals("00")){
									seOrg--;
								}         								
							}     
							AppCore.cpCount = seOrg;		        		
							reloadPage();
			        		selectedCodes = "";
			        		selectedNames = "";
						}	        			
					}
					break;
				}
				
				case R.id.btn_close:
					finish();
					break;
				case R.id.btn_start:  //출발지.
					if(!loading){
	                    saveSelection(true);
	                }
					break;
				case R.id.btn_end:    //도착지.
					if(!loading){
	                    saveSelection(false);
	                }
					break;
				
			}
		}
	}
    
	
    
    /**
     * Activity 가 처음에 생성되는 곳.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Window features must be requested before setContentView, so these calls come first.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS); 
        requestWindowFeature(Window.FEATURE_PROGRESS);
        
        AppCore.pickAreaScreen = this;
        setContentView (R.layout.view_pickarea);  //화면 레이아웃 설정.
        setProgressBarIndeterminateVisibility(true); 
        setProgressBarVisibility(true); 
        
        setTitle("Torveza 출/도착지를 한꺼번에 설정하세요");
        
        AppCore.chargeText = "";
        // Replaces the plain Handler from the field initializer; this class's what 1 and 2
        // messages go to it.
        handler = new AreaMessageHandler(ViewPickArea.this);
        
    }
    
    
    
	/**************************************************** 
	 * 초기화.
	 */
    @Override
    public void onResume() {
    	super.onResume();  
    
   		AppCore.logDebug("onResume", "===========onResume===========");
   		// Takes the level from the deepest receiveQueue slot above zero, e.g.
   		// {"11","22","00","000","00000"} gives 2, and all zeros give 1. Integer.parseInt throws
   		// NumberFormatException on an empty or non-numeric slot.
   		AppCore.cpCount = 1;
    	for( int loop = AppCore.receiveQueue.length-1;loop>=0;loop-- ) {
   			if( Integer.parseInt(AppCore.receiveQueue[loop]) >0 ) {
   				AppCore.cpCount = loop + 1;
   				break;
   			}else AppCore.cpCount = 1;
   		}
    	reloadPage();
    	selectedCodes = "";
		selectedNames = "";

		//지역 버튼들에 대한 클릭이벤트를 처리한다.
        LinearLayout layoutTop = (LinearLayout) findViewById(R.id.layout);
        // Rebinding on every resume does not stack handlers, since setOnClickListener replaces the
        // previous listener.
        bindClicks(layoutTop); 
    }
    
    
}
