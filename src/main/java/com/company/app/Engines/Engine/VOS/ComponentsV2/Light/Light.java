/*
 * A scene light component that stores settings which can be saved (type, color, intensity, angles,
 * distance, diameter, shadow resolution). It adds itself to the graphics engine's LIGHTS_LINK list
 * while it is updated as enabled, and removes itself when it is disabled or turned to garbage. The
 * getters replace zero settings with defaults and write them back. The projection builder reads
 * those getters to make an orthographic box for Directional lights or a frustum for Spot lights.
 * Per-material LightGECache records live in a map until invalidateLightCache empties it.
 * initInterpreteList fills the static tables that give the node script interpreter access to
 * enabled, intensity, diameter, distance, color and a no-argument constructor.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.Light;

import android.content.Context;
import android.graphics.Color;
import android.opengl.Matrix;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.VOS.Color.ColorINT;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.Material.Material;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.company.app.Engines.Graphics.FBOS.FrameBuffer;
import com.company.app.Engines.Utils.Mathematicals.Mathf;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Light extends Component implements Serializable {
    public static final String SERIALIZED_NAME = "Light";
    /**
     * Stays null until initInterpreteList runs; afterwards it holds one descriptor per scriptable
     * property.
     */
    public static CD[] dictionary;
    public transient float[] lightMatrix;
    @Expose
    public ColorINT color = new ColorINT(Color.argb(255, 255, 255, 255));
    public transient FrameBuffer shadowMaping;
    /**
     * Marked transient, so Java serialization does not write it; invalidateLightCache returns
     * early when it is null.
     */
    private transient Map<Material, LightGECache> lightCaches = new HashMap<>();
    /**
     * Scratch buffer that setMatrixByTarget overwrites on each call; getViewMatrix hands out this
     * same live array.
     */
    private final float[] viewMatrix = new float[16];
    private final float[] lightProjection = new float[16];
    /**
     * True while this light is in LIGHTS_LINK, so each add or remove happens once per state change
     * rather than every frame.
     */
    private boolean onGraphics;
    @Expose
    public float intensity , angle , diameter , distance , max_angle;
    @Expose
    public Type type;
    /**
     * Zero means unset; getShadowResolution turns it into 256.
     */
    @Expose
    public int shadowResolution;

    /**
     * Leaves every number at zero and type null; getLightTypeToFloat then gives 0 and
     * getLightTypeName gives "Point", because null matches none of their checks.
     */
    public Light() {super(SERIALIZED_NAME);}
    /**
     * Makes a Point light with angle 30 and diameter 10; distance stays 0, so getDistance later
     * reports 50.
     */
    public Light(float intensity) {
        super(SERIALIZED_NAME);
        this.intensity = intensity;
        this.angle = 30f;
        this.type = Type.Point;
        this.diameter = 10f;
    }
    /**
     * The shorter constructors leave the unset fields at zero, to be filled by the getters'
     * defaults.
     */
    public Light(Type type, float intensity) {
        super(SERIALIZED_NAME);
        this.intensity = intensity;
        this.angle = 30f;
        this.type = type;
    }
    public Light(Type type, float intensity, float diameter) {
        super(SERIALIZED_NAME);
        this.intensity = intensity;
        this.angle = 30f;
        this.diameter = diameter;
        this.type = type;
    }
    public Light(Type type, float intensity, float diameter,float distance)
    {
        super(SERIALIZED_NAME);
        this.intensity = intensity;
        this.angle = 30f;
        this.type = type;
        this.diameter = diameter;
        this.distance = distance;
    }
    /**
     * clone uses this constructor; the ColorINT passed in is stored as the light's color.
     */
    public Light(Type type, float intensity, ColorINT c, float diameter, float distance, int shadowResolution, float angle, float max_angle)
    {
        super(SERIALIZED_NAME);
        this.type = type;
        this.intensity = intensity;
        this.color = c;
        this.diameter = diameter;
        this.distance = distance;
        this.shadowResolution = shadowResolution;
        this.angle = angle;
        this.max_angle = max_angle;
    }

    @Override
    public void update(GameObject entity, Engine engine, Context context, boolean inEditor) {
        super.update(entity, engine, context, inEditor);

        // Registration waits for the first enabled update, since that is where the engine is
        // supplied; the flag stops the light being added again on later frames.
        if(!onGraphics) {
            engine.graphicsEngine.LIGHTS_LINK.add(this);
            onGraphics = true;
        }
    }

    @Override
    public void disabledUpdate(GameObject entity, Engine engine, Context context, boolean inEditor) {
        super.disabledUpdate(entity, engine, context, inEditor);

        // A disabled light leaves the render list but keeps its settings, so the next enabled
        // update adds it back.
        if(onGraphics) {
            engine.graphicsEngine.LIGHTS_LINK.remove(this);
            onGraphics=false;
        }
    }

    @Override
    public String getTittle() {
        return SERIALIZED_NAME;
    }

    @Override
    public Component.Type getType() {
        return Component.Type.Light;
    }

    @Override
    public Component clone(Engine engine, Context context) {
        // The copy is built through the full constructor, so its caches, matrices, registration
        // flag and script wrapper all start new rather than copied.
        return new Light(type,intensity,color.clone(),diameter,distance,shadowResolution,angle,max_angle);
    }

    @Override
    public void turnGarbage(Engine engine, Context context) {
        // The light is unlinked from the graphics engine before the base teardown runs.
        if(onGraphics) {
            engine.graphicsEngine.LIGHTS_LINK.remove(this);
            onGraphics = false;
        }
        super.turnGarbage(engine, context);
    }

    /**
     * Builds a look-at view from pos toward target with world +Y as up. It returns a clone so the
     * caller's matrix is kept when viewMatrix is overwritten by the next call.
     */
    public float[] setMatrixByTarget(Vector3 pos,Vector3 target)
    {
        float up_x = 0;
        float up_y = 1;
        float up_z = 0;
        float Eyex = pos.x;
        float Eyey = pos.y;
        float Eyez = pos.z;

        float centerx = target.x;
        float centery = target.y;
        float centerz = target.z;

        Matrix.setLookAtM(viewMatrix, 0, Eyex, Eyey, Eyez, centerx,centery,centerz, up_x, up_y, up_z);
        return viewMatrix.clone();
    }
    public float[] getViewMatrix()
    {
        return viewMatrix;
    }
    /**
     * Returns the shared lightProjection array, which the next call overwrites. Point and Sun
     * lights get null. Example for a Directional light with distance and diameter unset: the box
     * spans -10..10 on x and y, with near 0.5 and far 50.
     */
    public float[] getProjectionMatrix(int width , int height)
    {
        if(type == Type.Directional)
        {
            float near_plane = 0.5f;
            float far_plane = getDistance();
            float size_smth = getDiameter();
            Matrix.orthoM(lightProjection,0,-size_smth,size_smth,-size_smth,size_smth,near_plane,far_plane);
            return lightProjection;
        }
        else if(type == Type.Spot) {
            // For a Spot light the frustum sides are fixed at ±aspect by ±1, and its far plane is
            // the light distance.
            float angle = getAngle();
            float dis = getDistance();
           float aspect =(float) width / (float) height;
           // With angle 30 the value passed to Mathf.tan is 100 - 15 = 85; the result is scaled by
           // aspect. Any near value of zero or below falls back to 0.1, since frustumM needs a
           // positive near plane.
           float near = Mathf.tan(100-(angle/2) ) * aspect;
           if(near <= 0)
               near = 0.1f;
           Matrix.frustumM(lightProjection,0,-aspect,aspect,-1,1,near,dis);
           return lightProjection;
        }
        return null;
    }
    public float[] getLightProjection()
    {
        return lightProjection;
    }
    /**
     * Zero becomes 20, and any value below the raw angle field is raised to it with a logged
     * error. Example: angle 30 with max_angle 0 becomes 20, then 30.
     */
    public float getMax_angle()
    {
        if(max_angle == 0)
            max_angle = 20;

        if( max_angle < angle )
        {
            max_angle = angle;
            Core.console.LogError("MaxAngle of light needs to be >= MinAngle");
        }

        return max_angle;
    }
    /**
     * Zero becomes 15 and anything above 179 is clamped to 179, both written back into the field.
     * Negative values pass through unchanged.
     */
    public float getAngle()
    {
        if(angle == 0)
            angle = 15;
        if(angle > 179)
            angle = 179;
        return angle;
    }
    public float getDistance()
    {
        if(distance == 0)
            distance = 50;
        return distance;
    }
    /**
     * A Spot light ignores the stored diameter and reports twice its distance. With distance unset
     * that is 50 * 2 = 100. The default of 10 is still written into diameter first.
     */
    public float getDiameter()
    {
        if(diameter == 0)
            diameter = 10;
        if(type == Type.Spot)
            return getDistance() * 2;
        return diameter;
    }
    public int getShadowResolution()
    {
        if(shadowResolution == 0)
            shadowResolution = 256;
        return shadowResolution;
    }
    /**
     * Numeric type code: Spot 1, Directional and Sun 2, Point or null 0.
     */
    public float getLightTypeToFloat()
    {
        float ft = 0;
        if(type == Type.Spot)
            ft = 1;
        else if(type == Type.Directional || type == Type.Sun)
            ft = 2;
        return ft;
    }
    public String getLightTypeName()
    {
        String ft = "Point";
        if(type == Type.Spot)
            ft = "Spot";
        else if(type == Type.Directional)
            ft = "Directional";
        else if(type == Type.Sun)
            ft = "Sun";
        return ft;
    }
    /**
     * A null material gets a new cache that is not stored, so nothing carries over between calls.
     * A key present with a null value is replaced by a new stored cache. An unknown material gets
     * a new cache stored under it. Any other call returns the same instance.
     */
    public LightGECache getLightGECache(Material mat)
    {
        if(mat == null)
            return new LightGECache();

        if(lightCaches.containsKey(mat))
        {
            LightGECache cached = lightCaches.get(mat);
            if(cached == null){
                cached = new LightGECache();
                lightCaches.remove(mat);
                lightCaches.put(mat,cached);
            }
            return cached;
        }

        LightGECache cached = new LightGECache();
        lightCaches.put(mat,cached);

        return cached;
    }
    /**
     * Clearing the map makes every material start over with new caches, whose sentAny flags are
     * false.
     */
    public void invalidateLightCache()
    {
        if(lightCaches == null)
            return;
        lightCaches.clear();
    }

    public enum Type {
        Sun,
        Directional,
        Spot,
        Point,
    }

    /**
     * Script-side wrapper, created lazily by toJAVARuntime.
     */
    JAVARuntime.Light run;

    @Override
    public JAVARuntime.Light toJAVARuntime() {
        // Created on the first call; every later call returns the same wrapper.
        if(this.run == null)
            return this.run = new JAVARuntime.Light(this);
        return this.run;
    }

    public static List<CD> constructors;
    /**
     * Builds a new list on each call. The "Light()" entry gives a new Light only when the caller's
     * parent variable has type New, and null otherwise.
     */
    public static void getConstructors()
    {
        constructors = new ArrayList<>();

        constructors.add(new CD(new Caller(
                "Light()",
                new CallerInterface() {
                    @Override
                    public Variable call(CallerPL callerPL) {
                        if(callerPL.getParent() == null || callerPL.getParent().type != Variable.Type.New)
                            return null;
                        return new Variable( "" , new Light() );
                    }
                },
                0,
                Variable.Type.Light
        )));
    }

    /**
     * Writes into send the normalized direction from attached to light, after turning it by
     * attached's global rotation. Example: light at (0,10,0) and attached at the origin give to =
     * (0,10,0) before rotation. If any argument is null, send is left as it was.
     */
    public static void getLightDirectionByObjRot(GameObject light , GameObject attached , Vector3 send)
    {
        if( light == null || attached == null || send == null )
            return;

        Vector3 to = new Vector3();
        to.x = light.transform.getGlobalPosition().x - attached.transform.getGlobalPosition().x;
        to.y = light.transform.getGlobalPosition().y - attached.transform.getGlobalPosition().y;
        to.z = light.transform.getGlobalPosition().z - attached.transform.getGlobalPosition().z;
        attached.transform.getGlobalRotation().rot(to,send,false);
        send.selfNormalize();
    }

    public static void initInterpreteList()
    {
        // Copied into a local so the anonymous accessors can use it in their error messages.
        String compName = SERIALIZED_NAME;

        List<CD> dic = new ArrayList<>();

        // Both accessors check that the variable holds a Light first. The setter also needs a
        // Boolean value, and treats a null boolean inside it as false.
        dic.add(new CD("enabled", Variable.Type.Boolean, new CDInterface() {
            @Override
            public Variable get(ObjectScripts scr , Variable ps) {
                if(ps == null || ps.type != Variable.Type.Light || ps.light == null) {
                    Core.console.LogError("Trying to get enable on a null " + compName);
                    return null;
                }
                return new Variable( "_nv" , ps.light.enabled);
            }

            @Override
            public void set(ObjectScripts scr, Variable vars, Variable value) {
                if(vars == null || vars.type != Variable.Type.Light || vars.light == null) {
                    Core.console.LogError("Trying to set enable on a null " + compName);
                    return;
                }
                if(value == null || value.type != Variable.Type.Boolean) {
                    Core.console.LogError("Trying to set enable on a null " + compName + " with a null variable or a variable that are not Boolean");
                    return;
                }
                if(value.booolean_value == null)
                    value.booolean_value = false;
                vars.light.enabled = value.booolean_value;
            }
        }));
        // The setter accepts Float, or Int widened to float; any other value type is logged and
        // ignored.
        dic.add(new CD("intensity", Variable.Type.Float, new CDInterface() {
            @Override
            public Variable get(ObjectScripts scr , Variable enter) {
                if(enter.type != Variable.Type.Light)
                {
                    Core.console.LogError("INVALID VARIABLE TYPE " + enter.type + " Expected " + Variable.Type.Light);
                    return null;
                }
                if(enter.light == null)
                {
                    Core.console.LogError("Trying to call intensity on a null Light");
                    return null;
                }
                return new Variable( "_nv" , enter.light.intensity);
            }

            @Override
            public void set(ObjectScripts scr, Variable vars, Variable value) {
                if(vars == null || value == null)
                {
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
                    return;
                }
                if(vars.light == null)
                {
                    Core.console.LogError("Trying to call intensity on a null Light");
                    return;
                }
                if(value.type == Variable.Type.Float)
                {
                    vars.light.intensity = value.float_value;
                }else if(value.type == Variable.Type.Int)
                {
                    vars.light.intensity = value.int_value;
                }else
                    Core.console.LogError("SETTER ERROR ( INVALID VARIABLE TYPE ) Expected type ( int/float ) Provided type ( " + value.type + " )");
            }
        }));
        // The getter and setter work on the raw field, so a script reads 0 for an unset diameter
        // rather than getDiameter's default of 10. A Spot light's twice-distance value is also
        // skipped here.
        dic.add(new CD("diameter", Variable.Type.Float, new CDInterface() {
            @Override
            public Variable get(ObjectScripts scr , Variable enter) {
                if(enter.type != Variable.Type.Light)
                {
                    Core.console.LogError("INVALID VARIABLE TYPE " + enter.type + " Expected " + Variable.Type.Light);
                    return null;
                }
                if(enter.light == null)
                {
                    Core.console.LogError("Trying to call diameter on a null Light");
                    return null;
                }
                return new Variable( "_nv" , enter.light.diameter);
            }

            @Override
            public void set(ObjectScripts scr, Variable vars, Variable value) {
                if(vars == null || value == null)
                {
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
                    return;
                }
                if(vars.light == null)
                {
                    Core.console.LogError("Trying to call diameter on a null Light");
                    return;
                }
                if(value.type == Variable.Type.Float)
                {
                    vars.light.diameter = value.float_value;
                }else if(value.type == Variable.Type.Int)
                {
                    vars.light.diameter = value.int_value;
                }else
                    Core.console.LogError("SETTER ERROR ( INVALID VARIABLE TYPE ) Expected type ( int/float ) Provided type ( " + value.type + " )");
            }
        }));
        // Like diameter, this reads and writes the raw field, so an unset distance shows as 0
        // instead of 50.
        dic.add(new CD("distance", Variable.Type.Float, new CDInterface() {
            @Override
            public Variable get(ObjectScripts scr , Variable enter) {
                if(enter.type != Variable.Type.Light)
                {
                    Core.console.LogError("INVALID VARIABLE TYPE " + enter.type + " Expected " + Variable.Type.Light);
                    return null;
                }
                if(enter.light == null)
                {
                    Core.console.LogError("Trying to call diameter on a null Light");
                    return null;
                }
                return new Variable( "_nv" , enter.light.distance);
            }

            @Override
            public void set(ObjectScripts scr, Variable vars, Variable value) {
                if(vars == null || value == null)
                {
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
                    return;
                }
                if(vars.light == null)
                {
                    Core.console.LogError("Trying to call distance on a null Light");
                    return;
                }
                if(value.type == Variable.Type.Float)
                {
                    vars.light.distance = value.float_value;
                }else if(value.type == Variable.Type.Int)
                {
                    vars.light.distance = value.int_value;
                }else
                    Core.console.LogError("SETTER ERROR ( INVALID VARIABLE TYPE ) Expected type ( int/float ) Provided type ( " + value.type + " )");
            }
        }));
        // The setter accepts only a Color variable and stores its ColorINT as the light's color.
        dic.add(new CD("color", Variable.Type.Color, new CDInterface() {
            @Override
            public Variable get(ObjectScripts scr , Variable enter) {
                if(enter.type != Variable.Type.Light)
                {
                    Core.console.LogError("INVALID VARIABLE TYPE " + enter.type + " Expected " + Variable.Type.Light);
                    return null;
                }
                if(enter.light == null)
                {
                    Core.console.LogError("Trying to call color on a null Light");
                    return null;
                }
                return new Variable( "_nv" , enter.light.color);
            }

            @Override
            public void set(ObjectScripts scr, Variable vars, Variable value) {
                if(vars == null || value == null)
                {
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
                    return;
                }
                if(vars.light == null)
                {
                    Core.console.LogError("Trying to call color on a null Light");
                    return;
                }
                if(value.type == Variable.Type.Color)
                {
                    vars.light.color = value.color_value;
                }else
                    Core.console.LogError("SETTER ERROR ( INVALID VARIABLE TYPE ) Expected type (  " + Variable.Type.Color + "  ) Provided type ( " + value.type + " )");
            }
        }));

        // The array keeps insertion order: enabled, intensity, diameter, distance, color.
        // getConstructors then fills the constructor list, so one call sets up both static tables.
        dictionary = dic.toArray(dictionary = new CD[dic.size()]);

        getConstructors();
    }
}
