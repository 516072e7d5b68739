/*
 * Lets the user set which areas order lookups cover, keeping the choice in AppCore's static fields
 * rather than in this screen. In mode 0 up to four nested place levels are held, with codes in
 * itemText, extraText, vehicleType and vehicleColor and names in tollText, waypointText, promoText
 * and sizeText. Modes 1 and 2 add a fifth level (driverMemo, weightText) and a distance taken from
 * the spinner. updateLayout redraws either layout from those fields, onClick edits them, and
 * buildRequest packs them into an "AN" packet and starts the connect manager. Favorites live in
 * the private file myfav2.txt; showFavorites reads them into a popup, removeFavorite prunes them,
 * and notices are posted as Messages to handler.
 */
package kr.Torveza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Vector;

/**
 * Listens for clicks on every Button and TextView that attachClickListeners reaches, in the main
 * layout and in the favorites popup; spinner selection events arrive here but are ignored.
 */
public class ViewAreaInfo
extends Activity
implements View.OnClickListener,
AdapterView.OnItemSelectedListener {
    /**
     * Reused for two different check boxes: Check_Fav in resetAndRefresh and Check_auto in
     * onClick.
     */
    CheckBox favoriteCheck;
    Spinner areaSpinner;
    private View layoutView;
    private Button rowButton;
    private TextView rowTextView;
    private TableRow favoriteRow;
    private TableLayout favoriteTable;
    private Dialog favoriteDialog;
    private Message pendingMessage;
    /**
     * Text-view id of the favorite the user last tapped, stored before the code-3 question is
     * posted.
     */
    int selectedFavId = 0;
    /**
     * Set when btn_top01 starts a refresh; nothing in this class clears it.
     */
    boolean refreshing = false;
    int progress = 0;
    /**
     * Receives the code-2 and code-3 notices this class posts; onCreate replaces this plain
     * Handler with a FavoriteSaveHandler as its last step.
     */
    Handler handler = new Handler();
    int stepSize = 10;
    HashMap favoriteInfo = null;
    /**
     * One HashMap per favorite row, in file order, so a list index equals the popup row index; the
     * popup's text views carry that index plus one.
     */
    Vector favoriteList = null;
    private AppUtils textUtils = new AppUtils();
    private String areaText = "";
    private String areaCode = "";
    private int unusedCount = 0;

    /**
     * Hides the tapped row in the open popup and rewrites myfav2.txt without it. id is the X
     * button's id, which showFavorites set to the row's index when the popup was built. The popup
     * is not rebuilt after a removal, so those ids go stale and the file index has to be
     * recomputed below.
     */
    private void removeFavorite(int id) {
        this.favoriteRow = (TableRow)this.favoriteDialog.findViewById(id + 100);
        this.favoriteRow.setVisibility(View.GONE);
        String contents = this.readFile("myfav2.txt");
        String remaining = "";
        if (contents != null) {
            String[] rows = AppUtils.splitString(contents, "^");
            // Button ids are the rows as showFavorites read them; each row already removed from
            // this popup (hidden) above the tapped one has left the file, so the row moves up.
            int row = id;
            for (int j = 0; j < id; ++j) {
                if (this.favoriteDialog.findViewById(j + 100).getVisibility() == View.GONE) --row;
            }
            // Keeps every row except the removed one. Example: popup rows 0, 1, 2 with row 0
            // already removed; tapping X on row 2 gives row = 1, so the file, which now holds the
            // old rows 1 and 2, loses its second entry. The loop stops before the last split
            // element, as showFavorites does when reading.
            for (int i = 0; i < rows.length - 1; ++i) {
                if (i == row) continue;
                AppCore.logDebug("sArea", "sRowArr[i][" + rows[i] + "]");
                remaining = remaining + rows[i] + " ^";
            }
            // MODE_PRIVATE overwrites the file, so the kept rows replace all of it; each row is
            // written back with its " ^" terminator.
            this.writeFile("myfav2.txt", remaining, Context.MODE_PRIVATE);
        }
    }

    /**
     * Sets the text of whatever view has this id in the activity layout; other view types are left
     * alone.
     */
    private void setTextById(int id, String text) {
        View view = this.findViewById(id);
        if (view instanceof TextView) {
            ((TextView)view).setText(text);
        } else if (view instanceof Button) {
            ((Button)view).setText(text);
        }
    }

    /**
     * Walks the view tree depth-first and makes this activity the click listener of every TextView
     * it finds, which includes Buttons and CheckBoxes because both extend TextView. Groups are
     * only descended into and get no listener of their own.
     */
    private void attachClickListeners(ViewGroup viewGroup) {
        int count = viewGroup.getChildCount();
        View[] children = new View[count];
        for (int i = 0; i < count; ++i) {
            children[i] = viewGroup.getChildAt(i);
        }
        int length = children.length;
        for (int i = 0; i < length; ++i) {
            View view = children[i];
            if (view instanceof Button || view instanceof TextView) {
                view.setOnClickListener(this);
                continue;
            }
            if (!(view instanceof ViewGroup)) continue;
            this.attachClickListeners((ViewGroup)view);
        }
    }

    /**
     * Marks a mode button as the current one: selected background, and not clickable, so tapping
     * it again fires no onClick. unhighlightButton undoes both.
     */
    private void highlightButton(int id) {
        this.rowButton = (Button)this.findViewById(id);
        this.rowButton.setBackgroundResource(R.drawable.button_design_green_selected);
        this.rowButton.setClickable(false);
        this.rowButton = null;
    }

    /**
     * Splits a 14-character place code into five levels of 2, 2, 2, 3 and 5 characters, stores
     * them in AppCore.receiveQueue[0..4], and pairs each with the current text of DongPlace01..05
     * in sendQueue. Example: "11223344455555" gives "11", "22", "33", "444", "55555". Any other
     * length leaves both queues holding whatever they held before.
     */
    private void applyPlaceCode(String code) {
        if (code.length() == 14) {
            AppCore.receiveQueue[0] = code.substring(0, 2);
            AppCore.sendQueue[0] = ((TextView)this.findViewById(R.id.DongPlace01)).getText().toString();
            AppCore.receiveQueue[1] = code.substring(2, 4);
            AppCore.sendQueue[1] = ((TextView)this.findViewById(R.id.DongPlace02)).getText().toString();
            AppCore.receiveQueue[2] = code.substring(4, 6);
            AppCore.sendQueue[2] = ((TextView)this.findViewById(R.id.DongPlace03)).getText().toString();
            AppCore.receiveQueue[3] = code.substring(6, 9);
            AppCore.sendQueue[3] = ((TextView)this.findViewById(R.id.DongPlace04)).getText().toString();
            AppCore.receiveQueue[4] = code.substring(9, 14);
            AppCore.sendQueue[4] = ((TextView)this.findViewById(R.id.DongPlace05)).getText().toString();
        }
    }

    /**
     * Returns a mode button to its normal background and makes it tappable again.
     */
    private void unhighlightButton(int id) {
        this.rowButton = (Button)this.findViewById(id);
        this.rowButton.setClickable(true);
        this.rowButton.setBackgroundResource(R.drawable.button_set_green);
        this.rowButton = null;
    }

    /**
     * Rebuilds favoriteList from myfav2.txt and shows the favorites in a new popup dialog, one
     * table row each. Rows are separated by "^", fields by "|", and each place field holds
     * "code,name". Ids come from the row index r: TableRow r+100, text view r+1 and X button r,
     * which is how onClick and removeFavorite find them again. When the file can't be read, a
     * code-2 notice is posted instead and no dialog is made.
     */
    private void showFavorites() {
        if (this.favoriteList == null) {
            this.favoriteList = new Vector();
        }
        // Cleared on every call so that list indexes match the rows of the popup being built.
        this.favoriteList.clear();
        String contents = this.readFile("myfav2.txt");
        if (contents != null) {
            LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.view_favorite_pop, null);
            this.favoriteDialog = new Dialog(this);
            this.favoriteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.favoriteDialog.setContentView(popupView);
            String[] rows = AppUtils.splitString(contents, "^");
            // The last element of the split never becomes a row.
            for (int row = 0; row < rows.length - 1; ++row) {
                String[] fields = AppUtils.splitString(rows[row], "|");
                String areaNames = "";
                this.favoriteInfo = new HashMap();
                this.favoriteInfo.put("GB", fields[0]);
                // the first place entry follows the header fields, which include a distance for non-"0" types
                int firstPlace;
                // Keys stored per row: GB always; Distance only for non-"0" GB; then Tmx and Tmy
                // in the next two fields.
                if (!fields[0].equals("0")) {
                    this.favoriteInfo.put("Distance", fields[1]);
                    this.favoriteInfo.put("Tmx", fields[2]);
                    this.favoriteInfo.put("Tmy", fields[3]);
                    firstPlace = 4;
                } else {
                    this.favoriteInfo.put("Tmx", fields[1]);
                    this.favoriteInfo.put("Tmy", fields[2]);
                    firstPlace = 3;
                }
                // Places are numbered from 1 whatever the header length: with firstPlace 4,
                // fields[4] becomes Code1/Name1, and with firstPlace 3, fields[3] does. The row's
                // last field is skipped, and the names are joined with single spaces to form the
                // row's label.
                for (int i = firstPlace; i < fields.length - 1; ++i) {
                    String field = fields[i];
                    String[] place = AppUtils.splitString(field, ",");
                    if (place != null) {
                        // A place without a part after the comma throws on place[1]; the exception
                        // is dropped, so that place keeps its Code key with no Name and the row is
                        // still added.
                        try {
                            this.favoriteInfo.put("Code" + (i - (firstPlace - 1)), place[0]);
                            this.favoriteInfo.put("Name" + (i - (firstPlace - 1)), place[1].trim());
                            areaNames = areaNames.trim() + " " + place[1];
                        }
                        catch (Exception exception) {}
                    }
                }
                // Added before the row's views are built, so a failure while building them still
                // leaves the list index and row numbering in step.
                this.favoriteList.add(this.favoriteInfo);
                this.favoriteInfo = null;
                try {
                    AppCore.logDebug("sArea", "sArea[" + areaNames + "]");
                    this.favoriteTable = (TableLayout)this.favoriteDialog.findViewById(R.id.FavTbl);
                    // The r+100 id lets removeFavorite hide this row and count the rows hidden
                    // above it.
                    this.favoriteRow = new TableRow(this.favoriteDialog.getContext());
                    this.favoriteRow.setId(row + 100);
                    this.favoriteRow.setPadding(10, 0, 10, 10);
                    this.rowTextView = new TextView(this.favoriteDialog.getContext());
                    this.rowTextView.setId(row + 1000);
                    this.rowTextView.setBackgroundResource(R.drawable.table_grid2);
                    this.rowTextView.setTextColor(Color.BLACK);
                    this.rowTextView.setWidth(this.favoriteDialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() - 140);
                    this.rowTextView.setHeight(50);
                    this.rowTextView.setSingleLine(true);
                    this.rowTextView.setText(areaNames);
                    // Replaces the r+1000 id set above; r+1 is the id onClick sees, and it maps
                    // that back to list index r.
                    this.rowTextView.setId(row + 1);
                    this.rowButton = new Button(this.favoriteDialog.getContext());
                    // The X button's id is the bare row index, which the 0–9 Button cases in
                    // onClick handle.
                    this.rowButton.setId(row);
                    this.rowButton.setBackgroundResource(R.drawable.button_set_green);
                    this.rowButton.setWidth(70);
                    this.rowButton.setHeight(50);
                    this.rowButton.setText("X");
                    this.favoriteRow.addView(this.rowTextView);
                    this.favoriteRow.addView(this.rowButton);
                    this.favoriteTable.addView(this.favoriteRow);
                    this.rowTextView = null;
                    this.favoriteRow = null;
                    this.favoriteTable = null;
                }
                catch (Exception exception) {
                    Log.e("Exception", "Exception==>" + exception.toString());
                }
            }
            // Listeners are attached only after every row exists, so the new labels and X buttons,
            // as well as the popup's own controls, reach onClick.
            this.attachClickListeners((LinearLayout)this.favoriteDialog.findViewById(R.id.popup_layout));
            try {
                if (this.favoriteDialog != null) {
                    this.favoriteDialog.show();
                }
            }
            catch (Exception exception) {}
            return;
        } else {
            // Covers a missing or unreadable file, since readFile returns null on any exception.
            this.pendingMessage = new Message();
            this.pendingMessage.what = 2;
            this.pendingMessage.obj = "즐겨찾기 리스트가 없습니다!";
            this.handler.sendMessage(this.pendingMessage);
            return;
        }
    }

    /**
     * Makes the LinearLayout with this id visible; hideLayout is its GONE counterpart.
     */
    private void showLayout(int id) {
        this.layoutView = (LinearLayout)this.findViewById(id);
        this.layoutView.setVisibility(View.VISIBLE);
        this.layoutView = null;
    }

    /**
     * Builds the alert for a message code. Codes 1 and 2 are notices with one close button. Code 3
     * is the question onClick posts for a tapped favorite. Code 33 carries "text^data" and shows
     * only the first part. Codes 3 and 33 are not cancelable, so Back or an outside tap won't
     * close them and one of the two buttons must be pressed. Any other code shows nothing.
     */
    protected final void showMessageDialog(Message message) {
        int what = message.what;
        String text = (String)message.obj;
        switch (what) {
            case 1: 
            case 2: {
                new AlertDialog.Builder(this).setTitle("Torveza").setMessage(text).setNeutralButton("닫기", new FinishDialogListener(this, what)).show();
                break;
            }
            case 3: {
                new AlertDialog.Builder(this).setTitle("Torveza").setMessage(text).setCancelable(false).setPositiveButton("적용", new AreaSelectListener(this)).setNeutralButton("아니오", new ViewAreaCloseListener(this)).show();
                break;
            }
            case 33: {
                // parts[0] is the text shown; the whole split array, parts[0] included, goes to
                // FavoriteRemoveListener.
                String[] parts = AppUtils.splitString(text, "^");
                new AlertDialog.Builder(this).setTitle("Torveza").setMessage(parts[0]).setCancelable(false).setPositiveButton("확 인", new FavoriteRemoveListener(this, parts)).setNeutralButton("등록안함", new AreaInfoClickListener(this)).show();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Closes the favorites popup and drops it; the next showFavorites builds a fresh one, so
     * hidden rows and stale ids don't carry over.
     */
    final void dismissFavorites() {
        this.favoriteDialog.dismiss();
        this.favoriteDialog = null;
    }

    private void hideLayout(int id) {
        this.layoutView = (LinearLayout)this.findViewById(id);
        this.layoutView.setVisibility(View.GONE);
        this.layoutView = null;
    }

    /**
     * Sets AppCore's working selection when the screen opens or is left through btn_top02. When
     * AppCore.isAutoDispatch is set, it starts from mode 1 with all five levels empty. Otherwise
     * it copies the saved waitPlace codes and names back into levels 1 to 5 in order. feeText
     * takes distanceText in both cases.
     */
    private static void restoreSelection() {
        if (AppCore.isAutoDispatch) {
            AppCore.cpMode = 1;
            AppCore.itemText = AppUtils.padString("0", 1, 14);
            AppCore.tollText = "";
            AppCore.extraText = AppUtils.padString("0", 1, 14);
            AppCore.waypointText = "";
            AppCore.vehicleType = AppUtils.padString("0", 1, 14);
            AppCore.promoText = "";
            AppCore.vehicleColor = AppUtils.padString("0", 1, 14);
            AppCore.sizeText = "";
            AppCore.driverMemo = AppUtils.padString("0", 1, 14);
            AppCore.weightText = "";
            AppCore.feeText = AppCore.distanceText;
        } else {
            AppCore.itemText = AppCore.waitPlaceCode1;
            AppCore.extraText = AppCore.waitPlaceCode2;
            AppCore.vehicleType = AppCore.waitPlaceCode3;
            AppCore.vehicleColor = AppCore.waitPlaceCode4;
            AppCore.driverMemo = AppCore.waitPlaceCode5;
            AppCore.tollText = AppCore.waitPlaceName1;
            AppCore.waypointText = AppCore.waitPlaceName2;
            AppCore.promoText = AppCore.waitPlaceName3;
            AppCore.sizeText = AppCore.waitPlaceName4;
            AppCore.weightText = AppCore.waitPlaceName5;
            AppCore.feeText = AppCore.distanceText;
        }
    }

    /**
     * Moves the distance spinner by step entries, clamped to the first and last zoneValues
     * entries. Example: with 12 values, position 5 and step 10 give 15, clamped to 11; position 3
     * and step -10 give 0.
     */
    private void moveSpinner(int step) {
        if (this.areaSpinner == null) {
            this.areaSpinner = (Spinner)this.findViewById(R.id.Spinner01);
        }
        int position = this.areaSpinner.getSelectedItemPosition() + step;
        if (position >= AppCore.zoneValues.length - 1) {
            position = AppCore.zoneValues.length - 1;
        } else if (position < 0) {
            position = 0;
        }
        this.areaSpinner.setSelection(position);
    }

    /**
     * Reads a whole file from app-private storage and decodes it as EUC-KR. Any failure, a missing
     * file included, returns null, which callers take to mean nothing is stored. The full contents
     * are also written to the log.
     */
    public final String readFile(String fileName) {
        String contents;
        try {
            FileInputStream fileInputStream = this.openFileInput(fileName);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[500];
            int count;
            // The bytes read are collected and decoded once, so a two-byte character that
            // straddles a 500-byte read stays whole.
            while ((count = fileInputStream.read(buffer, 0, 500)) != -1) {
                bytes.write(buffer, 0, count);
            }
            fileInputStream.close();
            contents = bytes.toString("EUC-KR");
            Log.i("IDriver", "File Contents:\n" + contents + " File Contents End");
            Log.i("IDriver", "\nEOF");
            return contents;
        }
        catch (Exception exception) {
            Log.i("IDriver", "openFileInput threw exception: " + exception.getMessage());
        }
        return null;
    }

    /**
     * Unticks Check_Fav, redraws from AppCore and at once sends a new area request with the
     * current selection.
     */
    public final void resetAndRefresh() {
        this.favoriteCheck = (CheckBox)this.findViewById(R.id.Check_Fav);
        this.favoriteCheck.setChecked(false);
        this.updateLayout();
        this.buildRequest();
    }

    /**
     * Encodes text as EUC-KR (EUC_KR is Java's name for the same charset readFile uses) and writes
     * it to an app-private file. mode goes straight to openFileOutput, so MODE_PRIVATE replaces
     * the file and MODE_APPEND adds to it. Failures are only logged, so callers can't tell whether
     * the write happened.
     */
    public final void writeFile(String fileName, String text, int mode) {
        Log.i("IDriver", "Write to File sText: " + text);
        try {
            FileOutputStream fileOutputStream = this.openFileOutput(fileName, mode);
            fileOutputStream.write(text.getBytes("EUC_KR"));
            fileOutputStream.close();
            Log.i("IDriver", "Write to File: " + this.getCacheDir().getAbsolutePath());
        }
        catch (Exception exception) {
            Log.i("IDriver", "openFileOutput (new file) threw exception: " + exception.getMessage());
        }
    }

    /**
     * Checks AppCore's selection, turns it into the "AN" packet stored in AppCore.currentData,
     * then starts the connect manager. Nothing is sent when no first-level code is set, or, in
     * mode 0, when more levels are filled than maxLevel allows; both cases post a code-2 notice
     * instead.
     */
    public final void buildRequest() {
        boolean allowed = true;
        if (AppCore.itemText.equals("00000000000000")) {
            Message message = new Message();
            message.what = 2;
            message.obj = "지역설정을 해주시기 바랍니다.";
            this.handler.sendMessage(message);
            return;
        } else {
            if (AppCore.cpMode == 0) {
                AppCore.isVibrateOn = false;
                // maxLevel caps how many of the four mode-0 slots may be filled, checked from the
                // deepest slot up: 3 needs vehicleColor empty, 2 also needs vehicleType empty, and
                // 1 also needs extraText empty. Any other maxLevel skips the check.
                if (AppCore.maxLevel == 3) {
                    allowed = AppCore.vehicleColor.equals("00000000000000");
                } else if (AppCore.maxLevel == 2) {
                    allowed = AppCore.vehicleColor.equals("00000000000000");
                    if (!AppCore.vehicleType.equals("00000000000000") && allowed) {
                        allowed = false;
                    }
                } else if (AppCore.maxLevel == 1) {
                    allowed = AppCore.vehicleColor.equals("00000000000000");
                    if (!AppCore.vehicleType.equals("00000000000000") && allowed) {
                        allowed = false;
                    }
                    if (!AppCore.extraText.equals("00000000000000") && allowed) {
                        allowed = false;
                    }
                }
                if (!allowed) {
                    Message message = new Message();
                    message.what = 2;
                    message.obj = "지역은 " + AppCore.maxLevel + "곳만 설정 가능합니다.";
                    this.handler.sendMessage(message);
                    return;
                }
                // The four mode-0 level codes are sent back to back, first level first.
                String packedCodes = AppCore.itemText + AppCore.extraText + AppCore.vehicleType + AppCore.vehicleColor;
                // In mode 0 the five characters after the mode are "00000"; modes 1 and 2 put the
                // distance value in that slot.
                AppCore.currentData = AppCore.buildPacket("AN", AppCore.companyName + AppCore.deviceCode + AppCore.cpMode + "00000" + packedCodes);
            } else if (AppCore.cpMode == 1 || AppCore.cpMode == 2) {
                AppCore.isVibrateOn = false;
                if (this.areaSpinner == null) {
                    this.areaSpinner = (Spinner)this.findViewById(R.id.Spinner01);
                }
                int selectedPos = this.areaSpinner.getSelectedItemPosition();
                // The chosen zone value is scaled by 1000 and truncated; "1.5" gives 1500, which
                // formatZeroPadded writes at width 5 into feeText, and updateLayout later matches
                // that back to a spinner entry.
                double zoneFactor = Double.parseDouble(AppCore.zoneValues[selectedPos]) * 1000.0;
                AppCore.feeText = AppUtils.formatZeroPadded((int)zoneFactor, 5);
                // Modes 1 and 2 send only the fifth-level code, padded by padString to width 56.
                String paddedCode = AppUtils.padString(AppCore.driverMemo, 1, 56);
                AppCore.currentData = AppCore.buildPacket("AN", AppCore.companyName + AppCore.deviceCode + AppCore.cpMode + AppCore.feeText + paddedCode);
            }
            // Reached by any mode the checks above let through; a mode other than 0, 1 or 2 builds
            // no new packet and leaves currentData as it was.
            AppCore.startConnectManager();
        }
    }

    /**
     * Redraws the screen from AppCore. Mode 0 shows the four gu place labels and hides the dong
     * layout and the distance row. Any other mode shows the five dong places and the distance
     * spinner, and first rebuilds the per-level codes and names when driverMemo is null.
     */
    public final void updateLayout() {
        AppCore.logDebug("layout", "layout =>" + AppCore.cpMode);
        ((CheckBox)this.findViewById(R.id.Check_auto)).setChecked(AppCore.isRetryOn);
        if (AppCore.cpMode == 0) {
            this.setTextById(R.id.ViewDetail01, AppCore.tollText + " " + AppCore.waypointText + " " + AppCore.promoText + " " + AppCore.sizeText);
            this.showLayout(R.id.Gu_Layout);
            this.hideLayout(R.id.Dong_Layout);
            this.hideLayout(R.id.DistanceRow);
            this.highlightButton(R.id.btn_gu);
            this.unhighlightButton(R.id.btn_dong);
            ((TextView)this.findViewById(R.id.GuPlace01)).setWidth(AppCore.displayWidth - 50);
            ((TextView)this.findViewById(R.id.GuPlace02)).setWidth(AppCore.displayWidth - 50);
            ((TextView)this.findViewById(R.id.GuPlace03)).setWidth(AppCore.displayWidth - 50);
            ((TextView)this.findViewById(R.id.GuPlace04)).setWidth(AppCore.displayWidth - 50);
            this.setTextById(R.id.GuPlace01, AppCore.tollText);
            this.setTextById(R.id.GuPlace02, AppCore.waypointText);
            this.setTextById(R.id.GuPlace03, AppCore.promoText);
            this.setTextById(R.id.GuPlace04, AppCore.sizeText);
            return;
        } else {
            this.showLayout(R.id.Dong_Layout);
            this.showLayout(R.id.DistanceRow);
            this.hideLayout(R.id.Gu_Layout);
            this.highlightButton(R.id.btn_dong);
            this.unhighlightButton(R.id.btn_gu);
            // With driverMemo null, every level is rebuilt from the full code in itemText and the
            // "/"-separated names in waypointText.
            if (AppCore.driverMemo == null) {
                AppUtils.splitString(AppCore.tollText, " ");
                String[] tmpCode = null;
                // tmpCode is set only when itemText is 14 characters long, split 2/2/2/3/5 as in
                // applyPlaceCode.
                if (AppCore.itemText.length() == 14) {
                    tmpCode = new String[]{AppCore.itemText.substring(0, 2), AppCore.itemText.substring(2, 4), AppCore.itemText.substring(4, 6), AppCore.itemText.substring(6, 9), AppCore.itemText.substring(9, 14)};
                }
                AppCore.logDebug("onLayout", "StaticObj.tmpWaitPlaceName=>" + AppCore.tollText);
                AppCore.logDebug("onLayout", "StaticObj.tmpWaitPlaceName2=>" + AppCore.waypointText);
                AppCore.logDebug("onLayout", "StaticObj.tmpWaitPlaceCode=>" + AppCore.itemText);
                // Split before any slot is overwritten, because waypointText itself is reassigned
                // at the second level below.
                String[] placeNames = AppUtils.splitString(AppCore.waypointText, "/");
                int nameIndex = 0;
                AppCore.logDebug("tmpCode", "tmpCode.length=>" + tmpCode.length);
                // Each non-zero level takes the next unused name and a code made of every level
                // down to it, padded by padString; an all-zero level copies the previous level's
                // code and gets an empty name. Example: pieces "11","22","00","000","00000" with
                // names "A/B" give tollText A and waypointText B, itemText built from "11" and
                // extraText from "1122", and vehicleType, vehicleColor and driverMemo equal to
                // extraText.
                if (!tmpCode[0].equals("00")) {
                    AppCore.tollText = placeNames[nameIndex];
                    AppCore.itemText = AppUtils.padString(tmpCode[0], 1, 14);
                    ++nameIndex;
                } else {
                    AppCore.tollText = "";
                    AppCore.itemText = AppUtils.padString("0", 1, 14);
                }
                if (!tmpCode[1].equals("00")) {
                    AppCore.waypointText = placeNames[nameIndex];
                    AppCore.extraText = AppUtils.padString(tmpCode[0] + tmpCode[1], 1, 14);
                    ++nameIndex;
                } else {
                    AppCore.waypointText = "";
                    AppCore.extraText = AppCore.itemText;
                }
                if (!tmpCode[2].equals("00")) {
                    AppCore.promoText = placeNames[nameIndex];
                    AppCore.vehicleType = AppUtils.padString(tmpCode[0] + tmpCode[1] + tmpCode[2], 1, 14);
                    ++nameIndex;
                } else {
                    AppCore.promoText = "";
                    AppCore.vehicleType = AppCore.extraText;
                }
                if (!tmpCode[3].equals("000")) {
                    AppCore.sizeText = placeNames[nameIndex];
                    AppCore.vehicleColor = AppUtils.padString(tmpCode[0] + tmpCode[1] + tmpCode[2] + tmpCode[3], 1, 14);
                    ++nameIndex;
                } else {
                    AppCore.sizeText = "";
                    AppCore.vehicleColor = AppCore.vehicleType;
                }
                if (!tmpCode[4].equals("00000")) {
                    AppCore.weightText = placeNames[nameIndex];
                    AppCore.driverMemo = AppUtils.padString(tmpCode[0] + tmpCode[1] + tmpCode[2] + tmpCode[3] + tmpCode[4], 1, 14);
                } else {
                    AppCore.weightText = "";
                    AppCore.driverMemo = AppCore.vehicleColor;
                }
                if (this.areaSpinner == null) {
                    this.areaSpinner = (Spinner)this.findViewById(R.id.Spinner01);
                }
                // distanceText is divided by 1000 and compared as text, so the match depends on
                // Double.toString: "1500" gives "1.5", but "2000" gives "2.0", which matches only
                // a zone value written exactly that way. With no match the spinner keeps its
                // position.
                double v = Double.parseDouble(AppCore.distanceText);
                String distanceKm = "" + v / 1000.0;
                for (int i = 0; i < AppCore.zoneValues.length; i++) {
                    if (distanceKm.equals(AppCore.zoneValues[i])) {
                        this.areaSpinner.setSelection(i);
                        break;
                    }
                }
            } else {
                if (this.areaSpinner == null) {
                    this.areaSpinner = (Spinner)this.findViewById(R.id.Spinner01);
                }
                for (int i = 0; i < AppCore.zoneValues.length; i++) {
                    // Here feeText is read as the distance times 1000: "01500" parses to 1500 and
                    // matches zone "1.5". feeText must parse as an integer.
                    if (Integer.parseInt(AppCore.feeText) == (int)(Double.parseDouble(AppCore.zoneValues[i]) * 1000.0)) {
                        this.areaSpinner.setSelection(i);
                        break;
                    }
                }
            }
            // The summary joins all five names and passes them through truncateAt16 with ".."; the
            // place labels below show the names in full.
            this.setTextById(R.id.ViewDetail01, AppUtils.truncateAt16(AppCore.tollText + " " + AppCore.waypointText + " " + AppCore.promoText + " " + AppCore.sizeText + " " + AppCore.weightText, ".."));
            this.setTextById(R.id.DongPlace01, AppCore.tollText);
            this.setTextById(R.id.DongPlace02, AppCore.waypointText);
            this.setTextById(R.id.DongPlace03, AppCore.promoText);
            this.setTextById(R.id.DongPlace04, AppCore.sizeText);
            this.setTextById(R.id.DongPlace05, AppCore.weightText);
            ((TextView)this.findViewById(R.id.DongPlace01)).setWidth(AppCore.displayWidth / 2 - 10);
            ((TextView)this.findViewById(R.id.DongPlace02)).setWidth(AppCore.displayWidth / 2 - 10);
            ((TextView)this.findViewById(R.id.DongPlace03)).setWidth(AppCore.displayWidth / 2 - 10);
            ((TextView)this.findViewById(R.id.DongPlace04)).setWidth(AppCore.displayWidth / 2 - 10);
            return;
        }
    }

    /**
     * Handles clicks from both the main layout and the favorites popup. Buttons are tested first
     * because Button extends TextView. That order also keeps the X button with id r apart from row
     * r-1's label, which has the same id.
     */
    @Override
    public void onClick(View view) {
        if (view instanceof Button) {
            switch (view.getId()) {
                // X buttons in the favorites popup carry their row index as id; only rows 0 to 9
                // are handled.
                case 0: 
                case 1: 
                case 2: 
                case 3: 
                case 4: 
                case 5: 
                case 6: 
                case 7: 
                case 8: 
                case 9: {
                    this.removeFavorite(view.getId());
                    return;
                }
                case R.id.Btn_close: {
                    this.dismissFavorites();
                    return;
                }
                // btn_move1 to btn_move4 step the distance spinner by -10, -1, +1 and +10 entries.
                case R.id.btn_move3: {
                    this.moveSpinner(1);
                    return;
                }
                case R.id.btn_move4: {
                    this.moveSpinner(10);
                    return;
                }
                case R.id.btn_move2: {
                    this.moveSpinner(-1);
                    return;
                }
                case R.id.btn_move1: {
                    this.moveSpinner(-10);
                    return;
                }
                // Resets the title progress bar, starts AreaInfoProgressRunnable on a new thread,
                // and sends the request with the current selection.
                case R.id.btn_top01: {
                    this.progress = 0;
                    this.setProgress(this.progress);
                    new Thread(new AreaInfoProgressRunnable(this)).start();
                    this.refreshing = true;
                    this.buildRequest();
                    return;
                }
                // Leaves without sending; restoreSelection resets AppCore's working selection
                // before the screen finishes.
                case R.id.btn_top02: {
                    ViewAreaInfo.restoreSelection();
                    this.finish();
                    return;
                }
                // Check_auto is a CheckBox, so its clicks arrive in this Button branch. isChecked
                // already shows the new state, so only ticking the box opens ViewAreaAuto.
                case R.id.Check_auto: {
                    this.favoriteCheck = (CheckBox)this.findViewById(R.id.Check_auto);
                    if (this.favoriteCheck.isChecked()) {
                        this.startActivity(new Intent(this.getApplicationContext(), ViewAreaAuto.class));
                    }
                    return;
                }
                case R.id.btn_fav: {
                    this.showFavorites();
                    return;
                }
                // Switches to mode 1 with all five levels empty and the spinner at index 9.
                case R.id.btn_dong: {
                    AppCore.cpMode = 1;
                    AppCore.itemText = AppUtils.padString("0", 1, 14);
                    AppCore.tollText = "";
                    AppCore.extraText = AppUtils.padString("0", 1, 14);
                    AppCore.waypointText = "";
                    AppCore.vehicleType = AppUtils.padString("0", 1, 14);
                    AppCore.promoText = "";
                    AppCore.vehicleColor = AppUtils.padString("0", 1, 14);
                    AppCore.sizeText = "";
                    AppCore.driverMemo = AppUtils.padString("0", 1, 14);
                    AppCore.weightText = "";
                    this.areaSpinner.setSelection(9);
                    this.updateLayout();
                    return;
                }
                // Switches to mode 0 and clears the four mode-0 levels; driverMemo and weightText
                // keep their values.
                case R.id.btn_gu: {
                    AppCore.cpMode = 0;
                    AppCore.itemText = AppUtils.padString("0", 1, 14);
                    AppCore.tollText = "";
                    AppCore.extraText = AppUtils.padString("0", 1, 14);
                    AppCore.waypointText = "";
                    AppCore.vehicleType = AppUtils.padString("0", 1, 14);
                    AppCore.promoText = "";
                    AppCore.vehicleColor = AppUtils.padString("0", 1, 14);
                    AppCore.sizeText = "";
                    this.updateLayout();
                    return;
                }
                // Each btn_PlaceNN case removes one mode-0 level and moves the deeper ones up by
                // one, which always empties the fourth slot. Example: levels A, B, C, D with
                // btn_Place02 give A, C, D and an empty fourth; btn_Place01 gives B, C, D, empty.
                case R.id.btn_Place01: {
                    AppCore.itemText = AppCore.extraText;
                    AppCore.tollText = AppCore.waypointText;
                    AppCore.extraText = AppCore.vehicleType;
                    AppCore.waypointText = AppCore.promoText;
                    AppCore.vehicleType = AppCore.vehicleColor;
                    AppCore.promoText = AppCore.sizeText;
                    AppCore.vehicleColor = AppUtils.padString("0", 1, 14);
                    AppCore.sizeText = "";
                    this.updateLayout();
                    return;
                }
                case R.id.btn_Place02: {
                    AppCore.extraText = AppCore.vehicleType;
                    AppCore.waypointText = AppCore.promoText;
                    AppCore.vehicleType = AppCore.vehicleColor;
                    AppCore.promoText = AppCore.sizeText;
                    AppCore.vehicleColor = AppUtils.padString("0", 1, 14);
                    AppCore.sizeText = "";
                    this.updateLayout();
                    return;
                }
                case R.id.btn_Place03: {
                    AppCore.vehicleType = AppCore.vehicleColor;
                    AppCore.promoText = AppCore.sizeText;
                    AppCore.vehicleColor = AppUtils.padString("0", 1, 14);
                    AppCore.sizeText = "";
                    this.updateLayout();
                    return;
                }
                case R.id.btn_Place04: {
                    AppCore.vehicleColor = AppUtils.padString("0", 1, 14);
                    AppCore.sizeText = "";
                    this.updateLayout();
                    return;
                }
                // Clears all five levels and resets the spinner like btn_dong, but keeps the
                // current mode.
                case R.id.btn_init: {
                    AppCore.itemText = AppUtils.padString("0", 1, 14);
                    AppCore.tollText = "";
                    AppCore.extraText = AppUtils.padString("0", 1, 14);
                    AppCore.waypointText = "";
                    AppCore.vehicleType = AppUtils.padString("0", 1, 14);
                    AppCore.promoText = "";
                    AppCore.vehicleColor = AppUtils.padString("0", 1, 14);
                    AppCore.sizeText = "";
                    AppCore.driverMemo = AppUtils.padString("0", 1, 14);
                    AppCore.weightText = "";
                    this.areaSpinner.setSelection(9);
                    this.updateLayout();
                    return;
                }
                default:
                    return;
            }
        } else if (view instanceof TextView) {
            switch (view.getId()) {
                case R.id.GuPlace01: 
                case R.id.GuPlace02: 
                case R.id.GuPlace03: 
                case R.id.GuPlace04: {
                    // Each place label loads its own level's code into AppCore's queues through
                    // applyPlaceCode before ViewArea opens; the sendQueue names come from the
                    // DongPlace labels even when a GuPlace label was tapped.
                    switch (view.getId()) {
                        case R.id.GuPlace01: {
                            this.applyPlaceCode(AppCore.itemText);
                            break;
                        }
                        case R.id.GuPlace02: {
                            this.applyPlaceCode(AppCore.extraText);
                            break;
                        }
                        case R.id.GuPlace04: {
                            this.applyPlaceCode(AppCore.vehicleColor);
                            break;
                        }
                        case R.id.GuPlace03: {
                            this.applyPlaceCode(AppCore.vehicleType);
                            break;
                        }
                    }
                    this.startActivity(new Intent(this.getApplicationContext(), ViewArea.class));
                    return;
                }
                case R.id.DongPlace01: 
                case R.id.DongPlace02: 
                case R.id.DongPlace03: 
                case R.id.DongPlace04: 
                case R.id.DongPlace05: {
                    switch (view.getId()) {
                        case R.id.DongPlace05: {
                            this.applyPlaceCode(AppCore.driverMemo);
                            break;
                        }
                        case R.id.DongPlace04: {
                            this.applyPlaceCode(AppCore.vehicleColor);
                            break;
                        }
                        case R.id.DongPlace02: {
                            this.applyPlaceCode(AppCore.extraText);
                            break;
                        }
                        case R.id.DongPlace03: {
                            this.applyPlaceCode(AppCore.vehicleType);
                            break;
                        }
                        case R.id.DongPlace01: {
                            this.applyPlaceCode(AppCore.itemText);
                            break;
                        }
                    }
                    this.startActivity(new Intent(this.getApplicationContext(), ViewArea.class));
                    return;
                }
                // Favorite labels in the popup, whose ids are the row index plus one.
                case 0: 
                case 1: 
                case 2: 
                case 3: 
                case 4: 
                case 5: 
                case 6: 
                case 7: 
                case 8: 
                case 9: 
                case 10: {
                    int id = view.getId();
                    // Does nothing until showFavorites has built the list.
                    if (this.favoriteList == null) break;
                    this.selectedFavId = id;
                    // favorite text views carry the row index plus one
                    this.favoriteInfo = (HashMap)this.favoriteList.get(id - 1);
                    String areaType = this.favoriteInfo.get("GB").equals("0") ? "구기반" : "동기반";
                    String header = "지역 : " + areaType + "\n";
                    String name1 = this.favoriteInfo.get("Name1") == null ? "" : (String)this.favoriteInfo.get("Name1") + " ";
                    String name2 = this.favoriteInfo.get("Name2") == null ? "" : (String)this.favoriteInfo.get("Name2") + " ";
                    String name3 = this.favoriteInfo.get("Name3") == null ? "" : (String)this.favoriteInfo.get("Name3") + " ";
                    String name4 = this.favoriteInfo.get("Name4") == null ? "" : (String)this.favoriteInfo.get("Name4") + " ";
                    String name5 = this.favoriteInfo.get("Name5") == null ? "" : (String)this.favoriteInfo.get("Name5");
                    String names = "[" + name1 + name2 + name3 + name4 + name5 + "]";
                    String withNames = header + names;
                    String withNamesLine = withNames + "\n";
                    // Distance is added only for favorites whose GB isn't "0", divided by 1000
                    // with a "km" suffix.
                    String withDistance = withNamesLine + (this.favoriteInfo.get("GB").equals("0") ? "" : "" + Double.parseDouble((String)this.favoriteInfo.get("Distance")) / 1000.0 + "km");
                    String withDistanceLine = withDistance + "\n";
                    String question = withDistanceLine + "적용 하시겠습니까?";
                    Message message = new Message();
                    // Posts the question to handler as code 3, the code for which
                    // showMessageDialog builds its dialog with AreaSelectListener as the positive
                    // button.
                    message.what = 3;
                    message.obj = question;
                    this.handler.sendMessage(message);
                    return;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Sets up the screen in this order: title progress features, the spinner over
     * AppCore.zoneValues, AppCore's working selection through restoreSelection, click listeners on
     * the whole layout, and a first redraw.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features have to be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        this.requestWindowFeature(Window.FEATURE_PROGRESS);
        this.setContentView(R.layout.view_areainfo);
        this.setProgressBarIndeterminateVisibility(true);
        this.setProgressBarVisibility(true);
        // Registers this instance in AppCore, so other classes can reach the screen.
        AppCore.areaInfoScreen = this;
        AppCore.isPickMode = false;
        this.areaSpinner = (Spinner)this.findViewById(R.id.Spinner01);
        this.areaSpinner.setOnItemSelectedListener(this);
        ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, AppCore.zoneValues);
        this.areaSpinner.setAdapter(adapter);
        this.setTitle("Torveza 오더 조회 지역을 설정합니다.");
        // Has to run before updateLayout, which draws from the fields it sets.
        ViewAreaInfo.restoreSelection();
        this.attachClickListeners((LinearLayout)this.findViewById(R.id.layout));
        this.updateLayout();
        // The mode is set from cpStatus after the first redraw, with status 3 mapped to mode 2;
        // the redraw in onResume, which runs after onCreate, uses this value.
        AppCore.cpMode = AppCore.cpStatus == 3 ? 2 : AppCore.cpStatus;
        AppCore.logDebug("IDriver", "StaticObj.current_gbTmp=>" + AppCore.cpMode);
        this.handler = new FavoriteSaveHandler(this);
    }

    /**
     * Selection changes need no handling, because buildRequest reads the spinner position when it
     * sends.
     */
    @Override
    public void onItemSelected(AdapterView adapterView, View view, int position, long l) {
    }

    @Override
    public void onNothingSelected(AdapterView adapterView) {
    }

    /**
     * Redraws on every return to the screen, so it shows AppCore's current values after another
     * activity has been on top.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppCore.isReceiptOn = false;
        this.updateLayout();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
