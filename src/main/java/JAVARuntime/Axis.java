/*
 * Wraps an engine input axis, reading and writing its name and two-dimensional value fields
 * directly.
 */
package JAVARuntime;

public class Axis {
    public com.company.app.Engines.Input.VOS.Axis axis;

    public Axis(com.company.app.Engines.Input.VOS.Axis axis){
        this.axis = axis;
    }

    /**
     * Leaves axis unset, so it must be assigned before any accessor is called.
     */
    public Axis() {}

    public Vector2 getValue(){
        return this.axis.value.toJAVARuntime();
    }

    public void setValue(Vector2 value){
        this.axis.value = value.vector2;
    }

    public String getName(){
        return this.axis.name;
    }

    public void setName(String name){
        this.axis.name = name;
    }

}
