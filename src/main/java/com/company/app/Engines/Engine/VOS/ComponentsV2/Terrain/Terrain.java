/*
 * A scene component that loads terrain data from a JSON file and turns its square height grid into
 * a renderable mesh and a list of collision triangles. Each frame, update applies a pending file
 * load, then any reset request, then a scheduled vertex rebuild, a pending material, the render,
 * and finally the collision step chosen by enableCollision. constructVertex sizes the buffers and
 * calls generateVertices, which fills positions, texture coordinates, indices, normals and
 * collision faces from the height map. The exposed fields hold only settings; the height data is
 * transient and is written back to its own file on serialize.
 */
package com.company.app.Engines.Engine.VOS.ComponentsV2.Terrain;

import android.content.Context;
import android.graphics.Bitmap;

import com.company.app.Core.Core;
import com.company.app.Engines.Engine.Engine;
import com.company.app.Engines.Engine.VOS.Color.ColorINT;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Component;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives.Triangle;
import com.company.app.Engines.Engine.VOS.ComponentsV2.Mesh.Primitives.Vertex;
import com.company.app.Engines.Engine.VOS.ObjectOriented.GameObject.GameObject;
import com.company.app.Engines.Engine.VOS.Vector.Vector2;
import com.company.app.Engines.Engine.VOS.Vector.Vector3.Vector3;
import com.company.app.Engines.Utils.Mathematicals.Mathf;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Terrain extends Component implements Serializable
{
    //GENERAL PROPERTYS
    @Expose
    public String dataFile;
    /**
     * Extent along X and Z: vertex spacing is terrainWidth / resolution, e.g. 128 / 64 = 2 units.
     */
    @Expose
    public int terrainWidth = 128;
    /**
     * Vertical scale: each stored height is multiplied by this to give vertex Y, so a sample of
     * 0.5 becomes 16 with the default 32.
     */
    @Expose
    public int terrainHeight = 32;

    //COLISION
    @Expose
    public int maxTrianglesPerCollider = 64;
    @Expose
    public int maxColliderFacesDensity = 32;
    /**
     * When false, update skips the collision update; a collision still on physics gets
     * disabledUpdate instead.
     */
    @Expose
    public boolean enableCollision = true;

    //MATERiAL
    @Expose
    public String materialFile;

    public static final String SERIALIZED_NAME = "Terrain";

    /**
     * Loaded from dataFile by makeScheduledChanges. While it is null, getTerrainModel and
     * getTerrainCollision return null and update does nothing past the load step.
     */
    private transient TerrainData terrainData;

    /**
     * Pending load request. Null means none, an empty string unloads the terrain, and any other
     * path is parsed on the next update.
     */
    private transient String scheduledFile;
    /**
     * Pending material path. It is handed to the model renderer on an update where a renderer
     * exists, then copied into materialFile and cleared.
     */
    private transient String scheduledMaterialFile;

    /**
     * Set by createMatrix, generateFromHeightMap and a data reset. update consumes it with a full
     * mesh and collision rebuild.
     */
    private boolean scheduleReconstructVertex;

    //JAVARUNTIME
    JAVARuntime.Terrain run;

    /**
     * Keeps the field defaults with dataFile null, so no data is loaded until a path is set.
     */
    public Terrain()
    {
        super(SERIALIZED_NAME);
    }

    public Terrain(String terrainDataFile, int terrainWidth, int terrainHeight, int maxTrianglesPerCollider, int maxColliderFacesDensity, boolean enableCollision, String materialFile)
    {
        super(SERIALIZED_NAME);

        this.dataFile = terrainDataFile;
        this.terrainWidth = terrainWidth;
        this.terrainHeight = terrainHeight;
        this.maxTrianglesPerCollider = maxTrianglesPerCollider;
        this.maxColliderFacesDensity = maxColliderFacesDensity;
        this.enableCollision = enableCollision;

        this.materialFile = materialFile;
    }

    /**
     * Width, height and collision settings keep their field defaults.
     */
    public Terrain(String dataFilePath, String materialFile)
    {
        super(SERIALIZED_NAME);

        this.dataFile = dataFilePath;
        this.materialFile = materialFile;
    }

    @Override
    public void update(GameObject gameObject, Engine engine, Context context, boolean iseditor)
    {
        super.update(gameObject, engine, context, iseditor);

        //update some scheduled changes
        makeScheduledChanges(context);

        // A fresh component only queues its file on its first update and parses it on the next, so
        // at least one frame passes with no data and nothing rendered.
        if(terrainData != null)
        {
            // A reset request in the data is turned into a full vertex rebuild on this same frame.
            // The reset replaces the model and collision, so their vertex and physics chunks are
            // released first.
            if(terrainData.scheduleReset)
            {
                scheduleReconstructVertex = true;
                getTerrainCollision().destroy(engine, context);
                engine.vertexController.remove(getTerrainModel().vertex);
            }

            terrainData.update();

            //rebuild vertices
            if(scheduleReconstructVertex && gameObject != null)
            {
                // The collision may already have been destroyed by the reset branch above; only
                // one still on physics is destroyed here.
                if(getTerrainCollision().onPhysics)
                {
                    getTerrainCollision().destroy(engine, context);
                }

                // Dropping the reference makes getTerrainCollision create a new empty
                // TerrainCollision for constructVertex to fill.
                terrainData.terrainCollision = null;

                constructVertex(engine, gameObject, context);

                scheduleReconstructVertex = false;
            }

            if(getTerrainModel() != null)
            {
                if(getTerrainModel().modelRenderer != null)
                {
                    //update material change
                    if(scheduledMaterialFile != null)
                    {
                        // The renderer applies the material before it is recorded in materialFile.
                        // Without a renderer the request stays pending for a later frame.
                        getTerrainModel().modelRenderer.scheduledMaterialF = scheduledMaterialFile;
                        getTerrainModel().modelRenderer.makeScheduledChanges(engine, context);
                        this.materialFile = scheduledMaterialFile;
                        scheduledMaterialFile = null;
                    }
                }

                // Rendered every frame with materialFile, which already holds any material applied
                // just above.
                getTerrainModel().render(engine, gameObject, materialFile, context);
            }

            // getTerrainModel has already created terrainModel, so only the vertex buffer is
            // checked. Collision runs only after constructVertex has produced one.
            if(terrainData.terrainModel.vertex != null)
            {
                //normal update
                TerrainCollision terrainCollision = getTerrainCollision();

                // Copied every frame, so changes to the setting reach the collision without a
                // rebuild.
                terrainCollision.maxTrianglesPerCollider = maxTrianglesPerCollider;

                if(enableCollision)
                {
                    // Uses the field directly because getTerrainCollision above guarantees it is
                    // non-null.
                    terrainData.terrainCollision.update(engine, gameObject, context);
                }
                //collision turned off while still on physics
                else if(terrainData.terrainCollision.onPhysics)
                {
                    terrainData.terrainCollision.disabledUpdate(engine, gameObject, context);
                }


            }
        }
    }

    //when object disabled.
    @Override
    public void disabledUpdate(GameObject gameObject, Engine engine, Context context, boolean iseditor)
    {
        super.disabledUpdate(gameObject, engine, context, iseditor);

        if(getTerrainModel() != null)
        {
            // A non-null model implies terrainData is loaded. Collision is wound down only while
            // the game is running.
            if(terrainData.terrainModel.vertex != null && Core.gameController.gameRunning)
            {
                //disabled collision update
                terrainData.terrainCollision.disabledUpdate(engine, gameObject, context);
            }
        }
    }

    private void makeScheduledChanges(Context context)
    {
        // Requests are handled before anything else in update, so a swap of data file takes effect
        // in the same frame's rebuild and render.
        if(scheduledFile != null)
        {
            if(scheduledFile.isEmpty())
            {
                // An empty request unloads the data. dataFile is cleared too, so the check at the
                // end does not queue the old file again.
                terrainData = null;

                dataFile = "";

                scheduledFile = null;
            }
            else
            {
                // A parse error is swallowed and terrainData keeps its previous value. If that
                // value is non-null, the request stays pending and is retried on the next update.
                try
                {
                    //loading data on file.
                    terrainData = Core.classExporter.getBuilder().fromJson(Core.classExporter.loadJson(scheduledFile, context), TerrainData.class);
                }
                catch (JsonSyntaxException e)
                { }

                // Only a load that yields data commits the path into dataFile and ends the
                // request.
                if(terrainData != null)
                {
                    dataFile = scheduledFile;
                    scheduledFile = null;
                }
            }

        }

        //load data.
        if(terrainData == null)
        {
            // With no data, a non-empty dataFile is queued for the next update. This is how a new
            // component first loads, and it also replaces a request that produced no data.
            if(dataFile != null && !dataFile.isEmpty()) scheduledFile = dataFile;
        }
    }

    /**
     * Replaces the height map with a new resolution by resolution grid and queues a rebuild for
     * the next update.
     */
    private void createMatrix()
    {
        //create matrix
        terrainData.terrainHeightMap = new TerrainHeightMap();
        terrainData.terrainHeightMap.createMatrix(terrainData.resolution, terrainData.resolution);

        //recontruct
        this.scheduleReconstructVertex = true;
    }

    private void constructVertex(Engine engine, GameObject gameObject, Context context)
    {
        getTerrainModel().vertexOnController = false;

        /*
         * remove what want regenerate
         */

        if(getTerrainCollision().onPhysics && Core.gameController.gameRunning)
        {
            // The old collision is wound down before its triangles are cleared, while the game is
            // running.
            getTerrainCollision().disabledUpdate(engine, gameObject, context);
        }
        // generateVertices appends through addTriangle, so the old triangles are cleared first.
        getTerrainCollision().clear();

        //reset
        if(terrainData.terrainModel.vertex != null)
        {
            // The old buffer is moved to toDeleteVertex instead of being dropped. The vertex field
            // stays null until the new Vertex is assigned at the end.
            terrainData.terrainModel.toDeleteVertex = terrainData.terrainModel.vertex;
            terrainData.terrainModel.vertex = null;
        }

        terrainData.changedSaved = false;

        /*
         * create vertex
         */

        //SETUP VARS
        int verticesQuantity = (int) Mathf.pow(terrainData.resolution + 1, 2);
        // Buffers are sized for a (resolution + 1)² vertex grid and 2·resolution² triangles. With
        // resolution 4 that is 25 vertices, 75 position floats, 50 texture floats, 32 triangles
        // and 96 indices.
        int verticesArrayStride = verticesQuantity * 3;
        int texCoordStride = verticesQuantity * 2;
        int triangleQuantity = (int) Mathf.pow(terrainData.resolution, 2) * 2;
        int triangleStride = triangleQuantity * 3;

        System.out.println("verticesQuantity " + verticesQuantity);
        System.out.println("verticesArrayStride " + verticesArrayStride);
        System.out.println("triangleQuantity " + triangleQuantity);

        float[] VERTICES = new float[verticesArrayStride];
        float[] TEX_COORD = new float[texCoordStride];
        float[] NORMALS = new float[verticesArrayStride];//same size of vertex
        int[] INDICES = new int[triangleStride];

        //CREATE VERTICES MAP.
        terrainData.terrainModel.verticesMap = new VerticesMap();
        // Holds one position and one normal per grid point. generateVertices reads neighbours from
        // it to build faces and normals.
        terrainData.terrainModel.verticesMap.createMatrix(terrainData.resolution, terrainData.resolution);

        //CREATE HEIGHTMAP.
        if(terrainData.terrainHeightMap == null)
        {
            // The height map is created only when absent, so loaded or sampled heights carry over
            // into the rebuild.
            terrainData.terrainHeightMap = new TerrainHeightMap();
            terrainData.terrainHeightMap.createMatrix(terrainData.resolution, terrainData.resolution);
        }

        //GENERATE VERTICES
        generateVertices(VERTICES, TEX_COORD, INDICES, NORMALS);

        /*
         * debug infos
         */

        System.out.println("Collision triangles " + getTerrainCollision().triangles.size());

        /*
         * prepare object
         */

        terrainData.terrainModel.vertex = new Vertex(VERTICES, verticesQuantity, TEX_COORD, NORMALS, verticesQuantity, INDICES, triangleQuantity);
    }

    /**
     * Creates the model lazily inside the loaded data. Returns null only while no data is loaded.
     */
    public TerrainModel getTerrainModel()
    {
        if(terrainData == null)
        {
            return null;
        }
        else
        {
            if(terrainData.terrainModel == null)
            {
                terrainData.terrainModel = new TerrainModel();
            }

            return terrainData.terrainModel;
        }
    }

    /**
     * Same lazy creation for the collision, which is why update can null terrainCollision and get
     * a fresh one here.
     */
    public TerrainCollision getTerrainCollision()
    {
        if(terrainData == null)
        {
            return null;
        }
        else
        {
            if(terrainData.terrainCollision == null)
            {
                terrainData.terrainCollision = new TerrainCollision();
            }

            return terrainData.terrainCollision;
        }
    }

    /**
     * Fills the buffers in three passes over the grid. The first writes positions, texture
     * coordinates and the first triangle of each quad. The second appends the second triangle of
     * each quad. The third computes a normal per vertex. Collision faces are added in the same
     * order as the index triangles.
     */
    private void generateVertices(float[] VERTICES, float[] TEX_COORD, int[] INDICES, float[] NORMALS)
    {
        int strideStep = 0;
        int texCoordStrideStep = 0;
        int normalStrideStep = 0;
        int indiceStrideStep = 0;

        terrainData.terrainHeightMap.getMatrix();

        // Spacing between neighbouring vertices. With 128 / 64 = 2, vertex (3, 5) sits at X 6, Z
        // 10, and the last row and column sit one step short of terrainWidth.
        float proportion = (float) terrainWidth / (float) terrainData.resolution;

        float posX, posY, posZ;

        //GENERATE VERTICES FROM HEIGHT MAP
        for(int x = 0; x < terrainData.resolution; x++)
        {
            /*
             * make a proportion of the model size to understand coordinates of each vertex
             */
            posX = proportion * x;

            MatrixCollum heightMapCollum = terrainData.terrainHeightMap.getCollum(x);
            // Makes sure the list exists; getHeight below still needs the column filled to at
            // least resolution rows.
            heightMapCollum.getHeights();

            //PUT VERTICES FOR EACH FACE
            for(int y = 0; y < terrainData.resolution; y++)
            {
                // y is the inner loop, so vertex (x, y) lands at slot resolution·x + y. The index
                // arithmetic below depends on this order.
                posZ = proportion * y;

                //final position value
                posY = heightMapCollum.getHeight(y) * terrainHeight;

                //ADD GENERATED VERTEX POSITION
                terrainData.terrainModel.verticesMap.getCollum(x).getPosition(y).set(posX, posY, posZ);

                //VERTICES ARRAY
                VERTICES[strideStep] = posX;
                strideStep++;

                VERTICES[strideStep] = posY;
                strideStep++;

                VERTICES[strideStep] = posZ;
                strideStep++;

                // Gives u = x / resolution and v = y / resolution, e.g. 0, 0.25, 0.5, 0.75 at
                // resolution 4.
                TEX_COORD[texCoordStrideStep] = (float) x / (float) terrainData.resolution;
                texCoordStrideStep++;

                TEX_COORD[texCoordStrideStep] = (float) y / (float) terrainData.resolution;
                texCoordStrideStep++;

                /*
                 * CREATE INDICES
                 */
                if(y < terrainData.resolution - 1 && x < terrainData.resolution - 1)
                {
                    //FACE0
                    setArrayValue(INDICES, indiceStrideStep, (terrainData.resolution * x) + y);
                    indiceStrideStep++;

                    // Quads exist only where x and y are below resolution − 1, giving (resolution
                    // − 1)² of them. FACE0 uses (x, y), (x, y + 1), (x + 1, y), e.g. resolution 4,
                    // x 1, y 2 gives indices 6, 7, 10.
                    setArrayValue(INDICES, indiceStrideStep, y + 1 + (terrainData.resolution * x));
                    indiceStrideStep++;

                    setArrayValue(INDICES, indiceStrideStep, ((x + 1) * terrainData.resolution) + y);
                    indiceStrideStep++;

                    //CREATE COLLISION FACE
                    Vector3 V0 = terrainData.terrainModel.verticesMap.getCollum(x).getPosition(y);

                    boolean gettedV1 = false;
                    Vector3 V1 = null;
                    Vector3 V2 = null;

                    // If a neighbour lookup throws, a clone of an earlier corner is used. This
                    // yields a degenerate face instead of stopping the build.
                    try
                    {
                        V1 = terrainData.terrainModel.verticesMap.getCollum(x).getPosition(y + 1);
                        gettedV1 = true;
                    }
                    catch (Exception e)
                    {
                        //temp value
                        V1 = V0.clone();
                    }

                    try
                    {
                        V2 = terrainData.terrainModel.verticesMap.getCollum(x + 1).getPosition(y);
                    }
                    catch (Exception e)
                    {
                        if(gettedV1) V2 = V1.clone();
                        else V2 = V0.clone();
                    }

                    // The grid coordinates follow the same corner order as V0, V1, V2.
                    getTerrainCollision().addTriangle(new CollisionTriangle(new Triangle(V0, V1, V2, new Vector3(0, 1, 0)),
                            new Vector2(x, y), new Vector2(x, y + 1), new Vector2(x + 1, y)));
                }
            }
        }

        //GENERATE INDICES OF THE SECOND FACE
        for(int x = 0; x < terrainData.resolution - 1; x++)
        {
            // Every second triangle is written after all FACE0 triangles, using (x + 1, y + 1), (x
            // + 1, y), (x, y + 1). For example, resolution 4, x 1, i 2 gives 11, 10, 7, which
            // shares the edge 7–10 with the matching FACE0.
            for(int i = 0; i < terrainData.resolution - 1; i++)
            {
                //FACE1
                setArrayValue(INDICES, indiceStrideStep, i + 1 + ((x + 1) * terrainData.resolution));
                indiceStrideStep++;

                setArrayValue(INDICES, indiceStrideStep, ((x + 1) * terrainData.resolution) + i);
                indiceStrideStep++;

                setArrayValue(INDICES, indiceStrideStep, i + 1 + (terrainData.resolution * x));
                indiceStrideStep++;

                //CREATE COLLISION FACE
                Vector3 V0 = terrainData.terrainModel.verticesMap.getCollum(x + 1).getPosition(i + 1);

                boolean gettedV1 = false;
                Vector3 V1 = null;
                Vector3 V2 = null;

                try
                {
                    V1 = terrainData.terrainModel.verticesMap.getCollum(x + 1).getPosition(i);
                    gettedV1 = true;
                }
                catch (Exception e)
                {
                    //temp value
                    V1 = V0.clone();
                }

                try
                {
                    V2 = terrainData.terrainModel.verticesMap.getCollum(x).getPosition(i + 1);
                }
                catch (Exception e)
                {
                    if(gettedV1) V2 = V1.clone();
                    else V2 = V0.clone();
                }

                getTerrainCollision().addTriangle(
                        new CollisionTriangle(new Triangle(V0, V1, V2, new Vector3(0, 1, 0)),
                        new Vector2(x + 1, i + 1), new Vector2(x + 1, i), new Vector2(x, i + 1)));

            }
        }

        //NORMALS
        for(int x = 0; x < terrainData.resolution; x++)
        {
            // Each vertex takes the normal of the triangle it forms with its +y and +x neighbours.
            // At the far edges the lookups fail and the cloned corners make the triangle
            // degenerate; a zero result is then replaced by up.
            for(int y = 0; y < terrainData.resolution; y++)
            {
                Vector3 V0 = terrainData.terrainModel.verticesMap.getCollum(x).getPosition(y);

                //avoid a zero position
                if(V0.equally(0, 0, 0))
                {
                    V0.set(0, 1, 0);
                }

                boolean gettedV1 = false;
                Vector3 V1 = null;
                Vector3 V2 = null;

                try
                {
                    V1 = terrainData.terrainModel.verticesMap.getCollum(x).getPosition(y + 1);
                    gettedV1 = true;
                }
                catch (Exception e)
                {
                    //temp value
                    V1 = V0.clone();
                }

                try
                {
                    V2 = terrainData.terrainModel.verticesMap.getCollum(x + 1).getPosition(y);
                }
                catch (Exception e)
                {
                    if(gettedV1) V2 = V1.clone();
                    else V2 = V0.clone();
                }

                Vector3 normal = Vector3.triangleNormal(V0, V1, V2);

                //fall back to the up vector
                if(normal.equally(0, 0, 0))
                {
                    normal.set(0, 1, 0);
                }

                //set normal to this vertexs
                try
                {
                    // The three corner normals in the map are overwritten by later iterations, so
                    // a map normal ends with the value from the last triangle that touches it.
                    terrainData.terrainModel.verticesMap.getCollum(x).getNormal(y).set(normal);
                }
                catch (Exception e)
                { }

                try
                {
                    terrainData.terrainModel.verticesMap.getCollum(x).getNormal(y + 1).set(normal);
                }
                catch (Exception e)
                { }

                try
                {
                    terrainData.terrainModel.verticesMap.getCollum(x + 1).getNormal(y).set(normal);
                }
                catch (Exception e)
                { }

                // NORMALS follows the same slot order as VERTICES, so vertex (x, y) gets the
                // normal computed in its own iteration, not the value left in the map.
                setArrayValue(NORMALS, normalStrideStep, normal.x);
                normalStrideStep++;

                setArrayValue(NORMALS, normalStrideStep, normal.y);
                normalStrideStep++;

                setArrayValue(NORMALS, normalStrideStep, normal.z);
                normalStrideStep++;
            }
        }
    }

    /**
     * An index past the end is printed and skipped instead of throwing, so the rest of the build
     * continues.
     */
    private void setArrayValue(int[] array, int stride, int value)
    {
        if(array.length > stride)
        {
            array[stride] = value;
        }
        else
        {
            System.out.println("INVALID STRIDE " + stride + " ON ARRAY SIZE " + array.length);
        }
    }

    private void setArrayValue(float[] array, int stride, float value)
    {
        if(array.length > stride)
        {
            array[stride] = value;
        }
        else
        {
            System.out.println("INVALID STRIDE FLOAT " + stride + " ON ARRAY SIZE " + array.length);
        }
    }

    private void generateFromHeightMap(Bitmap bitmap)
    {
        terrainData.terrainHeightMap = new TerrainHeightMap();
        terrainData.terrainHeightMap.createMatrix(terrainData.resolution, terrainData.resolution);

        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();

        // Calculate scaling factors for x and y
        int incrementX = imageWidth / terrainData.resolution;
        // These are integer steps. A 1000-pixel-wide image at resolution 64 steps 15 pixels, so
        // samples stop at pixel 945. An image narrower than the resolution gives a step of 0, and
        // every sample in that direction then reads pixel 0.
        int incrementY = imageHeight / terrainData.resolution;

        // Iterate over each grid position
        for (int x = 0; x < terrainData.resolution; x++)
        {
            for (int y = 0; y < terrainData.resolution; y++)
            {
                // Pixel sampled for this grid cell
                int px = x * incrementX;
                int py = y * incrementY;

                // Get the color at (px, py) and extract the RGB components
                int pixel = bitmap.getPixel(px, py);
                ColorINT colorINT = new ColorINT(pixel);

                // Convert to grayscale
                float grey = (colorINT.getFRed() + colorINT.getFGreen() + colorINT.getFBlue()) / 3f;

                // Store the height value in the grid
                terrainData.terrainHeightMap.getCollum(x).setHeight(y, grey);
            }
        }

        // Queues a rebuild so the next update turns the new heights into mesh and collision. The
        // bitmap is recycled below, so the caller must not use it afterwards.
        this.scheduleReconstructVertex = true;

        // Recycle the bitmap to free up memory
        bitmap.recycle();
    }

    @Override
    public Component clone(Engine engine, Context context)
    {
        // Copies only the settings. The copy starts with no data and loads its own TerrainData
        // from dataFile over its first two updates.
        return new Terrain(dataFile, terrainWidth, terrainHeight, maxTrianglesPerCollider, maxColliderFacesDensity, enableCollision, materialFile);
    }

    @Override
    public JAVARuntime.Terrain toJAVARuntime()
    {
        // Created once and cached in run, so later calls return the same wrapper.
        if(run == null) return run = new JAVARuntime.Terrain(this);
        else return run;
    }

    @Override
    public String getTittle()
    {
        return "Terrain";
    }

    @Override
    public Type getType()
    {
        return Type.Terrain;
    }

    @Override
    public JsonElement serialize(Context context)
    {
        // The heights and mesh live in TerrainData, which is transient, so they are saved to
        // dataFile here before the component's own fields are serialized.
        if(terrainData != null) terrainData.saveData(dataFile, context);

        return super.serialize(context);
    }
}
