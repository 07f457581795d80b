/*
 * Wraps an engine UI image, exposing its tint color and image file to scripts. Color and file are
 * converted between runtime and engine forms on every get and set.
 */
package JAVARuntime;

public class UIImage extends Component{
    public UIImage(com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIImage component) {
        super(component);
        this.component = component;
    }

    public UIImage () {
        super(new com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIImage());
        this.component = (com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIImage) super.component;
    }

    public com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIImage component;

    public Color getColor(){
        return component.color.toJAVARuntime();
    }

    /**
     * Only the int in colorINT is stored; getColor rebuilds a runtime Color from it on each call.
     */
    public void setColor(Color color){
        component.color = color.colorINT;
    }

    /**
     * Each call wraps the stored path in a new PFile; setImageFile keeps only the path string.
     */
    public PFile getImageFile(){
        return new PFile(component.imageFile);
    }

    public void setImageFile(PFile pFile) {
        component.imageFile = pFile.getFilePath();
    }
}
