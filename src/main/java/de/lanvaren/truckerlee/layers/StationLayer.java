/*
 * Builds the modal dialog shown when a station on the map is picked: it works out the drive
 * distance from the player's current station, stores the route lengths in GameManager's static
 * fields, and lays out the station's picture, name, materials, construction needs and buttons.
 * getInstance must be called before the layer is shown, because it stores the target station in a
 * static field that onShowLayer and every click listener read. onShowLayer may swap that station
 * for a tunnel or bridge-ramp endpoint before building the dialog and before the drive button
 * passes it on to showGameLevel. onHideLayer detaches everything, so each showing rebuilds the
 * dialog from scratch.
 */
package de.lanvaren.truckerlee.layers;

import com.badlogic.gdx.math.Vector2;

import de.lanvaren.truckerlee.R;
import de.lanvaren.truckerlee.helper.Toast;
import de.lanvaren.truckerlee.managedscenes.ManagedLayer;
import de.lanvaren.truckerlee.managers.GameManager;
import de.lanvaren.truckerlee.managers.ResourceManager;
import de.lanvaren.truckerlee.managers.SceneManager;
import de.lanvaren.truckerlee.managers.TipManager;
import de.lanvaren.truckerlee.materials.Material;
import de.lanvaren.truckerlee.stations.SandStation;
import de.lanvaren.truckerlee.stations.Station;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.adt.align.HorizontalAlign;

public class StationLayer extends ManagedLayer
{
    /**
     * Kept as fields only so they can be reached after creation; constructionSign is only created
     * for stations still under construction.
     */
    private Sprite stationSprite, constructionSign;
    /**
     * constructionNeedsText is only set while the station is unfinished, and the construction loop
     * hides it for road construction sites.
     */
    private Text dialogText, constructionNeedsText;
    /**
     * Holds the layer most recently built by getInstance; each call replaces it.
     */
    private static StationLayer INSTANCE;
    /**
     * Static target station read by onShowLayer and by the click listeners when they run, so it
     * reflects any substitution onShowLayer made and is replaced on the next getInstance call.
     */
    private static Station station;

    /**
     * Always builds a fresh layer rather than reusing one, and overwrites the shared static
     * station, so only the most recent dialog's station is ever in use.
     */
    public static StationLayer getInstance(Station station2)
    {
        INSTANCE = new StationLayer();
        station = station2;
        return INSTANCE;
    }

    @Override
    public void onHideLayer()
    {
        // Children are detached on the engine's update thread so that removal does not happen
        // while the scene is being updated or drawn.
        ResourceManager.getInstance().engine.runOnUpdateThread (new Runnable()
        {
            @Override
            public void run()
            {
                detachChildren ();
            }
        });
        // Runs right after queuing the detach, so the layer is dismissed before its children are
        // actually removed.
        SceneManager.getInstance().hideLayer();
    }

    @Override
    public void onLoadLayer()
    {
    }

    /**
     * Works out the distance d, writes the route fields in GameManager, and then attaches every
     * dialog element to one background sprite in a fixed order.
     */
    @Override
    public void onShowLayer()
    {
        // Stays 0 when the two stations are on different maps but no route branch below matches
        // them.
        float d = 0; // Distance
        Vector2 stationVector = new Vector2(station.getMapIconPosX(),station.getMapIconPosY());
        Vector2 playerVector = new Vector2(GameManager.getInstance().getActuallyStation().getMapIconPosX(),GameManager.getInstance().getActuallyStation().getMapIconPosY());
        // Positions of the tunnel and bridge-ramp endpoints, used as waypoints when the route has
        // to cross from one map to another.
        Vector2 tunnelSmall = new Vector2(GameManager.tunnel.getMapIconPosX(),GameManager.tunnel.getMapIconPosY());
        Vector2 tunnelUpSmall = new Vector2(GameManager.tunnelUp.getMapIconPosX(),GameManager.tunnelUp.getMapIconPosY());
        Vector2 bridgeRampSmall = new Vector2(GameManager.bridgeRamp.getMapIconPosX(),GameManager.bridgeRamp.getMapIconPosY());
        Vector2 bridgeRampUpSmall = new Vector2(GameManager.bridgeRampUp.getMapIconPosX(),GameManager.bridgeRampUp.getMapIconPosY());

        // isOnMap tells which map a station sits on: maps 1 and 2 are joined by the tunnel, maps 2
        // and 3 by the bridge ramps, and 1 to 3 goes through both. Each branch adds half the
        // straight-line pixel distance of each leg plus a fixed crossing length.
        if (station.isOnMap != GameManager.getInstance().getActuallyStation().isOnMap)
        {

        // Tunnel
        if (station.isOnMap == 1 && GameManager.getInstance().getActuallyStation().isOnMap == 2)
        {
            // Example: the player is 100 px from tunnelUp and the target is 40 px from tunnel, so
            // d = 50, distanceToDriveToTunnel = 1500, and d then becomes 50 + 385 + 20 = 455.
            d = Math.abs(playerVector.dst(tunnelUpSmall)) * 0.5f;
            // Sonderfall Station 38
            if (GameManager.getInstance().getActuallyStation().getStation_id() == 38)
                d = 30;
            GameManager.distanceToDriveToTunnel = d*30;
            // Tunnellänge 385
            d = d + 385 + Math.abs(tunnelSmall.dst(stationVector)) * 0.5f ;
            // When the target is station 37, the tunnel stretch is zeroed and the target is
            // replaced by the tunnelUp endpoint, so the dialog and the drive button work on that
            // endpoint instead.
            if (station.getStation_id() == 37)
            {
                GameManager.distanceToDriveToTunnel = 0;
                station = GameManager.tunnelUp;
            }
            // Each branch clears the other crossing's distance so that a value from an earlier
            // route does not carry over.
            GameManager.distanceToDriveToBridge = 0;
        }
        else
        {
            if (station.isOnMap == 2 && GameManager.getInstance().getActuallyStation().isOnMap == 1)
            {
                // Mirror of the branch above, going from map 1 to map 2: the first leg ends at
                // tunnel and the second leg starts at tunnelUp.
                d = Math.abs(playerVector.dst(tunnelSmall)) * 0.5f;
                if (GameManager.getInstance().getActuallyStation().getStation_id() == 37)
                    d = 30;
                GameManager.getInstance().distanceToDriveToTunnel = d*30;
                d = d + 385 + Math.abs(tunnelUpSmall.dst(stationVector)) * 0.5f ;

                // Here the target 38 is replaced by the tunnel endpoint and its tunnel distance is
                // cleared.
                if (station.getStation_id() == 38)
                {
                    GameManager.distanceToDriveToTunnel = 0;
                    station = GameManager.tunnel;
                }
                GameManager.distanceToDriveToBridge = 0;
            }
            else
            {
                if (station.isOnMap == 3 && GameManager.getInstance().getActuallyStation().isOnMap == 2)
                {
                    // The bridge crossings use the same pattern with a fixed crossing length of
                    // 285 instead of 385, and station 74 sets the fixed first leg of 30.
                    d = Math.abs(playerVector.dst(bridgeRampSmall)) * 0.5f;
                    if (GameManager.getInstance().getActuallyStation().getStation_id() == 74)
                        d = 30;
                    GameManager.getInstance().distanceToDriveToBridge = d*30;
                    d = d + 285 + Math.abs(bridgeRampUpSmall.dst(stationVector)) * 0.5f ;

                    // When the target is station 74 it is swapped for bridgeRamp, in the same way
                    // the tunnel branches swap their endpoints.
                    if (station.getStation_id() == 74)
                    {
                        GameManager.distanceToDriveToBridge = 0;
                        station = GameManager.bridgeRamp;
                    }
                    GameManager.distanceToDriveToTunnel = 0;
                }
                else
                {
                    if (station.isOnMap == 2 && GameManager.getInstance().getActuallyStation().isOnMap == 3)
                    {
                        // From map 3 to map 2: the first leg runs to bridgeRampUp and the second
                        // starts at bridgeRamp, and station 75 plays the role of the special case.
                        d = Math.abs(playerVector.dst(bridgeRampUpSmall)) * 0.5f;
                        if (GameManager.getInstance().getActuallyStation().getStation_id() == 75)
                            d = 30;
                        GameManager.getInstance().distanceToDriveToBridge = d*30;
                        d = d + 285 + Math.abs(bridgeRampSmall.dst(stationVector)) * 0.5f ;
                        if (station.getStation_id() == 75)
                        {
                            GameManager.distanceToDriveToBridge = 0;
                            station = GameManager.bridgeRampUp;
                        }
                        GameManager.distanceToDriveToTunnel = 0;
                    }
                    else
                    {
                        if (station.isOnMap == 1 && GameManager.getInstance().getActuallyStation().isOnMap == 3)
                        {
                            // From map 3 to map 1 both crossings are chained: the first leg runs
                            // to bridgeRampUp, then the bridge, then bridgeRamp to tunnelUp, then
                            // the tunnel, then tunnel to the station. No endpoint substitution
                            // happens on this route.
                            d = Math.abs(playerVector.dst(bridgeRampUpSmall)) * 0.5f;
                            if (GameManager.getInstance().getActuallyStation().getStation_id() == 75)
                                d = 30;
                            GameManager.getInstance().distanceToDriveToBridge = d*30;
                            d = d + 285 + Math.abs(bridgeRampSmall.dst(tunnelUpSmall)) * 0.5f + 385 + Math.abs(tunnelSmall.dst(stationVector)) * 0.5f ;
                            // Here the tunnel distance is only the bridgeRamp-to-tunnelUp stretch
                            // times 30, not the first leg, because the first leg was stored as the
                            // bridge distance.
                            GameManager.getInstance().distanceToDriveToTunnel = Math.abs(bridgeRampSmall.dst(tunnelUpSmall)) * 0.5f*30;
                        }
                        else
                        {
                            if (station.isOnMap == 3 && GameManager.getInstance().getActuallyStation().isOnMap == 1)
                            {
                                // Reverse of the route above, starting at map 1: the first leg
                                // runs to tunnel, and its length times 30 becomes the tunnel
                                // distance.
                                d = Math.abs(playerVector.dst(tunnelSmall)) * 0.5f;
                                if (GameManager.getInstance().getActuallyStation().getStation_id() == 37)
                                    d = 30;
                                GameManager.getInstance().distanceToDriveToTunnel = d*30;
                                d = d + 385 + Math.abs(tunnelUpSmall.dst(bridgeRampSmall)) * 0.5f + 285 + Math.abs(bridgeRampUpSmall.dst(stationVector)) * 0.5f ;
                                // The bridge distance is the same tunnelUp-to-bridgeRamp stretch
                                // used by the 1 to 3 route, since that stretch is symmetric.
                                GameManager.getInstance().distanceToDriveToBridge = Math.abs(bridgeRampSmall.dst(tunnelUpSmall)) * 0.5f*30;
                            }
                            else
                                d = 0;
                        }
                    }
                }
            }
        }
        }
        else
        {
            // Same-map case: for example a player at (0,0) and a station at (200,0) give d = 200 *
            // 0.5 = 100.
            d = playerVector.dst(stationVector);
            d = Math.abs(d);
            // d in pixeln
            d = d * 0.5f;
            // d in std
        }
        // Asphalt bis zur Strasse wieder nicht einbeziehen:
        GameManager.distanceToDriveForTerrain = d*30-(43*30);
        // distanceToDrive is only overwritten for a real distance, so with d of 1 or less it keeps
        // its earlier value.
        if (d > 1)
            GameManager.getInstance().distanceToDrive = GameManager.distanceToDriveForTerrain;

        // Every later element is placed at a fraction of this 670x380 background's size and
        // attached to it, so the whole dialog moves and detaches as one unit.
        Entity dialogBackground = new Sprite (400,240,670,380,ResourceManager.getInstance().textureStationLayerBackground, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        attachChild(dialogBackground);

        // This uses the station as it is after any tunnel or bridge substitution above.
        stationSprite = new Sprite(dialogBackground.getWidth()*0.5f,dialogBackground.getHeight()*0.55f,station.getMapTextureReady(), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
        // Fits the picture by its longer side: a 500x300 texture gets a scale of 250/500 = 0.5,
        // and a 300x400 texture gets 200/400 = 0.5.
        if (station.getMapTexture().getWidth() > station.getMapTexture().getHeight())
            stationSprite.setScale(250 / station.getMapTexture().getWidth());
        else
            stationSprite.setScale(200 / station.getMapTexture().getHeight());
        dialogBackground.attachChild(stationSprite);

        // The text's capacity is the name's length, so it holds exactly this string.
        dialogText = new Text (dialogBackground.getWidth()*0.5f, dialogBackground.getHeight()*0.9f, ResourceManager.getInstance().fontMKA, station.getStationName(), station.getStationName().length(), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
        dialogText.setScale(1.2f);
        dialogBackground.attachChild(dialogText);

        // A finished station lists its inputs on the left and its output or payment on the right;
        // an unfinished one shows construction needs instead.
        if (station.constructionReady)
        {
            // The "needed" header only appears when the station has at least one input material.
            if (station.numInMaterials > 0)
            {
                String neededText = ResourceManager.getInstance().activity.getString(R.string.benoetigt);
                Text t = new Text (dialogBackground.getWidth()*0.15f,dialogBackground.getHeight()*0.75f,ResourceManager.getInstance().fontMKA, neededText, neededText.length(), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
                dialogBackground.attachChild(t);
            }

            // Rows go down 30 px per material below the header. Setting the position again after
            // creation uses the text's height, so each row hangs below its line instead of being
            // centred on it.
            for (int i = 0; i < station.numInMaterials; i++)
            {
                String materialName = station.inMaterials[i].getName();
                Text materialText = new Text (dialogBackground.getWidth()*0.15f,dialogBackground.getHeight()*0.75f-((i+1)*30),ResourceManager.getInstance().fontMKA, materialName, materialName.length(), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
                materialText.setPosition(dialogBackground.getWidth()*0.15f,dialogBackground.getHeight()*0.75f-((i+1)*30)-materialText.getHeight()*0.5f);
                // Wide names are shrunk to a width of 190: a 380 px name gets a scale of 0.5.
                if (materialText.getWidth() > 200)
                    materialText.setScale(190/materialText.getWidth());
                dialogBackground.attachChild(materialText);
            }
            if (station.producesOutMaterial)
            {
                Text producesText = new Text (dialogBackground.getWidth()*0.85f,dialogBackground.getHeight()*0.75f,ResourceManager.getInstance().fontMKA, ResourceManager.getInstance().activity.getString(R.string.produziert),ResourceManager.getInstance().activity.getString(R.string.produziert).length(), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
                dialogBackground.attachChild(producesText);

                Text resultText = new Text (dialogBackground.getWidth()*0.85f,dialogBackground.getHeight()*0.75f-30,ResourceManager.getInstance().fontMKA, station.outMaterial.getName(), station.outMaterial.getName().length(), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
                resultText.setHorizontalAlign(HorizontalAlign.CENTER);
                // The position is set again after creation, using the measured height, so the
                // output name sits just under the "produces" label.
                resultText.setPosition(dialogBackground.getWidth()*0.85f,dialogBackground.getHeight()*0.75f-30-resultText.getHeight()*0.5f);
                if (resultText.getWidth() > 200)
                    resultText.setScale(190/resultText.getWidth());
                dialogBackground.attachChild(resultText);
            }

            if (station.paysForProduction)
            {
                // Word wrapping at 200 px keeps the label within the right-hand column; it is
                // anchored at the same point as producesText.
                Text payText = new Text (dialogBackground.getWidth()*0.85f,dialogBackground.getHeight()*0.75f,ResourceManager.getInstance().fontMKA, ResourceManager.getInstance().activity.getString(R.string.pays_for_production), ResourceManager.getInstance().activity.getString(R.string.pays_for_production).length(), new TextOptions(AutoWrap.WORDS,200,HorizontalAlign.CENTER,0), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
                dialogBackground.attachChild(payText);

                // Example: moneyForProduction 12 gives "12", then the currency string, then "/t".
                String moneyForProductionString = station.moneyForProduction+ResourceManager.getInstance().activity.getString(R.string.waehrungszeichen)+"/t";
                Text payText2 = new Text (dialogBackground.getWidth()*0.85f,dialogBackground.getHeight()*0.75f-70,ResourceManager.getInstance().fontMKA, moneyForProductionString, moneyForProductionString.length(), new TextOptions(AutoWrap.WORDS,200,HorizontalAlign.CENTER,0), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
                dialogBackground.attachChild(payText2);

            }
        }
        // Unfinished stations show a construction sign, a "construction site needs" heading, and
        // one row for each construction material.
        if (!station.constructionReady)
        {
            constructionSign = new Sprite (dialogBackground.getWidth()*0.85f,dialogBackground.getHeight()*0.75f,ResourceManager.getInstance().textureMapConstructionSign, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            dialogBackground.attachChild(constructionSign);

            String constructionNeeds = ResourceManager.getInstance().activity.getString(R.string.station_constructionsite)+" "+ResourceManager.getInstance().activity.getString(R.string.benoetigt);
            constructionNeedsText = new Text (dialogBackground.getWidth()*0.15f,dialogBackground.getHeight()*0.75f,ResourceManager.getInstance().fontMKA, constructionNeeds, new TextOptions(AutoWrap.WORDS,200,HorizontalAlign.CENTER,0), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
            dialogBackground.attachChild(constructionNeedsText);

            // h counts every material, including skipped ones, so it stays in step with
            // constructionMaterialCount and constructionMaterialCountIst, and rows keep fixed
            // slots even when some are skipped.
            int h = 0;
            for (Material m : station.constructionMaterials)
            {
                if (station.constructionMaterialCount[h] > 0)
                {

                    // Shows the remaining amount in tonnes with integer division: a target of 50
                    // with 20 delivered gives (50-20)/10 = 3, so "3t " plus the material name.
                    Text t = new Text (dialogBackground.getWidth()*0.15f,dialogBackground.getHeight()*0.75f-((h+1)*30),ResourceManager.getInstance().fontMKA, String.valueOf((station.constructionMaterialCount[h]-station.constructionMaterialCountIst[h])/10)+"t "+m.getName(), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
                    if (t.getWidth () > 200)
                        t.setScale(200/t.getWidth());
                    t.setPosition(dialogBackground.getWidth()*0.15f,dialogBackground.getHeight()*0.75f-((h+1)*30)-t.getHeight()*0.5f);

                    // Wenn das Material für den Bau schon komplett geliefert wurde
                    if (station.constructionMaterialCount[h]-station.constructionMaterialCountIst[h] <= 0)
                        t.setVisible(false);

                    // Wenn Strasse gebaut wird und echte Materialien geliefert werden
                    if (station.getStationType().equals(ResourceManager.StationType.ROADCONSTRUCTIONSITE)
                        && station.constructionCountOutMaterials > 0)
                    {
                        // For road construction sites that already get output materials, both the
                        // row and the heading are hidden, but the row is still attached.
                        t.setVisible(false);
                        constructionNeedsText.setVisible(false);
                    }
                    dialogBackground.attachChild(t);
                }
                h++;
            }
            // The tip is requested each time an unfinished station's dialog is built.
            TipManager.getInstance().showTip(15);
        }

        // The whole-number part of d is shown, followed by a fixed suffix character.
        String distanceToString = ResourceManager.getInstance().activity.getString(R.string.entfernung)+" "+String.valueOf((int)d)+"\u6b65";
        Text distanceText = new Text (dialogBackground.getWidth()*0.5f, dialogBackground.getHeight()*0.82f, ResourceManager.getInstance().fontMKA, distanceToString, distanceToString.length(), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
        distanceText.setScale(0.8f);
        dialogBackground.attachChild(distanceText);

        // Drive and back buttons sit on the bottom row at 80% and 20% of the width; the upgrade
        // button takes the middle slot when it is added.
        ButtonSprite driveButton = new ButtonSprite(dialogBackground.getWidth()*0.80f, dialogBackground.getHeight()*0.1f, ResourceManager.getInstance().textureShopButton, ResourceManager.getInstance().textureShopButtonPressed, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        dialogBackground.attachChild(driveButton);
        Text drive = new Text (driveButton.getWidth()*0.5f, driveButton.getHeight()*0.5f, ResourceManager.getInstance().fontMKA, ResourceManager.getInstance().activity.getString(R.string.los_fahren), ResourceManager.getInstance().activity.getString(R.string.los_fahren).length(), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
        driveButton.attachChild(drive);

        ButtonSprite backButton = new ButtonSprite(dialogBackground.getWidth()*0.20f, dialogBackground.getHeight()*0.1f, ResourceManager.getInstance().textureShopButton, ResourceManager.getInstance().textureShopButtonPressed, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        dialogBackground.attachChild(backButton);
        // Both buttons use the same texture, so driveButton's size also centres the label on
        // backButton.
        Text back = new Text (driveButton.getWidth()*0.5f, driveButton.getHeight()*0.5f, ResourceManager.getInstance().fontMKA, ResourceManager.getInstance().activity.getString(R.string.zurueck), ResourceManager.getInstance().activity.getString(R.string.zurueck).length(), ResourceManager.getInstance().activity.getVertexBufferObjectManager());
        backButton.attachChild(back);

        driveButton.setOnClickListener(new ButtonSprite.OnClickListener()
        {
            @Override
            public void onClick (ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
                if (GameManager.getInstance().isGameSoundOn())
                    ResourceManager.getInstance().clickSound.play();
                // Prüfen ob Tanker dem Material entspricht
                if (!station.checkRightTailer(GameManager.getInstance().getTrailer().trailerType))
                    return;
                // Toast Dialog für Kohle => "du brauchst Kohle"
                else
                {
                    // The layer is hidden before the level starts, and the level receives the
                    // static station, which may be a tunnel or bridge endpoint.
                    SceneManager.getInstance().hideLayer();
                    SceneManager.getInstance().showGameLevel(station);
                    // The energy warning toast goes on top of the newly shown level, and only for
                    // stations that need energy, other than station 3.
                    if (!GameManager.getInstance().isEnergyOn() && station.isNeedEnergy() && station.station_id != 3)
                    {
                        final Toast toast = new Toast(ResourceManager.getInstance().activity.getString(R.string.kohlekraftwerk_braucht_kohle));
                        SceneManager.getInstance().showLayer(toast, false, false, true);
                    }
                }
            }
        });
        // Touch areas must be registered on the layer, not only attached to the background, or the
        // buttons would not receive clicks.
        registerTouchArea(driveButton );

        backButton.setOnClickListener(new ButtonSprite.OnClickListener()
        {
            @Override
            public void onClick (ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
                if (GameManager.getInstance().isGameSoundOn())
                    ResourceManager.getInstance().clickSound.play();
                // Leaving without driving clears both crossing distances set in onShowLayer;
                // distanceToDrive and distanceToDriveForTerrain keep their values.
                GameManager.distanceToDriveToTunnel = 0;
                GameManager.distanceToDriveToBridge = 0;
                SceneManager.getInstance().hideLayer();
            }
        });
        registerTouchArea(backButton );



        // Wenn Station upradebar ist und nicht gerade im bau ist, zeige buttons:
        if (station.upgradeAble && station.constructionReady)
        {
            // The level returned here sets the percentage label: each level adds 25.
            int upgradeLevelStationProductionTime = GameManager.getInstance().getVehicleFuelUpgradeLevel(station.station_id+400); // +400 = ProductionTimeUpgradeStringNumber

            ButtonSprite upgradeProductionTimeButton = new ButtonSprite(dialogBackground.getWidth()*0.5f, dialogBackground.getHeight()*0.1f, ResourceManager.getInstance().textureShopButton, ResourceManager.getInstance().textureShopButtonPressed, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            dialogBackground.attachChild(upgradeProductionTimeButton);

            Entity productionTimeSprite = new Sprite (upgradeProductionTimeButton.getWidth()*0.2f, upgradeProductionTimeButton.getHeight()*0.5f, ResourceManager.getInstance().textureProductionTime, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            productionTimeSprite.setScale(0.6f);
            upgradeProductionTimeButton.attachChild(productionTimeSprite);

            Entity plusSprite = new Sprite (upgradeProductionTimeButton.getWidth()*0.8f, upgradeProductionTimeButton.getHeight()*0.5f, ResourceManager.getInstance().texturePlusIcon, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            plusSprite.setScale(0.6f);

            // Level 2 shows "150%". The capacity of 6 characters fits values up to four digits
            // plus "%".
            Text productionTimePercent = new Text (upgradeProductionTimeButton.getWidth()*0.5f, upgradeProductionTimeButton.getHeight()*0.5f, ResourceManager.getInstance().fontMKA, String.valueOf(100+(upgradeLevelStationProductionTime*25))+"%", 6, ResourceManager.getInstance().activity.getVertexBufferObjectManager());
            upgradeProductionTimeButton.attachChild(productionTimePercent);
            upgradeProductionTimeButton.attachChild(plusSprite);

            upgradeProductionTimeButton.setScale(1);

            ButtonSprite upgradeStationMaxSpeichereiButton = new ButtonSprite(dialogBackground.getWidth()*0.5f, dialogBackground.getHeight()*0.23f, ResourceManager.getInstance().textureShopButton, ResourceManager.getInstance().textureShopButtonPressed, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            dialogBackground.attachChild(upgradeStationMaxSpeichereiButton);

            // Capacity is shown in tonnes using integer division by 10: a maximum of 250 shows
            // "25t".
            Text maxSpeichereiText = new Text (upgradeStationMaxSpeichereiButton.getWidth()*0.5f, upgradeStationMaxSpeichereiButton.getHeight()*0.5f, ResourceManager.getInstance().fontMKA, String.valueOf(station.getMaxMaterial()/10)+"t", ResourceManager.getInstance().activity.getVertexBufferObjectManager());

            Entity capacitySprite = new Sprite (upgradeStationMaxSpeichereiButton.getWidth()*0.2f, upgradeStationMaxSpeichereiButton.getHeight()*0.5f, ResourceManager.getInstance().textureCapacity, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            capacitySprite.setScale(0.6f);

            Entity plus2Sprite = new Sprite (upgradeStationMaxSpeichereiButton.getWidth()*0.8f, upgradeStationMaxSpeichereiButton.getHeight()*0.5f, ResourceManager.getInstance().texturePlusIcon, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            plus2Sprite.setScale(0.6f);

            upgradeStationMaxSpeichereiButton.attachChild(maxSpeichereiText);
            upgradeStationMaxSpeichereiButton.attachChild(capacitySprite);
            upgradeStationMaxSpeichereiButton.attachChild(plus2Sprite);
            upgradeStationMaxSpeichereiButton.setScale(1);

            // CapacityUpgradeLayer
            upgradeStationMaxSpeichereiButton.setOnClickListener(new ButtonSprite.OnClickListener()
            {
                @Override
                public void onClick (ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
                {
                    // Show CapacityUpgradeLayer
                    SceneManager.getInstance().showLayer(UpgradeStationCapacityLayer.getInstance(station), false, false, true);
                }
            });

            // ProductionTimeUpgradeLayer
            upgradeProductionTimeButton.setOnClickListener(new ButtonSprite.OnClickListener()
            {
                @Override
                public void onClick (ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
                {
                    // Show ProductionTimeUpgradeLayer
                    SceneManager.getInstance().showLayer(UpgradeStationProductionTimeLayer.getInstance(station), false, false, true);
                }
            });

            // Both upgrade buttons exist only inside this branch, so their touch areas are
            // registered here.
            registerTouchArea (upgradeStationMaxSpeichereiButton);

            registerTouchArea (upgradeProductionTimeButton);

        }

        // For sand stations, an invisible button over the upper-middle part of the dialog opens
        // the level started by showWohniLevel.
        if (station instanceof SandStation)
        {
            ButtonSprite wohniButton = new ButtonSprite(0.45f*dialogBackground.getWidth(), dialogBackground.getHeight()*0.7f, ResourceManager.getInstance().textureTransparent, ResourceManager.getInstance().textureTransparent, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            wohniButton.setOnClickListener(new ButtonSprite.OnClickListener()
            {
                @Override
                public void onClick (ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
                {
                    // Hides this dialog first so the new level does not appear underneath it.
                    SceneManager.getInstance().hideLayer();
                    SceneManager.getInstance().showWohniLevel();
                }
            });
            registerTouchArea(wohniButton);
            dialogBackground.attachChild(wohniButton);
        }

        // Hafen BG
        if (station.getStation_id() == 77 && GameManager.getInstance().port2.constructionReady && GameManager.getInstance().port3.constructionReady)
        {
            ButtonSprite shipShopButton = new ButtonSprite(dialogBackground.getWidth()*0.8f, dialogBackground.getHeight()*0.55f, ResourceManager.getInstance().textureShipButton, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
            // Pulses forever by scaling from 1.03 to 0.97 and back, 0.7 seconds each way.
            shipShopButton.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.7f, 1.03f, 0.97f), new ScaleModifier(0.7f, 0.97f, 1.03f))));
            shipShopButton.setOnClickListener(new ButtonSprite.OnClickListener()
            {
                @Override
                public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
                {
                    // The layer is hidden before the click sound plays and the ship shop opens.
                    SceneManager.getInstance().hideLayer();
                    if (GameManager.getInstance().isGameSoundOn())
                        ResourceManager.getInstance().clickSound.play();
                    SceneManager.getInstance().showShipShop();
                }
            });
            registerTouchArea(shipShopButton);
            dialogBackground.attachChild(shipShopButton);

        }
    }

    @Override
    public void onUnloadLayer()
    {
    }
}
