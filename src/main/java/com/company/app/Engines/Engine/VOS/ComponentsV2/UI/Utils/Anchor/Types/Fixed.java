/*
 * Places an anchored edge a constant margin from the anchor position, whatever the parent's size.
 * Left and top subtract the margin; right and bottom add it.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.UI.Utils.Anchor.Types;

import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.Utils.Anchor.AnchorSide;
import com.company.app.Engines.Engine.VOS.Vector.Vector2;
import com.google.gson.annotations.Expose;

public class Fixed {

    @Expose
    public float margin;

    public Fixed(float margin){
        this.margin = margin;
    }

    /**
     * Example: margin 10 and anchoredPos 50 give 40 for left or top and 60 for right or bottom. A
     * null direction returns 0.
     */
    public float getPoint(float pos, float anchoredPos, Vector2 parentScale, AnchorSide.Direction direction){
        if(direction == AnchorSide.Direction.left){
            return anchoredPos-margin;
        }else if(direction == AnchorSide.Direction.right){
            return anchoredPos+margin;
        }else if(direction == AnchorSide.Direction.top){
            return anchoredPos-margin;
        }else if(direction == AnchorSide.Direction.bottom){
            return anchoredPos+margin;
        }
        return 0;
    }

    public Fixed clone(){
        return new Fixed(margin);
    }
}
