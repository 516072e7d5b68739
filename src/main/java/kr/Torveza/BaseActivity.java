package kr.Torveza;

import android.app.Activity;

/**
 * Plain Activity base of OrderIngDetail; it sets no content and no window feature, so the
 * subclass can still request its title-bar progress features in onCreate.
 */
public class BaseActivity extends Activity {
}
