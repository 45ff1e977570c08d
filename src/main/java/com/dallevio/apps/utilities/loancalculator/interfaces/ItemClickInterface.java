/*
 * Callback that receives a clicked position, plus a separate argument-free delete notification.
 */
package com.dallevio.apps.utilities.loancalculator.interfaces;

public interface ItemClickInterface {
    public void onItemClicked(int position);

    public void onItemDelete();
}
