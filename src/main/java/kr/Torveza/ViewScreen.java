/*
 * Settings screen for the display and alert options kept in AppCore: font size, row height,
 * volume, four color choices, sound or vibration, and the audio stream. onCreate loads the first
 * row of mysetTbl into AppCore, then fills the seek bars, check boxes, stream spinner and two
 * preview TextViews from it. Color picks, from fixed swatch views or a SelectionDialog, repaint
 * the previews at once but are held as names in four pending fields. The save button copies them
 * and the control values into AppCore, rebuilds the shared SoundPool and writes everything back to
 * mysetTbl. Colors are stored either as names such as "RED" or as decimal ARGB strings.
 */
package kr.Torveza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

public class ViewScreen extends Activity implements View.OnClickListener, ColorChangeListener {

    /**
     * Both previews receive every font color, background, size and height change, so the result is
     * visible before saving.
     */
    TextView previewText;
    TextView previewText2;
    private AppUtils dbHelper = new AppUtils();
    private CheckBox checkBox;
    /**
     * Id of the color button that last opened a SelectionDialog; onColorSelected uses it to decide
     * which color slot the picked value belongs to.
     */
    private int selectedColorTarget;
    private int selectedIndex = 0;
    /**
     * Pending color names for slot 1 (font), 2 (background), 3 (reject font) and 4 (etc font).
     * They start from the loaded AppCore values, and on save only non-null ones are copied back.
     */
    private String fontColorName = null;
    private String bgColorName = null;
    private String rejectFontColorName = null;
    private String etcFontColorName = null;
    private Spinner volumeSpinner = null;
    /**
     * Scratch references reused while widening the two top buttons and configuring seek bars.
     */
    private View topButton;
    private ViewGroup.LayoutParams seekBarParams;
    private ViewGroup.LayoutParams buttonParams;
    /**
     * Audio stream used for alert sounds, initialized from AppCore.streamType; on save it goes to
     * AppCore and to the nVolType preference.
     */
    int volumeType;
    /**
     * Maximum of the volume seek bar, initialized from AppCore.volumeMax and saved back to it.
     */
    int maxVolume;
    /**
     * Pool and sound id passed to playSoundOnPool when the sound box is tapped.
     */
    SoundPool soundPool;
    int soundId;

    // Maps a stored color name, or a numeric color string, to an ARGB value.
    private static int colorFromName(String sName) {
        // The six names map to the Color constants; any other text must be a decimal int, so
        // "-16711936" becomes that ARGB value and non-numeric text throws NumberFormatException.
        // MAGENTA is only the initial value, since every branch either assigns or throws.
        int iColor = Color.MAGENTA;
        AppCore.logDebug("sName", sName);
        if (sName.equals("RED")) {
            iColor = Color.RED;
        } else if (sName.equals("YELLOW")) {
            iColor = Color.YELLOW;
        } else if (sName.equals("GREEN")) {
            iColor = Color.GREEN;
        } else if (sName.equals("BLUE")) {
            iColor = Color.BLUE;
        } else if (sName.equals("BLACK")) {
            iColor = Color.BLACK;
        } else if (sName.equals("WHITE")) {
            iColor = Color.WHITE;
        } else if (sName.equals("GREEN")) {
            iColor = Color.GREEN;
        } else {
            iColor = Integer.parseInt(sName);
        }
        return iColor;
    }

    /**
     * Reverse of colorFromName: the six named constants become their names and any other color
     * becomes its decimal string, e.g. 0xFF808080 gives "-8355712". iSkin picks the pending field,
     * 1 font, 2 background, 3 reject font, 4 etc font, and any other value stores nothing.
     */
    private void storeColorName(int iColor, int iSkin) {
        String sColorName = "";
        AppCore.logDebug("color", new StringBuilder(String.valueOf(iColor)).toString());
        switch (iColor) {
            case Color.RED:
                sColorName = "RED";
                break;
            case Color.YELLOW:
                sColorName = "YELLOW";
                break;
            case Color.BLACK:
                sColorName = "BLACK";
                break;
            case Color.BLUE:
                sColorName = "BLUE";
                break;
            case Color.GREEN:
                sColorName = "GREEN";
                break;
            case Color.WHITE:
                sColorName = "WHITE";
                break;
            default:
                sColorName = new StringBuilder(String.valueOf(iColor)).toString();
                break;
        }
        if (iSkin == 1) {
            this.fontColorName = sColorName;
        } else if (iSkin == 2) {
            this.bgColorName = sColorName;
        } else if (iSkin == 3) {
            this.rejectFontColorName = sColorName;
        }
        if (iSkin == 4) {
            this.etcFontColorName = sColorName;
        }
    }

    /**
     * setMax runs before setProgress, so a start value above the bar's previous maximum, such as a
     * row height of 150 on a new 0..200 range, is not clamped. The ScreenSeekListener receives the
     * label id and maximum for its own updates.
     */
    final void setupSeekBar(int seekBarId, int textViewId, int progress, int max) {
        SeekBar seekBar = (SeekBar) findViewById(seekBarId);
        this.seekBarParams = seekBar.getLayoutParams();
        seekBar.setMax(max);
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(new ScreenSeekListener(this, textViewId, max, seekBarId));
    }

    /**
     * Walks the view tree depth first, making this activity the click listener of every TextView;
     * Button and CheckBox extend TextView, so they are included. Other groups are searched
     * recursively, and the children are copied to an array before being visited.
     */
    private void bindClickListeners(ViewGroup layoutGroup) {
        int groupSize = layoutGroup.getChildCount();
        View[] children = new View[groupSize];
        int i = 0;
        while (i < groupSize) {
            children[i] = layoutGroup.getChildAt(i);
            i++;
        }
        int childCount = children.length;
        i = 0;
        while (i < childCount) {
            View child = children[i];
            if ((child instanceof Button) || (child instanceof TextView)) {
                child.setOnClickListener(this);
            } else if (child instanceof ViewGroup) {
                bindClickListeners((ViewGroup) child);
            }
            i++;
        }
    }

    /**
     * Lets code outside this class reset the volume bar to a new position and maximum through the
     * same setupSeekBar path.
     */
    static void setupVolumeSeekBar(ViewScreen screen, int progress, int max) {
        screen.setupSeekBar(R.id.seekbar3, R.id.Text_Seek03, progress, max);
    }

    /**
     * Callback from SelectionDialog: applies the picked ARGB color to both previews, as background
     * for btn_color02 and as text color for the other three buttons, and records it in the
     * matching slot. Any other selectedColorTarget is ignored.
     */
    @Override
    public final void onColorSelected(int i) {
        AppCore.logDebug("colorChanged", "color=>" + i);
        switch (this.selectedColorTarget) {
            case R.id.btn_color01:
                this.previewText.setTextColor(i);
                this.previewText2.setTextColor(i);
                storeColorName(i, 1);
                return;
            case R.id.btn_color02:
                this.previewText.setBackgroundColor(i);
                this.previewText2.setBackgroundColor(i);
                storeColorName(i, 2);
                return;
            case R.id.btn_color03:
                this.previewText.setTextColor(i);
                this.previewText2.setTextColor(i);
                storeColorName(i, 3);
                return;
            case R.id.btn_color04:
                this.previewText.setTextColor(i);
                this.previewText2.setTextColor(i);
                storeColorName(i, 4);
                return;
            default:
                return;
        }
    }

    /**
     * Single click handler for every bound view. Buttons, which here include the two check boxes,
     * are handled by id in the first switch; plain TextViews are the color swatches in the second.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof Button) {
            switch (v.getId()) {
                // Closes the screen without saving, so pending choices never reach AppCore or the
                // database.
                case R.id.btn_top02:
                    finish();
                    return;
                // Save: copies the three bar positions, pending colors and check boxes into
                // AppCore, persists the stream type, rebuilds the sound pool, rewrites mysetTbl
                // and reports the result in a dialog.
                case R.id.btn_top01:
                    StringBuilder sb = new StringBuilder();
                    SeekBar seekBar = (SeekBar) findViewById(R.id.seekbar1);
                    AppCore.fontSize = seekBar.getProgress();
                    seekBar = (SeekBar) findViewById(R.id.seekbar2);
                    AppCore.rowHeight = seekBar.getProgress();
                    seekBar = (SeekBar) findViewById(R.id.seekbar3);
                    AppCore.streamVolume = seekBar.getProgress();
                    // A null pending name leaves the AppCore color unchanged.
                    if (this.fontColorName != null) {
                        AppCore.fontColor = this.fontColorName;
                    }
                    if (this.bgColorName != null) {
                        AppCore.bgColor = this.bgColorName;
                    }
                    if (this.rejectFontColorName != null) {
                        AppCore.rejectFontColor = this.rejectFontColorName;
                    }
                    if (this.etcFontColorName != null) {
                        AppCore.fontColorEtc = this.etcFontColorName;
                    }
                    this.checkBox = (CheckBox) findViewById(R.id.Check_Sound);
                    if (this.checkBox.isChecked()) {
                        AppCore.soundEnabled = true;
                    } else {
                        AppCore.soundEnabled = false;
                    }
                    this.checkBox = (CheckBox) findViewById(R.id.Check_Vibrate);
                    if (this.checkBox.isChecked()) {
                        AppCore.vibrateEnabled = true;
                    } else {
                        AppCore.vibrateEnabled = false;
                    }
                    this.checkBox = null;
                    // The stream type goes both to AppCore and to the nVolType preference; commit
                    // writes the preference synchronously.
                    AppCore.streamType = this.volumeType;
                    AppCore.volumeMax = this.maxVolume;
                    SharedPreferences.Editor editor = AppCore.prefs.edit();
                    editor.putInt("nVolType", this.volumeType);
                    editor.commit();
                    // A SoundPool's stream type is fixed at construction, so the old pool is
                    // released and a new one, holding at most one stream, is built on the chosen
                    // type. Both alert sounds are then loaded into it again.
                    if (AppCore.soundPool != null) {
                        AppCore.soundPool.release();
                    }
                    AppCore.soundPool = new SoundPool(1, AppCore.streamType, 0);
                    AppCore.soundIdFirst = AppCore.soundPool.load(getBaseContext(), R.raw.notify, 1);
                    AppCore.soundIdSecond = AppCore.soundPool.load(getBaseContext(), R.raw.congress, 1);
                    // The writable handle lives in the shared AppUtils.database field and is
                    // closed in the finally block whether the update succeeds or throws.
                    AppUtils.database = AppCore.databaseHelper.getWritableDatabase();
                    Message msgResult = new Message();
                    try {
                        // Every column is rewritten, including nBacha, nVolumeKey and the three
                        // strPick columns, which this screen never edits and which keep the values
                        // loaded in onCreate. Booleans are written as '1' or '0'.
                        AppUtils.updateRows("mysetTbl", new StringBuilder(String.valueOf("nFontSize = '" + AppCore.fontSize + "', ")).append("sFontColor = '" + AppCore.fontColor + "', ").append("sBgColor = '" + AppCore.bgColor + "', ").append("nRowHeight = '" + AppCore.rowHeight + "', ").append("nVolume = '" + AppCore.streamVolume + "', ").append("bVibrate = '" + (AppCore.vibrateEnabled ? "1" : "0") + "', ").append("bSound = '" + (AppCore.soundEnabled ? "1" : "0") + "', ").append("nBacha = '" + AppCore.bacha + "', ").append("nVolumeKey = '" + AppCore.keyMode + "', ").append("strPickAlign = '" + AppCore.dispatchMode + "', ").append("strPickState = '" + AppCore.loginMode + "', ").append("strPickJasa = '" + AppCore.routeMode + "', ").append("sRejectFontColor = '" + AppCore.rejectFontColor + "', ").append("sFontColorEtc = '" + AppCore.fontColorEtc + "'").toString());
                        // what 0 marks success and what 2 failure; that code also goes to
                        // ViewScreenCloseListener with the dialog's close button.
                        msgResult.what = 0;
                        msgResult.obj = "\uc800\uc7a5\ub418\uc5c8\uc2b5\ub2c8\ub2e4";
                    } catch (Exception e) {
                        msgResult.what = 2;
                        msgResult.obj = "\uc800\uc7a5\uc5d0 \uc2e4\ud328 \ud588\uc2b5\ub2c8\ub2e4";
                    } finally {
                        AppUtils.database.close();
                    }
                    int nType = msgResult.what;
                    AlertDialog.Builder dlg01 = new AlertDialog.Builder(this);
                    dlg01.setTitle("Torveza");
                    dlg01.setMessage((String) msgResult.obj);
                    dlg01.setNeutralButton("\ub2eb\uae30", new ViewScreenCloseListener(this, nType));
                    dlg01.show();
                    return;
                // Each color button opens a SelectionDialog seeded with its slot's current color,
                // parsed back from the stored name by colorFromName; the pick returns through
                // onColorSelected.
                case R.id.btn_color02:
                case R.id.btn_color01:
                case R.id.btn_color03:
                case R.id.btn_color04:
                    // Stored before the dialog opens so the later callback knows which slot to
                    // update.
                    this.selectedColorTarget = v.getId();
                    SelectionDialog sd;
                    switch (this.selectedColorTarget) {
                        case R.id.btn_color01:
                            sd = new SelectionDialog(this, this, colorFromName(this.fontColorName));
                            sd.show();
                            return;
                        case R.id.btn_color02:
                            sd = new SelectionDialog(this, this, colorFromName(this.bgColorName));
                            sd.show();
                            return;
                        case R.id.btn_color03:
                            sd = new SelectionDialog(this, this, colorFromName(this.rejectFontColorName));
                            sd.show();
                            return;
                        case R.id.btn_color04:
                            sd = new SelectionDialog(this, this, colorFromName(this.etcFontColorName));
                            sd.show();
                            return;
                        default:
                            return;
                    }
                // The sound and vibrate boxes act as a pair: tapping one checks it, unchecks the
                // other and previews it. Sound is played at AppCore.streamVolume on this screen's
                // stream. Because the tapped box is forced back to checked, tapping an already
                // checked box leaves it checked.
                case R.id.Check_Sound:
                    CheckBox sndCheck = (CheckBox) findViewById(R.id.Check_Sound);
                    sndCheck.setChecked(true);
                    sndCheck = (CheckBox) findViewById(R.id.Check_Vibrate);
                    sndCheck.setChecked(false);
                    AppUtils.playSoundOnPool(this.volumeType, this.soundPool, this.soundId, AppCore.streamVolume);
                    return;
                case R.id.Check_Vibrate:
                    sndCheck = (CheckBox) findViewById(R.id.Check_Sound);
                    sndCheck.setChecked(false);
                    sndCheck = (CheckBox) findViewById(R.id.Check_Vibrate);
                    sndCheck.setChecked(true);
                    AppUtils.vibrateIfEnabled();
                    return;
                default:
                    return;
            }
        } else if (v instanceof TextView) {
            switch (v.getId()) {
                case R.id.Font_Red:
                    this.previewText.setTextColor(-65536);
                    this.previewText2.setTextColor(-65536);
                    storeColorName(-65536, 1);
                    return;
                case R.id.Font_Yellow:
                    this.previewText.setTextColor(-256);
                    this.previewText2.setTextColor(-256);
                    storeColorName(-256, 1);
                    return;
                case R.id.Font_Green:
                    this.previewText.setTextColor(-16711936);
                    this.previewText2.setTextColor(-16711936);
                    storeColorName(-16711936, 1);
                    return;
                case R.id.Font_Blue:
                    this.previewText.setTextColor(-16776961);
                    this.previewText2.setTextColor(-16776961);
                    storeColorName(-16776961, 1);
                    return;
                case R.id.Font_Black:
                    this.previewText.setTextColor(-16777216);
                    this.previewText2.setTextColor(-16777216);
                    storeColorName(-16777216, 1);
                    return;
                case R.id.Font_White:
                    this.previewText.setTextColor(-1);
                    this.previewText2.setTextColor(-1);
                    storeColorName(-1, 1);
                    return;
                case R.id.Bg_Red:
                    this.previewText.setBackgroundColor(-65536);
                    this.previewText2.setBackgroundColor(-65536);
                    storeColorName(-65536, 2);
                    return;
                case R.id.Bg_Yellow:
                    this.previewText.setBackgroundColor(-256);
                    this.previewText2.setBackgroundColor(-256);
                    storeColorName(-256, 2);
                    return;
                case R.id.Bg_Green:
                    this.previewText.setBackgroundColor(-16711936);
                    this.previewText2.setBackgroundColor(-16711936);
                    storeColorName(-16711936, 2);
                    return;
                case R.id.Bg_Blue:
                    this.previewText.setBackgroundColor(-16776961);
                    this.previewText2.setBackgroundColor(-16776961);
                    storeColorName(-16776961, 2);
                    return;
                case R.id.Bg_Black:
                    this.previewText.setBackgroundColor(-16777216);
                    this.previewText2.setBackgroundColor(-16777216);
                    storeColorName(-16777216, 2);
                    return;
                case R.id.Bg_White:
                    this.previewText.setBackgroundColor(-1);
                    this.previewText2.setBackgroundColor(-1);
                    storeColorName(-1, 2);
                    return;
                // Slots 3 and 4 also recolor the preview text, so the previews show whichever text
                // color was chosen last.
                case R.id.Font_Red3:
                    this.previewText.setTextColor(-65536);
                    this.previewText2.setTextColor(-65536);
                    storeColorName(-65536, 3);
                    return;
                case R.id.Font_Yellow3:
                    this.previewText.setTextColor(-256);
                    this.previewText2.setTextColor(-256);
                    storeColorName(-256, 3);
                    return;
                case R.id.Font_Green3:
                    this.previewText.setTextColor(-16711936);
                    this.previewText2.setTextColor(-16711936);
                    storeColorName(-16711936, 3);
                    return;
                case R.id.Font_Blue3:
                    this.previewText.setTextColor(-16776961);
                    this.previewText2.setTextColor(-16776961);
                    storeColorName(-16776961, 3);
                    return;
                case R.id.Font_Black3:
                    this.previewText.setTextColor(-16777216);
                    this.previewText2.setTextColor(-16777216);
                    storeColorName(-16777216, 3);
                    return;
                case R.id.Font_White3:
                    this.previewText.setTextColor(-1);
                    this.previewText2.setTextColor(-1);
                    storeColorName(-1, 3);
                    return;
                case R.id.Font_Red4:
                    this.previewText.setTextColor(-65536);
                    this.previewText2.setTextColor(-65536);
                    storeColorName(-65536, 4);
                    return;
                case R.id.Font_Yellow4:
                    this.previewText.setTextColor(-256);
                    this.previewText2.setTextColor(-256);
                    storeColorName(-256, 4);
                    return;
                case R.id.Font_Green4:
                    this.previewText.setTextColor(-16711936);
                    this.previewText2.setTextColor(-16711936);
                    storeColorName(-16711936, 4);
                    return;
                case R.id.Font_Blue4:
                    this.previewText.setTextColor(-16776961);
                    this.previewText2.setTextColor(-16776961);
                    storeColorName(-16776961, 4);
                    return;
                case R.id.Font_Black4:
                    this.previewText.setTextColor(-16777216);
                    this.previewText2.setTextColor(-16777216);
                    storeColorName(-16777216, 4);
                    return;
                case R.id.Font_White4:
                    this.previewText.setTextColor(-1);
                    this.previewText2.setTextColor(-1);
                    storeColorName(-1, 4);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Loads the saved settings into AppCore, then builds every control from AppCore, so the screen
     * reflects the database row when one is read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each top button gets half the display width, applied to the two buttons below.
        AppCore.button1Width = AppCore.displayWidth / 2;
        AppCore.button2Width = AppCore.displayWidth / 2;
        AppCore.defaultFontSize = 0;
        AppCore.defaultBrightness = 0;
        AppCore.isAutoAccept = false;
        setContentView(R.layout.view_screen);
        setTitle("Torveza \ud654\uba74\uc124\uc815 : \uae00\uc790\uc0c9, \ud06c\uae30\ub4f1 \ud654\uba74 \uc124\uc815");
        this.previewText = (TextView) findViewById(R.id.View_Text);
        this.previewText2 = (TextView) findViewById(R.id.View_Text02);
        this.volumeType = AppCore.streamType;
        this.maxVolume = AppCore.volumeMax;
        // Only the first row returned is read. If there is none, or a column read throws, AppCore
        // keeps its previous values, since the exception is swallowed, and the screen shows those
        // instead.
        AppUtils.database = AppCore.databaseHelper.getReadableDatabase();
        Cursor cursor = AppUtils.queryColumns("mysetTbl", new StringBuilder("nFontSize,").append("sFontColor,").append("sBgColor,").append("sRejectFontColor,").append("nRowHeight,").append("nVolume,").append("bVibrate,").append("bSound,").append("nBacha,").append("nVolumeKey,").append("strPickAlign,").append("strPickState,").append("strPickJasa,").append("sFontColorEtc").toString(), "nID");
        try {
            if (cursor.moveToNext()) {
                AppCore.fontSize = cursor.getInt(cursor.getColumnIndex("nFontSize"));
                AppCore.fontColor = cursor.getString(cursor.getColumnIndex("sFontColor"));
                AppCore.bgColor = cursor.getString(cursor.getColumnIndex("sBgColor"));
                AppCore.rejectFontColor = cursor.getString(cursor.getColumnIndex("sRejectFontColor"));
                AppCore.rowHeight = cursor.getInt(cursor.getColumnIndex("nRowHeight"));
                AppCore.streamVolume = cursor.getInt(cursor.getColumnIndex("nVolume"));
                AppCore.vibrateEnabled = cursor.getInt(cursor.getColumnIndex("bVibrate")) == 1;
                AppCore.soundEnabled = cursor.getInt(cursor.getColumnIndex("bSound")) == 1;
                AppCore.bacha = cursor.getInt(cursor.getColumnIndex("nBacha"));
                AppCore.keyMode = cursor.getInt(cursor.getColumnIndex("nVolumeKey"));
                AppCore.dispatchMode = cursor.getString(cursor.getColumnIndex("strPickAlign"));
                AppCore.loginMode = cursor.getString(cursor.getColumnIndex("strPickState"));
                AppCore.routeMode = cursor.getString(cursor.getColumnIndex("strPickJasa"));
                AppCore.fontColorEtc = cursor.getString(cursor.getColumnIndex("sFontColorEtc"));
                // A row with no etc font color falls back to GREEN.
                if (AppCore.fontColorEtc == null) {
                    AppCore.fontColorEtc = "GREEN";
                }
            }
        } catch (Exception e) {
        } finally {
            // Cursor and database are closed on every path, before any view is built.
            cursor.close();
            AppUtils.database.close();
        }
        // Binding runs before the seek bars are set up; seek bars are not TextViews, so they keep
        // only their own change listeners.
        bindClickListeners((LinearLayout) findViewById(R.id.layout));
        this.topButton = null;
        this.topButton = findViewById(R.id.btn_top01);
        this.buttonParams = this.topButton.getLayoutParams();
        this.buttonParams.width = AppCore.button1Width;
        this.topButton.setLayoutParams(this.buttonParams);
        this.topButton = findViewById(R.id.btn_top02);
        this.buttonParams = this.topButton.getLayoutParams();
        this.buttonParams.width = AppCore.button2Width;
        this.topButton.setLayoutParams(this.buttonParams);
        // Font size ranges 0..50 and row height 0..200; the labels show value over maximum, e.g.
        // "18/50".
        setupSeekBar(R.id.seekbar1, R.id.Text_Seek01, AppCore.fontSize, 50);
        TextView tv = (TextView) findViewById(R.id.Text_Seek01);
        tv.setText(new StringBuilder(String.valueOf(AppCore.fontSize)).append("/").append(50).toString());
        setupSeekBar(R.id.seekbar2, R.id.Text_Seek02, AppCore.rowHeight, 200);
        tv = (TextView) findViewById(R.id.Text_Seek02);
        tv.setText(new StringBuilder(String.valueOf(AppCore.rowHeight)).append("/").append(200).toString());
        // The volume range uses the stream maximum from AppCore.volumeMax.
        setupSeekBar(R.id.seekbar3, R.id.Text_Seek03, AppCore.streamVolume, this.maxVolume);
        tv = (TextView) findViewById(R.id.Text_Seek03);
        tv.setText(new StringBuilder(String.valueOf(AppCore.streamVolume)).append("/").append(this.maxVolume).toString());
        // setTextSize takes the value in scaled pixels, while setHeight below takes plain pixels.
        this.previewText.setTextSize(AppCore.fontSize);
        this.previewText2.setTextSize(AppCore.fontSize);
        // Pending names start from the loaded values, so saving without touching a color writes
        // the same names back.
        this.bgColorName = AppCore.bgColor;
        this.previewText.setBackgroundColor(colorFromName(this.bgColorName));
        this.previewText2.setBackgroundColor(colorFromName(this.bgColorName));
        this.fontColorName = AppCore.fontColor;
        this.previewText.setTextColor(colorFromName(AppCore.fontColor));
        this.previewText2.setTextColor(colorFromName(AppCore.fontColor));
        this.rejectFontColorName = AppCore.rejectFontColor;
        this.etcFontColorName = AppCore.fontColorEtc;
        this.previewText.setHeight(AppCore.rowHeight);
        this.previewText2.setHeight(AppCore.rowHeight);
        this.checkBox = (CheckBox) findViewById(R.id.Check_Sound);
        this.checkBox.setChecked(AppCore.soundEnabled);
        this.checkBox = (CheckBox) findViewById(R.id.Check_Vibrate);
        this.checkBox.setChecked(AppCore.vibrateEnabled);
        // Spinner labels come from AppCore.volumeLabels, and the selection is matched to the
        // current stream below.
        String[] sArray = AppCore.volumeLabels;
        this.volumeSpinner = (Spinner) findViewById(R.id.spinner);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, sArray);
        this.volumeSpinner.setAdapter(arrayAdapter);
        this.volumeSpinner.setOnItemSelectedListener(new VolumeTypeSelectListener(this));
        // Positions 0 to 3 stand for the alarm, music, ring and system streams; any other stream
        // type leaves the spinner at its default position.
        if (this.volumeType == AudioManager.STREAM_ALARM) {
            this.volumeSpinner.setSelection(0);
        } else if (this.volumeType == AudioManager.STREAM_MUSIC) {
            this.volumeSpinner.setSelection(1);
        } else if (this.volumeType == AudioManager.STREAM_RING) {
            this.volumeSpinner.setSelection(2);
        } else if (this.volumeType == AudioManager.STREAM_SYSTEM) {
            this.volumeSpinner.setSelection(3);
        }
        // Scratch references are cleared once setup is done.
        this.checkBox = null;
        this.topButton = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
