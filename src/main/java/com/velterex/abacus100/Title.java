package com.velterex.abacus100;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.Color;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.World;

/**
 * Shows a text, black on white, above the frame while Latar.SHOWNUMBER is true and off-screen
 * otherwise.
 */
public class Title extends Actor
{
    String tulisan;

    public Title(String tulisan){
        setTulisan(tulisan);
    }

    public void setTulisan(String tulisan){
        this.tulisan = tulisan;
        setImage(new GreenfootImage(" " + tulisan + " ", 64, new Color(0, 0, 0), new Color(255, 255, 255)));
    }

    public void act(){
        World world = getWorld();
        setLocation(Latar.SHOWNUMBER ? (int) (world.getWidth() * 0.5) : -1000, (int) (world.getHeight() * 0.5 - 580));
    }
}
