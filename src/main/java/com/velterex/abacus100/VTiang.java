/*
 * Shows the vtiang.png asset image, set only once the actor has been added to a world.
 */
package com.velterex.abacus100;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.World;

public class VTiang extends Actor
{
    public void addedToWorld(World world){
        setImage(new GreenfootImage("vtiang.png"));
    }
}
