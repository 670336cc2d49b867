package com.velterex.abacus100;

/**
 * Hides the total, or shows it again. Title follows Latar.SHOWNUMBER, and no bead moves.
 */
public class BtnHide extends BtnClick
{
    public void onClick(){
        Latar.SHOWNUMBER = !Latar.SHOWNUMBER;
    }
}
