/*
 * Stores the game's saved state in one SQLite database: material stock per station, vehicle cargo
 * and positions, fuel and upgrade levels, a typed key–value table, shown tips, daily missions and
 * distance driven per day. open() must run before any other method, because it gets the shared
 * DatabaseHelper and the writable database that every query uses. Most save methods first call a
 * fetch method and insert when it returns its not-found value (-1, 0 or no row), otherwise they
 * update. Dates are "yyyy-MM-dd" strings in the device's local time, so "today" and "yesterday"
 * are found by exact string match. Methods that return a Cursor leave closing it to the caller;
 * the others close their own cursors.
 */
package de.lanvaren.truckerlee.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Holds one SQLiteDatabase handle; every method except the constructor and close() dereferences
 * the database field, so they all need open() called first.
 */
public class DbAdapter
{
    // ==========================================================================
    // Constants
    // ==========================================================================

    //Tabellennamen
    //-------------------------------------------------------------------------
    public static final String DATABASE_TABLE_MATERIALS = "materials";
    public static final String DATABASE_TABLE_LOADING = "loading";
    public static final String DATABASE_TABLE_FUEL = "fuel";
    /**
     * ownerof is a typed key–value table: the type column names the kind of entry (Money,
     * diamonds, Station, Vehicle, MyAds, NoAds, Facebook, distancedrivennew) and value holds its
     * number; Vehicle and MyAds may hold several rows, the other kinds are read one row at a time.
     */
    public static final String DATABASE_TABLE_OWERNEROF = "ownerof";
    public static final String DATABASE_TABLE_TIP = "tip";
    public static final String DATABASE_TABLE_DAILYMISSION = "dailymission";
    /**
     * The distance table keeps one running total per calendar day, keyed by the date string.
     */
    public static final String DATABASE_TABLE_DISTANCE = "distance";

    //Schlüssel
    //-------------------------------------------------------------------------
    public static final String KEY_ROWID = "_id";

    /**
     * The station, material and count columns are shared by the materials, loading and
     * dailymission tables.
     */
    public static final String KEY_STATIONID = "station_id";
    public static final String KEY_MATERIALID = "material_id";
    public static final String KEY_MATERIALCOUNT = "count";
    /**
     * inout is part of the materials lookup key with station and material, so one material at one
     * station can have a separate count for each inout value.
     */
    public static final String KEY_INOUT = "inout";

    /**
     * In the fuel table vehicle_id is also used for station rows, stored at the station id plus
     * 300 or plus 400 (see the station upgrade fetchers).
     */
    public static final String KEY_VEHICLEID = "vehicle_id";
    public static final String KEY_FUELCOUNT = "fuel_count";
    public static final String KEY_UPGRADELEVEL = "upgrade_level";

    public static final String KEY_OWNERTYPE = "type";
    public static final String KEY_VALUE = "value";

    /**
     * Same column name as KEY_ROWID, so a tip's id is the row id of the tip table.
     */
    public static final String KEY_TIPID = "_id";
    /**
     * Holds "yyyy-MM-dd" strings; every date comparison in this class is plain string equality.
     */
    public static final String KEY_DATE = "date";
    /**
     * Stored as 0 or 1; saveDailyMission writes 0 and setDailyMissionFinshed or updateDailyMission
     * change it.
     */
    public static final String KEY_FINISHED = "finished";

    // ==========================================================================
    // Fields
    // ==========================================================================
    private DatabaseHelper dbHelper;
    /**
     * Null until open(); all queries go through this one writable handle.
     */
    private SQLiteDatabase database;
    private Context context;

    // ==========================================================================
    // Constructors
    // ==========================================================================
    public DbAdapter(final Context context)
    {
        // Only keeps the context; the database is not touched until open() is called.
        this.context = context;
    }

    // ==========================================================================
    // Methods
    // ==========================================================================
    public void addDailyDistance(final long dailyDistance)
    {
        // Adds the given amount to today's stored total, creating the day's row when
        // fetchDistanceFromToday reports nothing.
        String sql;
        // fetchDistanceFromToday returns 0 both when no row exists and when today's row holds 0,
        // and either case takes the INSERT branch below.
        long oldDistance = fetchDistanceFromToday();
        // Same pattern as fetchDistanceFromToday, so the date written here is the string that the
        // lookup matches.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();

        if (oldDistance == 0)
        {
            sql = "INSERT INTO distance (\"date\", value) VALUES " + "('" + dateFormat.format(date) + "', " +
                    String.valueOf(dailyDistance) + ");";
        }
        else
        {
            // Example: today's row holds 120 and dailyDistance is 30, so the statement sets value
            // = 150 on the row for today's date.
            sql = "UPDATE distance SET value = " + String.valueOf(dailyDistance + oldDistance) + " WHERE \"date\" = '" +
                    dateFormat.format(date) + "';";
        }

        database.execSQL(sql);
    }

    /**
     * Builds a plain-text dump of a whole table: a banner with the name, one line of column names,
     * then one line per row, each cell prefixed by "| ".
     */
    public String addDatabaseTableToDebugemail(final String tablename)
    {
        String s = "-----------------\n| Table: " + tablename + " |\n";
        s += "-----------------\n";

        // tablename is placed straight into the SQL, so it has to name an existing table or the
        // query fails.
        Cursor cursor = database.rawQuery("SELECT * from " + tablename, null);

        // For an empty table only the banner is returned, with no column line and no closing rule.
        if (cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            // The column count is read once and reused for both the header line and every data
            // row.
            int cc = cursor.getColumnCount();
            for (int jnr = 0; jnr < cc; jnr++)
            {
                s += "| " + cursor.getColumnName(jnr) + " ";
            }

            s += "|\n";

            while (!cursor.isAfterLast())
            {
                for (int jnr = 0; jnr < cc; jnr++)
                {
                    // getString returns numbers as text, and a NULL cell comes back as null, which
                    // the concatenation writes as "null".
                    s += "| " + cursor.getString(jnr) + " ";
                }

                s += "|\n";
                cursor.moveToNext();
            }

            s += "-----------------\n";
        }

        cursor.close();
        return s;
    }

    @SuppressWarnings("unused")
    public void close()
    {
        // Guards against close() being called before open(), when dbHelper is still null.
        if (dbHelper != null)
        {
            dbHelper.close();
        }
    }

    public boolean deleteDailyMissions()
    {
        // A where clause of "1" matches every row and makes delete return the number of rows
        // removed, so the result is true only if at least one mission was deleted.
        return database.delete(DATABASE_TABLE_DAILYMISSION, "1", null) > 0;
    }

    public boolean deleteFacebook()
    {
        // Removes every Facebook row, which makes fetchNoFacebook return false afterwards.
        return database.delete(DATABASE_TABLE_OWERNEROF, KEY_OWNERTYPE + "='Facebook'", null) > 0;
    }

    public void deleteLoadingFromVehicleId(final int vehicleId)
    {
        // Removes only the vehicle's cargo rows; its position row, marked by material_id -1, stays
        // in place.
        String sql = "DELETE FROM " + DATABASE_TABLE_LOADING + " WHERE " + KEY_VEHICLEID + " = '" + vehicleId +
                "' AND " + KEY_MATERIALID + " != '-1'";
        database.execSQL(sql);
    }

    public boolean deleteMaterialCount()
    {
        // Empties the whole materials table; true when any row was removed.
        return database.delete(DATABASE_TABLE_MATERIALS, "1", null) > 0;
    }

    public void deleteMyOnlineAds()
    {
        // Removes all MyAds rows at once, whatever ad value they hold.
        database.execSQL("DELETE FROM " + DATABASE_TABLE_OWERNEROF + " WHERE " + KEY_OWNERTYPE + " = 'MyAds'");
    }

    public void deleteNoAds()
    {
        // After this, fetchNoAds returns false and saveMyOnlineAds writes again.
        database.execSQL("DELETE FROM " + DATABASE_TABLE_OWERNEROF + " WHERE " + KEY_OWNERTYPE + " = 'NoAds'");
    }

    public void deletePositionFromVehicleId(final int vehicleId)
    {
        // The opposite of deleteLoadingFromVehicleId: only the -1 position row is removed and the
        // cargo rows stay.
        String sql = "DELETE FROM " + DATABASE_TABLE_LOADING + " WHERE " + KEY_VEHICLEID + " = '" + vehicleId +
                "' AND " + KEY_MATERIALID + " = '-1'";
        database.execSQL(sql);
    }

    public boolean deleteSavedTips()
    {
        // Clears every shown tip, so isTipShown returns false for all ids afterwards.
        return database.delete(DATABASE_TABLE_TIP, "1", null) > 0;
    }

    public void deleteVehicleOwner(final int vehicleId)
    {
        // Deletes every Vehicle row holding this number, including duplicates added by repeated
        // saveNewVehicleOwner calls.
        String sql = "DELETE FROM " + DATABASE_TABLE_OWERNEROF + " WHERE " + KEY_OWNERTYPE + " = 'Vehicle' AND " +
                KEY_VALUE + " = '" + vehicleId + "'";
        database.execSQL(sql);
    }

    /**
     * Reads the first Station entry; -1 means none is stored, and saveActualyStation uses that
     * value to choose between insert and update.
     */
    public int fetchActualyStation()
    {
        Cursor cursor = database.query(true, DATABASE_TABLE_OWERNEROF,
                                       new String[]{KEY_VALUE},
                                       KEY_OWNERTYPE + "= 'Station'", null, null, null, null, null);

        if (cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            int actualyStationId = cursor.getInt(cursor.getColumnIndex(KEY_VALUE));
            cursor.close();
            return actualyStationId;
        }
        else
        {
            cursor.close();
            return -1;
        }
    }

    /**
     * Returns the value of the first of today's mission rows, read through a distinct query with
     * no ordering, or 0 when today has no missions.
     */
    public long fetchDailyMissionFromToday()
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        Cursor cursor = database.query(true, DATABASE_TABLE_DAILYMISSION,
                                       new String[]{KEY_VALUE},
                                       KEY_DATE + "=?", new String[]{dateFormat.format(date)}, null, null, null,
                                       null);

        if (cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            long reward = cursor.getLong(cursor.getColumnIndex(KEY_VALUE));
            cursor.close();
            return reward;
        }

        cursor.close();

        return 0;
    }

    /**
     * Takes the highest value among diamonds rows through ORDER BY value DESC with LIMIT 1; -1
     * means no row, which saveDiamonds uses to decide to insert.
     */
    public int fetchDiamonds()
    {
        Cursor cursor = database.query(false, DATABASE_TABLE_OWERNEROF,
                                       new String[]{KEY_VALUE},
                                       KEY_OWNERTYPE + " = 'diamonds'", null, null, null, KEY_VALUE + " DESC",
                                       "1");
        if (cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            int diamonds = cursor.getInt(cursor.getColumnIndex(KEY_VALUE));
            cursor.close();
            return diamonds;
        }
        else
        {
            cursor.close();
            return -1;
        }
    }

    public long fetchDistanceFromToday()
    {
        // Uses the same pattern as addDailyDistance, so both methods agree on which row belongs to
        // today.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();

        // Returns the value of the first row dated today, or 0 when there is none.
        Cursor cursor = database.query(true, DATABASE_TABLE_DISTANCE, new String[]{KEY_VALUE}, KEY_DATE + "=?",
                                       new String[]{dateFormat.format(date)}, null, null, null, null);

        if (cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            long distance = cursor.getLong(cursor.getColumnIndex(KEY_VALUE));
            cursor.close();
            return distance;
        }

        cursor.close();

        return 0;
    }

    /**
     * Like fetchDiamonds: the highest distancedrivennew value is read as an int, and -1 signals
     * that saveDistanceDriven must insert.
     */
    public int fetchDrivenDistance()
    {
        Cursor cursor = database.query(false, DATABASE_TABLE_OWERNEROF,
                                       new String[]{KEY_VALUE},
                                       KEY_OWNERTYPE + " = 'distancedrivennew'", null, null, null,
                                       KEY_VALUE + " DESC",
                                       "1");
        if (cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            int distance = cursor.getInt(cursor.getColumnIndex(KEY_VALUE));
            cursor.close();
            return distance;
        }
        else
        {
            cursor.close();
            return -1;
        }
    }

    public Cursor fetchFuelTable()
    {
        // Unfiltered, so the cursor also holds the station upgrade rows stored at offset ids; the
        // caller must close it.
        return database.query(true, DATABASE_TABLE_FUEL,
                              new String[]{KEY_VEHICLEID, KEY_FUELCOUNT, KEY_UPGRADELEVEL},
                              null, null, null, null, null, null);
    }

    /**
     * Returns the first Money value, or 0L when there is none; the result is boxed but never null.
     */
    public Long fetchMoneyCount()
    {
        Cursor cursor = database.query(false, DATABASE_TABLE_OWERNEROF,
                                       new String[]{KEY_VALUE},
                                       KEY_OWNERTYPE + "= 'Money'", null, null, null, null, null);

        if (cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            long count = cursor.getLong(cursor.getColumnIndex(KEY_VALUE));
            cursor.close();
            return count;
        }
        else
        {
            cursor.close();
            return 0L;
        }
    }

    public boolean fetchMyOnlineAds(final int vehicleId)
    {
        // True when a MyAds row exists whose value equals the given number, which saveMyOnlineAds
        // stores as text.
        Cursor cursor = database.query(true, DATABASE_TABLE_OWERNEROF,
                                       new String[]{KEY_VALUE},
                                       KEY_OWNERTYPE + "= 'MyAds' AND " + KEY_VALUE + "= '" + vehicleId +
                                               "'", null, null, null, null, null);

        if (cursor.getCount() > 0)
        {
            cursor.close();
            return true;
        }
        else
        {
            cursor.close();
            return false;
        }
    }

    public boolean fetchNoAds()
    {
        // True when at least one NoAds row exists; saveNoAds and saveMyOnlineAds both check this
        // first.
        Cursor cursor = database.query(true, DATABASE_TABLE_OWERNEROF,
                                       new String[]{KEY_VALUE},
                                       KEY_OWNERTYPE + "= 'NoAds'", null, null, null, null, null);

        if (cursor.getCount() > 0)
        {
            cursor.close();
            return true;
        }
        else
        {
            cursor.close();
            return false;
        }
    }

    public boolean fetchNoFacebook()
    {
        // True when a Facebook row exists, that is after saveNoFacebook and before deleteFacebook.
        Cursor cursor = database.query(true, DATABASE_TABLE_OWERNEROF,
                                       new String[]{KEY_VALUE},
                                       KEY_OWNERTYPE + "= 'Facebook'", null, null, null, null, null);
        if (cursor.getCount() > 0)
        {
            cursor.close();
            return true;
        }
        else
        {
            cursor.close();
            return false;
        }
    }

    public Cursor fetchOwnerOfTable()
    {
        // Returns every distinct (type, value) pair; the caller closes the cursor.
        return database.query(true, DATABASE_TABLE_OWERNEROF, new String[]{KEY_OWNERTYPE, KEY_VALUE},
                              null, null, null, null, null, null);
    }

    /**
     * Station upgrade levels live in the fuel table under vehicle_id = stationId + 300; for
     * station 7 the query looks up vehicle_id 307 and returns 0 when no row exists.
     */
    public int fetchStationCapacityUpgradeLevel(final int stationId)
    {
        Cursor cursor = database.query(true, DATABASE_TABLE_FUEL,
                                       new String[]{KEY_UPGRADELEVEL},
                                       KEY_VEHICLEID + " = ?",
                                       new String[]{String.valueOf(stationId + 300)},
                                       null,
                                       null, null, null);

        if (cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            int level = cursor.getInt(cursor.getColumnIndex(KEY_UPGRADELEVEL));
            cursor.close();
            return level;
        }
        else
        {
            cursor.close();
            return 0;
        }
    }

    /**
     * Same scheme as the capacity level but offset by 400, so station 7 is read from vehicle_id
     * 407; 0 when absent.
     */
    public int fetchStationProductionTimeUpgradeLevel(final int stationId)
    {
        Cursor cursor = database.query(true, DATABASE_TABLE_FUEL,
                                       new String[]{KEY_UPGRADELEVEL},
                                       KEY_VEHICLEID + " = ?",
                                       new String[]{String.valueOf(stationId + 400)},
                                       null,
                                       null, null, null);

        if (cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            int level = cursor.getInt(cursor.getColumnIndex(KEY_UPGRADELEVEL));
            cursor.close();
            return level;
        }
        else
        {
            cursor.close();
            return 0;
        }
    }

    /**
     * -1 means the vehicle has no fuel row; saveVehicleFuelCount and saveVehicleUpgradeLevel both
     * use that to choose insert or update.
     */
    public int fetchVehicleFuelCount(final int vehicleId)
    {
        Cursor cursor = database.query(true, DATABASE_TABLE_FUEL,
                                       new String[]{KEY_FUELCOUNT},
                                       KEY_VEHICLEID + " = ?",
                                       new String[]{String.valueOf(vehicleId)},
                                       null,
                                       null, null, null);
        if (cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            int count = cursor.getInt(cursor.getColumnIndex(KEY_FUELCOUNT));
            cursor.close();
            return count;
        }
        else
        {
            cursor.close();
            return -1;
        }
    }

    /**
     * Unlike fetchVehicleFuelCount, a missing row gives 0 here rather than -1, so this cannot tell
     * "no row" from "level 0".
     */
    public int fetchVehicleFuelUpgradeLevel(final int vehicleId)
    {
        Cursor cursor = database.query(true, DATABASE_TABLE_FUEL,
                                       new String[]{KEY_UPGRADELEVEL},
                                       KEY_VEHICLEID + " = ?",
                                       new String[]{String.valueOf(vehicleId)},
                                       null,
                                       null, null, null);
        if (cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            int level = cursor.getInt(cursor.getColumnIndex(KEY_UPGRADELEVEL));
            cursor.close();
            return level;
        }
        else
        {
            cursor.close();
            return 0;
        }
    }

    public Cursor fetchVehicleOwner()
    {
        // The distinct query folds duplicate Vehicle rows into one value each; the caller closes
        // the cursor.
        return database.query(true, DATABASE_TABLE_OWERNEROF,
                              new String[]{KEY_VALUE},
                              KEY_OWNERTYPE + "= 'Vehicle'", null, null, null, null, null);
    }

    /**
     * Yesterday's reward is paid only when all of yesterday's missions are finished: any
     * unfinished mission returns 0, otherwise the highest finished value is returned, and no
     * missions at all also gives 0. Example: finished missions worth 50 and 80 give 80, but if a
     * third is unfinished the result is 0.
     */
    public int getDailyMissionRewardFromYesterday()
    {
        //Aktuelles Datum
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Calendar works in local time and add() rolls across month and year ends, so on the first
        // day of a month yesterday becomes the last day of the month before.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());

        //ein Tag zurückgehen
        cal.add(Calendar.DATE, -1);
        String date = dateFormat.format(cal.getTime());

        Cursor cursorNotFinished = database.query(false, DATABASE_TABLE_DAILYMISSION,
                                                  //Select
                                                  new String[]{KEY_DATE, KEY_VALUE},
                                                  //Where
                                                  KEY_DATE + "=? AND " + KEY_FINISHED + "=0",
                                                  //WhereArgs
                                                  new String[]{date},
                                                  //GroupBy, Having, Sortorder, Limit
                                                  null, null, KEY_VALUE + " DESC", "1");
        // One unfinished row is enough to stop; the second query is never run.
        if (cursorNotFinished.getCount() > 0)
        {
            cursorNotFinished.close();
            return 0;
        }

        Cursor cursorFinished = database.query(false, DATABASE_TABLE_DAILYMISSION,
                                               //Select
                                               new String[]{KEY_DATE, KEY_VALUE},
                                               //Where
                                               KEY_DATE + "=? AND " + KEY_FINISHED + "=1",
                                               //WhereArgs
                                               new String[]{date},
                                               //GroupBy, Having, Sortorder, Limit
                                               null, null, KEY_VALUE + " DESC", "1");
        if (cursorFinished.getCount() > 0)
        {
            cursorFinished.moveToFirst();
            int reward = cursorFinished.getInt(cursorFinished.getColumnIndex(KEY_VALUE));

            cursorFinished.close();
            return reward;
        }

        cursorFinished.close();
        return 0;
    }

    public Cursor getLoadingFromVehicleId(final int vehicleId)
    {
        // Returns every loading row of the vehicle, including its position row with material_id
        // -1, which callers must tell apart from cargo.
        return database.query(false, DATABASE_TABLE_LOADING,
                              new String[]{KEY_MATERIALID, KEY_MATERIALCOUNT, KEY_STATIONID},
                              KEY_VEHICLEID + "= '" + vehicleId + "'",
                              null, null, null, null, null);
    }

    public Cursor getMaterialCount()
    {
        // Returns the full materials table as distinct rows; the caller closes the cursor.
        return database.query(true, DATABASE_TABLE_MATERIALS,
                              new String[]{KEY_STATIONID, KEY_MATERIALID, KEY_MATERIALCOUNT, KEY_INOUT},
                              null, null, null, null, null, null);
    }

    public Cursor getMaterialCount(final String stationId, final String materialId, final String inout)
    {
        // All three key parts are bound as arguments; saveMaterialCount reads this cursor to
        // decide whether to update or insert.
        String where = KEY_STATIONID + " = ? AND " + KEY_MATERIALID + " = ? AND " +
                KEY_INOUT + " = ?";
        String[] args = new String[]{stationId, materialId, inout};
        String[] select = new String[]{KEY_STATIONID, KEY_MATERIALID, KEY_MATERIALCOUNT, KEY_INOUT};
        return database.query(true, DATABASE_TABLE_MATERIALS, select, where, args, null, null, null, null);
    }

    public Cursor getMissionsFromDate(final String date)
    {
        // Returns every mission of the given date with its _id, which updateDailyMission needs to
        // change a single row.
        return database.query(false, DATABASE_TABLE_DAILYMISSION,
                              new String[]{KEY_ROWID, KEY_DATE, KEY_STATIONID, KEY_MATERIALID, KEY_MATERIALCOUNT,
                                      KEY_FINISHED, KEY_VALUE},
                              KEY_DATE + "=?",
                              new String[]{date}, null, null, null, null);
    }

    public Cursor getNotFishedMissionsFromDate(final String date)
    {
        // Same columns as getMissionsFromDate, limited to rows with finished = 0.
        return database.query(false, DATABASE_TABLE_DAILYMISSION,
                              new String[]{KEY_ROWID, KEY_DATE, KEY_STATIONID, KEY_MATERIALID, KEY_MATERIALCOUNT,
                                      KEY_FINISHED, KEY_VALUE},
                              KEY_DATE + "=? AND " + KEY_FINISHED + "=0",
                              new String[]{date}, null, null, null, null);
    }

    public int getPositionFromVehicleId(final int vehicleId)
    {
        // A vehicle's position is stored as a loading row with material_id -1, and its station_id
        // column holds the station.
        Cursor cursor = database.query(false, DATABASE_TABLE_LOADING,
                                       new String[]{KEY_MATERIALID, KEY_MATERIALCOUNT, KEY_STATIONID},
                                       KEY_VEHICLEID + "= '" + vehicleId + "' AND " + KEY_MATERIALID +
                                               "= '-1'", null, null, null, null, null);

        if (cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            int stationId = cursor.getInt(cursor.getColumnIndex(KEY_STATIONID));
            cursor.close();
            return stationId;
        }
        else
        {
            cursor.close();
            // -1 means no position stored; saveShipPosition inserts a new position row in that
            // case.
            return -1;
        }
    }

    public Cursor getShips()
    {
        // Lists the position rows (material_id -1) of all vehicles at once.
        return database.query(false, DATABASE_TABLE_LOADING,
                              new String[]{KEY_VEHICLEID, KEY_MATERIALID, KEY_MATERIALCOUNT, KEY_STATIONID},
                              KEY_MATERIALID + "= '-1'", null, null, null, null, null);
    }

    public Cursor getShownTips()
    {
        // Returns the ids of all tips recorded by saveTipShown.
        return database.query(true, DATABASE_TABLE_TIP, new String[]{KEY_TIPID}, null, null, null, null, null, null);
    }

    public boolean isTipShown(final int tipId)
    {
        // The int id is written into the SQL as a number, so it is compared with _id as a number.
        Cursor cursor = database.query(true, DATABASE_TABLE_TIP,
                                       new String[]{KEY_TIPID},
                                       KEY_TIPID + "= " + tipId, null, null, null, null, null);

        if (cursor.getCount() > 0)
        {
            cursor.close();
            return true;
        }
        else
        {
            cursor.close();
            return false;
        }
    }

    /**
     * Returns this so creation and opening can be chained; getWritableDatabase may throw if the
     * database cannot be opened.
     */
    public DbAdapter open() throws SQLException
    {
        dbHelper = DatabaseHelper.getInstance(context);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    public void saveActualyStation(final int stationId)
    {
        String sql;
        // An existing Station row is overwritten, so only the latest station is kept.
        if (fetchActualyStation() == -1)
        {
            sql = "INSERT INTO " + DATABASE_TABLE_OWERNEROF +
                    " (" + KEY_OWNERTYPE + ", " + KEY_VALUE + ") " + "VALUES ('Station', " +
                    String.valueOf(stationId) + ");";
        }
        else
        {
            sql = "UPDATE " + DATABASE_TABLE_OWERNEROF + " SET " + KEY_VALUE + " = " + String.valueOf(stationId) +
                    " WHERE " + KEY_OWNERTYPE + " = 'Station'";
        }
        database.execSQL(sql);
    }

    //Tägliche Missionen
    public long saveDailyMission(String date, int stationId, int materialId, int count, int reward)
    {
        // A new mission always starts unfinished; insert returns the new row id, or -1 if the
        // insert fails.
        ContentValues values = new ContentValues();
        values.put(KEY_DATE, date);
        values.put(KEY_STATIONID, stationId);
        values.put(KEY_MATERIALID, materialId);
        values.put(KEY_MATERIALCOUNT, count);
        values.put(KEY_FINISHED, 0);
        values.put(KEY_VALUE, reward);
        return database.insert(DATABASE_TABLE_DAILYMISSION, null, values);
    }

    public void saveDiamonds(final int diamonds)
    {
        String sql;
        // Relies on fetchDiamonds returning -1 only when no diamonds row exists; a stored value is
        // replaced, not added to.
        if (fetchDiamonds() == -1)
        {
            sql = "INSERT INTO " + DATABASE_TABLE_OWERNEROF + " (" + KEY_OWNERTYPE + ", " + KEY_VALUE + ") " +
                    "VALUES ('diamonds', " + String.valueOf(diamonds) + ");";
        }
        else
        {
            sql = "UPDATE " + DATABASE_TABLE_OWERNEROF + " SET " + KEY_VALUE + " = " + String.valueOf(diamonds) +
                    " WHERE " + KEY_OWNERTYPE + " = 'diamonds';";
        }
        database.execSQL(sql);
    }

    public void saveDistanceDriven(final long distance)
    {
        String sql;
        // Stores the total distance as given; adding to the old value is left to the caller.
        if (fetchDrivenDistance() == -1)
        {
            sql = "INSERT INTO " + DATABASE_TABLE_OWERNEROF + " (" + KEY_OWNERTYPE + ", " + KEY_VALUE + ") " +
                    "VALUES ('distancedrivennew', " + String.valueOf(distance) + ");";
        }
        else
        {
            sql = "UPDATE " + DATABASE_TABLE_OWERNEROF + " SET " + KEY_VALUE + " = " + String.valueOf(distance) +
                    " WHERE " + KEY_OWNERTYPE + " = 'distancedrivennew';";
        }
        database.execSQL(sql);
    }

    public long saveLoadingFromVehicleId(final int vehicleId, final int materialId, final int count,
                                         final int stationId)
    {
        // Adds a cargo row with no check for an existing one, so repeated calls for the same
        // material create more rows; returns the row id or -1.
        ContentValues values = new ContentValues();
        values.put(KEY_VEHICLEID, vehicleId);
        values.put(KEY_MATERIALID, materialId);
        values.put(KEY_MATERIALCOUNT, count);
        values.put(KEY_STATIONID, stationId);
        return database.insert(DATABASE_TABLE_LOADING, null, values);

    }

    public void saveMaterialCount(final int stationId, final int materialId, final long newMaterialCount,
                                  final int inout)
    {
        // The cursor only tells whether a row exists for this station, material and inout; its
        // values are not read.
        Cursor resultSet = getMaterialCount(String.valueOf(stationId), String.valueOf(materialId),
                                            String.valueOf(inout));

        if (resultSet.moveToFirst())
        {
            //Datensatz aktualisieren
            String where = KEY_STATIONID + " = ? AND " + KEY_MATERIALID + " = ? AND " +
                    KEY_INOUT + " = ?";
            String[] whereArgs = new String[]{String.valueOf(stationId), String.valueOf(materialId),
                    String.valueOf(inout)};
            ContentValues dbArgs = new ContentValues();
            dbArgs.put(KEY_MATERIALCOUNT, String.valueOf(newMaterialCount));
            // An existing row is overwritten with the new count, even when that count is 0.
            database.update(DATABASE_TABLE_MATERIALS, dbArgs, where, whereArgs);
        }
        else
        {
            //Datensatz anlegen
            if ((newMaterialCount > 0) || (stationId == 66))
            {
                String sql =
                        "INSERT INTO " + DATABASE_TABLE_MATERIALS + " (" + KEY_STATIONID + ", " + KEY_MATERIALID +
                                ", " + KEY_MATERIALCOUNT + ", " + KEY_INOUT + ") VALUES " + "(" +
                                String.valueOf(stationId) + ", " + String.valueOf(materialId) + ", " +
                                String.valueOf(newMaterialCount) + ", " + String.valueOf(inout) + ");";
                database.execSQL(sql);
            }
        }

        // The cursor stays open across the write and is closed only at the end.
        resultSet.close();
    }

    public void saveMoneyCount(final long moneyCount)
    {
        // Queries directly rather than calling fetchMoneyCount, because that returns 0 both for a
        // missing row and for a stored zero balance, while moveToFirst tells the two apart.
        Cursor cursor = database.query(false, DATABASE_TABLE_OWERNEROF,
                                       new String[]{KEY_VALUE},
                                       KEY_OWNERTYPE + "= 'Money'", null, null, null, null, null);

        if (cursor.moveToFirst())
        {
            String update = "UPDATE " + DATABASE_TABLE_OWERNEROF + " SET " + KEY_VALUE + " = " +
                    String.valueOf(moneyCount) + " WHERE " + KEY_OWNERTYPE + " = 'Money'";
            database.execSQL(update);
        }
        else
        {
            String sql = "INSERT INTO " + DATABASE_TABLE_OWERNEROF + " (" + KEY_OWNERTYPE + ", " + KEY_VALUE + ") " +
                    "VALUES ('Money', " + moneyCount + ");";
            database.execSQL(sql);
        }

        cursor.close();
    }

    public void saveMyOnlineAds(final int adID)
    {
        // Not recorded once a NoAds row exists; there is no duplicate check, so the same ad can be
        // stored more than once.
        if (!fetchNoAds())
        {
            String sql = "INSERT INTO " + DATABASE_TABLE_OWERNEROF + " (" + KEY_OWNERTYPE + ", " + KEY_VALUE + ") " +
                    "VALUES ('MyAds', '" + String.valueOf(adID) + "');";
            database.execSQL(sql);
        }
    }

    public void saveNewVehicleOwner(final int vehicleNr)
    {
        // Always inserts; calling it twice for one vehicle leaves two rows, which
        // fetchVehicleOwner folds together and deleteVehicleOwner removes together.
        String sql = "INSERT INTO " + DATABASE_TABLE_OWERNEROF + " (" + KEY_OWNERTYPE + ", " + KEY_VALUE + ") " +
                "VALUES ('Vehicle', " + String.valueOf(vehicleNr) + ");";
        database.execSQL(sql);
    }

    public void saveNoAds()
    {
        // The fetchNoAds check keeps this method from adding a second NoAds row.
        if (!fetchNoAds())
        {
            String sql = "INSERT INTO " + DATABASE_TABLE_OWERNEROF + " (" + KEY_OWNERTYPE + ", " + KEY_VALUE + ") " +
                    "VALUES ('NoAds', '1');";
            database.execSQL(sql);
        }
    }

    public void saveNoFacebook()
    {
        // Inserts without checking, so repeated calls add more Facebook rows; deleteFacebook
        // removes all of them.
        String sql = "INSERT INTO " + DATABASE_TABLE_OWERNEROF + " (" + KEY_OWNERTYPE + ", " + KEY_VALUE + ") " +
                "VALUES ('Facebook', '1');";
        database.execSQL(sql);
    }

    public void saveShipPosition(final int vehicleId, final int stationId)
    {
        // The -1 result from getPositionFromVehicleId decides between creating the position row
        // and updating it.
        int oldStationId = getPositionFromVehicleId(vehicleId);
        if (oldStationId == -1)
        {
            ContentValues values = new ContentValues();
            values.put(KEY_VEHICLEID, vehicleId);
            // material_id -1 marks this row as a position rather than cargo, and count is set to
            // 1.
            values.put(KEY_MATERIALID, -1);
            values.put(KEY_MATERIALCOUNT, 1);
            values.put(KEY_STATIONID, stationId);
            database.insert(DATABASE_TABLE_LOADING, null, values);
        }
        else
        {
            String sql =
                    "UPDATE " + DATABASE_TABLE_LOADING + " SET " + KEY_STATIONID + " = " + stationId + " WHERE " +
                            KEY_VEHICLEID + " = " + vehicleId + ";";
            database.execSQL(sql);
        }
    }

    public void saveTipShown(final int tipId)
    {
        String sql = "INSERT INTO " + DATABASE_TABLE_TIP + " (" + KEY_TIPID + ") VALUES (" + String.valueOf(tipId) +
                ");";
        database.execSQL(sql);
    }

    public void saveVehicleFuelCount(final int vehicleId, final int fuelCount)
    {
        String sql;
        // A new row gets only vehicle_id and fuel_count; upgrade_level is left to its column
        // default.
        if (fetchVehicleFuelCount(vehicleId) == -1)
        {
            sql = "INSERT INTO " + DATABASE_TABLE_FUEL + " (" + KEY_VEHICLEID + ", " + KEY_FUELCOUNT + ") " +
                    "VALUES (" + String.valueOf(vehicleId) + ", " + String.valueOf(fuelCount) + ");";
        }
        else
        {
            sql = "UPDATE " + DATABASE_TABLE_FUEL + " SET " + KEY_FUELCOUNT + " = " + String.valueOf(fuelCount) +
                    " WHERE " + KEY_VEHICLEID + " = " + String.valueOf(vehicleId) + ";";
        }
        database.execSQL(sql);
    }

    public void saveVehicleUpgradeLevel(final int vehicleId, final int upgradeLevel)
    {
        String sql;
        // The fuel lookup serves only as an existence check. Example: vehicle 12 with no row and
        // level 2 inserts (12, 500, 2), giving a new vehicle a fuel count of 500.
        if (fetchVehicleFuelCount(vehicleId) == -1)
        {
            sql = "INSERT INTO " + DATABASE_TABLE_FUEL
                    + " (" + KEY_VEHICLEID + ", " + KEY_FUELCOUNT + ", "
                    + KEY_UPGRADELEVEL + ") VALUES ("
                    + String.valueOf(vehicleId) + ", 500, "
                    + String.valueOf(upgradeLevel) + ")";
        }
        else
        {
            sql = "UPDATE " + DATABASE_TABLE_FUEL + " SET " + KEY_UPGRADELEVEL + " = "
                    + String.valueOf(upgradeLevel) + " WHERE " + KEY_VEHICLEID + " = "
                    + String.valueOf(vehicleId) + ";";
        }
        database.execSQL(sql);
    }

    public void setDailyMissionFinshed(final String stationId, final String materialId)
    {
        // Marks every mission with this station and material as finished, on any date.
        ContentValues values = new ContentValues();
        values.put(KEY_FINISHED, 1);
        database.update(DATABASE_TABLE_DAILYMISSION, values,
                        KEY_STATIONID + "=? AND " + KEY_MATERIALID + "=?",
                        new String[]{stationId, materialId});
    }

    public void updateDailyMission(final long id, final int newCount, final int finished)
    {
        // Addresses one mission by its _id, taken from the cursors of getMissionsFromDate or
        // getNotFishedMissionsFromDate, and sets its count and finished flag together.
        ContentValues values = new ContentValues();
        values.put(KEY_MATERIALCOUNT, newCount);
        values.put(KEY_FINISHED, finished);
        database.update(DATABASE_TABLE_DAILYMISSION, values,
                        KEY_ROWID + "=?",
                        new String[]{String.valueOf(id)});
    }
}
