/*
 * Callback from a curtain row, carrying the row's control name and one of CurtainItemView's
 * ACTION_ codes.
 */
package com.valtalin.control.core.view;

public interface CurtainActionListener {

    public void onAction(String controlName, int action);

}
