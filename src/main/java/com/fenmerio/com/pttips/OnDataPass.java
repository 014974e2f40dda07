/*
 * Lets a combofrag card tell its host activity about an edit: 1 while the card is being edited,
 * 0 when the edit is done.
 */
package com.fenmerio.com.pttips;

public interface OnDataPass {
    void onDataPass(int data);
}
