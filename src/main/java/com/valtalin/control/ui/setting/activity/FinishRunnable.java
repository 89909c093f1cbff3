/*
 * Closes the activity held by a SaveCallback; SaveCallback posts it with a delay after a
 * successful save.
 */
package com.valtalin.control.ui.setting.activity;

class FinishRunnable
    implements Runnable
{

    final SaveCallback callback;

    FinishRunnable(SaveCallback savecallback)
    {
        callback = savecallback;
    }

    @Override
    public void run()
    {
        callback.activity.finish();
    }
}
