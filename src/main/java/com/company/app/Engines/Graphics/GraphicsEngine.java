/*
 * Renders a scene with GLES20. When the surface is created it sets global GL state. Each frame,
 * renderScene draws every enabled camera into that camera's own framebuffer. Afterwards
 * drawQuadWithRender copies those framebuffers to the screen and renderGUI draws GUI quads. Inside
 * one camera, pooled HPOP instances are drawn first, then opaque materials grouped by shared
 * vertex data, then transparent renderers sorted by distance, and last the "draw in front"
 * materials after a depth-only clear. Uniform uploads check per-material and per-light caches and
 * skip any value equal to the last one sent. reset, freeMemory and destroy each release a
 * different amount of state.
 */
package com.company.app.Engines.Graphics;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.company.app.Engines.Engine.Controllers.ObjEntry;
import com.company.app.Engines.Engine.Controllers.VertexEntry;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.Pipelines.Render.GUIRPL;
import com.company.app.Engines.Engine.Pipelines.Render.VRPL;
import com.company.app.Engines.Engine.Renders.ShaderVTWO.ShaderEntry;
import com.company.app.Engines.Engine.Renders.ShaderVTWO.ShaderEntryMaterial;
import com.company.app.Engines.Engine.Renders.ShaderVTWO.ShaderV2;
import com.company.app.Engines.Engine.Utils.Primitives.PrimiviteColors;
import com.company.app.Engines.Engine.VOS.Color.ColorINT;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Camera.Camera;
import com.company.app.Engines.Engine.VOS.ComponentsV2.HPOP.HPOP;
import com.company.app.Engines.Engine.VOS.ComponentsV2.HPOP.Utils.HPO;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Light.Light;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Light.LightGECache;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.ModelRenderer;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives.Indices;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives.Part;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives.Vertex;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Skeleton.Skeleton;
import com.company.app.Engines.Engine.VOS.ComponentsV2.SkeletonBone.Utils.AnimationMatrix;
import com.company.app.Engines.Engine.VOS.Material.Material;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.ObjectUtils;
import com.company.app.Engines.Engine.VOS.ObjectOriented.Transform.Transform;
import com.company.app.Engines.Engine.VOS.Profiller.Profiller;
import com.company.app.Engines.Engine.VOS.Quaternion.Quaternion;
import com.company.app.Engines.Engine.VOS.Screen;
import com.company.app.Engines.Engine.VOS.Vector.Vector2;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.VectorUtils;
import com.company.app.Engines.Engine.VOS.World.Scene;
import com.company.app.Engines.Engine.VOS.World.Settings.LigthSettings;
import com.company.app.Engines.Graphics.FBOS.FBO;
import com.company.app.Engines.Graphics.FBOS.FrameBuffer;
import com.company.app.Engines.Graphics.VAOS.VBO;
import com.company.app.Engines.Graphics.VAOS.VIO;
import com.company.app.Engines.Graphics.VOS.FSQ;
import com.company.app.Engines.Graphics.VOS.MaterialManager;
import com.company.app.Engines.Graphics.VOS.ShaderManager;
import com.company.app.Engines.Graphics.VOS.TextureManager;
import com.company.app.Engines.Graphics.VOS.VBIDController;
import com.company.app.Engines.Graphics.VOS.VBOController;
import com.company.app.Engines.Graphics.VOS.VIOController;
import com.company.app.Engines.Graphics.VOS.VertexAttach;
import com.company.app.Engines.Utils.Interator;
import com.company.app.Engines.Utils.ListInterator;
import com.company.app.Engines.Utils.Mathematicals.Mathf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.LinkedList;
import java.util.List;

import static android.opengl.GLES20.glDrawElements;
import static android.opengl.GLES20.glEnableVertexAttribArray;
import static android.opengl.GLES20.glGetAttribLocation;
import static android.opengl.GLES20.glGetUniformLocation;
import static android.opengl.GLES20.glUniform1f;
import static android.opengl.GLES20.glUniformMatrix4fv;
import static android.opengl.GLES20.glUseProgram;
import static android.opengl.GLES20.glVertexAttribPointer;

/**
 * A single instance owns the texture, shader and material managers and the three buffer
 * controllers used by every draw path. The lists that other components fill are wrapped with
 * Collections.synchronizedList. The loops below also read them by index inside try blocks and skip
 * nulls, so an entry removed during iteration is skipped and the frame carries on.
 */
public class GraphicsEngine {

    /**
     * Surface size in pixels, written only by onSurfaceChanged. Camera viewports are fractions of
     * it, and camera framebuffers unbind back to it. Before the first onSurfaceChanged both values
     * are zero, so every camera viewport computes to 0 by 0.
     */
    int width, height;
    public Context context;

    /**
     * Created in onSurfaceCreated and created again by renderScene when null. It holds the pink
     * texture that is bound in place of any texture entry that is missing or not yet loaded.
     */
    public TextureManager textureManager;
    public ShaderManager shaderManager;
    public MaterialManager materialManager;

    /**
     * These three controllers are created only in onSurfaceCreated. Vertex data asks them for VBOs
     * and VIOs, and each draw path unbinds through them after drawing.
     */
    public VBOController vboController;
    public VIOController vioController;
    public VBIDController vbidController;

    /**
     * Quads for renderGUI. Each call sorts this list in place by transform z before drawing.
     */
    public List<GUIRPL> guiToRender = Collections.synchronizedList(new ArrayList<>());
    /**
     * Pooled object groups. Each group is drawn per camera with one program and one shared vertex
     * set; only the model matrix changes between instances.
     */
    public List<HPOP> hpopList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Cameras iterated by renderScene and drawQuadWithRender. drawQuadWithRender sorts this list
     * in place by layer, so later frames also visit the cameras in layer order.
     */
    public List<Camera> CAMERAS_LINK = Collections.synchronizedList(new ArrayList<Camera>());
    /**
     * Scene lights. Only the first MAX_LIGHT_QUANTITY positions of this list are turned into
     * shader uniforms.
     */
    public List<Light> LIGHTS_LINK = Collections.synchronizedList(new ArrayList<Light>());

    //Objeto do difSolver
    private GameObject difSolver;
    /**
     * Materials whose shader requests drawInFront. They are collected during one camera's opaque
     * pass and the list is cleared after their own pass, so it starts empty for the next camera.
     */
    private List<Material> DIFMaterials = new LinkedList<Material>();
    //Lista de objetos transparentes, precisam ser desenhados depois de todo o resto
    private List<ModelRenderer> transparentObjects = new LinkedList<ModelRenderer>();
    /**
     * Initial renderer. renderScene replaces it with a cube renderer attached to difSolver
     * whenever it finds difSolver null. reset and destroy set both fields to null so the pair is
     * built again.
     */
    private ModelRenderer difSolverMR = new ModelRenderer("Engine/Primitives/Models/square.obj", "");
    /**
     * When false, renderScene sets the dif solver renderer's allowRender to false every frame, so
     * convertMaterialListToVertexList skips it. freeMemory sets this back to false.
     */
    public boolean allowDifRend = false;
    boolean camerasFQSPrepared = false;
    /**
     * While false, drawGUIImage binds the quad attributes again before every GUI image. reset and
     * destroy set it back to false.
     */
    boolean guiattributesPrepared = false;

    /**
     * Light slots at or past this index are not sent. With 12 lights in LIGHTS_LINK, slots 0 to 9
     * get uniforms and the last two are ignored.
     */
    public static int MAX_LIGHT_QUANTITY = 10;
    /**
     * Only joint matrices with an index below this are uploaded to u_jointTransforms. Later
     * entries are neither sent nor checked for null.
     */
    public static int MAX_JOINT_QUANTITY = 50;

    /**
     * Only stores the context. Every GL object is created later, in onSurfaceCreated.
     */
    public GraphicsEngine(Context c) {
        this.context = c;
    }

    /**
     * Creates the buffer controllers and managers, then sets fixed GL state. The pink texture is
     * added right after the texture manager, so it exists before any material binds it as a
     * fallback. The depth test uses LEQUAL, so a fragment at exactly the stored depth still
     * passes.
     */
    public void onSurfaceCreated() {
        this.vboController = new VBOController();
        this.vioController = new VIOController();
        this.vbidController = new VBIDController();

        this.textureManager = new TextureManager(this.context);
        textureManager.addPinkTexture();
        this.shaderManager = new ShaderManager(this.context);
        //Cria o gerenciador de materiais
        this.materialManager = new MaterialManager(this.context);


        // The black clear colour set here is replaced by each scene's clear colour inside the
        // camera loop of renderScene.
        GLES20.glClearColor(PrimiviteColors.BLACK.getFRed(),
                PrimiviteColors.BLACK.getFGreen(),
                PrimiviteColors.BLACK.getFBlue(),
                PrimiviteColors.BLACK.getFAlpha());

        GLES20.glClearDepthf(50f);
        // Enable depth testing
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);

        // Accept fragment if it closer to the camera than the former one
        GLES20.glDepthFunc(GLES20.GL_LEQUAL);

        // With back faces culled, triangles wound clockwise as seen from the camera are discarded,
        // so a mesh's winding order decides which of its sides is visible.
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        // Cull back-facing triangles
        GLES20.glCullFace(GLES20.GL_BACK);
        // glTexParameteri applies to the texture currently bound to GL_TEXTURE_2D, so these calls
        // set filtering only on that texture.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
    }

    /**
     * Only records the size. Camera viewports, frustums and framebuffer binds use it from the next
     * renderScene on.
     */
    public void onSurfaceChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Draws one frame for every enabled camera. It first makes sure the managers exist and runs
     * pending bitmap uploads, then builds or updates the dif solver, then renders each camera into
     * its framebuffer. Pass order per camera is: skybox, HPOP groups, opaque materials, sorted
     * transparents, then drawInFront materials with their own transparents.
     * materialManager.PosRender runs once after all cameras.
     */
    public void renderScene(final Scene world, final Engine engine) {

        ///Carrega todas os bitmaps para texturas do gl
        if (textureManager == null) {
            // Recreated here because destroy sets it to null. The pink texture is added again so
            // the fallback binding in attachMaterialAttributes has a texture to use.
            this.textureManager = new TextureManager(this.context);
            textureManager.addPinkTexture();
        }
        // Pending bitmap loads run here, before any material samples those textures this frame.
        textureManager.executeBitmapLoads();

        if (materialManager == null) {
            this.materialManager = new MaterialManager(this.context);
        }
        // Setup and update of the dif solver sit in one try block, so an exception there is
        // printed and the frame still continues to the camera loop.
        try {

            //Inicia o difSolver
            if (difSolver == null) {
                //Cria gameobject do difSolver
                difSolver = new GameObject(new Transform(new Vector3(100000000f), new Quaternion(), new Vector3(0.0001f)));
                // The dif solver object is placed at Vector3(100000000f) with scale
                // Vector3(0.0001f). Its transform is marked static and its matrices are calculated
                // once here.
                difSolver.transform.staticTransform = true;
                difSolver.transform.calculateMatrixes(null);
                //cria model renderer
                difSolverMR = new ModelRenderer("Engine/Primitives/Models/cube.obj", true, "");
                difSolverMR.gameObject = difSolver;
                difSolver.getObjectComponents().getComponentsList().add(difSolverMR);
                //Inicia folha de renderizacao
                difSolverMR.reload();
                difSolverMR.makeScheduledChanges(engine, context);
                //Cria material para difsolver
                Material mat = new Material();
                mat.file = "@DIFSOLVER";
                mat.saveable = false;
                mat.shaderName = "SelfIlumin/DIF";


                //Adiciona material ao manager
                difSolverMR.material = this.materialManager.addMaterial(mat);
                // Linking the renderer to the material returned by addMaterial puts it in
                // modelRenderesLink. The material pass then draws it whenever allowRender is true.
                difSolverMR.material.addLink(difSolverMR);
            }

            //Apenas atualiza o difSolver quando permitido
            if (allowDifRend)
                difSolverMR.update(difSolver, engine, context, false);
            else
                difSolverMR.allowRender = false;

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Redraw background color
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // Runs every frame and sets filtering on whatever texture is bound to GL_TEXTURE_2D at
        // this point.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

        //Itera sobre cameras
        for (int i = 0; i < CAMERAS_LINK.size(); i++) {
            // Reads by index inside a try block. If the list shrank during the loop, the failed
            // get leaves null and the camera is skipped.
            Camera renderCamera = null;
            try {
                renderCamera = this.CAMERAS_LINK.get(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (renderCamera == null) continue;

            if (!renderCamera.allowRender) continue;
            if (renderCamera.gameObject == null) continue;

            // This view matrix is sent as u_VMatrix to every material pass of this camera, and as
            // its inverse when the shader asks for one.
            float[] cameraMatrix = renderCamera.getCameraMatrix();
            // The viewport in pixels is the surface size times the camera's rect fractions,
            // truncated to int. On a 1080 by 1920 surface with rect_width 0.5 and rect_height 1,
            // the camera renders at 540 by 1920.
            int rect_width = (int) (this.width * renderCamera.rect_width);
            int rect_height = (int) (this.height * renderCamera.rect_height);

            //Get the Frustum Matrix
            float[] frustumMatrix = new float[16];
            // calculateFrustum receives a fresh array. Its return value, not that array, is used
            // as the projection matrix for every pass of this camera.
            final float[] calculatedFrustum = renderCamera.calculateFrustum(rect_width, rect_height, frustumMatrix);
            //Inicia o framebuffer da camera
            if(renderCamera.geometryFBO == null){
                // The framebuffer is created once, at the size computed on first use. Sizes on
                // later frames are passed to bind instead of creating a new FrameBuffer.
                renderCamera.geometryFBO = new FrameBuffer(rect_width, rect_height, this.textureManager);
            }
            if(renderCamera != null && renderCamera.geometryFBO != null){
                // Binding sends every following clear and draw for this camera into its
                // framebuffer, together with the camera's renderPercentage.
                renderCamera.geometryFBO.bind(rect_width, rect_height, renderCamera.renderPercentage);
            }

            //Limpa cores da tela
            GLES20.glClearColor(world.getLigthSettings().getClearColor().getFRed(),
                    world.getLigthSettings().getClearColor().getFGreen(),
                    world.getLigthSettings().getClearColor().getFBlue(),
                    world.getLigthSettings().getClearColor().getFAlpha());
            // Clears colour and depth inside the camera framebuffer with the scene's clear colour,
            // so each camera starts from empty buffers.
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            GLES20.glClearDepthf(50f);

            //Calcula e renderiza a Skybox
            if (!world.getLigthSettings().skyboxTexture.equals(""))
                world.updateSkybox(renderCamera, world.getLigthSettings(), engine, context);


            //Render Objects with HPOP Controllers
            Profiller.frameTimes.GRAPHICS_ENGINE_POOLOBJECTS.start();
            // Copied into final locals because the anonymous Interator below captures them.
            final float[] finalFrustumMatrix = calculatedFrustum;
            final Camera finalRenderCamera = renderCamera;
            new com.company.app.Engines.Utils.ListInterator().interate(hpopList, new Interator() {
                @Override
                public void onObject(Object object, int index) {
                    // Each HPOP is drawn with this camera's matrices. renderSceneByHPOP calls
                    // setNormalBlend on the framebuffer passed here, which has just been created
                    // above if it was missing.
                    renderSceneByHPOP((HPOP) object, engine, finalRenderCamera, finalFrustumMatrix, cameraMatrix, finalRenderCamera.geometryFBO);
                }

                @Override
                public void onNull(int index) {
                }
            });


            // The profiler timing covers only the HPOP pass.
            Profiller.frameTimes.GRAPHICS_ENGINE_POOLOBJECTS.finish();

            // Opaque pass with separation turned on. drawInFront materials are queued into
            // DIFMaterials and orderByZ materials into transparentObjects instead of being drawn
            // here.
            renderSceneByMaterial(materialManager.materials, true, engine, calculatedFrustum, cameraMatrix, renderCamera.geometryFBO);
            if (transparentObjects.size() > 0) {
                // Transparent renderers are sorted farthest first and drawn after all opaque
                // geometry. The list is then cleared, so they are not drawn again in the
                // drawInFront pass or by the next camera.
                orderByZTransparents(renderCamera);
                renderSceneByList(transparentObjects, calculatedFrustum, cameraMatrix, renderCamera.geometryFBO);
                transparentObjects.clear();
            }

            //Limpa apenas o z buffer para renderizar texturas na frente
            if (DIFMaterials.size() > 0) {
                // Clearing only depth keeps the colour drawn so far while letting the drawInFront
                // materials pass the depth test everywhere, so they appear over all earlier
                // geometry.
                GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT);
                // separateDIFMaterials is false here, so these materials are drawn instead of
                // being queued again. Any orderByZ materials among them still go to
                // transparentObjects, which is drawn right after.
                renderSceneByMaterial(DIFMaterials, false, engine, calculatedFrustum, cameraMatrix, renderCamera.geometryFBO);
                if (transparentObjects.size() > 0) {
                    orderByZTransparents(renderCamera);
                    renderSceneByList(transparentObjects, calculatedFrustum, cameraMatrix, renderCamera.geometryFBO);
                    transparentObjects.clear();
                }
                DIFMaterials.clear();
            }
            if(renderCamera != null && renderCamera.geometryFBO != null){
                // Unbinding takes the full surface size, bringing back the screen-sized target
                // after this camera.
                renderCamera.geometryFBO.unbind(this.width, this.height);
            }

        }
        // Runs once per frame, after every camera has rendered.
        materialManager.PosRender();
    }

    /**
     * Renderiza uma lista de objetos que contem model renderers nela.
     *
     * @param modelRenderers: Objetos a serem renderizados
     * @param frustumMatrix   : Matrix calculada com base no ratio
     * @param cameraMatrix    : Matrix da camera
     */
    private void renderSceneByList(List<ModelRenderer> modelRenderers, float[] frustumMatrix, float[] cameraMatrix, FBO frameBuffer) {

        // Each renderer gets its own program switch, blend request, material uniforms and
        // attribute binding. Transparent renderers arrive sorted by distance, so neighbouring
        // entries may use different materials.
        for (int i = 0; i < modelRenderers.size(); i++) {
            ModelRenderer modelRenderer = null;
            try {
                modelRenderer = modelRenderers.get(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (modelRenderer == null) continue;
            final Material material = modelRenderer.material;
            if (material == null) continue;

            final ShaderV2 shader = material.getShaderV2(shaderManager);

            if (shader == null) continue;

            final Vertex vertex = modelRenderer.getVertex();
            if (vertex == null) continue;

            final int mProgram = material.getProgram(shader);
            // glUseProgram must come before attachMaterialAttributes, because glUniform calls
            // write to the program currently in use.
            GLES20.glUseProgram(mProgram);

            if (shader.getRequests().changeBlend != null) {
                shader.getRequests().changeBlend.SetBlendMode(context);
            }

            //Start with Material
            attachMaterialAttributes(material, mProgram, shader, frustumMatrix, cameraMatrix);
            //Start with Vertex
            VertexAttach attachment = attachVertexAttributes(vertex, mProgram, shader, false);
            //Render Vertex
            renderModel(new VRPL(mProgram, modelRenderer.renderMatrix, vertex, shader));
            //Dettach vertex
            dettachVertexAttributes(attachment, shader);
            vboController.unbindVAO();
            vioController.unbindVIO();
            // Restores the framebuffer's normal blending after any changeBlend this renderer
            // requested.
            if (frameBuffer != null) {
                frameBuffer.setNormalBlend();
            }
        }
    }

    /**
     * Renderiza objetos responsaveis por materiais menos os transparentes que serao ordenados depois
     * @param materials
     * @param separateDIFMaterials
     * @param engine
     * @param frustumMatrix
     * @param cameraMatrix
     * @param framebuffer
     */
    private void renderSceneByMaterial(List<Material> materials, boolean separateDIFMaterials, Engine engine, float[] frustumMatrix, float[] cameraMatrix, FBO framebuffer) {
        // Walks the materials by index. A material that cannot be read, has no linked renderers or
        // has no shader is skipped.
        for (int i = 0; i < materials.size(); i++) {
            //Cria variaveis
            Material material = null;
            try {
                material = materials.get(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (material == null) continue;
            // A material with no linked renderers is skipped before its shader is fetched or its
            // program bound.
            if (material.modelRenderesLink.size() <= 0) continue;
            ShaderV2 shader = material.getShaderV2(shaderManager);
            if (shader == null) continue;

            boolean render = true;
            // Only when separating, a drawInFront material is queued and not drawn. renderScene
            // gives it its own pass after a depth clear.
            if (separateDIFMaterials) {
                if (shader.getRequests().drawInFront) {
                    this.DIFMaterials.add(material);
                    render = false;
                }
            }
            if (render) {

                final int mProgram = material.getProgram(shader);
                glUseProgram(mProgram);
                // Scheduled material changes are applied after the program is bound and before any
                // uniform for it is sent.
                material.makeScheduledChanges(engine);

                // A shader that requests orderByZ draws nothing here. Its enabled renderers are
                // appended to transparentObjects for sorting.
                if (!shader.getRequests().orderByZ) {
                    if (shader.getRequests().changeBlend != null) {
                        shader.getRequests().changeBlend.SetBlendMode(context);
                    }
                    // Convert the Material to Vertex List
                    convertMaterialListToVertexList(material, engine, shader);
                    //Start with Material
                    attachMaterialAttributes(material, mProgram, shader, frustumMatrix, cameraMatrix);
                    //Start with Vertex

                    if (engine.vertexController != null && engine.vertexController.vertexes != null) {
                        // After convertMaterialListToVertexList, each shared vertex holds only
                        // this material's renderers. Looping over every controller vertex
                        // therefore draws only this material's objects, and renderVertex skips
                        // vertices whose list is empty.
                        for (int j = 0; j < engine.vertexController.vertexes.size(); j++) {
                            VertexEntry v = null;
                            try {
                                v = engine.vertexController.vertexes.get(j);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (v == null || v.vertex == null) continue;

                            renderVertex(shader, mProgram, v.vertex);
                        }
                    }
                    //Start with Object Vertex
                    if (engine.objController != null && engine.objController.objs != null) {
                        // Mesh-backed entries follow the same rule through the vertex returned by
                        // toVertex.
                        for (int j = 0; j < engine.objController.objs.size(); j++) {
                            ObjEntry o = null;
                            try {
                                o = engine.objController.objs.get(j);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (o == null) continue;
                            Vertex ver = o.mesh.toVertex();
                            if (ver == null) continue;
                            renderVertex(shader, mProgram, ver);
                        }
                    }
                    //Render modified model renderers
                    for (int j = 0; j < material.modifiedObjects.size(); j++) {
                        ModelRenderer modelRenderer = null;
                        try {
                            modelRenderer = material.modifiedObjects.get(j);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (modelRenderer == null) continue;
                        renderModifiedVertex(shader, mProgram, modelRenderer);
                    }

                    material.modifiedObjects.clear();

                    // Unbinds the 2D texture on the currently active unit after this material's
                    // draws.
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                    if (framebuffer != null) {
                        framebuffer.setNormalBlend();
                    }
                } else {
                    //Transform material to transparent
                    convertMaterialListToTransparent(material);
                }
            }
        }
    }

    /**
     * Renderiza os componentes no valor do HPOP
     *
     * @param hpop
     * @param engine
     * @param cameraMatrix
     */
    private void renderSceneByHPOP(HPOP hpop, Engine engine, Camera camera, float[] frustumMatrix, float[] cameraMatrix, FBO framebuffer) {
        // The mesh renderer supplies the one material and vertex shared by every HPO in the group.
        // Without either, nothing is drawn and no GL state changes.
        final Material material = hpop.getMeshRenderer().material;
        final Vertex vertex = hpop.getMeshRenderer().getVertex();
        if (material == null || vertex == null)
            return;

        material.makeScheduledChanges(engine);

        final ShaderV2 shader = material.getShaderV2(shaderManager);

        if(shader == null)
            return;

        //Prepare
        final int mProgram = material.getProgram(shader);
        GLES20.glUseProgram(mProgram);

        if (shader.getRequests().changeBlend != null) {
            shader.getRequests().changeBlend.SetBlendMode(context);
        }
        attachMaterialAttributes(material, mProgram, shader, frustumMatrix, cameraMatrix);
        //Start with Vertex
        VertexAttach attachment = attachVertexAttributes(vertex, mProgram, shader, false);
        //Dados da camera que está sendo renderizada
        Vector3 cameraForwardVector = null;
        Vector3 cameraGlobalPosition = null;
        boolean fovCulling = hpop.isFovCulling();
        boolean calculateFov = hpop.isCalculateFov();
        boolean calculateDistance = hpop.isCalculateDistance();

        // The camera's forward vector and position are read only when a FOV test or a distance
        // recalculation needs them. Otherwise they stay null and stored per-HPO distances are
        // used.
        if (camera != null && ((fovCulling && calculateFov) || calculateDistance)) {
            cameraForwardVector = camera.gameObject.transform.forward();
            cameraGlobalPosition = camera.gameObject.transform.getGlobalPosition();
        }
        //Calcula distancia em frame
        float calcD = 0;
        //Calcula distancia do mínimo em que é permitido fov
        float minimalDistanceFOV = hpop.getMinimalDistance();
        // Both limits are squares compared against calcD. With minimal distance 3, the FOV test
        // applies once calcD reaches 9. With maxRenderDistance 50, an HPO is drawn only while
        // calcD is below 2500.
        float minimalDistanceSquared = hpop.getMinimalDistance() * minimalDistanceFOV;
        float maxDistance = hpop.maxRenderDistance * hpop.maxRenderDistance;

        if (!hpop.enableMaxRenderDistance) {
            // 1000000000 acts as no limit when the maximum render distance is turned off.
            maxDistance = 1000000000f;
        }
        // The size comes from getHpos and the items from getHposNonCheck. An index past the end is
        // caught and the slot skipped.
        for (int i = 0; i < hpop.getHpos().size(); i++) {
            HPO hpo = null;
            try {
                hpo = hpop.getHposNonCheck().get(i);
            } catch (Exception ignored) {
            }
            if (hpo == null) continue;
            // Engine-wide counters of pooled objects visited and drawn. They are only incremented
            // here.
            com.company.app.Core.Core.engine.tempPooledObjectCount++;
            // Visibility starts from last frame's stored value. An HPOP with fovCulling on but
            // calculateFov off therefore keeps whatever visibility was stored earlier.
            boolean cullObj = hpo.isLastFrameVisible();
            if (calculateDistance && cameraGlobalPosition != null) {
                // With distance calculation on, the distance to the camera is computed again and
                // stored. Otherwise the value stored on an earlier frame is used.
                calcD = hpo.getPosition().sqrtDistance(cameraGlobalPosition);
                hpo.setLastFrameDistance(calcD);
            } else {
                calcD = hpo.getLastFrameDistance();
            }

            if (fovCulling) {
                if (calculateFov) {
                    if (cameraForwardVector != null) {
                        // An HPO closer than the squared minimal distance counts as visible
                        // without an angle test.
                        if (calcD >= minimalDistanceSquared) {
                            //remove position from target
                            Vector3 direction = hpo.getPosition().remove(cameraGlobalPosition);
                            // The dot product of the normalized direction to the HPO with the
                            // camera's forward vector is compared to the bias. The HPO stays
                            // visible when the dot is not below it: with a bias of 0.5, a dot of
                            // 0.8 draws and a dot of 0.2 does not.
                            float angle = direction.normalize().dotProduct(cameraForwardVector);
                            cullObj = !(angle < hpop.getFovcBias());
                        } else {
                            cullObj = true;
                        }
                        // The result is stored so frames without a FOV calculation reuse it.
                        hpo.setLastFrameVisible(cullObj);
                    }
                }
            } else {
                // Without FOV culling, only the distance limit decides whether an HPO is drawn.
                cullObj = true;
            }

            //Draw
            if (cullObj && calcD < maxDistance) {
                com.company.app.Core.Core.engine.tempRenderedPooledObjectCount++;
                // Each visible instance reuses the program and attributes bound above. Only
                // u_MMatrix changes between draws.
                renderModel(new VRPL(mProgram, hpo.getMatrix(), vertex, shader));
            }
        }

        //Dettach vertex
        dettachVertexAttributes(attachment, shader);
        vboController.unbindVAO();
        vioController.unbindVIO();
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Called without a null check, so this method needs a non-null framebuffer.
        framebuffer.setNormalBlend();
    }

    /**
     * Renderiza modelos que ja contém vertices em sua malha de renderizacao
     *
     * @param shader
     * @param mProgram
     * @param modelRenderer
     */
    private void renderModifiedVertex(ShaderV2 shader, int mProgram, ModelRenderer modelRenderer) {
        // Skeleton attributes are bound first. When they succeed, a_position stays pointed at the
        // skeleton buffer and attachVertexAttributes skips it; otherwise the mesh positions are
        // bound as usual.
        boolean skeletonAttributes = attachSkeletonAttributes(modelRenderer.skeleton, mProgram);
        VertexAttach attachment = attachVertexAttributes(modelRenderer.getVertex(), mProgram, shader, skeletonAttributes);
        renderModel(new VRPL(mProgram, modelRenderer.renderMatrix, modelRenderer.getVertex(), shader));
        //Dettach vertex
        dettachVertexAttributes(attachment, shader);
        vboController.unbindVAO();
        vioController.unbindVIO();
    }

    /**
     * Renderiza os modelos que possuem vertices
     *
     * @param shader
     * @param mProgram
     * @param vertex
     */
    private void renderVertex(ShaderV2 shader, int mProgram, final Vertex vertex) {
        // One attribute binding per vertex serves every renderer sharing it, and only the model
        // matrix changes per draw. A vertex with an empty render list binds nothing.
        if (vertex == null) return;
        if (vertex.getObjectsToRender().size() > 0) {

            VertexAttach attachment = attachVertexAttributes(vertex, mProgram, shader, false);
            for (int i = 0; i < vertex.getObjectsToRender().size(); i++) {
                ModelRenderer modelRenderer = null;
                try {
                    modelRenderer = (ModelRenderer) vertex.getObjectsToRenderQuick().get(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (modelRenderer == null) continue;
                renderModel(new VRPL(mProgram, modelRenderer.renderMatrix, vertex, shader));
            }
            //Dettach vertex
            dettachVertexAttributes(attachment, shader);
            vboController.unbindVAO();
            vioController.unbindVIO();
        }
    }

    /**
     * Renderiza o modelo apenas pela matriz passada como parametro
     *
     * @param vrpl
     */
    private void renderModel(VRPL vrpl) {

        // Sends the model matrix if the shader asks for it, then issues draw calls. Nothing is
        // drawn when the shader does not request vertexIndices, even when a model matrix was sent.
        final Vertex vertex = vrpl.getVertex();
        //Send model matrix
        if (vrpl.getShader().getRequests().modelMatrix && vrpl.getModelMatrix() != null) {
            // The uniform location is looked up on every draw, not cached.
            int mmMatrixH = glGetUniformLocation(vrpl.getShaderProgram(), "u_MMatrix");
            glUniformMatrix4fv(mmMatrixH, 1, false, vrpl.getModelMatrix(), 0);
        }

            /*  Render Draw Object */
        if (vrpl.getShader().getRequests().vertexIndices) {
            // VBO path: each VIO is bound as the element buffer and drawn from offset 0 with
            // triangleCount * 3 unsigned short indices, so 120 triangles give 360 indices. The
            // client-side path instead draws each Part straight from its own index buffer.
            if (vertex.useVBOs()) {
                final VIO[] vioArray = vertex.getVioArray(vbidController, vioController);
                if (vioArray != null) {
                    for (VIO vio : vioArray) {
                        if (vio == null) continue;
                        vioController.bindVIO(vio);
                        glDrawElements(GLES20.GL_TRIANGLES, vio.getTriangleCount() * 3, GLES20.GL_UNSIGNED_SHORT, 0);
                    }
                }
            } else {
                final Indices indices = vertex.getIndices();
                if (indices != null) {
                    for (Part p : indices.getParts()) {
                        if (p.getBuffer() != null) {
                            glDrawElements(GLES20.GL_TRIANGLES, p.triangleCount * 3, GLES20.GL_UNSIGNED_SHORT, p.getBuffer());

                        }
                    }
                }
            }
        }
    }

    /**
     * Sends per-material uniforms, then scene ambient and fog, lights, camera matrices and the
     * skeleton flag, in that order, to the program already in use. Scene values come from
     * Core.worldController.loadedScene, not from the Scene passed to renderScene.
     */
    private void attachMaterialAttributes(
            Material material,
            final int mProgram,
            ShaderV2 shader,
            float[] frustumMatrix,
            float[] cameraMatrix) {

        //Set shade entries
        int SHANDER_TEXTURE_QUANTITY = 0;
        // Texture entries take consecutive texture units in list order: the first texture uses
        // unit 0, the second unit 1, and each sampler uniform is set to its unit number. Entries
        // of other types take no unit.
        for (ShaderEntryMaterial shadeEntry : material.getShadeEntries()) {
            if (shadeEntry.type == ShaderEntry.Type.Texture) {
                /// NEED TO CHECK IF HAS A LOADED TEXTURE
                int position = GLES20.glGetUniformLocation(mProgram, shadeEntry.codeName);
                GLES20.glUniform1i(position, SHANDER_TEXTURE_QUANTITY);

                if (shadeEntry.getTexture() != null) {
                    if (shadeEntry.getTexture().loadedInOpenGL) {
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + SHANDER_TEXTURE_QUANTITY);
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, shadeEntry.getTexture().ID);
                    } else {
                        // When the texture is not yet in OpenGL, a reload is attempted and the
                        // pink texture is bound meanwhile, so the unit still holds a texture this
                        // frame.
                        shadeEntry.reloadIfCan();
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + SHANDER_TEXTURE_QUANTITY);
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureManager.pinkTexture.ID);
                    }
                } else {
                    shadeEntry.reloadIfCan();
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + SHANDER_TEXTURE_QUANTITY);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureManager.pinkTexture.ID);
                }
                SHANDER_TEXTURE_QUANTITY++;
            } else if (shadeEntry.type == ShaderEntry.Type.Color) {
                if(shadeEntry.getColor() != null){
                    // Colours are compared by intColor with the value this entry last sent. An
                    // unchanged colour skips the uniform lookup and upload.
                    if(shadeEntry.lastSentColor != shadeEntry.getColor().intColor){
                        int position = GLES20.glGetUniformLocation(mProgram, shadeEntry.codeName);
                        GLES20.glUniform4f(position,
                                shadeEntry.getColor().getFRed(),
                                shadeEntry.getColor().getFGreen(),
                                shadeEntry.getColor().getFBlue(),
                                shadeEntry.getColor().getFAlpha());
                        shadeEntry.lastSentColor = shadeEntry.getColor().intColor;
                    }
                } else { //Send white color
                    // A null colour is sent as white (1,1,1,1) and cached as white's intColor, so
                    // a later real white colour is also skipped as unchanged.
                    if(shadeEntry.lastSentColor != PrimiviteColors.WHITE.intColor){
                        int position = GLES20.glGetUniformLocation(mProgram, shadeEntry.codeName);
                        GLES20.glUniform4f(position, 1,1,1,1);
                        shadeEntry.lastSentColor = PrimiviteColors.WHITE.intColor;
                    }
                }
            } else if(shadeEntry.type == ShaderEntry.Type.Vector2){
                if(shadeEntry.getVector2() != null){
                    // The sent Vector2 is cloned, so a later change to the live vector still
                    // compares as different.
                    if(!VectorUtils.equals(shadeEntry.lastSentVector2, shadeEntry.getVector2())){
                        final int position = GLES20.glGetUniformLocation(mProgram, shadeEntry.codeName);
                        GLES20.glUniform2f(position, shadeEntry.getVector2().x, shadeEntry.getVector2().y);
                        shadeEntry.lastSentVector2 = shadeEntry.getVector2().clone();
                    }
                } else { //send one,one
                    // A null Vector2 is sent as (1,1). The cached check treats it as already sent
                    // only when both stored components are 1.
                    boolean sentWithNull = false;
                    if(shadeEntry.lastSentVector2 != null){
                        if(shadeEntry.lastSentVector2.x == 1 && shadeEntry.lastSentVector2.y == 1){
                            sentWithNull = true;
                        }
                    }
                    if(!sentWithNull){
                        final int position = GLES20.glGetUniformLocation(mProgram, shadeEntry.codeName);
                        GLES20.glUniform2f(position, 1,1);
                        if(shadeEntry.lastSentVector2 == null)
                        shadeEntry.lastSentVector2 = new Vector2(1);
                        else
                        shadeEntry.lastSentVector2.setX(1);
                    }
                }
            }else if(shadeEntry.type == ShaderEntry.Type.Float){
                // sentAnyFloat forces the first upload even when the value equals the initial
                // lastSentFloat.
                if(shadeEntry.lastSentFloat != shadeEntry.getFloatValue() || !shadeEntry.sentAnyFloat){

                    final int position = GLES20.glGetUniformLocation(mProgram, shadeEntry.codeName);

                    GLES20.glUniform1f(position, shadeEntry.getFloatValue());

                    shadeEntry.lastSentFloat = shadeEntry.getFloatValue();
                    shadeEntry.sentAnyFloat = true;
                }
            }
        }

        //Ambient color
        if (shader.getRequests().ambientColor){

            // The ambient colour is sent with alpha fixed at 1, only when its intColor differs
            // from the material's cache.
            if(material.getMatGECache().lastSentAmbientColor != com.company.app.Core.Core.worldController.loadedScene.getLigthSettings().ambientColor.intColor){

                final int ambientColorH = GLES20.glGetUniformLocation(mProgram, "u_ambientColor");
            GLES20.glUniform4f(ambientColorH,
                    com.company.app.Core.Core.worldController.loadedScene.getLigthSettings().ambientColor.getFRed(),
                    com.company.app.Core.Core.worldController.loadedScene.getLigthSettings().ambientColor.getFGreen(),
                    com.company.app.Core.Core.worldController.loadedScene.getLigthSettings().ambientColor.getFBlue(), 1f);
                material.getMatGECache().lastSentAmbientColor = com.company.app.Core.Core.worldController.loadedScene.getLigthSettings().ambientColor.intColor;
            }
        }

        //Fog Color
        //Envia fog color
        if(shader.getRequests().fog){

            if(material.getMatGECache().lastSentFogColor != com.company.app.Core.Core.worldController.loadedScene.getLigthSettings().fogColor.intColor){
                final int ambientColorH = GLES20.glGetUniformLocation(mProgram, "u_fogColor");
                GLES20.glUniform4f(ambientColorH,
                        com.company.app.Core.Core.worldController.loadedScene.getLigthSettings().fogColor.getFRed(),
                        com.company.app.Core.Core.worldController.loadedScene.getLigthSettings().fogColor.getFGreen(),
                        com.company.app.Core.Core.worldController.loadedScene.getLigthSettings().fogColor.getFBlue(),
                        com.company.app.Core.Core.worldController.loadedScene.getLigthSettings().fogColor.getFAlpha());
                material.getMatGECache().lastSentFogColor = com.company.app.Core.Core.worldController.loadedScene.getLigthSettings().fogColor.intColor;
            }

            //Fog Lengths
            float currentFogStart = com.company.app.Core.Core.worldController.loadedScene.getLigthSettings().getFogStart();
            float currentFogEnd = com.company.app.Core.Core.worldController.loadedScene.getLigthSettings().getFogEnd();
            LigthSettings.FogType currentFogType = com.company.app.Core.Core.worldController.loadedScene.getLigthSettings().getFogType();
            //Sending fog
            if(material.getMatGECache().lastSentFogStart != currentFogStart || material.getMatGECache().lastSentFogEnd != currentFogEnd
            || material.getMatGECache().lastSentFogType != currentFogType){
                final int fogLengths = GLES20.glGetUniformLocation(mProgram, "u_fogLengths");
                // u_fogLengths packs start, end, and 0 for LinearSimple or 1 for any other fog
                // type. Start 10, end 80 and LinearSimple send (10, 80, 0). It is sent again when
                // any of the three changes.
                GLES20.glUniform3f(fogLengths, currentFogStart, currentFogEnd, (currentFogType == LigthSettings.FogType.LinearSimple ? 0 : 1));

                material.getMatGECache().lastSentFogStart = currentFogStart;
                material.getMatGECache().lastSentFogEnd = currentFogEnd;
                material.getMatGECache().lastSentFogType = currentFogType;
            }
        }

        //Atualiza luz se algumas uniform houverem sido requeridos
        if(shader.getRequests().lightPosition || shader.getRequests().lightColor || shader.getRequests().lightDiameter
        || shader.getRequests().lightDirection || shader.getRequests().lightIntensity){

            // A change in light count, or a set material invalidCache, clears every light's
            // per-material cache below, so all light uniforms are sent again this call.
            boolean invalidateLightCache = false;
            //Send informations about quantity of light
            if(material.getMatGECache().lastSentLightQuantity != LIGHTS_LINK.size() || !material.getMatGECache().sentAnyLightQuantity){
                final int ambientColorH = GLES20.glGetUniformLocation(mProgram, "u_lightCount");
                GLES20.glUniform1f(ambientColorH, Mathf.clamp(0, LIGHTS_LINK.size(), 9f));
                material.getMatGECache().lastSentLightQuantity = LIGHTS_LINK.size();
                material.getMatGECache().sentAnyLightQuantity = true;
                invalidateLightCache = true;
            }
            if(material.invalidCache){
                invalidateLightCache = true;
            }
            //Obtem luzes do controller
            int w = -1;
            for(Light lightComp : LIGHTS_LINK){
                w++;
                //Limite de luzes
                if(w >= GraphicsEngine.MAX_LIGHT_QUANTITY) break;
                if(lightComp == null) continue;
                if(ObjectUtils.notGarbage(lightComp.gameObject)){
                    if(invalidateLightCache){
                        lightComp.invalidateLightCache();
                    }
                    // Each light keeps a separate cache per material, because uniform values are
                    // stored per program object.
                    LightGECache cache = lightComp.getLightGECache(material);
                    //Send attributes position color diameter intensity
                    //Send position
                    if(shader.getRequests().lightPosition){
                        final Vector3 lightPosition = lightComp.gameObject.transform.getGlobalPosition();
                        if(!VectorUtils.equals(cache.lastSentPosition, lightPosition)){
                            final int u_lights = GLES20.glGetUniformLocation(mProgram, "u_lights[" + w + "]");
                            GLES20.glUniform3f(u_lights, lightPosition.x, lightPosition.y, lightPosition.z);
                            cache.lastSentPosition = lightPosition.clone();
                            material.invalidateCache();
                        }
                    }
                    //Send direction
                    if(shader.getRequests().lightDirection){
                        final Vector3 lightDirection = lightComp.gameObject.transform.forward();
                        if(!VectorUtils.equals(cache.lastSentDirection, lightDirection)){
                            int u_lightDirection = GLES20.glGetUniformLocation(mProgram, "u_lightDirection[" + w + "]");
                            // The light's forward vector is sent negated.
                            GLES20.glUniform3f(u_lightDirection, -lightDirection.x, -lightDirection.y, -lightDirection.z);
                            cache.lastSentDirection = lightDirection.clone();
                        }
                        // typeAngle packs the light type as a float and two angles. Each angle
                        // goes through Mathf.rangeConverter with ranges 0..180 and 65..180, is
                        // halved, taken from 90 and converted to radians. A converted 180 gives 0,
                        // and a converted 90 gives 45 degrees in radians.
                        final Vector3 typeAngle = new Vector3(
                                lightComp.getLightTypeToFloat(),
                                Mathf.toRadians(90 - (Mathf.rangeConverter(lightComp.getAngle(), 0, 180, 65, 180) / 2f)),
                                Mathf.toRadians(90 - (Mathf.rangeConverter(lightComp.getMax_angle(), 0, 180, 65, 180) / 2f)));
                        if(!VectorUtils.equals(cache.lastSentTypeAngle, typeAngle)){
                            int u_lightType = GLES20.glGetUniformLocation(mProgram, "u_lightType[" + w + "]");
                            GLES20.glUniform3f(u_lightType,
                                    typeAngle.x,
                                    typeAngle.y,
                                    typeAngle.z);
                            cache.lastSentTypeAngle = typeAngle.clone();
                        }
                    }
                    //Send color
                    if(shader.getRequests().lightColor){
                        final ColorINT lightColor = lightComp.color;
                        if(cache.lastSentColor != lightColor.intColor || !cache.sentAnyColor){
                            final int u_lightColor = GLES20.glGetUniformLocation(mProgram, "u_lightColors[" + w + "]");
                            GLES20.glUniform3f(u_lightColor, lightColor.getFRed(), lightColor.getFGreen(), lightColor.getFBlue());
                            cache.lastSentColor = lightColor.intColor;
                            cache.sentAnyColor = true;
                        }
                    }
                    //Send Diameter
                    if(shader.getRequests().lightDiameter){
                        final float lightDiameter = lightComp.getDiameter();
                        if(cache.lastSentDiameter != lightDiameter || !cache.sentAnyDiameter){
                            int u_diameter = GLES20.glGetUniformLocation(mProgram, "u_lightDiameter[" + w + "]");
                            GLES20.glUniform1f(u_diameter, lightDiameter);
                            cache.lastSentDiameter = lightDiameter;
                            cache.sentAnyDiameter = true;
                        }
                    }
                    //Send Intensity
                    if(shader.getRequests().lightIntensity){
                        final float lightIntensity = Mathf.clampMin(0, lightComp.intensity);
                        if(cache.lastSentIntensity != lightIntensity || !cache.sentAnyIntensity){
                            int u_intensity = GLES20.glGetUniformLocation(mProgram, "u_lightIntensity[" + w + "]");
                            GLES20.glUniform1f(u_intensity, lightIntensity);
                            cache.lastSentIntensity = lightIntensity;
                            cache.sentAnyIntensity = true;
                        }
                    }
                }
            }
        }

        /// Send the Projection Matrix
        if (shader.getRequests().projectionMatrix) {
            // Projection and view matrices are sent on every call, without caching.
            int uPMatrixH = glGetUniformLocation(mProgram, "u_PMatrix");
            glUniformMatrix4fv(uPMatrixH, 1, false, frustumMatrix, 0);
        }

        /// Send the VMatrix
        if (shader.getRequests().viewMatrix) {
            int uVMatrixH = glGetUniformLocation(mProgram, "u_VMatrix");
            glUniformMatrix4fv(uVMatrixH, 1, false, cameraMatrix, 0);
            //If the shader requests inverse matrix calculates inverse and sent
            if (shader.getRequests().inverseViewMatrix) {
                float[] invertedMatrix = new float[16];
                Matrix.setIdentityM(invertedMatrix, 0);
                // The inverse view matrix is computed on the CPU on every call that requests it.
                Matrix.invertM(invertedMatrix, 0, cameraMatrix, 0);
                int uInvVMatrixH = glGetUniformLocation(mProgram, "u_inverse_VMatrix");
                glUniformMatrix4fv(uInvVMatrixH, 1, false, invertedMatrix, 0);
            }
        }
        if (shader.getRequests().enableSkeleton) {
            // Sets u_enableAnim to 0 for the material. For skeleton renderers,
            // renderModifiedVertex later sets it again to 1 or 0.
            setSkeletonAttribute(mProgram, 0);
        }

        //Invalida cache do material
        material.invalidCache = false;
    }

    /**
     * Binds position, texcoord and normal attributes, to VBOs when the vertex uses them and to
     * client-side buffers otherwise. The returned locations stay 0 for attributes that were not
     * bound.
     */
    private VertexAttach attachVertexAttributes(final Vertex vertex, final int mProgram, ShaderV2 shader, boolean vPositionAttribBind) {
        int aPosition = 0;
        // A true vPositionAttribBind means attachSkeletonAttributes has already pointed a_position
        // at the skeleton buffer.
        if (shader.getRequests().vertexPositions && !vPositionAttribBind) {
            if (vertex.useVBOs()) {
                VBO vbo = vertex.getVertextVBO(vbidController, vboController);
                // If no VBO comes back, the attribute is neither enabled nor pointed.
                if (vbo != null) {
                    int NUMBER_OF_DIMENSIONS = 3;
                    aPosition = glGetAttribLocation(mProgram, "a_position");
                    glEnableVertexAttribArray(aPosition);
                    vboController.bindVBO(vbo);
                    // With a VBO bound, stride 0 and offset 0 read tightly packed floats from the
                    // start of that buffer.
                    glVertexAttribPointer(aPosition, NUMBER_OF_DIMENSIONS,
                            GLES20.GL_FLOAT, false, 0, 0);
                }
            } else {
                int NUMBER_OF_DIMENSIONS = 3;
                aPosition = glGetAttribLocation(mProgram, "a_position");
                glEnableVertexAttribArray(aPosition);

                // Client-side strides are in bytes: 12 is three 4-byte floats per position or
                // normal, and 8 is two floats per texture coordinate.
                glVertexAttribPointer(aPosition, NUMBER_OF_DIMENSIONS,
                        GLES20.GL_FLOAT, false, 12, vertex.getVERTICES());
            }
        }
        int aTextcoord = 0;
        if (shader.getRequests().vertexTexCoords) {
            if (vertex.useVBOs()) {
                VBO vbo = vertex.getTextcoordVBO(vbidController, vboController);
                if (vbo != null) {
                    int NUMBER_OF_DIMENSIONS = 2;
                    aTextcoord = glGetAttribLocation(mProgram, "a_texCoord");
                    glEnableVertexAttribArray(aTextcoord);
                    vboController.bindVBO(vbo);
                    glVertexAttribPointer(aTextcoord, NUMBER_OF_DIMENSIONS,
                            GLES20.GL_FLOAT, false, 0, 0);
                }
            } else {
                int NUMBER_OF_DIMENSIONS = 2;
                aTextcoord = glGetAttribLocation(mProgram, "a_texCoord");
                glEnableVertexAttribArray(aTextcoord);
                glVertexAttribPointer(aTextcoord, NUMBER_OF_DIMENSIONS,
                        GLES20.GL_FLOAT, false, 8, vertex.getTEX_COORD());
            }
        }


        int aNormal = 0;
        if (shader.getRequests().vertexNormals) {
            if (vertex.useVBOs()) {
                VBO vbo = vertex.getVertexNormal_vbo(vbidController, vboController);
                if (vbo != null) {
                    int NUMBER_OF_DIMENSIONS = 3;
                    aNormal = glGetAttribLocation(mProgram, "a_normal");
                    glEnableVertexAttribArray(aNormal);
                    vboController.bindVBO(vbo);
                    glVertexAttribPointer(aNormal, NUMBER_OF_DIMENSIONS,
                            GLES20.GL_FLOAT, false, 0, 0);
                }
            } else {
                int NUMBER_OF_DIMENSIONS = 3;
                aNormal = glGetAttribLocation(mProgram, "a_normal");
                glEnableVertexAttribArray(aNormal);

                glVertexAttribPointer(aNormal, NUMBER_OF_DIMENSIONS,
                        GLES20.GL_FLOAT, false, 12, vertex.getNORMALS());
            }
        }
        VertexAttach attachment = new VertexAttach(
                aPosition,
                aTextcoord,
                aNormal);
        return attachment;
    }

    private void dettachVertexAttributes(VertexAttach attachment, ShaderV2 shader) {
    }

    /**
     * Returns true only when the skeleton exists, is in animate mode, has joint transforms and
     * both buffers, and every joint checked has a matrix. u_enableAnim is then set to match the
     * result.
     */
    private boolean attachSkeletonAttributes(Skeleton skeleton, int mProgram) {
        boolean vPositionAttribBind = true;
        if (skeleton != null) {
            if (skeleton.animateMode) {
                AnimationMatrix[] jointMatrixArray = skeleton.getJointTransforms();
                if (jointMatrixArray != null) {
                    //Inicia vbo de juntas
                    if (skeleton.getVerticesJIB() != null) {
                        int NUMBER_OF_DIMENSIONS = 3;
                        int in_jointIndices = glGetAttribLocation(mProgram,
                                "a_jointIndice");
                        glEnableVertexAttribArray(in_jointIndices);
                        glVertexAttribPointer(in_jointIndices, NUMBER_OF_DIMENSIONS,
                                GLES20.GL_FLOAT, false, 0, skeleton.getVerticesJIB());
                    } else
                        vPositionAttribBind = false;
                    //Inicia vbo de pesos
                    if (skeleton.getVerticesPB() != null) {
                        int NUMBER_OF_DIMENSIONS = 3;

                        //Vertex attribute
                        int a_vpos = glGetAttribLocation(mProgram, "a_position");
                        glEnableVertexAttribArray(a_vpos);
                        // a_position is pointed at the skeleton's buffer here, which is why
                        // attachVertexAttributes must not bind it again when this method returns
                        // true.
                        glVertexAttribPointer(a_vpos, NUMBER_OF_DIMENSIONS,
                                GLES20.GL_FLOAT, false, 0, skeleton.getVerticesPB());
                    } else
                        vPositionAttribBind = false;
                    //Envia juntas
                    for (int i = 0; i < jointMatrixArray.length; i++) {
                        // The loop stops at MAX_JOINT_QUANTITY before the null check, so entries
                        // from 50 on neither upload nor affect the result.
                        if (i >= GraphicsEngine.MAX_JOINT_QUANTITY) break;
                        if (jointMatrixArray[i] != null && jointMatrixArray[i].matrix != null) {
                            int jointTransformUniform = glGetUniformLocation(mProgram, "u_jointTransforms[" + i + "]");
                            GLES20.glUniformMatrix4fv(jointTransformUniform, 1, false, jointMatrixArray[i].matrix, 0);
                        } else {
                            vPositionAttribBind = false;
                        }
                    }
                } else {
                    vPositionAttribBind = false;
                }
            } else {
                vPositionAttribBind = false;
            }
        } else
            vPositionAttribBind = false;

        if (vPositionAttribBind) {
            setSkeletonAttribute(mProgram, 1);
        } else {
            setSkeletonAttribute(mProgram, 0);
        }
        return vPositionAttribBind;
    }

    /**
     * The flag is sent as a float uniform: 1 enables animation and 0 disables it.
     */
    private void setSkeletonAttribute(int mProgram, int active) {
        int u_enableAnim = GLES20.glGetUniformLocation(mProgram, "u_enableAnim");
        glUniform1f(u_enableAnim, (float) active);
    }

    /**
     * Clears the render list of every controller vertex and every loaded obj mesh vertex, then
     * refills them with this material's enabled renderers. It must run for each material before
     * its renderVertex loops; otherwise the previous material's renderers would be drawn with the
     * current program.
     */
    private void convertMaterialListToVertexList(final Material material, final Engine e, ShaderV2 shader) {
        //Remove previous entries from vertex controller
        new ListInterator().interate(e.vertexController.vertexes, new Interator() {
            @Override
            public void onObject(Object object, int index) {
                VertexEntry ve = (VertexEntry) object;
                //Clear the list of model renderers in vertex controller
                if (ve.vertex != null) {
                    ve.vertex.getObjectsToRender().clear();
                }
            }

            @Override
            public void onNull(int index) {

            }
        });
        new ListInterator().interate(e.objController.objs, new Interator() {
            @Override
            public void onObject(Object object, int index) {
                ObjEntry oe = (ObjEntry) object;
                //Clear the list of model renderers in obj controller
                if (oe.mesh != null) {
                    // Meshes that are not loaded are skipped, so their vertex lists are left
                    // unchanged.
                    if (oe.mesh.loaded) {
                        final Vertex vertex = oe.mesh.toVertex();
                        vertex.getObjectsToRender().clear();
                    }
                }
            }

            @Override
            public void onNull(int index) {

            }
        });
        //Convert
        for (ModelRenderer modelRenderer : material.modelRenderesLink) {
            if (modelRenderer == null || !modelRenderer.allowRender) continue;
            //If contains a skeleton renders him in a modifiedObjects list because modifies vertexes
            if (modelRenderer.skeleton != null) {
                // Skeleton renderers skip the shared vertex and go to modifiedObjects, to be drawn
                // individually.
                material.modifiedObjects.add(modelRenderer);
                continue;
            }
            Vertex vertex = modelRenderer.getVertex();
            if (vertex != null) {
                vertex.getObjectsToRender().add(modelRenderer);
            }
        }
    }

    /**
     * Converta as malhas em uma lista transparente para ser ordenada
     *
     * @param material
     */
    private void convertMaterialListToTransparent(Material material) {
        // Only enabled renderers are queued. The list gathers entries from every orderByZ material
        // in the pass until renderScene draws and clears it.
        for (int i = 0; i < material.modelRenderesLink.size(); i++) {
            ModelRenderer modelRenderer = null;
            try {
                modelRenderer = material.modelRenderesLink.get(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (modelRenderer == null || !modelRenderer.allowRender) continue;
            transparentObjects.add(modelRenderer);
        }
    }

    /**
     * Ordena objetos transparentes, do mais distante para o mais proximo da camera
     */
    private void orderByZTransparents(Camera renderCamera) {
        // Stores the negated value of sqrtDistance, so an ascending sort puts the farthest
        // renderer first. Distances 9 and 4 give -9 and -4, and the one at 9 is drawn first. A
        // renderer without a gameObject gets 0 and sorts after all farther ones. If the sort
        // throws, the list is drawn in whatever order it has at that point.
        for (ModelRenderer modelRenderer : transparentObjects) {
            Vector3 cameraPosition = renderCamera.gameObject.transform.getGlobalPosition();
            if (modelRenderer.gameObject != null) {
                Vector3 modelRendererPosition = modelRenderer.gameObject.transform.getGlobalPosition();
                modelRenderer.sqrtDistanceFromCamera = -cameraPosition.sqrtDistance(modelRendererPosition);
            } else {
                modelRenderer.sqrtDistanceFromCamera = 0;
            }
        }
        try {
            Collections.sort(transparentObjects, (o1, o2) -> Float.compare(o1 != null ? o1.sqrtDistanceFromCamera : 0, o2 != null ? o2.sqrtDistanceFromCamera : 0));
        } catch (Exception ignored) {

        }
    }

    /**
     * Draws each visible camera's framebuffer colour texture onto the current target with a
     * full-screen quad placed by the camera's rect and offsets. Cameras go in ascending layer
     * order, so a layer 2 camera is drawn after a layer 0 one.
     */
    public void drawQuadWithRender() {

        GLES20.glClearColor(PrimiviteColors.BLACK.getFRed(),
                PrimiviteColors.BLACK.getFGreen(),
                PrimiviteColors.BLACK.getFBlue(),
                PrimiviteColors.BLACK.getFAlpha());

        // Sorting in place also changes the order renderScene uses on later frames.
        Collections.sort(CAMERAS_LINK, new Comparator<Camera>() {
            @Override
            public int compare(Camera o1, Camera o2) {
                return Float.compare(o1 != null ? o1.getLayer() : 0, o2 != null ? o2.getLayer() : 0); //From 0 to Max Integer
            }
        });
        //Screen
        for (int i = 0; i < CAMERAS_LINK.size(); i++) {

            Camera camera = null;
            try {
                camera = CAMERAS_LINK.get(i);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (camera == null) continue;
            if (!camera.allowRender) continue;
            // Only cameras that have a framebuffer from renderScene and are set to showInScreen
            // are drawn.
            if (camera.geometryFBO == null) continue;
            if (!camera.showInScreen) continue;
            //Check if fsq is null
            if (camera.fsq == null) {
                // The quad is loaded once per camera and kept in camera.fsq.
                camera.fsq = new FSQ();
                camera.fsq.load("Engine/Primitives/Models/fsq.obj", shaderManager);
            }
            if (camera.fsq == null) continue;

            try {
                camera.fsq.attributes(shaderManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int texID = camera.geometryFBO.color.ID;
            boolean showed = camera.fsq.draw(texID, shaderManager, camera.rect_width, camera.rect_height, camera.rect_desloc_x, camera.rect_desloc_y);
            // A failed draw drops the quad, so the next call loads a new one.
            if (!showed) {
                camera.fsq = null;
            }
        }
    }

    /**
     * Sorts by negated z, so higher z comes first. With z 5 and z 1, the image at 5 is drawn first
     * and the one at 1 after it. Sort exceptions are ignored and drawing goes on in the current
     * order.
     */
    public void renderGUI() {
        //Sorting Gui Images
        try {

            Collections.sort(guiToRender, new Comparator<GUIRPL>() {
                @Override
                public int compare(GUIRPL o1, GUIRPL o2) {
                    return Float.compare(o1 != null ? -o1.transform.position.z : 0, o2 != null ? -o2.transform.position.z : 0);
                }
            });
        } catch (NullPointerException | ConcurrentModificationException | IndexOutOfBoundsException ignored) {

        }
        for (int i = 0; i < guiToRender.size(); i++) {
            GUIRPL guirpl = null;
            try {
                guirpl = guiToRender.get(i);
            } catch (Exception ignored) {
            }
            if (guirpl == null) continue;
            drawGUIImage(guirpl);
        }
    }

    /**
     * Returns early without an image, transform or engine. Otherwise it loads the GUI quad once
     * and draws the image texture scaled and offset by screen size.
     */
    public void drawGUIImage(final GUIRPL pl) {
        if (pl.uiImage == null) return;

        if (pl.transform == null) return;
        if (pl.engine == null) return;

        if (pl.uiImage.fsq == null) {
            pl.uiImage.fsq = new FSQ();
            pl.uiImage.fsq.load("Engine/Primitives/Models/fsq.obj", "Engine/GUI/guiquad", shaderManager);
        }

        //GUI Image Self Calculation
        if (!guiattributesPrepared)
            pl.uiImage.fsq.attributes(shaderManager);
        //Ajusta angulo do quaternion, invertendo o eixo z
        Quaternion nr = null;
        // The identity rotation (1,0,0,0) leaves nr null, so the quad is drawn unrotated. Any
        // other rotation is rebuilt from its Euler angles with z negated, then normalized.
        if (!pl.transform.rotation.equally(1, 0, 0, 0)) {
            pl.transform.rotation.getEulerAngles().generateEuler(pl.transform.rotation.w, pl.transform.rotation.x, pl.transform.rotation.y, pl.transform.rotation.z);
            nr = new Quaternion(pl.transform.rotation.getEulerAngles().vector.x, pl.transform.rotation.getEulerAngles().vector.y, -pl.transform.rotation.getEulerAngles().vector.z);
            nr.selfNormalize();
        }
        // Scale and position are divided by Screen width and height, and position is negated. On a
        // 1000-wide screen, scale.x 200 becomes 0.2 and position.x 100 becomes -0.1.
        pl.uiImage.fsq.draw(pl.uiImage.getImageTexID(this), pl.uiImage.color, shaderManager,
                pl.transform.scale.x / Screen.width,
                pl.transform.scale.y / Screen.height,
                -pl.transform.position.x / Screen.width,
                -pl.transform.position.y / Screen.height,
                nr);
    }

    /**
     * Adds a fixed prefix and sends the message to the engine console's error log.
     */
    public void printError(String error) {
        com.company.app.Core.Core.console.LogError("GRAPHICS ENGINE ERROR " + error);

    }

    public void checkGLError(String glOperation) {
        int error;
        // glGetError returns one error flag per call, so the loop drains every pending flag and
        // logs each one.
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.d("OGLERROR", glOperation + ": glError " + error);
        }
    }

    /**
     * Logs the program info log and then the shader info log, both asked for with the same handle.
     */
    public void checkProgramInfo(final int programHandle) {
        String programPinfo = GLES20.glGetProgramInfoLog(programHandle);
        Log.d("OGLERROR", "PROGRAM LINK RESULT: " + programPinfo);
        programPinfo = GLES20.glGetShaderInfoLog(programHandle);
        Log.d("OGLERROR", "SHADER LINK RESULT: " + programPinfo);
    }

    /**
     * Reseta
     */
    public void reset() {

        //remove objects
        difSolver = null;
        // difSolverMR can be null after this because renderScene checks difSolver first and
        // rebuilds both before using the renderer.
        difSolverMR = null;
        //Addicione a textura rosa de backup
        if (textureManager != null) {
            // The textures are emptied and the pink texture is added again, because
            // attachMaterialAttributes binds pinkTexture.ID for any missing texture.
            textureManager.removeAll();
            textureManager.addPinkTexture();
        }

        if (materialManager != null) {
            materialManager.removeAll();
        }

        // The controllers are destroyed but the fields keep their objects, unlike destroy, which
        // also sets them to null.
        if (vboController != null)
            vboController.destroy();

        if (vioController != null)
            vioController.destroy();

        if (vbidController != null)
            vbidController.destroy();

        // Clearing these flags makes GUI quad attributes bind again on the next draws.
        this.camerasFQSPrepared = false;
        this.guiattributesPrepared = false;

    }

    /**
     * Empties the render queues and turns off every linked renderer while keeping materials,
     * textures and buffers. Renderers are drawn again only after their allowRender is set back to
     * true, and dif solver rendering stays off until allowDifRend is set again.
     */
    public void freeMemory() {
        this.guiToRender.clear();
        this.DIFMaterials.clear();
        this.transparentObjects.clear();
        //Mantem os materiais, apenas desativa a renderizacao
        if (materialManager != null) {
            for (Material mat : materialManager.materials) {
                for (ModelRenderer mr : mat.modelRenderesLink) {
                    mr.allowRender = false;
                }
            }
        }
        this.allowDifRend = false;
    }

    /**
     * Destroy GraphicsEngine to all be collected by the GC
     */
    public void destroy() {
        //remove objects
        difSolver = null;
        // renderScene recreates the texture and material managers when they are null. The shader
        // manager and buffer controllers are created only in onSurfaceCreated, so that must run
        // again before rendering.
        difSolverMR = null;

        if (textureManager != null)
            this.textureManager.destroy();
        this.textureManager = null;

        if (this.shaderManager != null)
            this.shaderManager.destroy();
        this.shaderManager = null;

        if (this.materialManager != null)
            this.materialManager.destroy();
        this.materialManager = null;

        if (this.vboController != null)
            this.vboController.destroy();

        this.vboController = null;

        if (this.vioController != null)
            this.vioController.destroy();

        this.vioController = null;

        if (this.vbidController != null)
            this.vbidController.destroy();

        this.vbidController = null;

        // These queues are set to null rather than cleared.
        this.guiToRender = null;
        this.DIFMaterials = null;
        this.transparentObjects = null;

        this.camerasFQSPrepared = false;
        this.guiattributesPrepared = false;
        this.context = null;
    }

}
