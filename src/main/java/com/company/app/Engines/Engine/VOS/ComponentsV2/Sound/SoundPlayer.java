/*
 * Plays one audio file through a lazily created Android MediaPlayer and drives it from the
 * engine's per-frame component callbacks. Each enabled update can auto-play once after the game
 * starts running, reapplies channel and master volume and looping while playing, resumes after
 * re-enabling, queues a Player entry with the sound engine at the object's global position, and in
 * world-edit mode builds and places two editor gizmos. disabledUpdate pauses and flags a resume,
 * and turnGarbage releases the player; play, stop, pause and unPause share the player, the
 * prepared flag and the recorded pause position. Two static tables expose the component to
 * scripts: property accessors with callable methods, and a constructor list.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.Sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

import com.company.app.Core.Components.Settings.Editor.Gizmo;
import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.NodeScript.Executors.Variables.Variable;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CD;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CDInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.Caller;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerInterface;
import com.company.app.Engines.Engine.NodeScript.JavaCommunication.Core.CallerPL;
import com.company.app.Engines.Engine.Renders.ShaderVTWO.ShaderEntryMaterial;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.ModelRenderer;
import com.company.app.Engines.Engine.VOS.Material.Material;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Scripts.ObjectScripts;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Transform.Transform;
import com.company.app.Engines.Graphics.GraphicsEngine;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SoundPlayer extends Component implements Serializable {
    /**
     * Scratch transform whose position and uniform scale are rewritten on each edit-mode update
     * only to produce the diameter gizmo's render matrix.
     */
    public transient Transform diameterTransform = new Transform();
    /**
     * Set by disabledUpdate when the sound was playing at the moment of disabling; the next
     * enabled update clears it and calls unPause.
     */
    public boolean waitForComponentEnable = false;
    /**
     * Built lazily by createGizmo and stays null while no gizmo settings or material manager are
     * available, so every use is null-checked.
     */
    public transient ModelRenderer gizmoRenderer;
    public transient ModelRenderer gizmoDRenderer;

    @Expose
    public String file;
    @Expose
    public boolean playOnStart;
    @Expose
    public boolean showGizmo;
    @Expose
    public float volume;
    @Expose
    public boolean loop;
    @Expose
    public boolean showDiameterGizmo;
    /**
     * Used in this class only as the uniform scale of the diameter gizmo.
     */
    @Expose
    public float diameter;

    /**
     * Per-channel factors, 1 by default, applied to the player together with volume on each update
     * while it is playing.
     */
    public transient float leftVolume;
    public transient float rightVolume;
    /**
     * Latch so playOnStart fires only on the first update where the game is running; nothing in
     * this class resets it.
     */
    public transient boolean startExecuted;
    public transient boolean playing;

    /**
     * Millisecond position captured by pause and used by unPause to seek; 0 until a pause has been
     * recorded.
     */
    int pausedAt;
    private transient MediaPlayer mediaPlayer;
    /**
     * True while the player holds a prepared source, so seekTo and start are valid.
     */
    private transient boolean prepared;
    public static final String SERIALIZED_NAME = "SoundPlayer";

    /**
     * Defaults: full volume on both channels, gizmo shown, diameter 10; other settings keep Java
     * defaults (no file, no autoplay, no loop).
     */
    public SoundPlayer(){
        super("SoundPlayer");
        this.showGizmo = true;
        this.volume = 1.0f;
        this.leftVolume = 1.0f;
        this.rightVolume = 1.0f;
        this.diameter = 10;
    }

    /**
     * Copies only the persisted settings; no MediaPlayer or gizmo renderer is created here.
     */
    public SoundPlayer(String file, boolean playOnStart, float volume, float diameter, boolean loop, boolean showGizmo, boolean showDiameterGizmo) {
        super("SoundPlayer");
        this.file = file;
        this.playOnStart = playOnStart;
        this.volume = volume;
        this.diameter = diameter;
        this.loop = loop;
        this.showGizmo = showGizmo;
        this.showDiameterGizmo = showDiameterGizmo;
    }

    @Override
    public void start(GameObject gameObject, Engine engine, Context context, boolean editorMode) {
        super.start(gameObject, engine, context, editorMode);
    }

    @Override
    public void update(GameObject gameObject, Engine engine, Context context, boolean editorMode) {
        super.update(gameObject, engine, context, editorMode);

        // Autoplay waits until the game is running, so a component updated only by the editor
        // never starts its sound on its own.
        if(Core.gameController.gameRunning && !this.startExecuted){
            if(this.playOnStart){
                play(context);
            }
            this.startExecuted = true;
        }

        // Volume and looping are pushed only while the player is playing, so a loop or volume
        // change made by a script reaches the player on the next update.
        if(this.mediaPlayer != null){
            if(this.mediaPlayer.isPlaying()){
                this.mediaPlayer.setVolume(leftVolume * volume, rightVolume * volume);
                this.mediaPlayer.setLooping(this.loop);
            }
        }

        // Completes the resume requested by disabledUpdate; unPause does nothing if no prepared
        // source exists.
        if(this.waitForComponentEnable){
            this.waitForComponentEnable = false;
            this.unPause();
        }

        // A new Player entry is added on every enabled update, carrying this component and the
        // current global position.
        engine.soundEngine.players.add(new com.company.app.Engines.Sound.PipeLines.Player(
                this, gameObject.transform.getGlobalPosition())
        );

        // Gizmos are handled only when a world view config exists and edit mode is rendering; the
        // create methods build once, so calling them every frame is cheap after the first success.
        if(Core.editor.worldViewConfig != null) {
            if(Core.editor.worldViewConfig.renderingWorldEditMode) {
                if(this.showGizmo) {
                    createGizmo(engine.graphicsEngine);
                    if(this.gizmoRenderer != null) {
                        this.gizmoRenderer.makeScheduledChanges(engine, context);
                        this.gizmoRenderer.gameObject = gameObject;
                        this.gizmoRenderer.allowRender = true;
                        this.gizmoRenderer.renderMatrix = gameObject.transform.getMatrixPack().getGlobalMatrix();
                    }
                }
                if(this.showDiameterGizmo) {
                    this.createDGizmo(engine.graphicsEngine);
                    if(this.gizmoDRenderer != null) {
                        this.gizmoDRenderer.makeScheduledChanges(engine, context);
                        // Recreated when null because the field is public and transient.
                        if(this.diameterTransform == null) this.diameterTransform = new Transform();
                        this.diameterTransform.position = gameObject.transform.getGlobalPosition();
                        this.diameterTransform.scale.x = this.diameter;
                        this.diameterTransform.scale.y = this.diameter;
                        this.diameterTransform.scale.z = this.diameter;
                        this.gizmoDRenderer.gameObject = gameObject;
                        this.gizmoDRenderer.allowRender = true;
                        // The render matrix comes from the object's global position scaled by
                        // diameter on all three axes, e.g. diameter 10 gives a gizmo ten times its
                        // mesh size.
                        this.gizmoDRenderer.renderMatrix = this.diameterTransform.calculateMatrixes(null).getGlobalMatrix();
                    }
                }
            }
        }
    }

    @Override
    public void disabledUpdate(GameObject gameObject, Engine engine, Context context, boolean editorMode) {
        // pause is always called but acts only when the player is playing, so a stopped or idle
        // sound is left alone.
        super.disabledUpdate(gameObject, engine, context, editorMode);
        // Pausing records the position; the flag makes the next enabled update call unPause(),
        // only for a sound that was playing.
        if(this.mediaPlayer != null && this.mediaPlayer.isPlaying()) this.waitForComponentEnable = true;
        this.pause();
    }

    @Override
    public String getTittle() {
        return "SoundPlayer";
    }

    @Override
    public Type getType() {
        return Type.SoundPlayer;
    }

    @Override
    public Component clone(Engine engine, Context context) {
        // Builds a fresh instance from the persisted settings, so the copy has its own player,
        // gizmos and runtime flags.
        return new SoundPlayer(this.file, this.playOnStart, this.volume, this.diameter, this.loop, this.showGizmo, this.showDiameterGizmo);
    }

    /**
     * Configures the data source, prepares synchronously and starts, from whatever state the
     * player was left in. Any failure, such as a missing file, is printed and swallowed, so
     * callers get no signal.
     */
    public void play(Context context){
        this.makeMediaPlayer();
        // Cleared before any step that can throw, so a failed load leaves it false and unPause
        // then returns without touching the player.
        this.prepared = false;
        try {
            // reset returns the player to the idle state, which setDataSource requires whether it
            // was playing, paused, stopped or never used.
            this.mediaPlayer.reset();
            this.mediaPlayer.setAudioAttributes(
                    new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build());
            if (isAsset(context)) {
                // In a compiled project the file is read from packaged assets; a leading slash
                // would give a doubled one, e.g. "/music/a.mp3" becomes "compiled//music/a.mp3"
                // and then "compiled/music/a.mp3".
                String file = "compiled/" + this.file;
                if (file.contains("//")) file = file.replace("//", "/");
                AssetFileDescriptor afd = context.getAssets().openFd(file);
                // The offset and length restrict playback to the asset's region within the
                // descriptor.
                this.mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } else {
                this.mediaPlayer.setDataSource(Core.projectController.getLoadedProjectLocation(context) + "/" + this.file);
            }
            // Synchronous prepare blocks the calling thread until the source is ready; prepared is
            // set only after it returns.
            this.mediaPlayer.prepare();
            this.prepared = true;
            this.mediaPlayer.setLooping(loop);
            this.mediaPlayer.start();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates the player if needed so the isPlaying call never sees null.
     */
    public void stop(){
        this.makeMediaPlayer();
        if(this.mediaPlayer.isPlaying()){
            // A stopped MediaPlayer must be prepared again before it can start, so prepared drops
            // to false and only a new play can restart it; a paused player is not stopped and
            // stays prepared.
            this.mediaPlayer.stop();
            this.prepared = false;
        }
    }

    public void pause(){
        this.makeMediaPlayer();
        if(this.mediaPlayer.isPlaying()){
            // The position is taken before pausing so unPause can seek back to it.
            this.pausedAt = this.mediaPlayer.getCurrentPosition();
            this.mediaPlayer.pause();
        }
    }

    public void unPause(){
        this.makeMediaPlayer();
        // Returns silently when no source is prepared: never played, stopped, failed to load or
        // released.
        if(!this.prepared) return;
        // Seeks to the last recorded pause position, or to 0 if none was recorded, then starts.
        this.mediaPlayer.seekTo(this.pausedAt);
        this.mediaPlayer.start();
    }

    private Uri getUri(Context context){
        return Uri.parse(Core.projectController.getLoadedProjectLocation(context) + "/" + this.file);
    }

    private boolean isAsset(Context context){
        if(Core.projectController.getLoadedProjectName().equals("@compiled@"))
            return true;
        return false;
    }

    /**
     * Lazy creation shared by play, stop, pause and unPause.
     */
    private void makeMediaPlayer(){
        if(this.mediaPlayer == null){
            this.mediaPlayer = new MediaPlayer();
        }
    }

    @Override
    public void turnGarbage(Engine engine, Context context) {
        // The player is stopped if playing, then released and its reference cleared.
        if(this.mediaPlayer != null){
            if(this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
            }
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            // A released player has no source, so unPause must be blocked until the next play.
            this.prepared = false;
        }

        if(this.gizmoRenderer != null) {
            this.gizmoRenderer.turnGarbage(engine, context);
            this.gizmoRenderer = null;
        }
    }

    /**
     * Builds the speaker gizmo once from the editor's SOUNDPLAYER settings: a renderer with a
     * non-saveable material using the gizmo's shader and texture as albedo. Without a graphics
     * engine or material manager the renderer is discarded, so a later frame tries again.
     */
    public void createGizmo(GraphicsEngine graphicsEngine) {
        Gizmo gizmo = Core.settingsController.editor.SOUNDPLAYER;
        if(this.gizmoRenderer == null && gizmo != null) {
            this.gizmoRenderer = new ModelRenderer(gizmo.MESH, gizmo.MESH_FROM_ASSETS, "@@SOUNDPLAYER@@");
            Material material = new Material();
            material.file = "@@SOUNDPLAYER@@";
            material.saveable = false;
            material.shaderName = gizmo.SHADER;
            material.getShadeEntries().add(new ShaderEntryMaterial("a_albedoTexture", "Texture", gizmo.TEXTURE));
            if (graphicsEngine != null && graphicsEngine.materialManager != null) {
                // The renderer uses the material returned by the manager, not the local instance,
                // and is linked back to it.
                this.gizmoRenderer.material = graphicsEngine.materialManager.addMaterial(material);
                this.gizmoRenderer.material.addLink(this.gizmoRenderer);
            } else {
                this.gizmoRenderer = null;
            }
        }
    }

    /**
     * Same construction as createGizmo for the diameter gizmo, using the SOUNDDIAMETER settings
     * and its own material name.
     */
    public void createDGizmo(GraphicsEngine graphicsEngine) {
        Gizmo gizmo = Core.settingsController.editor.SOUNDDIAMETER;
        if(this.gizmoDRenderer == null && gizmo != null) {
            this.gizmoDRenderer = new ModelRenderer(
                    gizmo.MESH,
                    gizmo.MESH_FROM_ASSETS,
                    "@@SOUNDDIAMETERPLAYER@@"
            );
            Material material = new Material();
            material.file = "@@SOUNDDIAMETERPLAYER@@";
            material.saveable = false;
            material.shaderName = gizmo.SHADER;
            material.getShadeEntries().add(
                    new ShaderEntryMaterial("a_albedoTexture", "Texture", gizmo.TEXTURE)
            );
            if (graphicsEngine != null && graphicsEngine.materialManager != null) {
                this.gizmoDRenderer.material = graphicsEngine.materialManager.addMaterial(material);
                this.gizmoDRenderer.material.addLink(this.gizmoDRenderer);
            } else {
                this.gizmoDRenderer = null;
            }
        }
    }

    /**
     * Wrapper cached on first request; later calls return the same instance.
     */
    JAVARuntime.SoundPlayer run;
    @Override
    public JAVARuntime.SoundPlayer toJAVARuntime() {
        if(run == null) {
            run = new JAVARuntime.SoundPlayer(this);
            return run;
        }else{
            return run;
        }
    }

    /**
     * Filled by initInterpreteList; constructors is filled by getConstructors, which
     * initInterpreteList calls last.
     */
    public static CD[] dictionary;
    public static List<CD> constructors;
    /**
     * Registers three properties (enabled, loop, soundFile) with get and set, and four
     * zero-argument calls that return Boolean true when the action ran and false otherwise. Errors
     * are logged to the console instead of thrown.
     */
    public static void initInterpreteList(){
        String compName = "SoundPlayer";
        List<CD> list = new ArrayList<>();
        list.add(new CD("enabled", Variable.Type.Boolean, new CDInterface() {
            @Override
            public Variable get(ObjectScripts script, Variable pointer) {
                // A null pointer, a pointer of another type, or one holding no SoundPlayer all end
                // in a logged error and a null result.
                if(pointer != null) {
                    if(pointer.type == Variable.Type.SoundPlayer) {
                        if(pointer.soundPlayer != null) {
                            return new Variable("_nv", pointer.soundPlayer.enabled);
                        }
                    }
                }
                Core.console.LogError("Trying to get enable on a null "+compName);
                return null;
            }

            @Override
            public void set(ObjectScripts script, Variable pointer, Variable to) {
                if(pointer != null && pointer.type == Variable.Type.SoundPlayer && pointer.soundPlayer != null) {
                    if(to != null && to.type == Variable.Type.Boolean) {
                        // A null Boolean is treated as false and written back into the caller's
                        // variable before use.
                        if(to.booolean_value == null) to.booolean_value = false;
                        pointer.soundPlayer.enabled = to.booolean_value;
                    }else{
                        Core.console.LogError(
                                "Trying to set enable on a null "+compName+
                                        " with a null variable or a variable that are not Boolean");
                    }
                }else{
                    Core.console.LogError("Trying to set enable on a null "+compName);
                }
            }
        }));
        list.add(new CD("loop", Variable.Type.Boolean, new CDInterface() {
            @Override
            public Variable get(ObjectScripts script, Variable pointer) {
                // Unlike the enabled getter, the pointer is dereferenced without a null check.
                if(pointer.type == Variable.Type.SoundPlayer) {
                    if(pointer.soundPlayer != null) {
                        return new Variable("_nv",
                                pointer.soundPlayer.loop);
                    }
                }
                Core.console.LogError("Trying to get loop on a null SoundPlayer");
                return null;
            }

            @Override
            public void set(ObjectScripts script, Variable pointer, Variable variable) {
                if(pointer != null && variable != null) {
                    if(pointer.soundPlayer != null) {
                        if(variable.type == Variable.Type.Boolean){
                            // Boolean.TRUE.equals maps a null value to false without unboxing.
                            pointer.soundPlayer.loop = Boolean.TRUE.equals(variable.booolean_value);
                        }else{
                            Core.console.LogError(
                                    "SETTER ERROR ( INVALID VARIABLE TYPE )"+
                                            " Expected type ( "+Variable.Type.Boolean+" )"+
                                            " Provided type ( "+variable.type+" )");
                        }
                    }else{
                        Core.console.LogError("NS Error: trying to set loop on a null SoundPlayer.");
                    }
                }else{
                    Core.console.LogError("NS Error: trying to set loop on a null SoundPlayer.");
                }
            }
        }));
        list.add(new CD("soundFile", Variable.Type.File, new CDInterface() {
            @Override
            public Variable get(ObjectScripts script, Variable pointer) {
                if(pointer.type == Variable.Type.SoundPlayer) {
                    if(pointer.soundPlayer != null) {
                        return new Variable("_nv",
                                pointer.soundPlayer.file);
                    }
                }
                Core.console.LogError("Trying to get loop on a null SoundPlayer");
                return null;
            }

            @Override
            public void set(ObjectScripts script, Variable pointer, Variable variable) {
                if(pointer != null && variable != null) {
                    if(pointer.soundPlayer != null) {
                        if(variable.type == Variable.Type.File){
                            // Only the path changes; the new file is loaded the next time play
                            // runs.
                            pointer.soundPlayer.file = variable.str_value;
                        }else{
                            Core.console.LogError(
                                    "SETTER ERROR ( INVALID VARIABLE TYPE )"+
                                            " Expected type ( "+Variable.Type.File+" )"+
                                            " Provided type ( "+variable.type+" )");
                        }
                    }else{
                        Core.console.LogError("NS Error: trying to set loop on a null SoundPlayer.");
                    }
                }else{
                    Core.console.LogError("NS Error: trying to set loop on a null SoundPlayer.");
                }
            }
        }));
        list.add(new CD(new Caller("play()", new CallerInterface() {
            @Override
            public Variable call(CallerPL parameters) {
                // The call runs only when the parent exists, holds a SoundPlayer and has type
                // SoundPlayer; a parent with a player but another type returns false without
                // logging.
                if(parameters.getParent() != null) {
                    if(parameters.getParent().soundPlayer != null) {
                        if(parameters.getParent().type == Variable.Type.SoundPlayer){
                            // play needs the Android context from the call parameters to open
                            // assets or resolve the project path.
                            parameters.getParent().soundPlayer.play(parameters.getContext());
                            return new Variable("", true);
                        }
                    }else{
                        Core.console.LogError("NS Error: Calling play() on a null SoundPlayer");
                    }
                }else{
                    Core.console.LogError("NS Error: Calling play() on a null SoundPlayer");
                }
                return new Variable("", false);
            }
        }, 0, Variable.Type.Boolean)));
        list.add(new CD(new Caller("stop()", new CallerInterface() {
            @Override
            public Variable call(CallerPL parameters) {
                if(parameters.getParent() != null) {
                    if(parameters.getParent().soundPlayer != null) {
                        if(parameters.getParent().type == Variable.Type.SoundPlayer){
                            // Returns true even when nothing was playing, since stop itself acts
                            // only on a playing sound.
                            parameters.getParent().soundPlayer.stop();
                            return new Variable("", true);
                        }
                    }else{
                        Core.console.LogError("NS Error: Calling stop() on a null SoundPlayer");
                    }
                }else{
                    Core.console.LogError("NS Error: Calling stop() on a null SoundPlayer");
                }
                return new Variable("", false);
            }
        }, 0, Variable.Type.Boolean)));
        list.add(new CD(new Caller("pause()", new CallerInterface() {
            @Override
            public Variable call(CallerPL parameters) {
                if(parameters.getParent() != null) {
                    if(parameters.getParent().soundPlayer != null) {
                        if(parameters.getParent().type == Variable.Type.SoundPlayer){
                            // Returns true even when nothing was playing, since pause itself acts
                            // only on a playing sound.
                            parameters.getParent().soundPlayer.pause();
                            return new Variable("", true);
                        }
                    }else{
                        Core.console.LogError("NS Error: Calling pause() on a null SoundPlayer");
                    }
                }else{
                    Core.console.LogError("NS Error: Calling pause() on a null SoundPlayer");
                }
                return new Variable("", false);
            }
        }, 0, Variable.Type.Boolean)));
        list.add(new CD(new Caller("unPause()", new CallerInterface() {
            @Override
            public Variable call(CallerPL parameters) {
                if(parameters.getParent() != null) {
                    if(parameters.getParent().soundPlayer != null) {
                        if(parameters.getParent().type == Variable.Type.SoundPlayer){
                            // Returns true even when unPause returned early for lack of a prepared
                            // source.
                            parameters.getParent().soundPlayer.unPause();
                            return new Variable("", true);
                        }
                    }else{
                        Core.console.LogError("NS Error: Calling unPause() on a null SoundPlayer");
                    }
                }else{
                    Core.console.LogError("NS Error: Calling unPause() on a null SoundPlayer");
                }
                return new Variable("", false);
            }
        }, 0, Variable.Type.Boolean)));
        dictionary = new CD[]{};
        // toArray with an empty array allocates a new array sized to the list, keeping the
        // registration order.
        dictionary = list.toArray(dictionary);
        getConstructors();
    }

    public static void getConstructors(){
        constructors = new ArrayList<>();
        // Creates a SoundPlayer with default settings only when the parent variable has type New;
        // any other parent yields null.
        constructors.add(new CD(new Caller("SoundPlayer()", new CallerInterface() {
            @Override
            public Variable call(CallerPL parameters) {
                // is a constructor.
                if(parameters.getParent() != null) {
                    if(parameters.getParent().type == Variable.Type.New) {
                        return new Variable("", new SoundPlayer());
                    }
                }
                return null;
            }
        }, 0, Variable.Type.SoundPlayer)));
    }
}
