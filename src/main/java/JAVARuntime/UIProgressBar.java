/*
 * Wraps an engine progress bar for scripts, exposing its value, maximum, and the image and color
 * of its background and handle parts. Plain numbers are read and written directly. Accessors for
 * the nested background and handle objects catch any exception, print it, and return null or leave
 * the value unchanged.
 */
package JAVARuntime;

public class UIProgressBar extends Component{
    public UIProgressBar(com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIProgressBar component) {
        super(component);
        this.component = component;
    }

    public UIProgressBar () {
        super(new com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIProgressBar());
        this.component = (com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIProgressBar) super.component;
    }

    public com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIProgressBar component;


    /**
     * maxValue and value are stored as given; nothing here keeps value within zero and maxValue.
     */
    public float getMax() {
        return component.maxValue;
    }

    public void setMax(float value) {
        component.maxValue = value;
    }

    public float getValue() {
        return component.value;
    }

    public void setValue(float value) {
        component.value = value;
    }

    /**
     * If background or its uiImage is null, the exception is caught and printed, and null is
     * returned instead of a PFile.
     */
    public PFile getBackgroundImageFile(){
        try {
            return new PFile(component.background.uiImage.imageFile);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null pFile or a missing background image fails inside the try; the trace is printed and
     * the old path stays.
     */
    public void setBackgroundImageFile(PFile pFile) {
        try {
            component.background.uiImage.imageFile = pFile.getFilePath();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public Color getBackgroundColor(){
        try {
            return component.background.color.toJAVARuntime();
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null color throws on reading colorINT; the error is printed and the background color is
     * left as it was.
     */
    public void setBackgroundColor(Color color){
        try {
            component.background.color = color.colorINT;
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The handle accessors mirror the background ones, with the same catch, print, then
     * return-null or leave-unchanged behaviour.
     */
    public PFile getHandleImageFile(){
        try {
            return new PFile(component.handle.uiImage.imageFile);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public void setHandleImageFile(PFile pFile) {
        try {
            component.handle.uiImage.imageFile = pFile.getFilePath();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public Color getHandleColor(){
        try {
            return component.handle.color.toJAVARuntime();
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public void setHandleColor(Color color){
        try {
            component.handle.color = color.colorINT;
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
