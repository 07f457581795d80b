/*
 * Stores how one edge of a UI element is anchored and turns that rule into a coordinate. The rule
 * is ignore, relative (a percentage of the parent's size) or fixed (a constant margin). getPoint
 * passes the work to the Relative or Fixed object with this side's direction. It falls back to the
 * unanchored position when no rule applies.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.UI.Utils.Anchor;

import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.Utils.Anchor.Types.Fixed;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.Utils.Anchor.Types.Relative;
import com.company.app.Engines.Engine.VOS.Vector.Vector2;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

//Relative or fixed
public class AnchorSide implements Serializable {

    @Expose
    public Relative relative;

    @Expose
    public Fixed fixed;

    @Expose
    public AnchorSide.Direction direction;

    /**
     * Defaults to ignore, so an AnchorSide built from a direction alone returns the unanchored
     * position until a type and its matching object are set.
     */
    @Expose
    public AnchoredType anchoredType = AnchoredType.ignore;

    public enum AnchoredType {
        /**
         * wrap has no branch in getPoint, so it returns pos unchanged, the same as ignore.
         */
        ignore, relative, fixed, wrap
    }

    public enum Direction {
        left, right, top, bottom
    }

    public AnchorSide(AnchorSide.Direction direction){
        this.direction = direction;
    }

    public AnchorSide(Relative relative, AnchorSide.Direction direction){
        anchoredType = AnchoredType.relative;
        this.relative = relative;
        this.direction = direction;
    }

    public AnchorSide(Fixed fixed, AnchorSide.Direction direction){
        anchoredType = AnchoredType.fixed;
        this.fixed = fixed;
        this.direction = direction;
    }

    /**
     * A relative or fixed type whose object is null is switched to ignore here. Later calls then
     * return pos even if the object is assigned afterwards, unless anchoredType is set again.
     */
    public float getPoint(Engine engine, float pos, float anchoredPos, Vector2 parentScale){
        if(anchoredType == AnchoredType.ignore){
            return pos;
        }
        if(anchoredType == AnchoredType.relative) {
            if(relative != null) {
                return relative.getPoint(pos, anchoredPos, parentScale, direction);
            }else{
                anchoredType = AnchoredType.ignore;
            }
        }else if(anchoredType == AnchoredType.fixed){
            if(fixed != null){
                return fixed.getPoint(pos, anchoredPos, parentScale, direction);
            }else{
                anchoredType = AnchoredType.ignore;
            }
        }
        return pos;
    }

    @Override
    public AnchorSide clone(){
        // The copy gets its own Relative and Fixed instances, so changing one side's percent or
        // margin leaves the other side untouched.
        AnchorSide n = new AnchorSide(direction);
        n.anchoredType = anchoredType;
        if(relative != null){
            n.relative = relative.clone();
        }
        if(fixed != null){
            n.fixed = fixed.clone();
        }
        return n;
    }
}
