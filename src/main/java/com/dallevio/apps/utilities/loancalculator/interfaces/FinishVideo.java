/*
 * Callback interface that receives one integer through finish.
 */
package com.dallevio.apps.utilities.loancalculator.interfaces;

public interface FinishVideo {
    public void finish(int confirmation);
}
