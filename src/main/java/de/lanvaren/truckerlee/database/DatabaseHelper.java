/*
 * Opens the game's SQLite database through Android's SQLiteOpenHelper, shared as one lazily
 * created instance. onCreate builds all seven tables on a fresh install, while onUpgrade adds only
 * the tables that an older schema lacks. The tables hold materials per station, ownership entries
 * by type, fuel and upgrade level per vehicle, a tip table, distance values per date, daily
 * missions and current loads.
 */
package de.lanvaren.truckerlee.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "truckerjoe.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, with the stored
	 * version passed as oldVersion.
	 */
	private static final int DATABASE_VERSION = 8;
	private static DatabaseHelper mInstance;

	// Table
	private static final String DATABASE_CREATE_TABLE1 = "create table materials (_id integer primary key autoincrement, station_id integer not null, material_id integer not null, count interger not null, inout integer not null);";
	private static final String DATABASE_CREATE_TABLE2 = "create table ownerof (_id integer primary key autoincrement, type text not null, value integer not null);";
	/**
	 * IF NOT EXISTS lets this statement run even when the table is already there.
	 */
	private static final String DATABASE_CREATE_TABLEFUEL = "CREATE TABLE IF NOT EXISTS fuel (vehicle_id integer primary key not null, fuel_count integer not null, upgrade_level INTEGER DEFAULT 0);";
	private static final String DATABASE_CREATE_TABLE_TIP = "CREATE TABLE IF NOT EXISTS tip (_id integer primary key not null);";
	private static final String DATABASE_CREATE_TABLE_DISTANCE = "create table distance (_id integer primary key autoincrement, date text not null, value integer);";
	private static final String DATABASE_CREATE_TABLE_DAILYMISSION = "create table dailymission (_id integer primary key autoincrement, date TEXT NOT NULL, station_id INTEGER NOT NULL, material_id INTEGER NOT NULL, count INTEGER NOT NULL, finished INTEGER, value integer);";
	private static final String DATABASE_CREATE_TABLE_LOADING = "create table loading (vehicle_id integer not null, material_id integer not null, count interger not null, station_id integer not null);";

	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Keeps the application context, not the caller's, so the single instance does not hold on to
	 * an activity.
	 */
	public static DatabaseHelper getInstance(final Context pContext) {
		if (mInstance == null) {
			mInstance = new DatabaseHelper(pContext.getApplicationContext());
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE_TABLE1);
		database.execSQL(DATABASE_CREATE_TABLE2);
		database.execSQL(DATABASE_CREATE_TABLEFUEL);

		database.execSQL(DATABASE_CREATE_TABLE_TIP);
		database.execSQL(DATABASE_CREATE_TABLE_DISTANCE);
		database.execSQL(DATABASE_CREATE_TABLE_DAILYMISSION);
		database.execSQL(DATABASE_CREATE_TABLE_LOADING);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// creates every table added after the old version
		switch (oldVersion) {
		case 3:
			db.execSQL(DATABASE_CREATE_TABLEFUEL);
			db.execSQL(DATABASE_CREATE_TABLE_TIP);
			db.execSQL(DATABASE_CREATE_TABLE_DISTANCE);
			db.execSQL(DATABASE_CREATE_TABLE_DAILYMISSION);
			db.execSQL(DATABASE_CREATE_TABLE_LOADING);

			break;
		case 4:
			db.execSQL(DATABASE_CREATE_TABLE_TIP);
			db.execSQL(DATABASE_CREATE_TABLE_DISTANCE);
			db.execSQL(DATABASE_CREATE_TABLE_DAILYMISSION);
			db.execSQL(DATABASE_CREATE_TABLE_LOADING);
			break;
		case 5:
			db.execSQL(DATABASE_CREATE_TABLE_DISTANCE);
			db.execSQL(DATABASE_CREATE_TABLE_DAILYMISSION);
			db.execSQL(DATABASE_CREATE_TABLE_LOADING);
			break;
		case 6:
			db.execSQL(DATABASE_CREATE_TABLE_DAILYMISSION);
			db.execSQL(DATABASE_CREATE_TABLE_LOADING);
			break;
		case 7:
			db.execSQL(DATABASE_CREATE_TABLE_LOADING);
			break;

		default:
			break;
		}
	}

}
