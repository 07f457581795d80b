/*
 * Scene component that loads an HPOPFile from a JSON path and adds itself to the graphics engine's
 * hpopList, carrying culling settings and a hidden ModelRenderer. Loading is deferred: update
 * registers the component, stops the inner renderer from being flagged to render, and calls
 * makeScheduledChanges. That method turns a stored path into a scheduled load and parses it on a
 * later update. Edits to the HPO list mark the component unsaved, so serialize writes the file
 * back before the component itself is serialized. initInterpreteList builds the static property
 * dictionary and constructor list that scripts use.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.HPOP;

import android.content.Context;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.ComponentsV2.HPOP.Utils.HPO;
import com.company.app.Engines.Engine.VOS.ComponentsV2.HPOP.Utils.HPOPFile;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.ModelRenderer;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HPOP extends Component implements Serializable {

    public static final String SERIALIZED_NAME= "HPOP";
    /**
     * Filled only by initInterpreteList and null until it runs; each entry pairs a script-visible
     * property name and type with a getter and setter.
     */
    public static CD[] dictionary;
    /**
     * Filled only by getConstructors, which initInterpreteList calls at its end.
     */
    public static List<CD> constructors;

    //El componente HPOP lee archivos de hpops (hpop files) y se registra en el graphics engine para mostrar sus elementos

    @Expose public float objectSize = 1f;

    @Expose public boolean enableMaxRenderDistance = false;
    @Expose public float maxRenderDistance = 150f;
    @Expose public float minimalDistance = 10f;

    //Se realiza el culling en la distancia teniendo en cuenta el campo de vision
    @Expose public boolean fovCulling;
    /**
     * Result of the most recent isCalculateFov call; when alternateSkip is on, it flips on each
     * call.
     */
    private transient boolean calculateFov = false;

    /**
     * Flipped by every isCalculateDistance call.
     */
    boolean calculateDistance = false;

    @Expose public float fovcBias;

    //Entre cada frame alterna el calculo del culling por campo de vision
    @Expose public boolean alternateSkip;

    /**
     * start and update keep this renderer disabled, and update clears allowRender after the
     * renderer's own update; getMeshRenderer creates it on demand.
     */
    @Expose private ModelRenderer meshRenderer; //Renderer para dibujar los HPO

    public transient Component component;
    @Expose private String hpopFilePath;
    /**
     * Recomputed on every update: true, except in the editor's edit-mode world view, where it
     * follows the game object's editor visibility. Scripts can also write it through the
     * dictionary.
     */
    public transient boolean enabled;
    public transient HPOPFile hpopFile;
    /**
     * Path waiting for makeScheduledChanges: null means nothing is pending, and an empty string
     * means clear the current file.
     */
    private transient String scheduledFile;
    /**
     * Tracks membership in hpopList, so update adds the component only once and removal happens
     * only after an add.
     */
    private transient boolean onGraphicsEngine;

    /**
     * Set to false by every HPO list change and back to true by serialize. It is exposed, so its
     * value is stored with the component.
     */
    @Expose private boolean changesSaved;

    //Interprete HPOP
    JAVARuntime.HPOP run;

    /**
     * The no-argument and path constructors set the same culling defaults. A path given here is
     * loaded only after update schedules it.
     */
    public HPOP() {
        super(SERIALIZED_NAME);
        fovCulling= true;
        fovcBias = 0.2f;
        alternateSkip = true;
    }

    public HPOP(String hpopFilePath) {
        super(SERIALIZED_NAME);
        fovCulling= true;
        fovcBias = 0.2f;
        alternateSkip = true;
        this.hpopFilePath = hpopFilePath;
    }

    /**
     * Used by clone. The parsed hpopFile is not passed in, so the copy loads its own file through
     * makeScheduledChanges. enableMaxRenderDistance and maxRenderDistance are not parameters, so a
     * copy made here starts with their field defaults.
     */
    public HPOP(ModelRenderer modelRenderer,String hpopFilePath,String scheduledFile, float objectSize, boolean fovCulling, float fovcBias, boolean alternateSkip, float minimalDistance){
        super(SERIALIZED_NAME);
        this.meshRenderer = modelRenderer;
        this.hpopFilePath = hpopFilePath;
        this.scheduledFile = scheduledFile;
        this.objectSize = objectSize;

        this.fovCulling= fovCulling;
        this.fovcBias = fovcBias;
        this.alternateSkip = alternateSkip;
        this.minimalDistance = minimalDistance;
    }

    @Override
    public void start(GameObject gameObject, Engine engine, Context context, boolean isEditor) {
        super.start(gameObject, engine, context, isEditor);
        // The renderer is disabled before it is started, which matches update keeping it disabled
        // on every frame.
        getMeshRenderer().enabled=false;
        getMeshRenderer().start(gameObject, engine, context, isEditor);
    }

    @Override
    public void update(GameObject gameObject, Engine engine, Context context, boolean isEditor) {
        super.update(gameObject, engine, context, isEditor);
        if(gameObject == null) return; //No hay necesidad de informacion si es null el gameObject

        // Registration is lazy and happens on the first update that sees a graphics engine, not in
        // start; the flag keeps the component from being added twice.
        if(!onGraphicsEngine && engine != null && engine.graphicsEngine != null){
            engine.graphicsEngine.hpopList.add(this);
            onGraphicsEngine = true;
        }

        getMeshRenderer().enabled=false;
        getMeshRenderer().update(gameObject, engine, context, isEditor);
        // allowRender is cleared after the renderer's own update, which overrides anything that
        // update set.
        getMeshRenderer().allowRender = false;
        enabled=true;

        // With no world view config, or outside edit mode, enabled stays true; in edit mode a game
        // object hidden in the editor makes it false.
        if(Core.editor.worldViewConfig != null)
            if(Core.editor.worldViewConfig.renderingWorldEditMode){
                enabled = gameObject.getEditor().visible;
            }

        // Called last. A path scheduled inside it is parsed on the next update: after
        // deserialization with hpopFilePath set, the first update only schedules the path and the
        // second parses it.
        makeScheduledChanges(context);
    }

    @Override
    public void disabledUpdate(GameObject gameObject, Engine engine, Context context, boolean isEditor) {
        super.disabledUpdate(gameObject, engine, context, isEditor);
        // Disabling the component takes it out of hpopList, and clearing the flag lets a later
        // update register it again.
        if(onGraphicsEngine && engine != null && engine.graphicsEngine != null){
            Core.engine.graphicsEngine.hpopList.remove(this);
            onGraphicsEngine = false;
        }
    }

    private void makeScheduledChanges(Context context) {
        //File change
        if(scheduledFile!= null){
            // An empty scheduled path clears both the loaded file and the stored path.
            if(scheduledFile.isEmpty()){
                hpopFile = null;
                hpopFilePath = "";
                scheduledFile = null;
            }else{
                try{
                    // A JsonSyntaxException is swallowed. If hpopFile is still null afterwards,
                    // scheduledFile stays set and the load is tried again on every update.
                    hpopFile = Core.classExporter.getBuilder().fromJson(Core.classExporter.loadJson(scheduledFile,context), HPOPFile.class);
                }catch (JsonSyntaxException e){

                }
                if(hpopFile!= null){
                    hpopFilePath = scheduledFile;
                    scheduledFile = null;
                }
            }
        }

        // With no file in memory, a stored path becomes a pending load; this is how a deserialized
        // or cloned component gets its file.
        if(hpopFile == null){
            if(hpopFilePath != null){
                if(!hpopFilePath.isEmpty()){
                    scheduledFile = hpopFilePath;
                }
            }
        }
    }

    public void SaveFile(Context context){
        // Returns early when no file is loaded or no path is set, so a component without a file
        // never writes one.
        if(hpopFile == null || hpopFilePath == null || hpopFilePath.isEmpty())return;

        String json = Core.classExporter.getBuilder().toJson(hpopFile);
        Core.classExporter.exportJson(hpopFilePath,json,context);
    }

    @Override
    public Component clone(Engine engine, Context context) {
        // The mesh renderer is cloned, while the path and any pending schedule are copied as
        // strings.
        return new HPOP(((ModelRenderer)meshRenderer.clone(engine,context)),hpopFilePath,scheduledFile,objectSize,fovCulling,fovcBias,alternateSkip,this.minimalDistance);
    }

    @Override
    public void turnGarbage(Engine engine, Context context) {
        try{
            if(onGraphicsEngine){
                // Any exception here, such as one from a null engine or graphicsEngine, is caught,
                // so the base cleanup in super.turnGarbage still runs.
                engine.graphicsEngine.hpopList.remove(this);
                onGraphicsEngine = false;
            }
        }catch (Exception e){

        }
        super.turnGarbage(engine, context);
    }

    @Override
    public Type getType() {
        return Type.HPOP;
    }

    @Override
    public String getTittle() {
        return SERIALIZED_NAME;
    }

    public ArrayList<HPO> getHpos() {
        // With no file loaded, this returns a new empty list on each call. addHPO and the remove
        // methods then change nothing that lasts, though they still clear changesSaved.
        ArrayList<HPO> arrayList = new ArrayList<>();
        if(hpopFile != null) arrayList = hpopFile.getHpos();
        return arrayList;
    }

    public ArrayList<HPO> getHposNonCheck() {
        // Unlike getHpos, this method assumes hpopFile is loaded and throws NullPointerException
        // when it is null.
        return hpopFile.getHpos();
    }

    public boolean isFovCulling() {
        return fovCulling;
    }

    public float getFovcBias() {
        return fovcBias;
    }

    public ModelRenderer getMeshRenderer() {
        // Created with an empty name on first access, so start and update never get a null
        // renderer.
        if(meshRenderer == null)meshRenderer = new ModelRenderer("",false);

        return meshRenderer;
    }

    public boolean isCalculateFov() {
        // This check changes state. With fovCulling and alternateSkip on, each call flips the
        // result, so from the initial false the calls return true, false, true. With alternateSkip
        // off every call returns true, and with fovCulling off every call returns false.
        if(isFovCulling()){
            if(alternateSkip)
                calculateFov = !calculateFov;
            else
                calculateFov = true;
        }else{
            calculateFov = false;
        }

        return calculateFov;
    }

    public boolean isCalculateDistance() {
        // Flips on each call whatever the settings, so a second call in the same frame returns the
        // opposite answer.
        calculateDistance=!calculateDistance;
        return calculateDistance;
    }

    public float getMinimalDistance() {
        // A negative value is clamped to 0 and written back to the field.
        if(minimalDistance<0)minimalDistance =0;
        return minimalDistance;
    }

    public float getObjectSize() {
        return objectSize;
    }

    public void addHPO(HPO hpo){
        getHpos().add(hpo);
        changesSaved = false;
    }

    public void removeHPO(HPO hpo){
        getHpos().remove(hpo);
        changesSaved = false;
    }

    public void removeHPO(ArrayList<HPO> hpos){
        getHpos().removeAll(hpos);
        changesSaved = false;
    }

    public void removeAllHPO(){
        getHpos().clear();
        changesSaved = false;
    }

    /**
     * Must run before scripts use dictionary or constructors, which stay null until then. Each
     * getter returns a new Variable named "_nv" holding the field's value. A getter logs an error
     * and returns null unless the entered variable is a non-null HPOP.
     */
    public static void initInterpreteList(){
        List<CD> childs = new ArrayList<>();

        String compName = SERIALIZED_NAME;
        childs.add(new CD("enabled",Variable.Type.Boolean, new CDInterface() {
            @Override
            public Variable get(ObjectScripts vs, Variable enter) {
                if(enter != null && enter.type == Variable.Type.HPOP && enter.hpop!= null){
                    return new Variable("_nv",enter.hpop.enabled);
                }else{
                    Core.console.LogError("Trying to get enable on a null "+ compName);
                    return null;
                }
            }

            @Override
            public void set(ObjectScripts vs, Variable enter, Variable value) {
                if(enter != null && enter.type == Variable.Type.HPOP && enter.hpop!= null){
                    if(value != null && value.type == Variable.Type.Boolean){
                        // A Boolean variable with a null value is treated as false, and that false
                        // is also written back into the caller's variable.
                        if(value.booolean_value == null) value.booolean_value = false;
                        enter.hpop.enabled = value.booolean_value;
                    }else{
                        Core.console.LogError("Trying to set enable on a null "+ compName +" with a null variable or a variable that are not Boolean");
                    }
                } else {
                    Core.console.LogError("Trying to set enable on a null "+ compName);
                }
            }
        }));

        childs.add(new CD("fovCulling",Variable.Type.Boolean, new CDInterface() {
            @Override
            public Variable get(ObjectScripts vs, Variable enter) {
                if(enter != null && enter.type == Variable.Type.HPOP && enter.hpop!= null){
                    return new Variable("_nv",enter.hpop.fovCulling);
                }else{
                    Core.console.LogError("Trying to get fovCulling on a null "+ compName);
                    return null;
                }
            }

            @Override
            public void set(ObjectScripts vs, Variable enter, Variable value) {
                if(enter != null && enter.type == Variable.Type.HPOP && enter.hpop!= null){
                    if(value != null && value.type == Variable.Type.Boolean){
                        if(value.booolean_value == null) value.booolean_value = false;
                        enter.hpop.fovCulling = value.booolean_value;
                    }else{
                        Core.console.LogError("Trying to set fovCulling on a null "+ compName +" with a null variable or a variable that are not Boolean");
                    }
                } else {
                    Core.console.LogError("Trying to set fovCulling on a null "+ compName);
                }
            }
        }));

        childs.add(new CD("alternateSkip",Variable.Type.Boolean, new CDInterface() {
            @Override
            public Variable get(ObjectScripts vs, Variable enter) {
                if(enter != null && enter.type == Variable.Type.HPOP && enter.hpop!= null){
                    return new Variable("_nv",enter.hpop.alternateSkip);
                }else{
                    Core.console.LogError("Trying to get alternateSkip on a null "+ compName);
                    return null;
                }
            }

            @Override
            public void set(ObjectScripts vs, Variable enter, Variable value) {
                if(enter != null && enter.type == Variable.Type.HPOP && enter.hpop!= null){
                    if(value != null && value.type == Variable.Type.Boolean){
                        if(value.booolean_value == null) value.booolean_value = false;
                        enter.hpop.alternateSkip = value.booolean_value;
                    }else{
                        Core.console.LogError("Trying to set alternateSkip on a null "+ compName +" with a null variable or a variable that are not Boolean");
                    }
                } else {
                    Core.console.LogError("Trying to set alternateSkip on a null "+ compName);
                }
            }
        }));

        childs.add(new CD("enableMaxRenderDistance",Variable.Type.Boolean, new CDInterface() {
            @Override
            public Variable get(ObjectScripts vs, Variable enter) {
                if(enter != null && enter.type == Variable.Type.HPOP && enter.hpop!= null){
                    return new Variable("_nv",enter.hpop.enableMaxRenderDistance);
                }else{
                    Core.console.LogError("Trying to get enableMaxRenderDistance on a null "+ compName);
                    return null;
                }
            }

            @Override
            public void set(ObjectScripts vs, Variable enter, Variable value) {
                if(enter != null && enter.type == Variable.Type.HPOP && enter.hpop!= null){
                    if(value != null && value.type == Variable.Type.Boolean){
                        if(value.booolean_value == null) value.booolean_value = false;
                        enter.hpop.enableMaxRenderDistance = value.booolean_value;
                    }else{
                        Core.console.LogError("Trying to set enableMaxRenderDistance on a null "+ compName +" with a null variable or a variable that are not Boolean");
                    }
                } else {
                    Core.console.LogError("Trying to set enableMaxRenderDistance on a null "+ compName);
                }
            }
        }));

        childs.add(new CD("fovcBias", Variable.Type.Float, new CDInterface() {
            @Override
            public Variable get(ObjectScripts vs, Variable enter) {
                if(enter != null && enter.type == Variable.Type.HPOP && enter.hpop != null){
                    return new Variable("_nv",enter.hpop.fovcBias);
                }else{
                    // When enter is null, the message reports null for its name and type.
                    Core.console.LogError("INVALID VARIABLE TYPE NAME( " + (enter != null ? enter.name : null) + " ) TYPE ( " + (enter != null ? enter.getTypeName() : null) + " ) ");
                    return null;
                }
            }

            @Override
            public void set(ObjectScripts vs, Variable enter, Variable value) {
                if(enter != null && enter.type == Variable.Type.HPOP && enter.hpop != null) {
                    // The float properties accept a Float or an Int variable; an Int such as 3 is
                    // widened to 3.0f. Any other type is logged and ignored.
                    if (value.type == Variable.Type.Float) {
                        enter.hpop.fovcBias = value.float_value;
                    } else if (value.type == Variable.Type.Int) {
                        enter.hpop.fovcBias = value.int_value;
                    } else {
                        Core.console.LogError("SETTER ERROR ( INVALID VARIABLE TYPE ) Expected type ( " + Variable.Type.Float + " or " + Variable.Type.Int + " ) Provided type ( " + value.type + " )");
                    }
                }else{
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
                }

            }
        }));

        childs.add(new CD("minimalDistance", Variable.Type.Float, new CDInterface() {
            @Override
            public Variable get(ObjectScripts vs, Variable enter) {
                if(enter != null && enter.type == Variable.Type.HPOP && enter.hpop != null){
                    return new Variable("_nv",enter.hpop.minimalDistance);
                }else{
                    Core.console.LogError("INVALID VARIABLE TYPE NAME( " + (enter != null ? enter.name : null) + " ) TYPE ( " + (enter != null ? enter.getTypeName() : null) + " ) ");
                    return null;
                }
            }

            @Override
            public void set(ObjectScripts vs, Variable enter, Variable value) {
                if(enter != null && enter.type == Variable.Type.HPOP && enter.hpop != null) {
                    if (value.type == Variable.Type.Float) {
                        enter.hpop.minimalDistance = value.float_value;
                    } else if (value.type == Variable.Type.Int) {
                        enter.hpop.minimalDistance = value.int_value;
                    } else {
                        Core.console.LogError("SETTER ERROR ( INVALID VARIABLE TYPE ) Expected type ( " + Variable.Type.Float + " or " + Variable.Type.Int + " ) Provided type ( " + value.type + " )");
                    }
                }else{
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
                }

            }
        }));

        childs.add(new CD("maxRenderDistance",Variable.Type.Float, new CDInterface() {
            @Override
            public Variable get(ObjectScripts vs, Variable enter) {
                if(enter != null && enter.type == Variable.Type.HPOP && enter.hpop != null){
                    return new Variable("_nv",enter.hpop.maxRenderDistance);
                }else{
                    Core.console.LogError("INVALID VARIABLE TYPE NAME( " + (enter != null ? enter.name : null) + " ) TYPE ( " + (enter != null ? enter.getTypeName() : null) + " ) ");
                    return null;
                }
            }

            @Override
            public void set(ObjectScripts vs, Variable enter, Variable value) {
                if(enter != null && enter.type == Variable.Type.HPOP && enter.hpop != null) {
                    if (value.type == Variable.Type.Float) {
                        enter.hpop.maxRenderDistance = value.float_value;
                    } else if (value.type == Variable.Type.Int) {
                        enter.hpop.maxRenderDistance = value.int_value;
                    } else {
                        Core.console.LogError("SETTER ERROR ( INVALID VARIABLE TYPE ) Expected type ( " + Variable.Type.Float + " or " + Variable.Type.Int + " ) Provided type ( " + value.type + " )");
                    }
                }else{
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
                }

            }
        }));

        childs.add(new CD("objectSize",Variable.Type.Float, new CDInterface() {
            @Override
            public Variable get(ObjectScripts vs, Variable enter) {
                if(enter != null && enter.type == Variable.Type.HPOP && enter.hpop != null){
                    return new Variable("_nv",enter.hpop.objectSize);
                }else{
                    Core.console.LogError("INVALID VARIABLE TYPE NAME( " + (enter != null ? enter.name : null) + " ) TYPE ( " + (enter != null ? enter.getTypeName() : null) + " ) ");
                    return null;
                }
            }

            @Override
            public void set(ObjectScripts vs, Variable enter, Variable value) {
                if(enter != null && enter.type == Variable.Type.HPOP && enter.hpop != null) {
                    if (value.type == Variable.Type.Float) {
                        enter.hpop.objectSize = value.float_value;
                    } else if (value.type == Variable.Type.Int) {
                        enter.hpop.objectSize = value.int_value;
                    } else {
                        Core.console.LogError("SETTER ERROR ( INVALID VARIABLE TYPE ) Expected type ( " + Variable.Type.Float + " or " + Variable.Type.Int + " ) Provided type ( " + value.type + " )");
                    }
                }else{
                    Core.console.LogError("SETTER ERROR ( NULL VARIABLE ) ");
                }

            }
        }));

        // The list is copied into the static array and constructors are built next, so one call
        // fills both static fields.
        dictionary = new CD[childs.size()];
        dictionary = childs.toArray(dictionary);
        getConstructors();
    }

    public static void getConstructors(){
        List<CD> constructors = new ArrayList<>();

        constructors.add(new CD(new Caller("HPOP()", new CallerInterface() {
            @Override
            public Variable call(CallerPL PL) {
                // A new HPOP is returned only when the parent variable's type is New; otherwise
                // the call yields null.
                if(PL.getParent() != null && PL.getParent().type == Variable.Type.New) {
                    return new Variable("",new HPOP());
                }else{return null;}
            }
        },0,Variable.Type.HPOP)));

        HPOP.constructors = constructors;
    }

    @Override
    public JAVARuntime.HPOP toJAVARuntime(){
        // The runtime wrapper is created once and cached, so every call returns the same object
        // for this component.
        if(run == null)run=new JAVARuntime.HPOP(this);
        return run;
    }

    @Override
    public JsonElement serialize(Context context) {
        // The file is written only when the HPO list changed since the last serialize.
        // changesSaved becomes true even when SaveFile skipped writing because no file or path was
        // set.
        if(!changesSaved){
            SaveFile(context);
            changesSaved = true;
        }
        return super.serialize(context);
    }

}
