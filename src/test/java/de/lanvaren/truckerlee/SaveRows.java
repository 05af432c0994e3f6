package de.lanvaren.truckerlee;

import de.lanvaren.truckerlee.database.DbAdapter;

import org.robolectric.RuntimeEnvironment;

/**
 * A saved game for the tests, written before the start through the game's own DbAdapter, row by
 * row as GameManager.saveGamestate writes them; the start then loads it as any saved game.
 */
final class SaveRows {

	/** The stations that are built first (constructionNeeded), in the game's order. */
	static final int[] CONSTRUCTION_SITES = { 19, 20, 17, 21, 22, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34,
			35, 36, 37, 51, 59, 63, 66, 77, 92, 39, 40, 41, 43, 44, 45, 46, 48, 49, 50, 52, 53, 55, 57, 58, 60, 61,
			62, 64, 65, 67, 68, 69, 70, 71, 72, 73, 74, 76, 87, 91, 93, 96, 98, 99, 100, 103, 78, 79, 80, 81, 82,
			83, 84, 85, 86, 89, 90, 94, 95, 97, 101, 102, 104 };

	final DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication()).open();

	/** Every construction finished (percent row: inout 3, material 0, count 100). */
	SaveRows allBuilt() {
		for (int id : CONSTRUCTION_SITES) {
			db.saveMaterialCount(id, 0, 100, 3);
		}
		return this;
	}

	SaveRows owns(int... vehicleIds) {
		for (int id : vehicleIds) {
			db.saveNewVehicleOwner(id);
		}
		return this;
	}

	/** A stock row: inout 0 in-material, 1 out-material. */
	SaveRows stock(int stationId, int materialId, int count, int inout) {
		db.saveMaterialCount(stationId, materialId, count, inout);
		return this;
	}

	/** A ship docked at a port, its hatch holding one row per material. */
	SaveRows ship(int vehicleId, int stationId, int hatch, int... materialIds) {
		db.saveShipPosition(vehicleId, stationId);
		for (int id : materialIds) {
			db.saveLoadingFromVehicleId(vehicleId, id, hatch, stationId);
		}
		return this;
	}

	/** An upgrade level in the fuel table (stations under id + 300 and id + 400). */
	SaveRows upgrade(int id, int level) {
		db.saveVehicleUpgradeLevel(id, level);
		return this;
	}

	SaveRows at(int stationId) {
		db.saveActualyStation(stationId);
		return this;
	}

	void close() {
		db.close();
	}
}
