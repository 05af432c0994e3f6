/*
 * Material is the base type for cargo: each subclass sets an id, a localized name, a userData tag,
 * a pay rate per transport, a weight and a texture region. Its physical form adds a FixtureDef, a
 * Box2D body and a sprite. getMaterialByID and getMaterialFromString map a numeric id or a name to
 * a fresh catalogue instance built with the no-argument subclass constructor, so the returned
 * objects have no sprite or body. getWeightFactor(int) is a separate static table keyed by id.
 */
package de.lanvaren.truckerlee.materials;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Material {
    /**
     * Must equal the case that returns this class in getMaterialByID; for example, Glass uses 5.
     */
    public int id;
    private PhysicsWorld physicsWorld;
    /**
     * Pay factor per transport, for example 1.4 for Glass and 13.5 for Gold.
     */
    public float moneyForTransport;
    private String name;
    public float angle =0;
    /**
     * Null in catalogue instances and in subclasses whose body comes from a shape library.
     */
    public FixtureDef fixtureDef;
    /**
     * Set by the physical subclass constructors; it is null in catalogue objects from Glass(),
     * Gold() and the like.
     */
    public Body body;
    public Sprite sprite;
    private Scene scene;
    private Vector2 position;
    public ITextureRegion texture;
    private String userData;
    /**
     * Integer weight, for example 40 for Glass and 1 for Milk.
     */
    public int weight;
    /**
     * Starts at 0, and no code in this class fills it from the static getWeightFactor(int) table.
     */
    public float weightFactor;


    /**
     * Konstruktor
     */
    public Material(int pId, String pName, String pUserData, Vector2 pPosition, Scene pScene, PhysicsWorld pPhysicsWorld){
        // Only stores its arguments; it builds no sprite or body even when pPhysicsWorld is given.
        this.id =pId;
        this.name =pName;
        this.userData =pUserData;
        this.position =pPosition;
        this.scene =pScene;
        this.physicsWorld =pPhysicsWorld;
    }

    /**
     * Gibt das Materialobjekt anhand der übergebenen ID zurück
     */
    public static Material getMaterialByID(int pMaterialId) {
        // Each call builds a new object, so callers never share state through the result.
        switch (pMaterialId){
            case 1:
                return new Board();
            case 2:
                return new Cole();
            case 3:
                return new Container();
            case 4:
                return new Energy();
            case 5:
                return new Glass();
            case 6:
                return new Sand();
            case 7:
                return new Wood();
            case 8:
                return new Iron();
            case 9:
                return new Steel();
            case 10:
                return new Transformator();
            case 11:
                return new Fish();
            case 12:
                return new Nothing();
            case 13:
                return new WheelLoader();
            case 14:
                return new Diesel();
            case 15:
                return new Rock();
            case 16:
                return new Limestone();
            case 17:
                return new Oil();
            case 18:
                return new PlasticParts();
            case 19:
                return new CarMaterial();
            case 20:
                return new Cement();
            case 21:
                return new Concrete();
            case 22:
                return new Pig();
            case 23:
                return new Meat();
            case 24:
                return new Dynamit();
            case 25:
                return new Gold();
            case 26:
                return new Yacht();
            case 27:
                return new Food();
            case 28:
                return new Milk();
            case 29:
                return new MilkTetra();
            case 30:
                return new Paper();
            case 31:
                return new Newspaper();
            case 32:
                return new Rocket();
            case 33:
                return new Bauxite();
            case 34:
                return new Alu();
            case 35:
                return new LearJet();
            case 36:
                return new Wing();
            case 37:
                return new WindGenerator();
            case 38:
                return new Helium3();
            case 39:
                return new Pipeline();
            case 40:
                return new Tank();
            case 41:
                return new WasteContainer();
            case 42:
                return new Waste();
            case 43:
                return new Copper();
            case 44:
                return new Cable();
            case 45:
                return new Grain();
            case 46:
                return new Salt();
            case 47:
                return new Bridgeelement();
            case 48:
                return new SolarPanel();
            case 49:
                return new Bottles();
            case 50:
                return new Beer();
            case 51:
                return new Flour();
            case 52:
                return new Asphalt();
            case 53:
                return new Fraesgut();
            case 54:
                return new Splitt();
            case 55:
                return new Cotton();
            case 56:
                return new Textile();
            case 57:
                return new Clothes();
            case 58:
                return new Clay();
            case 59:
                return new RoofTiles();
            // Id 0 and any id outside 1 to 59, such as 60 or -1, return Cole, so this method never
            // returns null.
            case 0:
            default:
                return new Cole();

        }
    }

    /**
     * Gibt das Materialobjekt anhand des übergebenen Namens zurück
     */
    public static Material getMaterialFromString(String materialname) {
        // Cases are compared with String.equals, so matching is case-sensitive and "glass" falls
        // to the default. A null name throws NullPointerException. The 22 labels match the
        // userData strings of their classes, such as "Glass" and "Limestone".
        switch (materialname){
            case "Asphalt":
                return new Asphalt();
            case "Alu":
                return new Alu();
            case "Board":
                return new Board();
            case "Glass":
                return new Glass();
            case "Sand":
                return new Sand();
            case "Limestone":
                return new Limestone();
            case "Wood":
                return new Wood();
            case "Gold":
                return new Gold();
            case "Dynamit":
                return new Dynamit();
            case "Iron":
                return new Iron();
            case "Concrete":
                return new Concrete();
            case "Rock":
                return new Rock();
            case "Cole":
                return new Cole();
            case "Salt":
                return new Salt();
            case "Grain":
                return new Grain();
            case "Fraesgut":
                return new Fraesgut();
            case "Copper":
                return new Copper();
            case "Splitt":
                return new Splitt();
            case "Clay":
                return new Clay();
            case "RoofTiles":
                return new RoofTiles();
            case "Steel":
                return new Steel();
            case "Bauxite":
                return new Bauxite();

            // Names with no case, such as "Meat" or "Milk", also return Cole.
            default:
                return new Cole();
        }
    }

    /**
     * Gibt den Gewichtsfaktor zu diesem Material zurück
     */
    public static float getWeightFactor(int pMaterialId){
        // Looks up by id alone and needs no instance: 20, 14 and 17 give 0.0003, and every other
        // id gives 0, for example 5 for Glass.
        switch (pMaterialId){
            // Cement
            case 20:return 0.0003f;
            // Diesel
            case 14:return 0.0003f;
            // Oil
            case 17: return 0.0003f;
            default: return 0f;
        }
    }



    /**
     * Null on catalogue instances; the physical constructors assign it.
     */
    public Body getBody() {
        return body;
    }

    public int getId() {
        return id;
    }

    public float getMoneyForTransport() {
        return moneyForTransport;
    }

    public String getName() {
        return name;
    }

    /**
     * Null unless a subclass's physical constructor created a sprite.
     */
    public Sprite getSprite() {
        return sprite;
    }

    public ITextureRegion getTexture() {
        return texture;
    }

    /**
     * Returns the tag given to the constructor, the same string the physical constructors put on
     * the Box2D body.
     */
    public String getUserData() {
        return userData;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * Returns the instance field, not the static per-id table above, so it stays 0 unless
     * something assigns weightFactor.
     */
    public float getWeightFactor() {
        return weightFactor;
    }
}
