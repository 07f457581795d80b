/*
 * Keeps a game object's ordered list of components and drives them each frame. update calls start
 * on an enabled component while its privatedComponentStartRunned flag is false and update after
 * that, and it calls disabledUpdate on disabled components. disabledUpdate calls disabledUpdate on
 * all of them. appendComponent and removeComponent only queue changes in two pending lists, and
 * runAppends applies them after each update or disabledUpdate pass, so the list is not resized
 * while it is being walked. serialize and deserialize store the components under the key
 * serializedComponentsArray beside the Gson form of this object.
 */
package com.company.app.Engines.Engine.VOS.ObjectOriented.Components;

import android.content.Context;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Utils.Interator;
import com.company.app.Engines.Utils.ListInterator;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObjectComponents implements Serializable {
    /**
     * Caps attempts per queued add: tries 0, 1 and 2 each try the add, so a component whose add
     * keeps throwing is dropped without notice after 3 attempts.
     */
    private static final int MAX_TRIES = 3;
    private ArrayList<Component> componentsList ;
    /**
     * Components queued by appendComponent, emptied into componentsList by runAppends.
     */
    private ArrayList<Component> appendComponentList;
    /**
     * Components queued by removeComponent; runAppends calls turnGarbage on each and then removes
     * them from componentsList.
     */
    private ArrayList<Component> removeComponentList;
    private ListInterator listInterator;

    public ObjectComponents(){
        componentsList = new ArrayList<>();
        listInterator = new ListInterator();
    }

    /**
     * Used by clone; the pending lists stay null here until their getters create them.
     */
    public ObjectComponents(ArrayList<Component> componentsList){
        this.componentsList = componentsList;
        listInterator = new ListInterator();
    }

    /**
     * Does nothing for a null gameObject, and runAppends is then skipped too, so queued changes
     * wait for a later call. The loop bound is read again on each pass through getComponentsList.
     */
    public void update(GameObject gameObject, Engine engine, Context context, boolean isEditor){
        if(gameObject == null) return;
        for (int i = 0; i < getComponentsList().size(); i++){
            Component component = null;
            // A failing get is logged and that slot is skipped like a null entry.
            try {
                component = componentsList.get(i);
            }catch (Exception e) {
                e.printStackTrace();
            }
            if(component == null)continue;

            if(component.enabled) {
                if (!component.privatedComponentStartRunned) {
                    component.start(gameObject, engine, context, isEditor);
                }else
                   component.update(gameObject, engine, context, isEditor);
            }else
                component.disabledUpdate(gameObject, engine, context, isEditor);
        }
        // Pending additions and removals are applied only after the whole list has been walked.
        runAppends(engine, context);
    }

    public void disabledUpdate(GameObject gameObject, Engine engine, Context context, boolean isEditor){
        if(gameObject == null) return;
        for (int i = 0; i < getComponentsList().size(); i++){
            Component component = null;
            try {
                component = componentsList.get(i);
            }catch (Exception e) {
                e.printStackTrace();
            }
            if(component == null)continue;

            // Every non-null component gets disabledUpdate here, whatever its enabled flag.
            component.disabledUpdate(gameObject, engine, context, isEditor);

        }
        runAppends(engine, context);
    }

    /**
     * Returns the first component of the given type in list order, or null; components still
     * waiting in the append queue are not seen.
     */
    public Component findComponent(Component.Type type){
        for (int i = 0; i < getComponentsList().size(); i++) {
            Component component = null;
            try {
                component = componentsList.get(i);
            }catch (Exception e) {
                e.printStackTrace();
            }
            if(component == null)continue;
            if(component.getType() == type) {
                return component;
            }
        }
        return null;
    }

    /**
     * Collects every match in list order into a new list, which is empty when none match.
     */
    public ArrayList<Component> findComponents(Component.Type type){
        ArrayList<Component> finds = new ArrayList<>();
        for (int i = 0; i < getComponentsList().size(); i++) {
            Component component = null;
            try {
                component = componentsList.get(i);
            }catch (Exception e) {
                e.printStackTrace();
            }
            if(component == null)continue;
            if(component.getType() == type) {
                finds.add(component);
            }
        }
        return finds;
    }

    /**
     * Appends run before removals: with [A, B], A queued for removal and C queued to append, the
     * result is [B, C]. A component queued both ways in one frame is added, handed turnGarbage and
     * taken out again.
     */
    private void runAppends(Engine engine, Context context){
        try {
            getAppendComponentList().removeAll(Collections.singleton(null));
        }catch (Exception e){
            e.printStackTrace();
        }
        getComponentsList().addAll(getAppendComponentList());
        appendComponentList.clear();

        for (int i = 0; i < getRemoveComponentList().size(); i++){
            Component component = null;
            try {
                component = removeComponentList.get(i);
            }catch (Exception e) {
                e.printStackTrace();
            }
            if(component == null)continue;

            component.turnGarbage(engine, context);
        }
        // removeAll uses equals and drops every occurrence, so a component present twice is
        // removed both times.
        getComponentsList().removeAll(getRemoveComponentList());
        removeComponentList.clear();
    }

    /**
     * Queued only; the component joins the list at the next runAppends and findComponent does not
     * see it until then.
     */
    public void appendComponent(Component component){
        appendComponent(component, 0);
    }

    public void removeComponent(Component component){
        removeComponent(component, 0);
    }

    /**
     * Null is ignored; an add that throws is tried again with tries raised by one until MAX_TRIES
     * is reached.
     */
    private void appendComponent(Component component, int tries){
        if(component == null)return;
        if(tries < MAX_TRIES) {
            try {
                getAppendComponentList().add(component);
            }catch (Exception e){
                appendComponent(component, tries+1);
            }
        }
    }

    private void removeComponent(Component component, int tries){
        if(component == null)return;
        if(tries < MAX_TRIES) {
            try {
                getRemoveComponentList().add(component);
            }catch (Exception e){
                removeComponent(component, tries+1);
            }
        }
    }

    /**
     * Creates an empty list on first access if the field is null; the Quick getters return the
     * fields as they are, possibly null.
     */
    public ArrayList<Component> getComponentsList() {
        if(componentsList == null) componentsList = new ArrayList<>();
        return componentsList;
    }

    public ArrayList<Component> getComponentsListQuick() {
        return componentsList;
    }

    public ArrayList<Component> getAppendComponentList() {
        if(appendComponentList == null) appendComponentList = new ArrayList<>();
        return appendComponentList;
    }

    public ArrayList<Component> getAppendComponentListQuick() {
        return appendComponentList;
    }

    public ArrayList<Component> getRemoveComponentList() {
        if(removeComponentList == null) removeComponentList = new ArrayList<>();
        return removeComponentList;
    }

    public ArrayList<Component> getRemoveComponentListQuick() {
        return removeComponentList;
    }

    public ListInterator getListInterator() {
        if(listInterator == null) listInterator = new ListInterator();
        return listInterator;
    }

    /**
     * Hands turnGarbage to each non-null component and empties the list; the pending queues are
     * left as they are.
     */
    public void turnGarbage(Engine engine, Context context){
        for(Component component : getComponentsList()){
            if(component == null)continue;
            component.turnGarbage(engine, context);
        }
        getComponentsList().clear();

    }

    /**
     * Builds a new holder from per-component clones, preferring clone(engine, context) and falling
     * back to the plain clone when that returns null; null entries and the pending queues are not
     * carried over.
     */
    public ObjectComponents clone(Engine engine, Context context){

        ArrayList<Component> clonedList = new ArrayList<>();
        for(Component component : getComponentsList()){
            if(component == null)continue;
            Component clonedComp = component.clone(engine, context);
            if(clonedComp == null)clonedComp = component.clone();

            clonedList.add(clonedComp);
        }
        return new ObjectComponents(clonedList);
    }

    public void removeNulls(){
        componentsList.removeAll(Collections.singleton(null));
    }

    /**
     * Writes this object with the builder from Core.classExporter, then adds
     * serializedComponentsArray holding each component's own serialized form. Null list entries,
     * and components whose serialize returns null, leave no entry. The Gson tree must be a
     * JsonObject for the cast to work.
     */
    public JsonElement serialize(Context context) {
        Gson gson = Core.classExporter.getBuilder();
        JsonElement serialized = gson.toJsonTree(this);
        JsonObject o = (JsonObject) serialized;

        JsonArray objects = new JsonArray();
        new ListInterator().interate(getComponentsList(), new Interator() {
            @Override
            public void onObject(Object o, int index) {
                Component component = (Component) o;
                JsonElement serializedComp = component.serialize(context);
                if(serializedComp != null)objects.add(serializedComp);
            }
            @Override
            public void onNull(int index) {}
        });
        o.add("serializedComponentsArray", objects);

        return serialized;
    }

    /**
     * Reads the Gson form first, falling back to an empty holder. It then parses the same text
     * with org.json and appends each element of serializedComponentsArray through
     * Component.deserialize, after whatever Gson already filled in. A missing key or malformed
     * JSON raises JSONException, which is swallowed, so the Gson result is returned alone.
     */
    public static ObjectComponents deserialize(String json) {
        Gson gson = Core.classExporter.getBuilder();
        ObjectComponents objectComponents = gson.fromJson(json, ObjectComponents.class);
        if(objectComponents == null)objectComponents = new ObjectComponents();

        try {
            JSONObject object = new JSONObject(json);
            JSONArray serializedObjects = object.getJSONArray("serializedComponentsArray");

            for(int i = 0; i < serializedObjects.length(); i++){
                JSONObject objJson = serializedObjects.getJSONObject(i);
                Component component = Component.deserialize(objJson.toString());
                objectComponents.getComponentsList().add(component);
            }

        }catch (JSONException e){
        }

        return objectComponents;
    }


}
