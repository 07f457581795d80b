/*
 * Coordinates the graphics, physics, sound, UI and input engines plus the OBJ and vertex caches
 * over a Scene's GameObject tree. onSurfaceCreated builds the engines, then onDrawFrame drives
 * each frame. Each frame runs input preFrame, async schedules and instantiation, then updateWorld,
 * where matrices are computed first and then components and scripts run in parallel. Physics then
 * runs on a worker thread while graphics, UI and sound run on the caller, followed by a join and
 * input posFrame. The recursive traversals fill shared temp counters, which are copied into the
 * Scene once both worker threads are done.
 */
package com.company.app.Engines.Engine;

import android.content.Context;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Controllers.ObjController;
import com.company.app.Engines.Engine.Controllers.VertexController;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Dictionary.Objects.SaveGame.SaveGame;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.ObjectUtils;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Transform.MatrixPack;
import com.company.app.Engines.Engine.VOS.Profiller.Profiller;
import com.company.app.Engines.Engine.VOS.World.Scene;
import com.company.app.Engines.Graphics.GraphicsEngine;
import com.company.app.Engines.Input.Input;
import com.company.app.Engines.Physics.PhysicsEngine;
import com.company.app.Engines.Sound.SoundEngine;
import com.company.app.Engines.UI.UIEngine;
import com.company.app.Engines.Utils.AsyncLoader.AsyncLoader;

public class Engine {

    /*
    * MOTORE GLOBALE CHE COORDINA I MOTORI GRAFICO, AUDIO, FISICO, UI E INPUT
    * */

    //controller
    public ObjController objController = new ObjController();
    /**
     * Both controllers are created with the Engine rather than in onSurfaceCreated; onDrawFrame
     * recreates objController if destroy nulled it, but has no such step for vertexController.
     */
    public VertexController vertexController = new VertexController();

    //engines
    public GraphicsEngine graphicsEngine;
    public PhysicsEngine physicsEngine;
    public SoundEngine soundEngine;
    public UIEngine uiEngine;
    public Input input;

    //internal
    public int frameCount = 0;
    /**
     * Per-frame counters are zeroed at the start of each onDrawFrame that has a world and filled
     * during the frame. After physics joins they are copied into the Scene's count fields. The two
     * private ones are incremented by calculateMatrixes.
     */
    private int tempObjCount = 0;
    private int tempTransformCount = 0;
    public int tempPooledObjectCount = 0;
    public int tempRenderedPooledObjectCount = 0;
    public int tempPhysicsObjs = 0;
    public int tempPhysicsColliders = 0;
    public int tempPhysicsTerrainChunks = 0;

    /**
     * Frames below this count skip object physics, physics schedules, the physics engine update
     * and scripts; with 3, frames 0 to 2 skip them and frame 3 is the first to run them.
     */
    private static final int START_PHYSICS_AFTER_FRAMES = 3;
    private static final int START_MULTITHREAD_AFTER_FRAMES = 5;

    /*reset dei motori e dei controller*/
    public void reset() {

        //reset engines
        if(graphicsEngine != null) graphicsEngine.reset();
        if(physicsEngine != null) physicsEngine.reset();
        if(objController != null) objController.reset();
        if(vertexController != null) vertexController.reset();
        if(uiEngine != null) uiEngine.reset();
        if(input != null) input.reset();
        // AsyncLoader is reset through a static call, so it is cleared even when every engine
        // field is null.
        AsyncLoader.reset();
    }

    /*nel destroy dei motori segnalo al gb collector di far sparire tutti i riferimenti, in modo da non causare memory leaks*/
    public void destroy() {

        // These calls have no null checks, so destroy expects onSurfaceCreated to have created the
        // engines first.
        graphicsEngine.destroy();
        physicsEngine.destroy();
        objController.destroy();
        soundEngine.destroy();
        input.destroy();

        // SaveGame and AsyncLoader are torn down through static calls, independently of this
        // Engine's fields.
        SaveGame.destroy();

        AsyncLoader.destroy();

        // Clearing the fields lets onDrawFrame recreate input, graphics, physics, UI and sound lazily if it
        // is called again.
        graphicsEngine = null;
        physicsEngine = null;
        objController = null;
        soundEngine = null;
        uiEngine = null;
        input = null;
    }



    /**
     * Creates all five engines anew, then runs the surface setup for graphics and UI and
     * initialises input with the context; physics and sound get no extra setup call here.
     */
    public void onSurfaceCreated(Context c) {
        physicsEngine = new PhysicsEngine();
        graphicsEngine = new GraphicsEngine(c);
        soundEngine = new SoundEngine(c);
        uiEngine = new UIEngine();
        input = new Input();
        graphicsEngine.onSurfaceCreated();
        uiEngine.onSurfaceCreated(c);
        input.init(c);
    }

    public void onSurfaceChanged(int x, int y) {
        // A size change arriving before graphics exists is dropped rather than stored.
        if(graphicsEngine != null) graphicsEngine.onSurfaceChanged(x, y);
    }

    public void onUIRender(Context c) {
        // Does nothing before onSurfaceCreated or after destroy, since input is null then.
        if(input != null) input.startEngine(c);
    }

    public void onDrawFrame(
            final Scene world,
            final Scene editorWorld,
            final Context c,
            final int frameCount) {

        //salvo il numero di frame renderati
        this.frameCount = frameCount;

        // Input is recreated here because destroy nulls it, and preFrame and posFrame run on every
        // frame, even when world is null.
        if(input == null) {
            input = new Input();
            input.init(c);
        }
            //start input
            input.preFrame();

        //render frame
        if(world != null) {
            //reset temp global counters
            tempObjCount = 0;
            tempTransformCount = 0;
            tempPooledObjectCount = 0;
            tempRenderedPooledObjectCount = 0;
            tempPhysicsObjs = 0;
            tempPhysicsColliders = 0;
            tempPhysicsTerrainChunks = 0;

            //start graphicsEngine
            if (graphicsEngine == null)
                graphicsEngine = new GraphicsEngine(c);

            //start uiEngine
            if (uiEngine == null)
                uiEngine = new UIEngine();

            //start soundEngine
            if (soundEngine == null)
                soundEngine = new SoundEngine(c);

            //start physicsEngine
            if (physicsEngine == null)
                physicsEngine = new PhysicsEngine();

            //start objController
            if (objController == null)
                objController = new ObjController();

            //istanziare gli object
            Profiller.frameTimes.INSTANTIATES.start();

            //run schedules
            AsyncLoader.runSchedules(this, c);
            // The async schedules and makeInstantiates are both timed under INSTANTIATES and
            // finish before updateWorld traverses the scene.
            world.makeInstantiates(true, this, c);

            Profiller.frameTimes.INSTANTIATES.finish();

            // updateWorld returns only after its component thread has joined, so matrices,
            // components and scripts are settled before the physics thread starts.
            updateWorld(world, frameCount, c);


            //avviare thread physics engine
            final Engine engine1 = this;
            // Physics runs on its own thread while this thread renders graphics, UI and sound, so
            // both work on the same world concurrently until the join below.
            Thread physicsThread = new Thread() {
                @Override
                public void run() {

                    Profiller.frameTimes.PHYSICS_ENGINE.start();

                    //eseguire oggetti (parent objects)
                    // execute objs physics
                    if (frameCount >= START_PHYSICS_AFTER_FRAMES) {
                        // Per-object physics starts at frame START_PHYSICS_AFTER_FRAMES. The
                        // global physicsEngine update also requires the game to be running, so
                        // while paused or in the editor only per-object physics executes.
                        executePhysicsWorld(world, c);

                        //e poi eseguire collisioni e gravità se non siamo in pausa
                        if (Core.gameController.gameRunning) {
                            physicsEngine.update(engine1, c, world);
                        }

                    }
                    Profiller.frameTimes.PHYSICS_ENGINE.finish();
                }
            };
            physicsThread.start();



            /*renderizzare*/
            Profiller.frameTimes.GRAPHICS_ENGINE.start();

            //avviare il graphics engine
            {
                // Order inside this block: scene render, the lights quad, GUI, graphics memory
                // freeing, and finally the UI engine's render.
                graphicsEngine.renderScene(world, this);

                //per le luci
                graphicsEngine.drawQuadWithRender();

                //gui
                graphicsEngine.renderGUI();

                //free memory
                graphicsEngine.freeMemory();

                //uiEngine
                uiEngine.renderScene(this);
            }
            Profiller.frameTimes.GRAPHICS_ENGINE.finish();

            //avviare il sound engine
            Profiller.frameTimes.SOUND_ENGINE.start();
            {
                //avviare il motore sonoro
                soundEngine.calculateFrame(this);

                //free memory
                soundEngine.freeMemory();
            }
            Profiller.frameTimes.SOUND_ENGINE.finish();

            //aspettare la fine del physics engine
            {
                //join
                try {
                    // Joining here, before the counter copy and posFrame, keeps the physics work
                    // of this frame inside this onDrawFrame call; an interruption is caught
                    // silently.
                    physicsThread.join();
                } catch (InterruptedException e) {
                }
            }

            //assegnare valori temp a valori globali
            world.ObjCount = tempObjCount;
            // The Scene fields are written only after both worker threads have joined, so readers
            // get whole-frame totals rather than counts from a traversal still in progress.
            world.MatrixCount = tempTransformCount;
            world.pooledObjectCount = tempPooledObjectCount;
            world.visiblePooledObjectCount = tempRenderedPooledObjectCount;
            world.physicsObjsCount = tempPhysicsObjs;
            world.physicsCollidersCount = tempPhysicsColliders;
            world.physicsTerrainChunks = tempPhysicsTerrainChunks;
        }

        //end input
        input.posFrame();

    }

    /**
     * Matrices are computed first on the calling thread, so components and scripts see this
     * frame's transforms. Components then update on a worker thread while scripts update on the
     * calling thread at the same time, and the method joins before returning.
     */
    public void updateWorld(Scene world, int frameCount, Context c) {
        /*calcolare le matrixes degli oggetti prima dell'update di componenti e script*/
        Profiller.frameTimes.WORLD_PRE_UPDATE.start();
        // Each top-level object gets a null parent matrix, making it the root of its own transform
        // chain.
        for (GameObject o : world.getChildren()) {
            //calcola i transform
            calculateMatrixes(o, null, false);
        }
        Profiller.frameTimes.WORLD_PRE_UPDATE.finish();

        //avviare thread per l'update dei componenti
        final Context c1 = c;
        final int frameCount1 = frameCount;
        // Top-level objects start at depth 0 with no master parent and an enabled parent, so their
        // enabled state comes from their own flag alone.
        Thread update = new Thread() {
            @Override
            public void run() {

                Profiller.frameTimes.WORLD_UPDATE.start();
                //eseguire obj componenti
                for (GameObject o : world.getChildren())
                    updateComponents(o, frameCount1, c1, 0, null, true);
                Profiller.frameTimes.WORLD_UPDATE.finish();
            }
        };
        update.start();

        Profiller.frameTimes.SCRIPTS_UPDATE.start();
        //eseguire gli script (list implementation)
        if(frameCount >= START_PHYSICS_AFTER_FRAMES){
            for (GameObject o : world.getChildren())
                updateScripts(o, false, c, true);
        }
        Profiller.frameTimes.SCRIPTS_UPDATE.finish();

        //aspettare il termine degli update
        try {
            // Waits for the component thread; if interrupted, the stack trace is printed and the
            // method returns without waiting further.
            update.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the scene's direct children are passed on, and executePhysicsObject does not recurse
     * into their children itself.
     */
    public void executePhysicsWorld(Scene world, Context c) {
        for(GameObject o: world.getChildren())
            executePhysicsObject(o, c);
    }


    /**
     * Editor variant of calculateMatrixes: a disabled object stops the traversal, so neither it
     * nor its subtree gets a matrix or a transform count, though it still adds to tempObjCount.
     */
    private void calculateEditorMatrixes(GameObject o, MatrixPack parentMatrix, boolean ignoreObjCounts) {
        if(!ignoreObjCounts) tempObjCount = tempObjCount + 1;

        if(ObjectUtils.notGarbage(o)) {
            if(o.enabled) {
                if(!ignoreObjCounts) {
                    if (o.transform.willCalculateMatrix())
                        tempTransformCount = tempTransformCount + 1;
                }
                MatrixPack actualMatrix = o.transform.calculateMatrixes(parentMatrix);

                //execute for all children
                for(GameObject c: o.getChildren())
                    calculateEditorMatrixes(c, actualMatrix, ignoreObjCounts);
            }
        }
    }

    /**
     * Depth-first transform pass: each object's MatrixPack is computed from its parent's and
     * handed to its children, whatever their enabled state. tempObjCount counts every visited
     * object, garbage included, and tempTransformCount only those whose transform reports a
     * recalculation. For example, a root with two children, one not recalculating, yields 3 and 2.
     */
    private void calculateMatrixes(GameObject o, MatrixPack parentMatrix, boolean ignoreObjCounts) {


        if(!ignoreObjCounts) tempObjCount = tempObjCount + 1;

        if(ObjectUtils.notGarbage(o)) {
                if(!ignoreObjCounts) {
                    if (o.transform.willCalculateMatrix())
                        tempTransformCount = tempTransformCount + 1;
                }

                MatrixPack actualMatrix = o.transform.calculateMatrixes(parentMatrix);

                //execute for all children
                for(GameObject c: o.getChildren())
                    calculateMatrixes(c, actualMatrix, ignoreObjCounts);
            }
    }

    /**
     * Editor variant of updateComponents: a disabled object skips its whole subtree. Depth is
     * passed down but not stored, and components update with the editor flag set to true.
     */
    private void updateEditorComponents(GameObject o, int frameCount, Context c, int depth, GameObject masterParent) {
        if(ObjectUtils.notGarbage(o)) {
            if(o.enabled) {



                //update transform
                if(masterParent == null) masterParent = o;
                // The first object reached with a null masterParent, which is the top-level one,
                // becomes the master parent for its whole subtree.
                o.masterParent = masterParent;
                o.transform.update(o);
                o.transform.ignoreParentMatrix = false;

                //update componenti obj
                o.getObjectComponents().update(o, this, c, true);

                //run componentsSchedulesAtMidFrame
                if (frameCount >= START_PHYSICS_AFTER_FRAMES) {
                    o.getObjectPhysics().runSchedules(o, this, c);
                }

                //update children (recoursive)
                for (GameObject go : o.getChildren()) updateEditorComponents(go, frameCount, c, depth + 1, masterParent);

            }
        }
    }

    /**
     * Recursive update that always stores the depth, the master parent and the transform update.
     * It then chooses a normal or disabled component update from the inherited enabled state.
     * Physics schedules run in both branches once the frame threshold is reached.
     */
    private void updateComponents(GameObject o, int frameCount, Context c, int depth, GameObject masterParent, boolean upperParentEnabled) {
        if(ObjectUtils.notGarbage(o)) {

            //l'oggetto resta disabilitato se un parent è disabilitato
            boolean enabled = upperParentEnabled;
            // An object counts as enabled only if it and every ancestor are enabled. For example,
            // an enabled child under a disabled parent gets disabledUpdate, and its own children
            // inherit false.
            if(enabled) enabled = o.enabled;

            //depth of actual object
            o.getEditor().depth = depth;

            //update transform
            if(masterParent == null) masterParent = o;
            o.masterParent = masterParent;
            o.transform.update(o);

            //update componenti obj
            if(enabled) {
                // ignoreParentMatrix is cleared only for enabled objects; disabled ones keep their
                // previous value.
                o.transform.ignoreParentMatrix = false;
                o.getObjectComponents().update(o, this, c, false);
                if (frameCount >= START_PHYSICS_AFTER_FRAMES) o.getObjectPhysics().runSchedules(o, this, c);
            } else {

                //update disabled per i componenti
                o.getObjectComponents().disabledUpdate(o, this, c, false);
                if (frameCount >= START_PHYSICS_AFTER_FRAMES) o.getObjectPhysics().runSchedules(o, this, c);
            }

            //aggiorna gli oggetti con componenti deprecati
            if(o.getDeprecatedComponents() != null && o.getDeprecatedComponents().size() > 0) {
                // The upgrade runs after this object's component update, so this frame's update
                // still used the deprecated components.
                ObjectUtils.upgradeObject(o);
            }

            //update children (recoursive)
            for (GameObject go : o.getChildren())
                updateComponents(go, frameCount, c, depth + 1, masterParent, enabled);

        }
    }

    /**
     * Scripts follow the same enabled inheritance as components. While the game is not running,
     * every non-garbage object gets editorUpdate whatever its enabled state. The editor argument
     * is only passed down.
     */
    private void updateScripts(GameObject o, boolean editor, Context c, boolean upperParentEnabled) {
        if(ObjectUtils.notGarbage(o)) {

            //l'oggetto resta disabilitato se un parent è disabilitato
            boolean enabled = upperParentEnabled;
            if(enabled) enabled = o.enabled;

            //update script
            if(Core.gameController.gameRunning) {
                if (enabled) {
                    //update script
                    o.getObjectScripts().update(o, this, c);
                } else {
                    //update disabled script
                    o.getObjectScripts().disabledUpdate(o, this, c);
                }
            } else {
                o.getObjectScripts().editorUpdate(o, this, c);
            }

            //update children (recoursive)
            for (GameObject go : o.getChildren())
                updateScripts(go, editor, c, enabled);

        }
    }

    /**
     * Chooses normal or disabled physics update from the object's own enabled flag only, not its
     * ancestors'.
     */
    private void executePhysicsObject(GameObject o, Context c) {
        if(ObjectUtils.notGarbage(o)) {

            if (o.enabled)
                o.getObjectPhysics().update(o, this, c);
            else
                o.getObjectPhysics().disabledUpdate(o, this, c);
        }
    }
}
