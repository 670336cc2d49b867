/*
 * A draggable abacus bead that slides along its row between a fixed left limit and a right limit
 * 104 pixels further on. It counts as 1 only when pushed near the right end. While being dragged
 * it moves at most STEP pixels per act. Through its left and right neighbour links it pushes the
 * adjacent beads so they never overlap. When the drag ends, it asks the world to recount all
 * beads.
 */
package com.velterex.abacus100;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.Greenfoot;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.MouseInfo;
import com.velterex.greenfoot.World;

public class Beads extends Actor
{
    /**
     * Shared by every bead and reassigned by the world (to 44 in Latar), so all push and threshold
     * distances change together.
     */
    public static int STEP = 10;
    private int minxo=0;
    private int maxxo=100;
    private int rx,ry;
    private boolean drag=false;
    public Beads beadkiri,beadkanan;
    private int mode=0;
    
    public Beads(){
       this.mode=0;
    }
    public Beads(int mod){
       this.mode=mod;
    }
    
    public void addedToWorld(World world){
        if(this.mode==1){
            setImage(new GreenfootImage("beadkuning.png"));
        }else if(this.mode==2){
            setImage(new GreenfootImage("beadhijau.png"));
        }else if(this.mode==3){
            setImage(new GreenfootImage("beadbiru.png"));
        }else if(this.mode==4){
            setImage(new GreenfootImage("beadcoklat.png"));
        }else{
            setImage(new GreenfootImage("bead.png"));
        }
    }
    
    /**
     * Must run after the bead is placed at its start position, because the current x becomes the
     * left limit.
     */
    public void setMinValue(){
        minxo=getX();
        maxxo=minxo+104;
    }
    public int getValue(){
       // Example with minxo 110, maxxo 214 and STEP 44: midpoint 162 plus 44 gives 206, so only x
       // values from 207 to 214 return 1.
       return (getX()>(maxxo+minxo)*0.5+Beads.STEP)?1:0;
    }
    
    /**
     * A neighbour closer than STEP is recursively pushed one STEP further out, and then this bead
     * stops one STEP from wherever that neighbour ended up. A chain of beads therefore stalls at a
     * row end. Example: left bead at 150, target x 170 sends the left bead to 126; if that bead is
     * clamped at 140, this bead lands at 184.
     */
    public void rePosition(int x){
        if (beadkiri!=null){
          if (Math.abs(beadkiri.getX()-x)<Beads.STEP) {
              beadkiri.rePosition(x-Beads.STEP);
              x=beadkiri.getX()+Beads.STEP;
          }
        }
        if (beadkanan!=null){
          if (Math.abs(beadkanan.getX()-x)<Beads.STEP) {
              beadkanan.rePosition(x+Beads.STEP);
              x=beadkanan.getX()-Beads.STEP;
          }
        }
        if (x<minxo) x=minxo;
        x=x>maxxo?maxxo:x; 
        setLocation(x,getY());
    }
    
    public void act() 
    {
        if (Greenfoot.mouseDragged(this)){
          MouseInfo info = Greenfoot.getMouseInfo();
          if (!drag){
            drag=true;       
            // The first drag event only records the grab offset, so the bead does not jump to the
            // pointer.
            rx = getX()-info.getX();
          }else{
            int x=info.getX()+rx;
            int dx=x-getX();
            // move at most one step per act
            if (Math.abs(dx)>Beads.STEP) x=(dx)<0?getX()-Beads.STEP:getX()+Beads.STEP;
            rePosition(x);
          }  
        }
        
        if (Greenfoot.mouseDragEnded(this)){
          drag=false;
          ((Latar)getWorld()).updateValue(); 
        }
        
    }    
}
