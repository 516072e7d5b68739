/*
 * Reacts to tab switches on the Idriver screen by setting the global update and receipt flags,
 * remembering the last real tab and stopping the progress bar. It then restyles the four tab
 * buttons so only the chosen one is highlighted. The tab5 entry works as an exit action rather
 * than a page: it returns to the remembered tab, stops the order list inquiry, saves list settings
 * and asks before quitting.
 */
package kr.Torveza;

import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.TabHost;

final class IdriverTabChangeListener implements TabHost.OnTabChangeListener {
	private Idriver idriver;

	IdriverTabChangeListener(Idriver idriver) {
		this.idriver = idriver;
	}

	public final void onTabChanged(String tabId) {
		if (tabId.equals("tab5")) {
			AppCore.isUpdateNeeded = true;
			// Goes back to the tab stored on an earlier switch, since lastTabIndex is only updated
			// for the other tabs.
			this.idriver.setCurrentTab(this.idriver.lastTabIndex);
			OrderList orderList;
			// Without an order list screen no exit dialog appears, because the dialog uses that
			// activity as its context and its listeners act on it.
			if (AppCore.orderListScreen != null) {
				AppCore.orderListScreen.stopInquiry();
				OrderList.saveListSettings();
				orderList = AppCore.orderListScreen;
				new AlertDialog.Builder(orderList)
						.setTitle("Torveza")
						.setMessage("Torveza 프로그램을 종료 하시겠습니까?")
						.setCancelable(false)
						.setPositiveButton("종료",
								new OrderListConfirmListener(orderList))
						.setNeutralButton("아니오",
								new OrderListCancelListener(orderList))
						.show();
			}
		} else if (tabId.equals("tab1")) {
			AppCore.isUpdateNeeded = false;
			AppCore.isReceiptOn = true;
			// Stored so that a later tab5 press can return to this tab.
			this.idriver.lastTabIndex = this.idriver.getCurrentTabIndex();
		} else {
			AppCore.isUpdateNeeded = false;
			AppCore.isReceiptOn = false;
			this.idriver.lastTabIndex = this.idriver.getCurrentTabIndex();
		}

		// Every button is first reset to black text and the off background, and the loop below
		// then lights up only the selected tab. This way a button left highlighted by the previous
		// tab is cleared.
		this.idriver.inquiryTabButton.setTextColor(Color.BLACK);
		this.idriver.dispatchTabButton.setTextColor(Color.BLACK);
		this.idriver.doneTabButton.setTextColor(Color.BLACK);
		this.idriver.menuTabButton.setTextColor(Color.BLACK);

		// The literal always equals "A", so the ga drawables are the ones applied here and in the
		// loop below.
		if ("A".equals("A")) {
			this.idriver.inquiryTabButton.setBackgroundResource(R.drawable.tab_ga_off);
			this.idriver.dispatchTabButton.setBackgroundResource(R.drawable.tab_ga_off);
			this.idriver.doneTabButton.setBackgroundResource(R.drawable.tab_ga_off);
			this.idriver.menuTabButton.setBackgroundResource(R.drawable.tab_ga_off);
		} else if ("A".equals("B")) {
			this.idriver.inquiryTabButton.setBackgroundResource(R.drawable.tab_b_off);
			this.idriver.dispatchTabButton.setBackgroundResource(R.drawable.tab_b_off);
			this.idriver.doneTabButton.setBackgroundResource(R.drawable.tab_b_off);
			this.idriver.menuTabButton.setBackgroundResource(R.drawable.tab_b_off);
		} else if ("A".equals("C")) {
			this.idriver.inquiryTabButton.setBackgroundResource(R.drawable.tab_c_off);
			this.idriver.dispatchTabButton.setBackgroundResource(R.drawable.tab_c_off);
			this.idriver.doneTabButton.setBackgroundResource(R.drawable.tab_c_off);
			this.idriver.menuTabButton.setBackgroundResource(R.drawable.tab_c_off);
		}

		// Any switch to a real page stops the progress bar, and setting 10000 also ends the
		// Idriver progress loop.
		if (!tabId.equals("tab5")) {
			this.idriver.progressVal = 10000;
			this.idriver.progressCycling = false;
			this.idriver.setProgressBarVisibility(false);
		}

		// For tab1 to tab4 the matching button gets white text and the on background. Any other id
		// reaches continue and changes nothing, so tab5 leaves every button in the off style.
		for (int i = 0; i < 4; i++)
			if (tabId.equals("tab1")) {
				this.idriver.inquiryTabButton.setTextColor(Color.WHITE);
				if ("A".equals("A"))
					this.idriver.inquiryTabButton
							.setBackgroundResource(R.drawable.tab_ga_on);
				else if ("A".equals("B"))
					this.idriver.inquiryTabButton
							.setBackgroundResource(R.drawable.tab_b_on);
				else if ("A".equals("C"))
					this.idriver.inquiryTabButton
							.setBackgroundResource(R.drawable.tab_c_on);
			} else if (tabId.equals("tab2")) {
				this.idriver.dispatchTabButton.setTextColor(Color.WHITE);
				if ("A".equals("A"))
					this.idriver.dispatchTabButton
							.setBackgroundResource(R.drawable.tab_ga_on);
				else if ("A".equals("B"))
					this.idriver.dispatchTabButton
							.setBackgroundResource(R.drawable.tab_b_on);
				else if ("A".equals("C"))
					this.idriver.dispatchTabButton
							.setBackgroundResource(R.drawable.tab_c_on);
			} else if (tabId.equals("tab3")) {
				this.idriver.doneTabButton.setTextColor(Color.WHITE);
				if ("A".equals("A"))
					this.idriver.doneTabButton
							.setBackgroundResource(R.drawable.tab_ga_on);
				else if ("A".equals("B"))
					this.idriver.doneTabButton
							.setBackgroundResource(R.drawable.tab_b_on);
				else if ("A".equals("C"))
					this.idriver.doneTabButton
							.setBackgroundResource(R.drawable.tab_c_on);
			} else {
				if (!tabId.equals("tab4"))
					continue;
				this.idriver.menuTabButton.setTextColor(Color.WHITE);
				if ("A".equals("A"))
					this.idriver.menuTabButton
							.setBackgroundResource(R.drawable.tab_ga_on);
				else if ("A".equals("B"))
					this.idriver.menuTabButton
							.setBackgroundResource(R.drawable.tab_b_on);
				else if ("A".equals("C"))
					this.idriver.menuTabButton
							.setBackgroundResource(R.drawable.tab_c_on);
			}
	}

}
