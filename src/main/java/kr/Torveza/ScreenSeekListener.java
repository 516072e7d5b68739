/*
 * Links one seek bar on the screen settings page to its effect, chosen by seekBarId. While the bar
 * moves, it shows "progress/max" in its label. Bars 1 and 2 resize both preview texts live, in
 * text size and in height. Bar 3 stores the stream volume and plays a sample only when the drag
 * ends, so the sound plays once per adjustment rather than on every step.
 */
package kr.Torveza;

import android.widget.SeekBar;
import android.widget.TextView;

final class ScreenSeekListener implements SeekBar.OnSeekBarChangeListener {
	
    private ViewScreen parent = null;
    private final int maxValue;
    private final int textViewId;
    private final int seekBarId;
    
    ScreenSeekListener(ViewScreen parentObj, int textViewId, int maxValue, int seekBarId) {
    	
        parent = parentObj;
        this.textViewId = textViewId;
        this.maxValue = maxValue;
        this.seekBarId = seekBarId;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    	
        ((TextView) parent.findViewById(textViewId)).setText(String.valueOf(progress) + "/" + String.valueOf(maxValue));
        
        // Bar 3 has no live effect here. Its value is applied in onStopTrackingTouch instead.
        switch (seekBarId) {
        
	        case R.id.seekbar1:
	            parent.previewText.setTextSize(progress);
	            parent.previewText2.setTextSize(progress);
	            break;
	            
	        case R.id.seekbar2:
	            parent.previewText.setHeight(progress);
	            parent.previewText2.setHeight(progress);
	            break;
	            
	        default:
	            break;
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    	
        switch (seekBarId) {
        
	        case R.id.seekbar3:
	        	
	            // The value goes to the app-wide AppCore.streamVolume, which
	            // VolumeTypeSelectListener later clamps to each stream's maximum.
	            AppCore.streamVolume = seekBar.getProgress();
	            
	            AppUtils.playSoundOnPool(parent.volumeType, parent.soundPool, parent.soundId, AppCore.streamVolume);
	            break;
	            
	        default:
	            break;
        }
    }
}
