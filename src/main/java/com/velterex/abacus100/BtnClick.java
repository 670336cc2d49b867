/*
 * A clickable button that shows a 90% copy of its image when clicked and then, after a countdown,
 * restores the image and calls onClick. Subclasses override onClick and may replace the image
 * after addedToWorld.
 */
package com.velterex.abacus100;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.Greenfoot;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.World;

public class BtnClick extends Actor
{
    private int jeda=0;
    protected GreenfootImage image=null;
    public BtnClick() {
     
    }
        
    public void addedToWorld(World world){
        image = new GreenfootImage("nextbtn.png");
        setImage(image);
    }
    
    public void onClick(){
        
    }
    
    public void act() {
        // A click sets jeda to 20 after this decrement, so onClick runs 19 acts later; clicking
        // again during the countdown restarts it.
        if (jeda>0) jeda--; 
        if (Greenfoot.mouseClicked(this)){
            // show a shrunken copy as press feedback
            GreenfootImage pressed=new GreenfootImage(image);
            // Example: a 200 by 100 image becomes 180 by 90.
            int width=(int)(pressed.getWidth()*0.9);
            int height=(int)(pressed.getHeight()*0.9);
            pressed.scale(width,height);
            setImage(pressed);
            jeda=20;
        }  
        
        if (jeda==1){
            onClick();
            setImage(image); 
        }
    }
}
