/*
 * Unlocks buildings in a fixed order of stages. onManagedUpdate adds each update's game time to a
 * shared counter. Once the counter passes two, it resets the counter and calls checkStations.
 * checkStations reads completion state from the station objects held by GameManager and activates
 * the next group of stations when their prerequisites are done. Each activation marks a station
 * active, clears its ready flag and shows its map button, and most also show a numbered tip
 * through TipManager or call into Map. The rules run top to bottom in one pass, so a stage
 * unlocked early in a pass can already satisfy a later rule in that same pass.
 */
package de.lanvaren.truckerlee.managers;

import de.lanvaren.truckerlee.Map.Map;

/**
 * Holds no per-instance state. The single instance is only a handle for callers of getInstance,
 * and the timing counter lives in a static field.
 */
public class ConstructionManager {
    /**
     * Filled lazily by getInstance and never reset in this class.
     */
    private static ConstructionManager instance;
    /**
     * Starts at 6, which is above the threshold of 2, so the very first onManagedUpdate call runs
     * checkStations at once instead of waiting for two units of game time.
     */
    private static float mCounter = 6;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ConstructionManager getInstance() {
        if (instance == null) {
            instance = new ConstructionManager();
        }
        return instance;
    }

    /**
     * Checks every unlock rule once per call. Most rules are guarded by the mActiv flag of a
     * station they activate, so once that station is active, repeated calls do nothing and tips
     * are not shown again. This lets the method run on a timer. Early rules read prerequisites
     * from constructionReady; from the military base onward they read constructionPercent reaching
     * 100.
     */
    public void checkStations() {
        // First stage: once both the cement and concrete factories report ready, the four stations
        // below are unlocked. Each sits behind its own mActiv guard, so any station already active
        // is left untouched. Tip 9 is tied only to the building trader's guard.
        if (GameManager.cementFactory.constructionReady && GameManager.concreteFactory.constructionReady) {
            if (!GameManager.buildingTrader.mActiv) {
                GameManager.buildingTrader.mActiv = true;
                // The ready flag is cleared right after activation. Later rules that test this
                // station's constructionReady therefore stay false until something sets it true
                // again.
                GameManager.buildingTrader.setConstructionReady(false);
                GameManager.buildingTrader.mapButton.setVisible(true);
                TipManager.getInstance().showTip(9);
            }
            if (!GameManager.farm.mActiv) {
                GameManager.farm.mActiv = true;
                GameManager.farm.setConstructionReady(false);
                GameManager.farm.mapButton.setVisible(true);
            }
            if (!GameManager.precastConcretePartsFactory.mActiv) {
                GameManager.precastConcretePartsFactory.mActiv = true;
                GameManager.precastConcretePartsFactory.setConstructionReady(false);
                GameManager.precastConcretePartsFactory.mapButton.setVisible(true);
            }
            if (!GameManager.slaghterhouse.mActiv) {
                GameManager.slaghterhouse.mActiv = true;
                GameManager.slaghterhouse.setConstructionReady(false);
                GameManager.slaghterhouse.mapButton.setVisible(true);
            }
        }
        // Slaughterhouse readiness alone unlocks the dam and shows tip 10.
        if (GameManager.slaghterhouse.constructionReady) {
            if (!GameManager.dam.mActiv) {
                GameManager.dam.mActiv = true;
                GameManager.dam.setConstructionReady(false);
                GameManager.dam.mapButton.setVisible(true);
                TipManager.getInstance().showTip(10);
            }
        }
        // Map.addDamReady is called on every pass while the dam is both ready and clickable.
        // mClickable is cleared inside the goldmine branch below, so once that branch has run,
        // later passes skip this block.
        if (GameManager.dam.constructionReady && GameManager.dam.mClickable) {
            Map.getInstance().addDamReady();
            // The goldmine and the bank are unlocked together, checked only by the goldmine's
            // mActiv guard.
            if (!GameManager.goldmine.mActiv) {
                GameManager.goldmine.mActiv = true;
                GameManager.goldmine.setConstructionReady(false);
                GameManager.goldmine.mapButton.setVisible(true);
                GameManager.bank.mActiv = true;
                GameManager.bank.setConstructionReady(false);
                GameManager.bank.mapButton.setVisible(true);
                GameManager.dam.mClickable = false;
                TipManager.getInstance().showTip(13);
            }
        }

        // When the bank and the goldmine are both ready, four stations unlock at once. Only
        // shipYard's mActiv is checked, so all four are set in the same pass.
        if (GameManager.bank.constructionReady && GameManager.goldmine.constructionReady) {
            if (!GameManager.shipYard.mActiv) {
                GameManager.shipYard.mActiv = true;
                GameManager.shipYard.setConstructionReady(false);
                GameManager.shipYard.mapButton.setVisible(true);
                GameManager.holydayPark.mActiv = true;
                GameManager.holydayPark.setConstructionReady(false);
                GameManager.holydayPark.mapButton.setVisible(true);
                GameManager.milkFarm.mActiv = true;
                GameManager.milkFarm.setConstructionReady(false);
                GameManager.milkFarm.mapButton.setVisible(true);
                GameManager.dairy.mActiv = true;
                GameManager.dairy.setConstructionReady(false);
                GameManager.dairy.mapButton.setVisible(true);
                TipManager.getInstance().showTip(14);
            }
        }

        // When the dairy and the milk farm are both ready, the tunnel unlocks.
        if (GameManager.dairy.constructionReady && GameManager.milkFarm.constructionReady) {
            if (!GameManager.tunnel.mActiv) {
                GameManager.tunnel.mActiv = true;
                GameManager.tunnel.setConstructionReady(false);
                GameManager.tunnel.mapButton.setVisible(true);
                TipManager.getInstance().showTip(17);
            }
        }
        // Tunnel readiness unlocks both train stations and reveals the map change button on the
        // Map singleton.
        if (GameManager.tunnel.constructionReady) {
            if (!GameManager.trainStation.mActiv) {
                GameManager.trainStation.mActiv = true;
                GameManager.trainStation.setConstructionReady(false);
                GameManager.trainStation.mapButton.setVisible(true);
                GameManager.trainStationUp.mActiv = true;
                GameManager.trainStationUp.setConstructionReady(false);
                GameManager.trainStationUp.mapButton.setVisible(true);
                Map.getInstance().mapChangeButton.setVisible(true);

                TipManager.getInstance().showTip(17);
            }
        }


        // checkStations never activates the supermarket or the printing house. This rule only
        // reads their ready flags to unlock the space center.
        if (GameManager.supermarket.constructionReady && GameManager.printingHouse.constructionReady) {
            if (!GameManager.spaceCenter.mActiv) {
                GameManager.spaceCenter.mActiv = true;
                GameManager.spaceCenter.setConstructionReady(false);
                GameManager.spaceCenter.mapButton.setVisible(true);
                TipManager.getInstance().showTip(19);
            }
        }
        // Space center readiness unlocks five stations, all under the bauxiteFactory guard.
        // bauxiteFactory and heliumTankLager get no setConstructionReady(false) call.
        // heliumTankLager is only marked active, with no change to a map button.
        if (GameManager.spaceCenter.constructionReady) {
            if (!GameManager.bauxiteFactory.mActiv) {
                GameManager.bauxiteFactory.mActiv = true;
                GameManager.bauxiteFactory.mapButton.setVisible(true);
                GameManager.aluFactory.mActiv = true;
                GameManager.aluFactory.setConstructionReady(false);
                GameManager.aluFactory.mapButton.setVisible(true);
                GameManager.airport.mActiv = true;
                GameManager.airport.setConstructionReady(false);
                GameManager.airport.mapButton.setVisible(true);
                GameManager.learJetFactory.mActiv = true;
                GameManager.learJetFactory.setConstructionReady(false);
                GameManager.learJetFactory.mapButton.setVisible(true);
                GameManager.heliumTankLager.mActiv = true;
                TipManager.getInstance().showTip(21);
            }
        }


        // All four stations from the previous stage must be ready before the wing factory, wind
        // park and wind generator factory appear. windPark is activated without its ready flag
        // being reset.
        if (GameManager.learJetFactory.constructionReady && GameManager.airport.constructionReady
                && GameManager.aluFactory.constructionReady && GameManager.bauxiteFactory.constructionReady) {
            if (!GameManager.wingFactory.mActiv) {
                GameManager.wingFactory.mActiv = true;
                GameManager.wingFactory.setConstructionReady(false);
                GameManager.wingFactory.mapButton.setVisible(true);
                GameManager.windPark.mActiv = true;
                GameManager.windPark.mapButton.setVisible(true);
                GameManager.windGeneratorFactory.mActiv = true;
                GameManager.windGeneratorFactory.setConstructionReady(false);
                GameManager.windGeneratorFactory.mapButton.setVisible(true);
                TipManager.getInstance().showTip(25);
            }
        }

        // When the wing factory and the wind generator factory are both ready, the fusion plant
        // unlocks and tip 27 is shown.
        if (GameManager.wingFactory.constructionReady && GameManager.windGeneratorFactory.constructionReady) {
            if (!GameManager.nuclearFusionPowerPlant.mActiv) {
                GameManager.nuclearFusionPowerPlant.mActiv = true;
                GameManager.nuclearFusionPowerPlant.setConstructionReady(false);
                GameManager.nuclearFusionPowerPlant.mapButton.setVisible(true);
                TipManager.getInstance().showTip(27);
            }
        }
        // Fusion plant readiness unlocks the pipeline factory and the pipeline construction site.
        if (GameManager.nuclearFusionPowerPlant.constructionReady) {
            if (!GameManager.pipelineFactory.mActiv) {
                GameManager.pipelineFactory.mActiv = true;
                GameManager.pipelineFactory.setConstructionReady(false);
                GameManager.pipelineFactory.mapButton.setVisible(true);
                GameManager.pipelineConstructionSite.mActiv = true;
                GameManager.pipelineConstructionSite.setConstructionReady(false);
                GameManager.pipelineConstructionSite.mapButton.setVisible(true);
                // The site's progress is checked right after its ready flag was cleared. At 100 or
                // more it is marked ready again at once; otherwise Map.addPipeline is called.
                // Example: constructionPercent 100 sets the site ready and skips addPipeline,
                // while 99 calls addPipeline.
                if (GameManager.pipelineConstructionSite.constructionPercent >= 100) {
                    GameManager.pipelineConstructionSite.setConstructionReady(true);
                } else {
                    Map.getInstance().addPipeline();
                }
                TipManager.getInstance().showTip(28);
            }
        }
        // Pipeline completion depends on constructionPercent, not the ready flag. mClickable is
        // cleared first, so later passes skip this block. Because this block comes after the one
        // above, a site already at 100 percent passes through both in the same pass. The block
        // then marks the site ready, hides its map button and unlocks the tank factory and the
        // military base.
        if (GameManager.pipelineConstructionSite.constructionPercent >= 100 && GameManager.pipelineConstructionSite.mClickable) {
            GameManager.pipelineConstructionSite.mClickable = false;
            GameManager.pipelineConstructionSite.setConstructionReady(true);
            GameManager.pipelineConstructionSite.mapButton.setVisible(false);
            GameManager.tankFactory.mActiv = true;
            GameManager.tankFactory.setConstructionReady(false);
            GameManager.tankFactory.mapButton.setVisible(true);
            GameManager.militaryBase.mActiv = true;
            GameManager.militaryBase.setConstructionReady(false);
            GameManager.militaryBase.mapButton.setVisible(true);
            TipManager.getInstance().showTip(29);
        }
        // From here on, each rule reads constructionPercent of at least 100 and is guarded by the
        // mActiv flag of a station it activates. A finished military base unlocks waste collection
        // and the recycle yard.
        if (GameManager.militaryBase.constructionPercent >= 100 && !GameManager.wasteCollection.mActiv) {
            GameManager.wasteCollection.mActiv = true;
            GameManager.wasteCollection.setConstructionReady(false);
            GameManager.wasteCollection.mapButton.setVisible(true);
            GameManager.recycleYard.mActiv = true;
            GameManager.recycleYard.setConstructionReady(false);
            GameManager.recycleYard.mapButton.setVisible(true);
            TipManager.getInstance().showTip(30);
        }
        // A finished recycle yard unlocks the copper mine and the cable factory, with tip 31.
        if (GameManager.recycleYard.constructionPercent >= 100 && !GameManager.copperMine.mActiv) {
            GameManager.copperMine.mActiv = true;
            GameManager.copperMine.setConstructionReady(false);
            GameManager.copperMine.mapButton.setVisible(true);
            GameManager.cableFactory.mActiv = true;
            GameManager.cableFactory.setConstructionReady(false);
            GameManager.cableFactory.mapButton.setVisible(true);
            TipManager.getInstance().showTip(31);
        }
        // A finished cable factory unlocks the export port.
        if (GameManager.cableFactory.constructionPercent >= 100 && !GameManager.exportport.mActiv) {
            GameManager.exportport.mActiv = true;
            GameManager.exportport.setConstructionReady(false);
            GameManager.exportport.mapButton.setVisible(true);
            TipManager.getInstance().showTip(33);
        }
        // A finished export port unlocks four stations at once, all under the farm2 guard.
        if (GameManager.exportport.constructionPercent >= 100 && !GameManager.farm2.mActiv) {
            GameManager.farm2.mActiv = true;
            GameManager.farm2.setConstructionReady(false);
            GameManager.farm2.mapButton.setVisible(true);
            GameManager.windmill.mActiv = true;
            GameManager.windmill.setConstructionReady(false);
            GameManager.windmill.mapButton.setVisible(true);
            GameManager.bakery.mActiv = true;
            GameManager.bakery.setConstructionReady(false);
            GameManager.bakery.mapButton.setVisible(true);
            GameManager.saltmine.mActiv = true;
            GameManager.saltmine.setConstructionReady(false);
            GameManager.saltmine.mapButton.setVisible(true);
            TipManager.getInstance().showTip(34);
        }
        // All four stations from the previous rule must reach 100 percent before the bridge ramp
        // and the bridge factory appear.
        if (GameManager.farm2.constructionPercent >= 100 &&
                GameManager.windmill.constructionPercent >= 100 &&
                GameManager.bakery.constructionPercent >= 100 &&
                GameManager.saltmine.constructionPercent >= 100 &&
                !GameManager.bridgeRamp.mActiv) {
            GameManager.bridgeRamp.mActiv = true;
            GameManager.bridgeRamp.setConstructionReady(false);
            GameManager.bridgeRamp.mapButton.setVisible(true);
            GameManager.bridgeFactory.mActiv = true;
            GameManager.bridgeFactory.setConstructionReady(false);
            GameManager.bridgeFactory.mapButton.setVisible(true);
            TipManager.getInstance().showTip(36);
        }
        // Once the ramp is finished, bridge segments unlock one at a time: bridge3, then bridge2,
        // then bridge1. The checks run in sequence, so a segment already at 100 percent lets the
        // next one unlock in the same pass.
        if (GameManager.bridgeRamp.constructionPercent >= 100) {
            if (!GameManager.bridge3.mActiv) {
                GameManager.bridge3.mActiv = true;
                GameManager.bridge3.setConstructionReady(false);
                GameManager.bridge3.mapButton.setVisible(true);
                TipManager.getInstance().showTip(37);
            }
            // The single & evaluates both operands but gives the same result as &&. When bridge3
            // is finished, its clickable flag is cleared and bridge2 is unlocked.
            if (GameManager.bridge3.constructionPercent >= 100 &
                    !GameManager.bridge2.mActiv) {
                GameManager.bridge3.mClickable = false;
                GameManager.bridge2.mActiv = true;
                GameManager.bridge2.setConstructionReady(false);
                GameManager.bridge2.mapButton.setVisible(true);
                TipManager.getInstance().showTip(38);
            }
            if (GameManager.bridge2.constructionPercent >= 100 &
                    !GameManager.bridge1.mActiv) {
                GameManager.bridge2.mClickable = false;
                GameManager.bridge1.mActiv = true;
                GameManager.bridge1.setConstructionReady(false);
                GameManager.bridge1.mapButton.setVisible(true);
                TipManager.getInstance().showTip(39);
            }
            // This branch only clears bridge1's clickable flag once it is finished. Nothing else
            // is unlocked here.
            if (GameManager.bridge1.constructionPercent >= 100 && GameManager.bridge1.mClickable) {
                GameManager.bridge1.mClickable = false;
            }
        }
        // port2 and port3 are read through GameManager.getInstance(), unlike the other stations,
        // which are static fields. Both unlock once bridge1 is finished, guarded by port2's
        // mActiv.
        if (GameManager.bridge1.constructionPercent >= 100 && !GameManager.getInstance().port2.mActiv) {
            GameManager.getInstance().port2.mActiv = true;
            GameManager.getInstance().port2.setConstructionReady(false);
            GameManager.getInstance().port2.mapButton.setVisible(true);
            GameManager.getInstance().port3.mActiv = true;
            GameManager.getInstance().port3.setConstructionReady(false);
            GameManager.getInstance().port3.mapButton.setVisible(true);
            TipManager.getInstance().showTip(40);
        }
        // Port3 completion unlocks the solar park and the solar panel factory. The nested check
        // then shows tip 42 once the solar park is finished, with mClickable acting as a one-shot
        // flag.
        if (GameManager.getInstance().port3.constructionPercent >= 100) {
            if (!GameManager.solarPark.mActiv) {
                GameManager.solarPark.mActiv = true;
                GameManager.solarPark.setConstructionReady(false);
                GameManager.solarPark.mapButton.setVisible(true);
                GameManager.solarPanelFactory.mActiv = true;
                GameManager.solarPanelFactory.setConstructionReady(false);
                GameManager.solarPanelFactory.mapButton.setVisible(true);
                TipManager.getInstance().showTip(41);
            }
            if (GameManager.solarPark.constructionPercent >= 100 && GameManager.solarPark.mClickable) {
                TipManager.getInstance().showTip(42);
                GameManager.solarPark.mClickable = false;
            }
        }
        // A finished solar park unlocks the bottles factory, brewery and stadium together. This
        // check sits outside the port3 block, so it depends only on the solar park's progress.
        if (GameManager.solarPark.constructionPercent >= 100 && !GameManager.bottlesFactory.mActiv) {
            GameManager.bottlesFactory.mActiv = true;
            GameManager.bottlesFactory.setConstructionReady(false);
            GameManager.bottlesFactory.mapButton.setVisible(true);
            GameManager.brewery.mActiv = true;
            GameManager.brewery.setConstructionReady(false);
            GameManager.brewery.mapButton.setVisible(true);
            GameManager.stadion.mActiv = true;
            GameManager.stadion.setConstructionReady(false);
            GameManager.stadion.mapButton.setVisible(true);
            TipManager.getInstance().showTip(43);
        }
        // When the stadium, bottles factory and brewery are all finished, the quarry and the
        // asphalt mixer unlock.
        if (GameManager.stadion.constructionPercent >= 100 &&
                GameManager.bottlesFactory.constructionPercent >= 100 &&
                GameManager.brewery.constructionPercent >= 100 &&
                !GameManager.quarrySplitt.mActiv) {
            GameManager.quarrySplitt.mActiv = true;
            GameManager.quarrySplitt.setConstructionReady(false);
            GameManager.quarrySplitt.mapButton.setVisible(true);
            GameManager.asphaltMixer.mActiv = true;
            GameManager.asphaltMixer.setConstructionReady(false);
            GameManager.asphaltMixer.mapButton.setVisible(true);
            TipManager.getInstance().showTip(44);
        }
        // When the quarry and the asphalt mixer are finished, two road sites and the old asphalt
        // stock unlock. The stock is activated without its ready flag being reset.
        if (GameManager.quarrySplitt.constructionPercent >= 100 &&
                GameManager.asphaltMixer.constructionPercent >= 100 &&
                !GameManager.roadConstructionSite.mActiv) {
            GameManager.roadConstructionSite.mActiv = true;
            GameManager.roadConstructionSite.setConstructionReady(false);
            GameManager.roadConstructionSite.mapButton.setVisible(true);
            GameManager.roadConstructionSite2.mActiv = true;
            GameManager.roadConstructionSite2.setConstructionReady(false);
            GameManager.roadConstructionSite2.mapButton.setVisible(true);
            GameManager.oldAsphaltStock.mActiv = true;
            GameManager.oldAsphaltStock.mapButton.setVisible(true);
            TipManager.getInstance().showTip(45);
        }
        // When both road sites are finished, trainStationUp2 and road sites 3 to 5 unlock, all
        // under the trainStationUp2 guard.
        if (GameManager.roadConstructionSite.constructionPercent >= 100 &&
                GameManager.roadConstructionSite2.constructionPercent >= 100 &&
                !GameManager.trainStationUp2.mActiv) {
            GameManager.trainStationUp2.mActiv = true;
            GameManager.trainStationUp2.setConstructionReady(false);
            GameManager.trainStationUp2.mapButton.setVisible(true);
            GameManager.roadConstructionSite3.mActiv = true;
            GameManager.roadConstructionSite3.setConstructionReady(false);
            GameManager.roadConstructionSite3.mapButton.setVisible(true);
            GameManager.roadConstructionSite4.mActiv = true;
            GameManager.roadConstructionSite4.setConstructionReady(false);
            GameManager.roadConstructionSite4.mapButton.setVisible(true);
            GameManager.roadConstructionSite5.mActiv = true;
            GameManager.roadConstructionSite5.setConstructionReady(false);
            GameManager.roadConstructionSite5.mapButton.setVisible(true);
            TipManager.getInstance().showTip(46);
        }
        // When road sites 3, 4 and 5 are finished, four stations unlock, guarded by cottonFarm.
        if (GameManager.roadConstructionSite3.constructionPercent >= 100 &&
                GameManager.roadConstructionSite4.constructionPercent >= 100 &&
                GameManager.roadConstructionSite5.constructionPercent >= 100 &&
                !GameManager.cottonFarm.mActiv) {
            GameManager.cottonFarm.mActiv = true;
            GameManager.cottonFarm.setConstructionReady(false);
            GameManager.cottonFarm.mapButton.setVisible(true);
            GameManager.spinning.mActiv = true;
            GameManager.spinning.setConstructionReady(false);
            GameManager.spinning.mapButton.setVisible(true);
            GameManager.sewing.mActiv = true;
            GameManager.sewing.setConstructionReady(false);
            GameManager.sewing.mapButton.setVisible(true);
            GameManager.clothingstore.mActiv = true;
            GameManager.clothingstore.setConstructionReady(false);
            GameManager.clothingstore.mapButton.setVisible(true);
            TipManager.getInstance().showTip(47);
        }
        // When those four are finished, the clay pit, roof tile factory and new development area
        // unlock.
        if (GameManager.cottonFarm.constructionPercent >= 100 &&
                GameManager.spinning.constructionPercent >= 100 &&
                GameManager.sewing.constructionPercent >= 100 &&
                GameManager.clothingstore.constructionPercent >= 100 &&
                !GameManager.clayPit.mActiv) {
            GameManager.clayPit.mActiv = true;
            GameManager.clayPit.setConstructionReady(false);
            GameManager.clayPit.mapButton.setVisible(true);
            GameManager.roofTileFactory.mActiv = true;
            GameManager.roofTileFactory.setConstructionReady(false);
            GameManager.roofTileFactory.mapButton.setVisible(true);
            GameManager.newDevelopmentArea.mActiv = true;
            GameManager.newDevelopmentArea.setConstructionReady(false);
            GameManager.newDevelopmentArea.mapButton.setVisible(true);
            TipManager.getInstance().showTip(49);
        }
        // Finishing that trio starts the pandemic phase. GameManager.isPandemic is set and tip 51
        // is shown before the vaccine manufacturer, vaccination center and second waste collection
        // unlock. vaccineManufacturer's mActiv keeps this rule to a single pass.
        if (GameManager.clayPit.constructionPercent >= 100 &&
                GameManager.roofTileFactory.constructionPercent >= 100 &&
                GameManager.newDevelopmentArea.constructionPercent >= 100 &&
                !GameManager.vaccineManufacturer.mActiv) {
            GameManager.isPandemic = true;
            TipManager.getInstance().showTip(51);
            GameManager.vaccineManufacturer.mActiv = true;
            GameManager.vaccineManufacturer.setConstructionReady(false);
            GameManager.vaccineManufacturer.mapButton.setVisible(true);
            GameManager.vaccinationCenter.mActiv = true;
            GameManager.vaccinationCenter.setConstructionReady(false);
            GameManager.vaccinationCenter.mapButton.setVisible(true);
            GameManager.wasteCollection2.mActiv = true;
            GameManager.wasteCollection2.setConstructionReady(false);
            GameManager.wasteCollection2.mapButton.setVisible(true);
        }
        // Ends the pandemic phase once the vaccination center is finished. This rule has no mActiv
        // guard; clearing isPandemic is what stops it from running again, so road sites 6 and 7
        // are activated once per pandemic start. Tip 52 goes through the two-argument overload of
        // showTip.
        if (GameManager.vaccinationCenter.constructionPercent >= 100 && GameManager.isPandemic) {
            GameManager.isPandemic = false;
            Map.getInstance().setCoronaSignInvisible();
            TipManager.getInstance().showTip(52, true);
            GameManager.roadConstructionSite6.mActiv = true;
            GameManager.roadConstructionSite6.setConstructionReady(false);
            GameManager.roadConstructionSite6.mapButton.setVisible(true);
            GameManager.roadConstructionSite7.mActiv = true;
            GameManager.roadConstructionSite7.setConstructionReady(false);
            GameManager.roadConstructionSite7.mapButton.setVisible(true);
        }
    }

    /**
     * Receives the game time since the previous update. The counter is reset to zero rather than
     * reduced by two, so any excess time is dropped. Example: at 0.5 per call, the counter reads
     * 0.5, 1.0, 1.5, 2.0, 2.5, and fires on the fifth call, since 2.0 is not above 2.
     */
    public void onManagedUpdate(float gameTime) {
        // check the stations only every two seconds of game time
        mCounter += gameTime;
        if (mCounter > 2) {
            mCounter = 0;
            checkStations();
        }
    }

}
