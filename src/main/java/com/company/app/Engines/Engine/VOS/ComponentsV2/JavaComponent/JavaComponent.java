/*
 * Binds a compiled script class to a game object. On start, the compiler looks up className
 * through a SearchListener. Its success branch wires the new runtime component to this component
 * and its object, restores the saved variables, and stores it in instance. Each later frame
 * forwards to repeat or disabledRepeat only when instance is set. A failed lookup logs the error
 * with the class name and leaves the object running with no script calls.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.JavaComponent;

import android.content.Context;

import com.company.app.Core.Components.JCompiller.ClassInspector;
import com.company.app.Core.Components.JCompiller.SearchListener;
import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * Runs a game's Java script: the class named className is instanced on start, its saved field
 * values are restored, and its start, repeat and disabledRepeat follow the component lifecycle.
 */
public class JavaComponent extends Component implements Serializable {
    @Expose
    public String className;
    @Expose
    public List<Variable> variables;
    /**
     * Not saved, and set only by resultComponent, so it stays null when the class is not found or
     * the search fails.
     */
    public transient JAVARuntime.Component instance;

    public JavaComponent() {
        super(Type.JavaComponent.name());
    }

    @Override
    public void start(final GameObject gameObject, Engine engine, Context context, boolean isEditor) {
        super.start(gameObject, engine, context, isEditor);
        Core.jCompiller.trySearchClassHasComponent(className, new SearchListener() {
            @Override
            public void resultComponent(JAVARuntime.Component obj, Class clazz) {
                obj.javaComponent = JavaComponent.this;
                obj.type = JAVARuntime.Component.Type.JavaComponent;
                obj.myObject = gameObject.toJAVARuntime();
                // Runs before instance is assigned, so the script's start already sees its
                // restored field values.
                ClassInspector.restoreVariables(variables, clazz, obj);
                instance = obj;
            }

            @Override
            public void onError(String error) {
                Core.console.LogError(error + " (" + className + ")");
            }
        });
        // start runs only if resultComponent has set instance by the time the search call returns;
        // repeat keeps checking instance on every frame regardless.
        if (instance != null) instance.start();
    }

    @Override
    public void update(GameObject gameObject, Engine engine, Context context, boolean isEditor) {
        super.update(gameObject, engine, context, isEditor);
        if (instance != null) instance.repeat();
    }

    @Override
    public void disabledUpdate(GameObject gameObject, Engine engine, Context context, boolean isEditor) {
        super.disabledUpdate(gameObject, engine, context, isEditor);
        if (instance != null) instance.disabledRepeat();
    }

    @Override
    public String getTittle() {
        return className;
    }

    @Override
    public Type getType() {
        return Type.JavaComponent;
    }

    @Override
    public JAVARuntime.Component toJAVARuntime() {
        // Once the script object exists, scripts that ask for this component get that object
        // itself; before that, they get the base wrapper.
        return instance != null ? instance : super.toJAVARuntime();
    }
}
