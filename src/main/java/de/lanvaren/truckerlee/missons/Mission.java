package de.lanvaren.truckerlee.missons;

import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.stations.Station;

/**
 * One delivery order: a count of one material for one station. The count only goes down, through
 * subtractMaterial.
 */
public class Mission {

    /**
     * Stays 0 until setDbId is called.
     */
    private long mId;
    private Material mMaterial;
    private Station mStation;
    private int mMaterialCount;

    /**
     * Constructor
     *
     * @param _material
     * @param _materialCount
     * @param _station
     */
    public Mission(Material _material, int _materialCount, Station _station) {

        this.mMaterial = _material;
        mMaterialCount = _materialCount;
        this.mStation = _station;
    }

    //
    // Getters and Setters
    //

    /**
     * Get the database ID
     */
    public long getDbId() {
        return mId;
    }

    /**
     * returns the material to load or unload
     */
    public Material getMaterial() {
        return this.mMaterial;
    }

    /**
     * returns the destination station of this mission
     */
    public Station getStation() {
        return mStation;
    }

    /**
     * Returns the material count still left in this mission
     */
    public int getmMaterialCount() {
        return mMaterialCount;
    }

    /**
     * Set the database ID
     *
     * @param id
     */
    public void setDbId(long id) {
        mId = id;
    }

    /**
     * Subtract n material from this mission
     * returns true, if the mission is finished and can be deleted
     *
     * @param _material
     */
    public boolean subtractMaterial(int _material) {
        mMaterialCount -= _material;

        // An overshoot is clamped and also counts as done. For example, 500 left minus 800 gives
        // -300, which is stored as 0 and returns true. Exactly reaching 0 also returns true.
        if (mMaterialCount <= 0) {
            mMaterialCount = 0;
            return true;
        }
        return false;
    }
}
