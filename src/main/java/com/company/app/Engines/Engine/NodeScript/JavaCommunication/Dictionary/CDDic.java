/*
 * Builds and searches the interpreter's table of script-visible entries, each a CD held in some
 * class's static dictionary array. init runs each listed class's initInterpreteList hook and
 * finally gives New the merged array of all constructors lists. Lookups take a dotted full name,
 * split it at its first dot, map the prefix to one class's dictionary through getListFromParent,
 * and scan that array for the rest by exact name. getCaller, getCDType and getChildCDs all go
 * through that same path, so a class is reachable by name only if it has a branch in
 * getListFromParent.
 */
package com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary;

import com.company.app.Core.Components.Console.Console;
import com.company.app.Core.Components.GameController.GameController;
import com.company.app.Core.Components.PluginController.Controllers.MPlugin;
import com.company.app.Core.Components.PluginController.Controllers.Objects.MHLayout;
import com.company.app.Core.Components.PluginController.Controllers.Objects.MImage;
import com.company.app.Core.Components.WorldController.WorldController;
import com.company.app.Core.Core;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDSearchResult;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.Objects.Directories;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.Objects.IOFileLoader;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.Objects.ITsMagic;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.Objects.JavaIO.IOFile;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.Objects.MagicFile;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.Objects.MagicList;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.Objects.MagicString;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.Objects.New;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.Objects.SaveGame.SaveGame;
import com.company.app.Engines.Engine.NodeScript.NodeScript;
import com.company.app.Engines.Engine.VOS.Animation.Animation;
import com.company.app.Engines.Engine.VOS.Color.ColorINT;
import com.company.app.Engines.Engine.VOS.ComponentsV2.AnimationPlayer.AnimationPlayer;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Camera.Camera;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Collider.Collider;
import com.company.app.Engines.Engine.VOS.ComponentsV2.HPOP.HPOP;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Light.Light;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.ModelRenderer;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives.Vertex;
import com.company.app.Engines.Engine.VOS.ComponentsV2.SkeletonBone.SkeletonBone;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Sound.SoundListener;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Sound.SoundPlayer;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIAnchor;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIAspectRatio;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIController;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIEventListener;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIImage;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIJoystick;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIProgressBar;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIRect;
import com.company.app.Engines.Engine.VOS.ComponentsV2.UI.UIText;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Vehicle.VehicleWheel;
import com.company.app.Engines.Engine.VOS.Laser.Laser;
import com.company.app.Engines.Engine.VOS.Laser.VOS.LaserHit;
import com.company.app.Engines.Engine.VOS.Laser.VOS.Ray;
import com.company.app.Engines.Engine.VOS.Laser.VOS.RayDirection;
import com.company.app.Engines.Engine.VOS.Material.Material;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.AreaTrigger;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.ForceField;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.ObjectPhysics;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Rigidbody;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Staticbody;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.Utils.Collision;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Physics.VehiclePhysics;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Transform.Transform;
import com.company.app.Engines.Engine.VOS.Quaternion.Quaternion;
import com.company.app.Engines.Engine.VOS.Time;
import com.company.app.Engines.Engine.VOS.Vector.Vector2;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.company.app.Engines.Engine.VOS.World.Settings.LigthSettings;
import com.company.app.Engines.Input.Input;
import com.company.app.Engines.Input.VOS.Axis;
import com.company.app.Engines.Input.VOS.Key;
import com.company.app.Engines.Input.VOS.Touch;
import com.company.app.Engines.Utils.AsyncLoader.AsyncLoader;
import com.company.app.Engines.Utils.Mathematicals.Mathf;
import com.company.app.Engines.Utils.Mathematicals.RandomF;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own: every call reads the other classes' static dictionary and
 * constructors fields afresh, so it sees whatever they hold at that moment.
 */
public class CDDic {

    /**
     * Concatenates the constructors lists of the classes named below, in call order, into a new
     * array; entries with the same name are all kept, and a getFromList scan over such an array
     * returns the earliest one. A null constructors list makes addAll throw NullPointerException.
     */
    public static CD[] getConstructors(){
        List<CD> list = new ArrayList<CD>();

        list.addAll(SaveGame.constructors);
        list.addAll(Key.constructors);
        list.addAll(Axis.constructors);
        list.addAll(Touch.constructors);
        list.addAll(Mathf.constructors);
        list.addAll(RandomF.constructors);
        list.addAll(Collision.constructors);
        list.addAll(GameObject.constructors);
        list.addAll(Transform.constructors);
        list.addAll(Laser.constructors);
        list.addAll(Ray.constructors);
        list.addAll(RayDirection.constructors);
        list.addAll(LaserHit.constructors);
        list.addAll(Material.constructors);
        list.addAll(ColorINT.constructors);
        list.addAll(Vector3.constructors);
        list.addAll(Vector2.constructors);
        list.addAll(Quaternion.constructors);
        list.addAll(MagicList.constructors);
        list.addAll(MagicFile.constructors);
        list.addAll(LigthSettings.constructors);
        list.addAll(Rigidbody.constructors);
        list.addAll(Staticbody.constructors);
        list.addAll(ForceField.constructors);
        list.addAll(AreaTrigger.constructors);
        list.addAll(ModelRenderer.constructors);
        list.addAll(Light.constructors);
        list.addAll(VehiclePhysics.constructors);
        list.addAll(VehicleWheel.constructors);
        list.addAll(Camera.constructors);
        list.addAll(SoundPlayer.constructors);
        list.addAll(AnimationPlayer.constructors);
        list.addAll(Animation.constructors);
        list.addAll(AsyncLoader.constructors);
        list.addAll(UIProgressBar.constructors);
        list.addAll(UIRect.constructors);
        list.addAll(UIAnchor.constructors);
        list.addAll(UIText.constructors);
        list.addAll(HPOP.constructors);
        list.addAll(Collider.constructors);
        list.addAll(SkeletonBone.constructors);
        list.addAll(SoundListener.constructors);
        list.addAll(UIAspectRatio.constructors);
        list.addAll(UIController.constructors);
        list.addAll(UIEventListener.constructors);
        list.addAll(UIImage.constructors);
        list.addAll(UIJoystick.constructors);
        list.addAll(Vertex.constructors);
        list.addAll(ObjectPhysics.constructors);
        list.addAll(IOFile.constructors);

        // Passing an array of exactly list.size() lets toArray fill and return that same array
        // instead of allocating a second one.
        CD[] returnDic = new CD[list.size()];
        return list.toArray(returnDic);
    }

    /**
     * Calls each class's hook once, in the order below; calling init again repeats every hook and
     * builds a fresh constructors array for New.
     */
    public static void init(){
        // Several classes initialised here, such as ITsMagic and Console, are absent from
        // getConstructors, so they contribute nothing to the array New receives.
        MagicString.initInterpreteList();
        ITsMagic.initInterpreteList();
        WorldController.initInterpreteList();
        Directories.initInterpreteList();
        IOFileLoader.initInterpreteList();
        GameController.initInterpreteList();
        Console.initInterpreteList();
        Time.initInterpreteList();
        Input.initInterpreteList();
        SaveGame.initInterpreteList();
        Key.initInterpreteList();
        Axis.initInterpreteList();
        Touch.initInterpreteList();
        Mathf.initInterpreteList();
        RandomF.initInterpreteList();
        Collision.initInterpreteList();
        GameObject.initInterpreteList();
        Transform.initInterpreteList();
        Laser.initInterpreteList();
        Ray.initInterpreteList();
        RayDirection.initInterpreteList();
        LaserHit.initInterpreteList();
        Material.initInterpreteList();
        ColorINT.initInterpreteList();
        Vector3.initInterpreteList();
        Vector2.initInterpreteList();
        Quaternion.initInterpreteList();
        MagicList.initInterpreteList();
        MagicFile.initInterpreteList();
        LigthSettings.initInterpreteList();
        Rigidbody.initInterpreteList();
        Staticbody.initInterpreteList();
        ForceField.initInterpreteList();
        AreaTrigger.initInterpreteList();
        ModelRenderer.initInterpreteList();
        Light.initInterpreteList();
        VehiclePhysics.initInterpreteList();
        VehicleWheel.initInterpreteList();
        Camera.initInterpreteList();
        SoundPlayer.initInterpreteList();
        AnimationPlayer.initInterpreteList();
        Animation.initInterpreteList();
        AsyncLoader.initInterpreteList();
        MPlugin.initInterpreteList();
        MHLayout.initInterpreteList();
        UIProgressBar.initInterpreteList();
        UIRect.initInterpreteList();
        UIAnchor.initInterpreteList();
        UIText.initInterpreteList();
        HPOP.initInterpreteList();
        Collider.initInterpreteList();
        SkeletonBone.initInterpreteList();
        SoundListener.initInterpreteList();
        NodeScript.initInterpreteList();
        UIAspectRatio.initInterpreteList();
        UIController.initInterpreteList();
        UIEventListener.initInterpreteList();
        UIImage.initInterpreteList();
        UIJoystick.initInterpreteList();
        Vertex.initInterpreteList();
        ObjectPhysics.initInterpreteList();
        IOFile.initInterpreteList();
        // New comes last and takes getConstructors() as its argument, so the constructors lists
        // are read only after every earlier hook in this method has run; moving this call up would
        // hand New the lists as they stood before the remaining hooks.
        New.initInterpreteList(getConstructors());
    }

    //PROCURE USE WITH PARENTS
    public static CD getFromList(CD[] dictionary, String name){
        // Linear scan that returns the first entry whose name equals the requested one exactly,
        // case included; no match, or a null dictionary such as getListFromParent returns for an
        // unknown parent, gives null. Each element and its name must be non-null because equals is
        // called on the stored name, while a null requested name simply matches nothing.
        if(dictionary!= null){
            for(int i = 0; i<dictionary.length; i++){
                if(dictionary[i].name.equals(name)){
                    return dictionary[i];
                }
            }
        }
        return null;
    }

    /**
     * Chooses a dictionary by testing the parent against the InterpreterList constants one after
     * another, so a parent near the end costs up to 64 equals calls, and if two constants were
     * equal the earlier branch would win. Calling equals on the constant lets a null parent fall
     * through to the error below instead of throwing.
     */
    public static CD[] getListFromParent(String parent){
        // Each branch returns the class's static array itself, not a copy, so callers share it and
        // see its value at call time, which is null if nothing has assigned it yet.
        if(InterpreterList.ITSMAGIC.equals(parent)){ return ITsMagic.dictionary; }
        else if(InterpreterList.WORLDCONTROLLER.equals(parent)){ return WorldController.dictionary; }
        else if(InterpreterList.GAMECONTROLLER.equals(parent)){ return GameController.dictionary; }
        else if(InterpreterList.CONSOLE.equals(parent)){ return Console.dictionary; }
        else if(InterpreterList.TIME.equals(parent)){ return Time.dictionary; }
        else if(InterpreterList.INPUT.equals(parent)){ return Input.dictionary; }
        else if(InterpreterList.NEW.equals(parent)){ return New.dictionary; }
        else if(InterpreterList.SAVEGAME.equals(parent)){ return SaveGame.dictionary; }
        else if(InterpreterList.KEY.equals(parent)){ return Key.dictionary; }
        else if(InterpreterList.AXIS.equals(parent)){ return Axis.dictionary; }
        else if(InterpreterList.TOUCH.equals(parent)){ return Touch.dictionary; }
        else if(InterpreterList.MATH.equals(parent)){ return Mathf.dictionary; }
        else if(InterpreterList.RANDOM.equals(parent)){ return RandomF.dictionary; }
        else if(InterpreterList.COLLISION.equals(parent)){ return Collision.dictionary; }
        else if(InterpreterList.GAMEOBJECT.equals(parent)){ return GameObject.dictionary; }
        else if(InterpreterList.TRANSFORM.equals(parent)){ return Transform.dictionary; }
        else if(InterpreterList.LASER.equals(parent)){ return Laser.dictionary; }
        else if(InterpreterList.RAY.equals(parent)){ return Ray.dictionary; }
        else if(InterpreterList.LASERHIT.equals(parent)){ return LaserHit.dictionary; }
        else if(InterpreterList.MATERIAL.equals(parent)){ return Material.dictionary; }
        else if(InterpreterList.COLOR.equals(parent)){ return ColorINT.dictionary; }
        else if(InterpreterList.VECTOR3.equals(parent)){ return Vector3.dictionary; }
        else if(InterpreterList.VECTOR2.equals(parent)){ return Vector2.dictionary; }
        else if(InterpreterList.QUATERNION.equals(parent)){ return Quaternion.dictionary; }
        else if(InterpreterList.LIST.equals(parent)){ return MagicList.dictionary; }
        else if(InterpreterList.FILE.equals(parent)){ return MagicFile.dictionary; }
        else if(InterpreterList.RIGIDBODY.equals(parent)){ return Rigidbody.dictionary; }
        else if(InterpreterList.STATICBODY.equals(parent)){ return Staticbody.dictionary; }
        else if(InterpreterList.MODELREDENRER.equals(parent)){ return ModelRenderer.dictionary; }
        else if(InterpreterList.LIGHT.equals(parent)){ return Light.dictionary; }
        else if(InterpreterList.VEHICLEPHYSICS.equals(parent)){ return VehiclePhysics.dictionary; }
        else if(InterpreterList.VEHICLEWHEEL.equals(parent)){ return VehicleWheel.dictionary; }
        else if(InterpreterList.CAMERA.equals(parent)){ return Camera.dictionary; }
        else if(InterpreterList.SOUNDPLAYER.equals(parent)){ return SoundPlayer.dictionary; }
        else if(InterpreterList.MPLUGIN.equals(parent)){ return MPlugin.dictionary; }
        else if(InterpreterList.MIMAGE.equals(parent)){ return MImage.dictionary; }
        else if(InterpreterList.MLAYOUT.equals(parent)){ return MHLayout.dictionary; }
        else if(InterpreterList.RAYDIRECTION.equals(parent)){ return RayDirection.dictionary; }
        else if(InterpreterList.UIPROGRESSBAR.equals(parent)){ return UIProgressBar.dictionary; }
        else if(InterpreterList.ANIMATIONPLAYER.equals(parent)){ return AnimationPlayer.dictionary; }
        else if(InterpreterList.ANIMATION.equals(parent)){ return Animation.dictionary; }
        else if(InterpreterList.ASYNCLOADER.equals(parent)){ return AsyncLoader.dictionary; }
        else if(InterpreterList.FORCEFIELD.equals(parent)){ return ForceField.dictionary; }
        else if(InterpreterList.AREATRIGGER.equals(parent)){ return AreaTrigger.dictionary; }
        else if(InterpreterList.WORLDLIGHTSETTINGS.equals(parent)){ return LigthSettings.dictionary; }
        else if(InterpreterList.UIANCHOR.equals(parent)){ return UIAnchor.dictionary; }
        else if(InterpreterList.UIRECT.equals(parent)){ return UIRect.dictionary; }
        else if(InterpreterList.UITEXT.equals(parent)){ return UIText.dictionary; }
        else if(InterpreterList.NODESCRIPT.equals(parent)){ return NodeScript.dictionary; }
        else if(InterpreterList.HPOP.equals(parent)){ return HPOP.dictionary; }
        else if(InterpreterList.COLLIDER.equals(parent)){ return Collider.dictionary; }
        else if(InterpreterList.SKELETONBONE.equals(parent)){ return SkeletonBone.dictionary; }
        else if(InterpreterList.SOUNDLISTENER.equals(parent)){ return SoundListener.dictionary; }
        else if(InterpreterList.UIASPECTRATIO.equals(parent)){ return UIAspectRatio.dictionary; }
        else if(InterpreterList.UICONTROLLER.equals(parent)){ return UIController.dictionary; }
        else if(InterpreterList.UIEVENTLISTENER.equals(parent)){ return UIEventListener.dictionary; }
        else if(InterpreterList.UIIMAGE.equals(parent)){ return UIImage.dictionary; }
        else if(InterpreterList.UIJOYSTICK.equals(parent)){ return UIJoystick.dictionary; }
        else if(InterpreterList.OBJECTPHYSICS.equals(parent)){ return ObjectPhysics.dictionary; }
        else if(InterpreterList.VERTEX.equals(parent)){ return Vertex.dictionary; }
        else if(InterpreterList.DIRECTORIES.equals(parent)){ return Directories.dictionary; }
        else if(InterpreterList.IOFILE.equals(parent)){ return IOFile.dictionary; }
        else if(InterpreterList.IOFILELOADER.equals(parent)){ return IOFileLoader.dictionary; }
        else if(InterpreterList.STRING.equals(parent)){ return MagicString.dictionary; }

        // Reached only when no constant matched; the error goes to the shared Core.console, and
        // the null that follows is treated as an empty dictionary by getFromList and getChildCDs.
        Core.console.LogError("Interpreter fatal error: could not find parent with name " + parent);

        return null;
    }

    /**
     * Resolves a full name such as ab.cd.ef: indexOf finds the first dot at 2, so the parent is ab
     * and the child is cd.ef, which must then equal an entry name as a whole. A name without any
     * dot returns null at once, skipping the parent lookup and its error log; a null name throws
     * from contains.
     */
    public static CD getCDWithName(String name){
        if(name.contains(".")) {
            String parent = name.substring(0, name.indexOf("."));
            String child = name.substring(name.indexOf(".") + 1);
            return getFromList(getListFromParent(parent), child);
        }
        return null;
    }

    /**
     * Gives the Caller behind a callable entry. Entries built from a name, type and delegate have
     * a null caller, so a resolved value name returns null here just like an unresolved one.
     */
    public static Caller getCaller(String fullname){
        CD cd = getCDWithName(fullname);
        if(cd != null){
            return cd.caller;
        }
        return null;
    }

    /**
     * Reports the entry's type in the interpreter's spelling via Variable.getTypeInterpreter; an
     * unresolved name yields an empty string rather than null.
     */
    public static String getCDType(String fullname){
        CD cd = getCDWithName(fullname);
        if(cd != null){
            // For an entry built from a Caller, cd.type is that caller's returnType.
            return Variable.getTypeInterpreter(cd.type);
        }
        return "";
    }

    /**
     * Lists the entries under one parent in the order of its dictionary array, one CDSearchResult
     * per entry; an unknown parent (after the error log in getListFromParent) or a null array
     * gives an empty list, never null.
     */
    public static List<CDSearchResult> getChildCDs(String parent){
        List<CDSearchResult> returnChilds = new ArrayList<>();
        CD[] uList = getListFromParent(parent);

        if(uList != null){
            for(int i = 0; i < uList.length; i++){
                // Both name and fullName receive the bare entry name, not the parent-qualified
                // form that getCDWithName expects, and the result's caller stays null.
                returnChilds.add(new CDSearchResult(uList[i].name, uList[i].name, uList[i].type));
            }
        }

        return returnChilds;
    }

}
