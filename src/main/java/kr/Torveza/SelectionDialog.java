/*
 * Untitled dialog that hosts a color picker starting at the given color. The chosen color goes to
 * the listener through DialogSelectListener, which also closes the dialog.
 */
package kr.Torveza;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

public final class SelectionDialog extends Dialog
{
  private int initialColor;
  ColorChangeListener callback;
  
  public SelectionDialog(Context context, ColorChangeListener listener, int initialColor)
  {
    super(context);
    this.callback = listener;
    this.initialColor = initialColor;
  }
  
  protected final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    DialogSelectListener selectListener = new DialogSelectListener(this);
    // requestWindowFeature has to run before setContentView, otherwise Android throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(new ColorPickerView(getContext(), selectListener, this.initialColor));
  }
}
