/*
 * Drives the order screen. requestOrders starts a progress thread, stores an "RC" request in
 * AppCore.currentData and starts AppCore's connection manager. The static showOrderList takes this
 * activity and a Message whose obj is the raw reply string; it rebuilds the list, binds every
 * Button to onClick, and sizes the list and buttons from AppCore's display sizes. onCreate must
 * run first, because it sets the content view that showOrderList searches and installs the handler
 * that receives forwarded results.
 */
package kr.Torveza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Order screen: asks for orders, parses the reply into AppCore.orderSlots, and sizes the list and
 * the bottom buttons.
 */
public class OrderCom extends Activity implements android.view.View.OnClickListener
{
	RecordListAdapter adapter;
    View bottomButton;
    LinearLayout listLayout;
    ViewGroup.LayoutParams listParams;
    ViewGroup.LayoutParams buttonParams;
    /**
     * 0 when a request starts, and 10000, the top of the window progress range, once a reply is
     * shown.
     */
    int progress;
    /**
     * A plain Handler until onCreate replaces it with an OrderComHandler, which receives forwarded
     * results as what 1 or 2.
     */
    Handler handler;
    /**
     * Number of records parsed from the last list reply; it is set only when parsing reaches the
     * final record or the 500 cap.
     */
    int counter;
    ListView listView;
	
	public OrderCom()
	{
		progress = 0;
		handler = new Handler();
		counter = 0;
	}
	
	/**
	 * Titles the parent activity, so this screen needs a parent; getParent() returns null for a
	 * top-level activity.
	 */
	private void updateTitle()
	{
		getParent().setTitle("Torveza 클릭시 완료 오더 상세조회가능");
	}
	
	/**
	 * Walks the view tree depth-first and makes this activity the click listener of every Button
	 * found at any depth.
	 */
	final void bindButtons(ViewGroup parent)
	{
		int count = parent.getChildCount();
		View views[] = new View[count];
		for(int i = 0; i < count; i++)
			views[i] = parent.getChildAt(i);

		for(View view : views)
			if(view instanceof Button)
				view.setOnClickListener(this);
			else
				if(view instanceof ViewGroup)
					bindButtons((ViewGroup)view);

	}

	static void showOrderList(OrderCom com, Message message)
	{
		if(AppCore.orderSlots == null) // OrderList drops it when a list packet fails to parse
			AppCore.orderSlots = new RecordData[500];
		// Clearing all 500 slots keeps records from an earlier reply out of this one.
		if(AppCore.orderSlots != null)
		{
			for(int i = 0; i < 500; i++)
				AppCore.orderSlots[i] = null;
		}
		AppCore.currentOrder = null;
		// Character 8 is the result code and the body starts at index 10. '0' means a record list;
		// '2' is forwarded as what 2 and any other code as what 1.
		char resultCode = ((String)message.obj).charAt(8);
		String body = ((String)message.obj).substring(10);
		if(com.listView == null)
			com.listView = (ListView)com.findViewById(R.id.Order_list);
		if(com.adapter != null)
			com.adapter = null;
		com.adapter = new RecordListAdapter(com);
		if(resultCode == '0')
		{
			// records are quoted with ' and their fields separated by |
			int start = -1;
			// Each record runs up to the next quote and holds eight fields, each ending in |, and
			// the last quote must sit at length - 2. For example, "a|b|c|d|e|f|g|h|'X" has its
			// quote at index 16 of 18, which gives one record and counter 1.
			int lastIndex = body.length() - 2;
			int count = 0;
			try
			{
				while(true)
				{
					// With no quote left, indexOf returns -1 and substring throws, as it also does
					// for a record missing a |. The empty catch then ends parsing, leaving counter
					// unchanged and keeping the records already stored.
					int end = body.indexOf("'", start + 1);
					RecordData items[] = AppCore.orderSlots;
					start++;
					String record = body.substring(start, end);
					RecordData item = new RecordData();
					int sep = record.indexOf("|", 1);
					item.setAddress(record.substring(0, sep));
					int pos = sep + 1;
					sep = record.indexOf("|", pos);
					item.setTitle(record.substring(pos, sep));
					pos = sep + 1;
					sep = record.indexOf("|", pos);
					item.setTime(record.substring(pos, sep));
					pos = sep + 1;
					sep = record.indexOf("|", pos);
					item.setPhone(record.substring(pos, sep));
					pos = sep + 1;
					sep = record.indexOf("|", pos);
					item.setDeparture(record.substring(pos, sep));
					pos = sep + 1;
					sep = record.indexOf("|", pos);
					item.setArrival(record.substring(pos, sep));
					pos = sep + 1;
					sep = record.indexOf("|", pos);
					item.setFare(record.substring(pos, sep));
					pos = sep + 1;
					item.setState(record.substring(pos, record.indexOf("|", pos)));
					items[count] = item;
					if(lastIndex == end)
					{
						com.counter = count + 1;
						break;
					}
					count++;
					// Stops at the 500 slots of orderSlots and sets counter to 500, even if more
					// records follow.
					if(count > 499)
					{
						com.counter = 500;
						break;
					}
					start = end;
				}
			}
			catch(Exception e)
			{
			}
			// Each non-null slot becomes one row of departure, arrival and fare, in slot order; a
			// failure on one slot is logged and the rest still load.
			for(int i = 0; i < AppCore.orderSlots.length; i++)
			{
				try
				{
					if(AppCore.orderSlots[i] != null)
						com.adapter.addItem(new StringRecord(AppCore.orderSlots[i].getDeparture(), AppCore.orderSlots[i].getArrival(), AppCore.orderSlots[i].getFare()));
				}
				catch(Exception e)
				{
					Log.e("Exception", "Exception=>" + e.toString());
				}
			}
		}
		else if(resultCode == '2')
		{
			Message reply = new Message();
			reply.what = 2;
			reply.obj = body;
			com.handler.sendMessage(reply);
			AppCore.logDebug("listView", "addItem");
		}
		else
		{
			Message reply = new Message();
			reply.what = 1;
			reply.obj = body;
			com.handler.sendMessage(reply);
		}
		com.listView.setAdapter(com.adapter);
		// sessionMode 0 becomes 1 once rows exist, and setSelection then picks row sessionMode -
		// 1, so 1 selects the first row.
		if(com.adapter.getCount() > 0 && AppCore.sessionMode == 0)
			AppCore.sessionMode = 1;
		com.listView.setFocusable(true);
		com.listView.setSelected(true);
		com.listView.setSelection(AppCore.sessionMode > 0 ? AppCore.sessionMode - 1 : 0);
		com.listView.setOnItemClickListener(new OrderComItemClickListener(com));
		com.bindButtons((LinearLayout)com.findViewById(R.id.layout));
		com.progress = 10000;
		com.setProgressBarVisibility(false);
		if(com.listLayout == null)
			com.listLayout = (LinearLayout)com.findViewById(R.id.LinearLayout_OrderList);
		if(com.listParams == null)
			com.listParams = com.listLayout.getLayoutParams();
		int availableHeight = AppCore.displayHeight - AppCore.tabHeight;
		com.bottomButton = (Button)com.findViewById(R.id.btn_bottom3);
		com.buttonParams = com.bottomButton.getLayoutParams();
		Log.d("IDriver", "button Height : " + com.buttonParams.height);
		// For displayHeight 800, tabHeight 60 and a 70-pixel button, this gives 800 - 60 - 140 =
		// 600; a wrap_content height of -2 would add 4 instead.
		int listHeight = availableHeight - com.buttonParams.height * 2;
		com.listParams.height = listHeight;
		// The list takes its width from displayWidth, and each of the five buttons gets one fifth
		// of it.
		com.listParams.width = AppCore.displayWidth;
		Log.d("IDriver", "listView Height : " + listHeight);
		com.listLayout.setLayoutParams(com.listParams);
		// Integer division drops the remainder, so a width of 482 still gives 96 per button.
		int buttonWidth = AppCore.displayWidth / 5;
		((Button)com.findViewById(R.id.btn_bottom1)).setWidth(buttonWidth);
		((Button)com.findViewById(R.id.btn_bottom2)).setWidth(buttonWidth);
		((Button)com.findViewById(R.id.btn_bottom3)).setWidth(buttonWidth);
		((Button)com.findViewById(R.id.btn_bottom4)).setWidth(buttonWidth);
		((Button)com.findViewById(R.id.btn_bottom5)).setWidth(buttonWidth);
	}

	private void requestOrders()
	{
		progress = 0;
		setProgress(0);
		(new Thread(new OrderComProgressTask(this))).start();
		// companyName, deviceCode and "0" are joined with no separator; String.valueOf turns a
		// null companyName into "null".
		AppCore.currentData = AppCore.buildPacket("RC", (new StringBuilder(String.valueOf(AppCore.companyName))).append(AppCore.deviceCode).append("0").toString());
		AppCore.startConnectManager();
	}

	/**
	 * Only Buttons are handled: bottom1 reloads orders, bottom2 to bottom4 open other screens, and
	 * bottom5 asks first, with ExitConfirmListener on the positive button only.
	 */
	public void onClick(final View v)
	{
		if(!(v instanceof Button))
			return;
		Log.d("IDriver", (new StringBuilder("OrderCom Button")).append(v.getId()).toString());
		
		switch(v.getId())
		{
		default:
			break;

		case R.id.btn_bottom2: 
			startActivity(new Intent(getApplicationContext(), ViewDay.class));
			break;

		case R.id.btn_bottom3: 
			startActivity(new Intent(getApplicationContext(), ViewInout.class));
			break;

		case R.id.btn_bottom4: 
			startActivity(new Intent(getApplicationContext(), ViewOrderList.class));
			break;

		case R.id.btn_bottom1: 
			requestOrders();
			break;

		case R.id.btn_bottom5: 
			(new android.app.AlertDialog.Builder(this)).setTitle("Torveza").setMessage("퇴근 하시겠습니까?").setCancelable(false).setPositiveButton("퇴근", new ExitConfirmListener(this)).setNeutralButton("아니오", new DismissClickListener(this)).show();
			break;
		}
	}

	/**
	 * Both window features are requested before setContentView, because requestWindowFeature has
	 * to be called before the content is set.
	 */
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		AppCore.orderComScreen = this;
		setContentView(R.layout.order_com);
		setProgressBarIndeterminateVisibility(true);
		setProgressBarVisibility(true);
		updateTitle();
		handler = new OrderComHandler(this);
	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.ordering_option, menu);
		menu.findItem(R.id.option_view).setIntent(new Intent(this, ViewDay2.class));
		menu.findItem(R.id.option_option).setIntent(new Intent(this, ViewOrderList.class));
		menu.findItem(R.id.option_day).setIntent(new Intent(this, ViewDay.class));
		menu.findItem(R.id.option_inout).setIntent(new Intent(this, ViewInout.class));
		super.onCreateOptionsMenu(menu);
		return true;
	}

	public boolean onKeyDown(int i, KeyEvent keyevent)
	{
		switch(i)
		{
		default:
			if(AppCore.driver != null)
				AppCore.driver.onKeyDown(i, keyevent);
			break;

		// The menu key opens the menu; every other key goes to AppCore.driver, and true is always
		// returned.
		case KeyEvent.KEYCODE_MENU: 
			openOptionsMenu();
			break;
		}
		return true;
	}

	/**
	 * Starts the Intent attached in onCreateOptionsMenu and always reports the item as handled.
	 */
	public boolean onOptionsItemSelected(MenuItem menuitem)
	{
		Log.d("IDriver", (new StringBuilder("item.getIntent()")).append(menuitem.getIntent().toString()).toString());
		startActivity(menuitem.getIntent());
		super.onOptionsItemSelected(menuitem);
		return true;
	}

	public void onResume()
	{
		super.onResume();
		updateTitle();
		AppCore.isOrderSound = true;
		AppCore.isVoiceOn = true;
		int i = 70;
		AppCore.volumeLevel = i;
		// Centers an item of volumeLevel width within displayWidth; for example, 480 gives
		// (480-70)/2 = 205.
		AppCore.lastOrderIndex = AppCore.lastAreaIndex = (AppCore.displayWidth - AppCore.volumeLevel) / 2;
		AppCore.lastZoneIndex = AppCore.lastClothesIndex = (AppCore.displayWidth - AppCore.volumeLevel) / 2;
		// While isUpdateNeeded is true, resuming sends no order request.
		if(!AppCore.isUpdateNeeded)
			requestOrders();
	}
	
}
