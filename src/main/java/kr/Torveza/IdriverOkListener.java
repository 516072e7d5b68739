/*
 * Dialog button handler that ends the app through the Idriver screen when its button is pressed.
 */
package kr.Torveza;

import android.content.DialogInterface;

final class IdriverOkListener
  implements DialogInterface.OnClickListener
{
  private Idriver idriver;
  
  IdriverOkListener(Idriver idriver)
  {
    this.idriver = idriver;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    this.idriver.endApp();
  }
}
