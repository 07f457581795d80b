/*
 * Places an anchored edge at an offset that is a percentage of the parent's size. It uses the
 * parent's width for left and right and its height for top and bottom. The offset is subtracted
 * for left and top and added for right and bottom.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.UI.Utils.Anchor.Types;

import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.Utils.Anchor.AnchorSide;
import com.company.app.Engines.Engine.VOS.Vector.Vector2;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Relative implements Serializable {

    @Expose
    public float percent; //0-100 -> position relative to parent size -> % of percent*anchoredParent(top e.t.c.) -> multiply -> subtract from anchored

    public Relative(float percent){
        this.percent = percent;
    }

    /**
     * Example: percent 25, parentScale (200, 80) and anchoredPos 50 give 0 for left, 100 for
     * right, 30 for top and 70 for bottom. A null direction returns 0, and parentScale must be
     * non-null for all four directions.
     */
    public float getPoint(float pos, float anchoredPos, Vector2 parentScale, AnchorSide.Direction direction){
        if(direction == AnchorSide.Direction.left){
            return anchoredPos-parentScale.x*percent/100;
        }else if(direction == AnchorSide.Direction.right){
            return parentScale.x*percent/100+anchoredPos;
        }else if(direction == AnchorSide.Direction.top){
            return anchoredPos-parentScale.y*percent/100;
        }else if(direction == AnchorSide.Direction.bottom){
            return parentScale.y*percent/100+anchoredPos;
        }
        return 0;
    }

    public Relative clone(){
        return new Relative(percent);
    }
}
