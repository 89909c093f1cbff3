/*
 * An Activity subclass declaring no members, so it behaves as a plain Activity.
 */
package com.valtalin.gathering;

import android.app.Activity;

public class SimpleActivity extends Activity {

}
