/*
 * Wraps an engine UI rect for scripts, exposing its rotation and its left, right, top and bottom
 * edge values. Rotation is converted to and from the runtime Quaternion; the edges are plain ints
 * copied straight through.
 */
package JAVARuntime;

public class UIRect extends Component {

    public UIRect(com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIRect component) {
        super(component);
        this.component = component;
    }

    public UIRect() {
        super(new com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIRect());
        this.component = (com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIRect) super.component;
    }

    public com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIRect component;

    public Quaternion getRotation(){
        return component.rotation.toJAVARuntime();
    }

    /**
     * The engine object inside the caller's Quaternion is assigned by reference, so the rect and
     * that Quaternion share it afterwards.
     */
    public void setRotation(Quaternion quaternion){
        component.rotation = quaternion.quaternion;
    }

    /**
     * The four edge values are ints passed through with no range or ordering checks between them.
     */
    public int getLeft(){
        return component.left;
    }

    public void setLeft(int value){
        component.left = value;
    }

    public int getRight(){
        return component.right;
    }

    public void setRight(int value){
        component.right = value;
    }

    public int getTop(){
        return component.top;
    }

    public void setTop(int value){
        component.top = value;
    }

    public int getBottom(){
        return component.bottom;
    }

    public void setBottom(int value){
        component.bottom = value;
    }
}
