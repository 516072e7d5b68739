/*
 * Switches the audio stream used for the notification sample when a spinner item is picked. It
 * rebuilds the SoundPool on that stream and clamps the saved volume to the stream's maximum. Then
 * it refreshes the volume bar and label and plays the sample at the new volume.
 */
package kr.Torveza;

import android.media.AudioManager;
import android.media.SoundPool;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;

final class VolumeTypeSelectListener implements AdapterView.OnItemSelectedListener {
	
    private ViewScreen parent = null;
    
    VolumeTypeSelectListener(ViewScreen parentObj) {
        this.parent = parentObj;
    }

    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        
        // Positions 0 to 3 select alarm, music, ring and system. Any other position keeps the
        // previous stream.
        switch (position) {
            
            case 0:
                parent.volumeType = AudioManager.STREAM_ALARM;
                break;
                
            case 1:
                parent.volumeType = AudioManager.STREAM_MUSIC;
                break;
                
            case 2:
                parent.volumeType = AudioManager.STREAM_RING;
                break;
                
            case 3:
                parent.volumeType = AudioManager.STREAM_SYSTEM;
                break;
                
            default:
                break;
        }
        
        // The previous pool is released before it is replaced, so only one pool stays open. On the
        // first selection, soundPool is still null.
        if (parent.soundPool != null) {
            parent.soundPool.release();
        }
        
        parent.soundPool = new SoundPool(1, parent.volumeType, 0);
        parent.soundId = parent.soundPool.load(parent.getBaseContext(), R.raw.notify, 1);
        parent.maxVolume = AppCore.audioManager.getStreamMaxVolume(parent.volumeType);
        
        // For example, a saved volume of 12 on a stream whose maximum is 7 becomes 7. This keeps
        // the bar within its range.
        if (AppCore.streamVolume > parent.maxVolume) {
            AppCore.streamVolume = parent.maxVolume;
        }
        
        ViewScreen.setupVolumeSeekBar(parent, AppCore.streamVolume, parent.maxVolume);
        
        ((TextView) parent.findViewById(R.id.Text_Seek03)).setText(String.valueOf(AppCore.streamVolume) + "/" + parent.maxVolume);
        ((SeekBar) parent.findViewById(R.id.seekbar3)).setProgress(AppCore.streamVolume);
        
        AppCore.logDebug("vol", "volType >> " + parent.volumeType+ ", max vol >> "	+ AppCore.audioManager.getStreamMaxVolume(parent.volumeType));
        
        AppUtils.playSoundOnPool(parent.volumeType, parent.soundPool, parent.soundId, AppCore.streamVolume);
    }

    public final void onNothingSelected(AdapterView adapterView) {
    }
}
