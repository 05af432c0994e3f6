/*
 * Builds a hill terrain from a list of points and turns it into textured meshes and Box2D static
 * chain bodies. drawThroughPoints bends each segment between input points into a half-cosine curve
 * and fills three lists: the dirt strip, the grass strip and a collision polyline. The polyline is
 * cut into chunks of about 3000 units. Only the first chunk gets a body at once; onManagedUpdate
 * adds the next chunks as the player moves and deletes chunks far behind. createPfuetze finds dips
 * and turns them into water meshes, with rain or snow bodies, and skips the joint that
 * insertGround recorded. So insertGround must run before createPfuetze, and drawThroughPoints
 * before onManagedUpdate.
 */
package de.lanvaren.truckerlee.helper;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import de.lanvaren.truckerlee.managers.BackgroundManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.WeatherManager;
import de.lanvaren.truckerlee.scenes.GameLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.andengine.engine.camera.ZoomCamera;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Terrain
{
    /**
     * Flat x,y pairs for the dirt strip, alternating a bottom vertex at y -750 with a surface
     * vertex, so the triangle strip fills everything below the surface.
     */
    private ArrayList<Float> pointList = new ArrayList<>();
    /**
     * Flat x,y pairs for the grass strip, alternating the lowered surface with a point one
     * asphalt-texture height above it.
     */
    private ArrayList<Float> pointListGrass = new ArrayList<>();
    /**
     * Set by insertGround; createPfuetze never fills a window that strictly spans this index, so
     * the inserted joint stays dry.
     */
    private int insertGroundIndex = 0;
    private Scene scene;
    private TexturedMesh hillTexturedMesh;
    private TexturedMesh grassTexturedMesh;
    /**
     * Collision polyline at the unlowered surface height; each stored point differs from the one
     * before it by more than 1 in x or y.
     */
    private ArrayList<Vector2> vector2List = new ArrayList<>();
    /**
     * Physics chunks in ascending x order, appended by sliceChainShape and walked by
     * onManagedUpdate.
     */
    private ArrayList<TruckerChainShape> chainShapeList = new ArrayList<>();

    /**
     * Last terrain point, as set by createRandomTerrainNew, insertGround or the setter.
     */
    public Vector2 getEndpoint ()
    {
        return endPoint;
    }

    public void setEndpoint (Vector2 endPoint)
    {
        this.endPoint = endPoint;
    }

    private Vector2 endPoint;
    private ArrayList<Vector2> vectorList = new ArrayList<>();
    private Vector2 actuallyPoint;
    private int minY; // y minimum value
    private ZoomCamera camera;
    /**
     * Point indices already covered by a puddle; a window whose left index is listed here is not
     * filled again.
     */
    private ArrayList<Integer> waterIndexList = new ArrayList<>(); // Indize der bereits gezeichneten Wasserflächen zum
                                                                   // Draufchecken
    private PhysicsWorld physicsWorld;

    /**
     * Only stores references and the start point; no geometry or body exists until
     * drawThroughPoints runs.
     */
    public Terrain (Scene pScene, ZoomCamera pZoomCamera, PhysicsWorld physicsWorld, int pX, int pY, int pMinY)
    {
        this.scene = pScene;

        this.actuallyPoint = new Vector2(pX, pY);
        this.minY = pMinY;
        this.camera = pZoomCamera;
        this.physicsWorld = physicsWorld;
    }

    /**
     * Takes every 18th point whose x exceeds 300 and places a coin there with chance 8 in 14,
     * since nextInt(14) < 8 holds for 0..7; with 40 points only indices 0, 18 and 36 are
     * candidates.
     */
    private void createCoins (ArrayList<Vector2> pVectors)
    {
        Coin coin;
        Random random = new Random();

        for (int i = 0; i < pVectors.size(); i++)
        {
            if (i % 18 == 0 && pVectors.get(i).x > 300 && random.nextInt(14) < 8)
            {
                coin = new Coin(pVectors.get(i).x, pVectors.get(i).y, ResourceManager.getInstance().textureMaterialHelium3, physicsWorld);
                scene.attachChild(coin);
            }
        }
    }

    /**
     * Unboxes the floats in list order so the pairs can be copied into a mesh buffer.
     */
    private float[] getMeshVertices (ArrayList<Float> pArrayList)
    {
        float[] vertices = new float[pArrayList.size()];
        for (int i = 0; i < pArrayList.size(); i++)
        {
            vertices[i] = pArrayList.get(i);
        }
        return vertices;
    }

    /**
     * Returns false as soon as any later point has a larger y than the first or the last point, so
     * both ends must be at least as high as every inner point; [10,4,2,9] passes, [10,12,9] fails,
     * and lists with zero or one point return true.
     */
    public static boolean isKuhle (List<Vector2> points)
    {
        // Ist der y wert überall Größer so ist es eine Kuhle

        for (int index = 1; index < points.size(); index++)
        {
            if (points.get(0).y < points.get(index).y)
            {
                return false;
            }
            if (points.get(points.size() - 1).y < points.get(index).y)
            {
                return false;
            }
        }
        return true;
    }
    /**
     * Cuts vector2List into chunks each time x has advanced at least 3000 from the chunk start;
     * each chunk is closed by vertical drops to y -800 at both ends, and the cut point is shared
     * by both neighbouring chunks, so the ground has no gap.
     */
    private void sliceChainShape(){
        float startMaxX;

        ArrayList<Vector2> sliceList;
        if(this.vector2List.size() > 0){
            startMaxX = vector2List.get(0).x;
            sliceList = new ArrayList<>();
            sliceList.add(new Vector2(vector2List.get(0).x, -800));
            for(int i=0;i<vector2List.size();i++){
                sliceList.add(vector2List.get(i));

                // With points every 30 units from x 0, the first cut falls at x 3000, which ends
                // one chunk and starts the next.
                if(vector2List.get(i).x-startMaxX >= 3000){
                    sliceList.add(new Vector2(vector2List.get(i).x,-800));
                    chainShapeList.add(new TruckerChainShape(physicsWorld,sliceList));
                    startMaxX = vector2List.get(i).x;
                    sliceList = new ArrayList<>();
                    sliceList.add(new Vector2(vector2List.get(i).x,-800));
                    sliceList.add(vector2List.get(i));
                }

            }
            if(sliceList.size()>0){
                // Closes the last, possibly short, chunk with a drop at the final point's x.
                sliceList.add(new Vector2(vector2List.get(vector2List.size()-1).x,-800));
                chainShapeList.add(new TruckerChainShape(physicsWorld,sliceList));
            }
        }

    }


    /**
     * Divides coordinates by 32 to convert pixels to Box2D meters, then builds a static body in
     * GameLevel's physics world; the tag is stored on both fixture and body so contact code can
     * tell the surfaces apart.
     */
    public void createChainShape(Vector2[] vertices,String pTag){
        ChainShape shape = new ChainShape();

        Vector2[] vectors = new Vector2[vertices.length];
        for (int i = 0; i < vertices.length; i++)
        {
            vectors[i] = new Vector2(vertices[i].x/32f,vertices[i].y/32f);
        }
        shape.createChain (vectors);

        FixtureDef fix = new FixtureDef();
        // Zero restitution so the truck does not bounce off the surface.
        fix.restitution = 0;


        if(pTag.equals("Water")){
            // In Box2D, fixtures sharing the same negative group index never collide with each
            // other, so overlapping water bodies pass through one another.
            fix.filter.groupIndex = -1;
            fix.friction = 2f;
        }else if(pTag.equals("Ice")){
            // Tags other than Water and Ice keep Box2D's default friction.
            fix.friction = 0.01f;
        }

        BodyDef bod = new BodyDef();
        bod.type = BodyDef.BodyType.StaticBody;
        Body mBody = GameLevel.getInstance().getmPhysicsWorld().createBody(bod);
        fix.shape = shape;
        mBody.createFixture(fix).setUserData(pTag);
        // Tag the body as well
        mBody.setUserData(pTag);
        // Box2D copies the shape into the fixture, so the native shape can be freed right after
        // createFixture.
        shape.dispose();
    }

    /**
     * Slides a window of iTreshold points, subList(left, right) with right exclusive, one index at
     * a time across the terrain; each dip becomes a water fan mesh whose surface is the lower of
     * the y values at left and right.
     */
    public void createPfuetze (List<Vector2> points, int iTreshold)
    {
        int left = 0;
        int right = iTreshold;
        // Keeping right below size makes points.get(right) valid for the height lookup.
        while (right < points.size())
        {
            // Eine Pfütze kann erstellt werden!
            if (isKuhle(points.subList(left, right)))
            {
                // A window strictly containing the inserted ground joint is skipped.
                if (left < insertGroundIndex && right > insertGroundIndex)
                {
                    // In diesem Bereich darf keine Pfütze erstellt werden!
                }
                else
                {
                    // Starting at 1000, only points below that value can lower the dip's bottom.
                    float lowest = 1000;
                    float height = Math.min(points.get(left).y, points.get(right).y);
                    // ArrayList for Mesh creation
                    ArrayList<Float> meshPoints = new ArrayList<Float>();
                    // Coords for input to world
                    Vector2[] coords;

                    // Check if Water in waterIndexList already
                    if (!waterIndexList.contains(left))
                    {

                        // This will remember all way points on a water a mesh for prevent to draw land else
                        for (int player = 0; player < iTreshold; player++)
                        {
                            // Marks all iTreshold indices, so with iTreshold 6 and left 10,
                            // windows starting at 11 to 15 are skipped and the next puddle can
                            // start at 16.
                            waterIndexList.add(left + player);
                            lowest = Math.min(lowest, points.get(left + player).y);
                        }

                        // Fill the MeshPoints
                        // Center of Water
                        meshPoints.add(points.get(left).x + (points.get(right).x - points.get(left).x) / 2); // X Center
                                                                                                             // of all
                                                                                                             // Water

                        meshPoints.add(height); // Y Center of all Water
                        // Fan vertices run centre, left rim at water height, inner points on the
                        // ground, then the right rim, so the triangle fan covers the dip from its
                        // centre.
                        meshPoints.add(points.get(left).x); // X Left Border
                        meshPoints.add(height); // Y Left Border

                        // Now put all Ploygon points in to buffer
                        for (int player = 1; player < iTreshold - 1; player++)
                        {
                            meshPoints.add(points.get(left + player).x);
                            meshPoints.add(points.get(left + player).y);
                        }

                        // Finally add Right Border
                        int rightBorder = right - 1;
                        // The right rim uses index right-1, the last point inside the window, not
                        // the point used for the height.
                        meshPoints.add(points.get(rightBorder).x);
                        meshPoints.add(height);

                        // Nur Flächen tiefer als 15
                        float depth = height - lowest;
                        // Dips of 15 units or less get no mesh or body, but their indices stay
                        // marked.
                        if (depth > 15)
                        {

                            // De Splash Wand am Anfang wird dadurch niedergewalzt
                            points.get(left).y = height;

                            // Unterer Boden kommt nun zum Vorschein, aber das ist normal
                            points.get(rightBorder).y = height;

                            // Übergib das neue Terrain an die gamelvl
                            GameLevel.getInstance().setTerrainPoints((ArrayList<Vector2>) points);

                            // Z index 9 places the water mesh by z order relative to the ground
                            // meshes, which use the index passed in.
                            drawPfuetze(9, meshPoints);

                            coords = new Vector2[4];
                            coords[0] = new Vector2(points.get(left).x, height);
                            coords[1] = new Vector2(points.get(rightBorder).x, height);
                            coords[2] = new Vector2(points.get(rightBorder).x, height - depth);
                            // The water body is an open chain from the left rim through the right
                            // rim to the dip bottom, then back up to 30 below the surface.
                            coords[3] = new Vector2(points.get(left).x, height - 30);


                            // Creating Water ground as ChainShape to Box2d

                            if (WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.RAIN)){
                                // In rain the dip gets a high-friction Water body, in snow a
                                // low-friction Ice body; in any other weather only the mesh is
                                // drawn.
                                createChainShape(coords, "Water");
                            }
                            if(WeatherManager.getInstance().getWeatherState().equals(WeatherManager.WEATHERSTATE.SNOW)){
                                createChainShape(coords, "Ice");
                            }
                        }

                    }

                } // else ende

            }
            // The window moves by one even after a puddle; the overlap is prevented by
            // waterIndexList.
            left++;
            right++;
        }

    }

    /**
     * Random walk: each sample adds a random value in [pMinStep, pMaxStep) to step, adds step to
     * y, then decays step by 0.95 and y by 0.87, so y is pulled back toward zero. nextInt needs
     * pMaxStep > pMinStep.
     */
    public ArrayList<Vector2> createRandomTerrainNew (int pTemplateLength, int pMinY, int pMaxY, int pMinStep,
            int pMaxStep, int pStepX, Vector2 pVectorStart)
    {
        this.vectorList = new ArrayList<>();

        vectorList.add(pVectorStart);
        Random random = new Random();
        float y = pVectorStart.y;
        float x = pVectorStart.x;
        float step = 0;
        while (x < pVectorStart.x + pTemplateLength)
        {
            x = x + pStepX;
            // Example: start y 100, step 0, random 5 gives step 5, y 105 * 0.87 = 91.35, then step
            // 4.75.
            step += (random.nextInt((pMaxStep - pMinStep)) + pMinStep);
            y += step;
            step *= 0.95f; // Abschwächungsfaktor
            // Abschwächungsfaktor für y Größe
            y *= 0.87f;
            // Outside the band the step is damped harder, which slows the climb or fall without
            // cutting it off.
            if (y < pMinY)
            {
                // pMinY = Ganz unten an der Kamera (Höchste Stelle)
                // pMaxY = Geringster Punkt an der Kamera (Tiefste Stelle)
                // Die Abschwächung verhindert dann aber nur das es danach langweilig wird!
                step *= 0.80f; // Abschwächungsfaktor
            }
            if (y > pMaxY)
            {
                step *= 0.90f; // Abschwächungsfaktor
            }
            vectorList.add(new Vector2(x, y));
        }
        // add extrawegen Grünflächen siehe pTemplateLength
        Vector2 v = new Vector2(vectorList.get(vectorList.size() - 1).x + pStepX,
                vectorList.get(vectorList.size() - 1).y);
        // Adds one flat point a step further at the same y and records it as the end point.
        vectorList.add(v);
        this.endPoint = v;
        // Wenn keine Stricke drin sein sollen dann füge noch einen waagerechten Rest hinzu Lang, damit das Terrain da
        // endet
        if (pTemplateLength == 0)
        {
            // With length 0 the loop does not run, so the list is the start, one flat point, and a
            // long point 500 beyond the start at y 0, which becomes the end point.
            vectorList.add(new Vector2(x + 500, 0));
            this.endPoint = new Vector2(x + 500, 0);
        }

        return vectorList;

    }

    /**
     * Draws a 50-unit vertical marker under every collision point, alternating red and green as
     * the XOR flips the toggle between 1 and 0.
     */
    public void drawDebugPoints ()
    {
        float _z;
        float _x;

        int _ran = 1;
        for (int i = 0; i < vector2List.size(); i++)
        {
            _x = vector2List.get(i).x;
            _z = vector2List.get(i).y;
            Line _DebugLine = new Line(_x, _z, _x, _z - 50, 2, ResourceManager.getInstance().engine
                    .getVertexBufferObjectManager());

            if (_ran == 1)
            {
                _DebugLine.setColor(1, 0, 0);
            }
            else
            {
                _DebugLine.setColor(0, 1, 0);
            }
            _DebugLine.setZIndex(50);
            scene.attachChild(_DebugLine);
            _ran = _ran ^ 1;

        }
    }

    /**
     * Five floats per vertex, only x and y filled here, so the vertex count is buffer.length / 5;
     * the fan uses the first pair, the puddle centre, as its hub.
     */
    public void drawPfuetze (int pZIndexSufstand, ArrayList<Float> pPointlistWater)
    {
        float[] tempVec = getMeshVertices(pPointlistWater);
        float[] buffer = new float[tempVec.length * 5 / 2];
        fillBufferWithVertices(buffer, tempVec);
        TexturedMesh waterTexturedMesh = new TexturedMesh(0, 0, buffer, buffer.length / 5, TexturedMesh.DrawMode.TRIANGLE_FAN,
                ResourceManager.getInstance().textureBackgroundWater, ResourceManager.getInstance().activity
                        .getVertexBufferObjectManager(), true);
        waterTexturedMesh.setZIndex(pZIndexSufstand);
        scene.attachChild(waterTexturedMesh);
    }

    /**
     * Builds the dirt strip, without texture repeat, and the grass strip, with repeat, at the same
     * z index and keeps both meshes in fields.
     */
    public void drawTextureMesh (int pZIndexSufstand)
    {
        // transform the lists into vertices and buffers
        float[] vertices = getMeshVertices(pointList);
        float[] buffer = new float[vertices.length * 5 / 2];
        fillBufferWithVertices(buffer, vertices);

        // create mesh
        hillTexturedMesh = new TexturedMesh(0, 0, buffer, buffer.length / 5, TexturedMesh.DrawMode.TRIANGLE_STRIP,
                BackgroundManager.getDirtTR(), ResourceManager.getInstance().activity.getVertexBufferObjectManager(),
                false);
        hillTexturedMesh.setZIndex(pZIndexSufstand);
        scene.attachChild(hillTexturedMesh);

        // Grass Mesh
        // transform the lists into vertices and buffers
        vertices = getMeshVertices(pointListGrass);
        buffer = new float[vertices.length * 5 / 2];
        fillBufferWithVertices(buffer, vertices);
        // create mesh
        grassTexturedMesh = new TexturedMesh(0, 0, buffer, buffer.length / 5, TexturedMesh.DrawMode.TRIANGLE_STRIP,
                BackgroundManager.getAsphaltTR(), ResourceManager.getInstance().activity
                        .getVertexBufferObjectManager(), true);
        this.grassTexturedMesh.setZIndex(pZIndexSufstand);
        scene.attachChild(grassTexturedMesh);
    }

    public void drawTexturedMesh (int pZIndexSufstand, ArrayList<Float> pPointList, ITextureRegion pTexture)
    {
        // Defaults to no texture repeat and full opacity.
        drawTexturedMesh(pZIndexSufstand, pPointList, pTexture, false, 1);
    }

    public void drawTexturedMesh (int pZIndexSufstand, ArrayList<Float> pPointList, ITextureRegion pTexture,
            float pAlpha)
    {
        // Defaults to no texture repeat.
        drawTexturedMesh(pZIndexSufstand, pPointList, pTexture, false, pAlpha);
    }

    /**
     * General strip builder: converts flat x,y pairs to a five-float-per-vertex buffer and
     * attaches a triangle-strip mesh with the given texture, repeat flag, z index and alpha.
     */
    public void drawTexturedMesh (int pZIndexSufstand, ArrayList<Float> pPointList, ITextureRegion pTexture,
            boolean pRepeat, float pAlpha)
    {

        float[] tempVec = getMeshVertices(pPointList);
        float[] buffer = new float[tempVec.length * 5 / 2];
        fillBufferWithVertices(buffer, tempVec);

        TexturedMesh texturedMesh = new TexturedMesh(0, 0, buffer, buffer.length / 5, TexturedMesh.DrawMode.TRIANGLE_STRIP,
                pTexture, ResourceManager.getInstance().activity.getVertexBufferObjectManager(), pRepeat);
        texturedMesh.setZIndex(pZIndexSufstand);
        texturedMesh.setAlpha(pAlpha);
        scene.attachChild(texturedMesh);
    }

    public void drawThroughPoints (ArrayList<Vector2> pVectors)
    {
        // Defaults to z index 0 with textures.
        drawThroughPoints(pVectors, 0, true);
    }

    public void drawThroughPoints (ArrayList<Vector2> pVectors, int pZIndexSufstand)
    {
        // Defaults to drawing with textures.
        drawThroughPoints(pVectors, pZIndexSufstand, true);
    }

    /**
     * The visible surface is lowered by the asphalt texture height; the grass strip spans that
     * lowered surface up to the original height, where the collision polyline lies.
     */
    public void drawThroughPoints (ArrayList<Vector2> pVectors, int pZIndexSufstand, boolean textured)
    {

        // Will make smoother background
        float offsetbehindChainShape = ResourceManager.getInstance().textureAsphalt.getHeight();

        Vector2 point0;
        Vector2 point1;
        float length;
        float width;
        float tmpx;

        float step;
        float angf;
        float anga;
        float xm;
        float ym;

        Vector2 Texvector;


        // Clears the three point lists so every call rebuilds them from pVectors.
        pointList.clear();
        pointListGrass.clear();
        vector2List.clear();

        int vSize = (pVectors.size());

        // Each sample j runs from point0.y, where cos 0 is 1, to point1.y, where cos pi is -1; for
        // y 100 to 40, ym is 70, width 30, and the middle sample lies at 70.
        for (int i = 0; i < vSize - 1; i++)
        {
            point0 = new Vector2(pVectors.get(i).x, pVectors.get(i).y - offsetbehindChainShape);
            point1 = new Vector2(pVectors.get(i + 1).x, pVectors.get(i + 1).y - offsetbehindChainShape);

            // Länge der Schräge
            length = point1.x - point0.x;

            // Anzahl der Stützstellen (eine alle 30 Pixel)
            tmpx = (float) Math.ceil(length / 30);

            // This is at most 30 whenever length > 0. For example, length 90 gives tmpx 3 and samples
            // at x0, x0+30, x0+60 and x0+90.
            step = length / tmpx;

            // Mittlere Höhe der Ellipse
            ym = (point0.y + point1.y) * 0.5f;

            // Hoch
            width = (point0.y - point1.y) * 0.5f;

            // Verdrehungsstep
            anga = (float) (Math.PI / tmpx);

            // Das Polygon wird gezeichnet!!

            pointList.add(point0.x);
            // Every surface vertex follows a bottom vertex at -750 so the strip stays a solid
            // band.
            pointList.add(-750f);

            // point0 is added here and again at j = 0, which only adds zero-area triangles to the
            // strip.
            pointList.add(point0.x);
            pointList.add(point0.y);
            pointListGrass.add(point0.x);
            pointListGrass.add(point0.y);
            pointListGrass.add(point0.x);
            pointListGrass.add(point0.y + offsetbehindChainShape);

            if (i == 0)
            {
                // The first segment's start seeds the collision polyline at the unlowered height.
                Texvector = new Vector2(point0.x, point0.y + offsetbehindChainShape);
                vector2List.add(Texvector);
            }

            for (int j = 0; j < tmpx + 1; j++)
            {
                angf = j * anga;
                xm = point0.x + j * step;
                // Punkt auf der Ellipse
                float yPoint = (float) (ym + width * Math.cos(angf));

                pointList.add(xm);
                pointList.add(-750f);
                pointList.add(xm);
                pointList.add(yPoint);

                pointListGrass.add(xm);
                pointListGrass.add(yPoint);
                pointListGrass.add(xm);
                pointListGrass.add(yPoint + offsetbehindChainShape);

                // Erstelle PVector zum Speichern für Box2D

                if (vector2List.size() > 0)
                {
                    // Den letzten Vektor in der Liste
                    Vector2 lastVec = vector2List.get(vector2List.size() - 1);
                    // Den aktuell neu zu berechnetenden Vektor
                    Texvector = new Vector2(xm, yPoint + offsetbehindChainShape);

                    float tempPX = Texvector.x - lastVec.x;
                    float tempPY = Texvector.y - lastVec.y;

                    // A sample is stored only if it moves more than 1 unit from the last stored
                    // point, so the shared end of one segment and start of the next appear once.
                    if ((tempPX > 1f) || (tempPX < -1f))
                    {
                        vector2List.add(new Vector2(xm, yPoint + offsetbehindChainShape));
                    }
                    else if ((tempPY > 1f) || (tempPY < -1f))
                    {
                        vector2List.add(new Vector2(xm, yPoint + offsetbehindChainShape));
                    }
                }
                else
                {
                    vector2List.add(new Vector2(xm, yPoint + offsetbehindChainShape));
                }
            }

        }


        if (textured)
        {
            drawTextureMesh(pZIndexSufstand);
        }

        // Only the first chunk gets a body now; the rest are added by onManagedUpdate. get(0)
        // needs at least two input points, so vector2List has points.
        sliceChainShape();
        if (!chainShapeList.get(0).isShowed())
        {
                chainShapeList.get(0).createChainShape();
        }

    }

    public void drawThroughPoints (ArrayList<Vector2> pVectors, boolean textured)

    {

        drawThroughPoints(pVectors, 0, textured);

    }

    /**
     * Copies pair i into slots 5i and 5i+1; the other three slots keep their values, zero in a new
     * array, so the buffer must hold 5/2 as many floats.
     */
    public void fillBufferWithVertices (float[] pBufferData, float[] vertices)
    {
        for (int i = 0; i < vertices.length / 2; i++)
        {
            pBufferData[i * 5 + 0] = vertices[i * 2];
            pBufferData[i * 5 + 1] = vertices[i * 2 + 1];
        }
    }

    public TexturedMesh getGrassTexturedMesh ()
    {
        return grassTexturedMesh;
    }

    public ArrayList<Vector2> getVector2List ()
    {
        return this.vector2List;
    }

    /**
     * Keeps the points before pIndex and shifts the rest right by pXOffset and up by 1; the point
     * at pIndex also moves 60 left and takes the y of the point before it, which gives a flat
     * joint. pIndex must be at least 1.
     */
    public ArrayList<Vector2> insertGround (ArrayList<Vector2> pPoints, int pIndex, float pXOffset)
    {
        ArrayList<Vector2> tempList = new ArrayList<>();
        this.insertGroundIndex = pIndex;
        for (int i = 0; i < pPoints.size(); i++)
        {
            if (i >= insertGroundIndex)
            {
                if (i == insertGroundIndex)
                {
                    // Example: pIndex 3, offset 200, point 3 at x 500 becomes x 640 with point 2's
                    // y plus 1.
                    tempList.add(new Vector2(pPoints.get(i).x + pXOffset - 60, pPoints.get(i - 1).y + 1));
                }
                else
                {
                    tempList.add(new Vector2(pPoints.get(i).x + pXOffset, pPoints.get(i).y + 1));
                }
            }
            else
            {
                tempList.add(pPoints.get(i));
            }

        }
        // The shifted last point becomes the new end point.
        this.endPoint = tempList.get(tempList.size() - 1);
        return tempList;
    }

    public void onManagedUpdate(float pSecondsElasped, float mPlayerX)
    {
        // Same update without placing coins.
        onManagedUpdate(pSecondsElasped, mPlayerX, false);
    }
    /**
     * Converts the player x to camera-scaled units; when chunk i reports the player is near
     * enough, chunk i+1 gets its body and optional coins.
     */
    public void onManagedUpdate (float pSecondsElasped, float mPlayerX, boolean pCreateCoins)
    {
        float tempCameraRelatedX = mPlayerX / ResourceManager.getInstance().cameraScaleFactorX;
        int size = chainShapeList.size();


        // Stops at size-1 because each step reads chunk i+1.
        for (int i = 0; i < size-1; i++)
        {
            if (chainShapeList.get(i).showNextTruckerChainShape(tempCameraRelatedX))
            {
                 if ( !chainShapeList.get(i + 1).isShowed())
                {

                     chainShapeList.get(i + 1).createChainShape();
                     if(pCreateCoins){
                         createCoins(chainShapeList.get(i+1).getVectorList());
                     }

                     // This cleanup runs only when a new chunk is created; it deletes each chunk
                     // not yet deleted whose maxX lies more than 2500 units behind the player.
                     for(int i2=0; i2 < chainShapeList.size();i2++){

                         if(!chainShapeList.get(i2).isDeleted() && chainShapeList.get(i2).getMaxX() < (tempCameraRelatedX-2500)){
                             chainShapeList.get(i2).deleteChainShape();
                         }

                     }

                }
            }

        }

    }
}
