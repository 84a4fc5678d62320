/*
 * Rebuilds greenDAO tables to match their current DAO definitions while keeping existing data.
 * migrate runs four passes over the given DAO classes in fixed order: copy each table into a _TEMP
 * backup, recreate each table from its DAO properties, copy the backed-up columns back, then drop
 * the backups. The optional listener runs between the restore and the drop, while the backup
 * tables still exist.
 */
package app.director;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import org.greenrobot.greendao.database.Database;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Allows the DaoMaster to identify outdated tables and migrate table information.
 */
public final class MigrationHelper {

public Listener listener;

/**
 * Each pass finishes for every DAO before the next starts, so all backups exist before any table
 * is dropped.
 */
public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
final int length = daoClasses.length;
final DaoConfig[] infos = new DaoConfig[length];

// iterate over all DAOs and create backup tables holding the current data
for (int i = 0; i < length; i++) {
pBackgroundMusic(db, i, daoClasses, infos);
}

// iterate over all DAOs and re-create the tables
for (int i = 0; i < length; i++) {
wBackgroundMusic(db, i, daoClasses, infos);
}

// iterate over all DAOs and restore data from the backup tables
for (int i = 0; i < length; i++) {
rBackgroundMusic(db, i, daoClasses, infos);
}

// run some custom code
Listener listener = this.listener;
if(listener != null) listener.run();

// iterate over all DAOs and drop the backup tables
for (int i = 0; i < length; i++) {
// find out the base TABLENAME of this DAO
infos[i] = new DaoConfig(db, daoClasses[i]);
// infos was filled by the earlier passes; it is rebuilt here only to read the table name again.
db.execSQL("DROP TABLE IF EXISTS " + infos[i].tablename + "_TEMP");
}
}

/**
 * Builds the backup table from only those DAO columns the live table already has, so a column
 * newly added to the DAO is absent from the backup. Example: the table has A,B and the DAO
 * declares A,B,C; the backup gets A,B and copies both.
 */
private void pBackgroundMusic(Database db, int index, Class<? extends AbstractDao<?, ?>>[] daoClasses, DaoConfig[] infos) {
infos[index] = new DaoConfig(db, daoClasses[index]);
String tempTableName = infos[index].tablename + "_TEMP";
// keep only the columns that already exist in the current table
List<String> newCols = new ArrayList<>();
StringBuilder dropTableStringBuilder = new StringBuilder();
dropTableStringBuilder.append("CREATE TABLE ").append(tempTableName).append(" (");
String divider = "";
for(int j = 0; j < infos[index].properties.length; j++) {
String columnName = infos[index].properties[j].columnName;
List<String> columns = getColumnNames(db, infos[index].tablename);
if(columns.contains(columnName)) {
newCols.add(columnName);

dropTableStringBuilder.append(divider).append(columnName).append(" ");
dropTableStringBuilder.append(getColumnType(infos[index].properties[j].type,
infos[index].properties[j].primaryKey));
if(infos[index].properties[j].primaryKey) {
dropTableStringBuilder.append(" PRIMARY KEY");
}
divider = ",";
}
}
dropTableStringBuilder.append(");");
db.execSQL(dropTableStringBuilder.toString());

StringBuilder insertTableStringBuilder = new StringBuilder();
insertTableStringBuilder.append("INSERT INTO ").append(tempTableName).append(" (");
insertTableStringBuilder.append(TextUtils.join(",", newCols)).append(") SELECT ");
insertTableStringBuilder.append(TextUtils.join(",", newCols)).append(" FROM ").append(infos[index].tablename)
.append(";");
db.execSQL(insertTableStringBuilder.toString());
}

private void wBackgroundMusic(Database db, int index, Class<? extends AbstractDao<?, ?>>[] daoClasses, DaoConfig[] infos) {
infos[index] = new DaoConfig(db, daoClasses[index]);
// The old table is dropped before the new schema is created, so the data survives only in the
// _TEMP backup.
db.execSQL("DROP TABLE IF EXISTS " + infos[index].tablename);
// re-create the table with all columns of the current schema
List<String> newCols = new ArrayList<>();
StringBuilder dropTableStringBuilder = new StringBuilder();
dropTableStringBuilder.append("CREATE TABLE ").append(infos[index].tablename).append(" (");
String divider = "";
for(int j = 0; j < infos[index].properties.length; j++) {
String columnName = infos[index].properties[j].columnName;
newCols.add(columnName);
dropTableStringBuilder.append(divider).append(columnName).append(" ");
dropTableStringBuilder.append(getColumnType(infos[index].properties[j].type,
infos[index].properties[j].primaryKey));
if(infos[index].properties[j].primaryKey) {
dropTableStringBuilder.append(" PRIMARY KEY");
}
divider = ",";
}
dropTableStringBuilder.append(");");
db.execSQL(dropTableStringBuilder.toString());

StringBuilder insertTableStringBuilder = new StringBuilder();
insertTableStringBuilder.append("INSERT INTO ").append(infos[index].tablename).append(" (");
insertTableStringBuilder.append(TextUtils.join(",", newCols)).append(") SELECT ");
insertTableStringBuilder.append(TextUtils.join(",", newCols)).append(" FROM ").append(infos[index].tablename)
.append(";");
db.execSQL(insertTableStringBuilder.toString());
}

/**
 * Copies back only columns present in both the backup and the DAO; new columns take the default
 * from getColumnType and columns no longer in the DAO are lost. In the A,B to A,B,C example, A and
 * B are restored and C gets its default.
 */
private void rBackgroundMusic(Database db, int index, Class<? extends AbstractDao<?, ?>>[] daoClasses, DaoConfig[] infos) {
infos[index] = new DaoConfig(db, daoClasses[index]);
String tempTableName = infos[index].tablename + "_TEMP";
// keep only the columns that exist in the backup table
List<String> newCols = new ArrayList<>();
for(int j = 0; j < infos[index].properties.length; j++) {
String columnName = infos[index].properties[j].columnName;
List<String> columns = getColumnNames(db, tempTableName);
if(columns.contains(columnName)) {
newCols.add(columnName);
}
}

// copy the data from the backup table into the new table
StringBuilder insertTableStringBuilder = new StringBuilder();
insertTableStringBuilder.append("INSERT INTO ").append(infos[index].tablename).append(" (");
insertTableStringBuilder.append(TextUtils.join(",", newCols)).append(") SELECT ");
insertTableStringBuilder.append(TextUtils.join(",", newCols)).append(" FROM ").append(tempTableName)
.append(";");
db.execSQL(insertTableStringBuilder.toString());
}

/**
 * A primary key always maps to INTEGER whatever its type, and the caller appends PRIMARY KEY.
 * Long, Integer, long and int map to INTEGER DEFAULT 0, Boolean to BOOLEAN DEFAULT 0, and any
 * other type, such as String, to TEXT with no default.
 */
public static String getColumnType(Class<?> type, boolean isPrimaryKey) {
if (isPrimaryKey) {
return "INTEGER ";
}
if (type.equals(Long.class) || type.equals(Integer.class) || type.equals(long.class) || type.equals(int.class)) {
return "INTEGER DEFAULT 0";
}
if (type.equals(Boolean.class)) {
return "BOOLEAN DEFAULT 0";
}
return "TEXT";
}

/**
 * Limit 1 keeps the query cheap; the column names come from the cursor even when the table has no
 * rows. If the query fails, for example because the table does not exist, the error is logged and
 * an empty list is returned, so callers then see no matching columns.
 */
public static ArrayList<String> getColumnNames(Database db, String tableName) {
ArrayList<String> columns = new ArrayList<>();
Cursor cursor = null;
try {
cursor = db.rawQuery("SELECT * FROM " + tableName + " limit 1", null);
if (cursor != null) {
columns = new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
}
}
catch (Exception e) {
Log.v(tableName, e.getMessage(), e);
e.printStackTrace();
}
finally {
if (cursor != null) cursor.close();
}
return columns;
}

/**
 * Hook run once by migrate after data is restored and before backups are dropped.
 */
public interface Listener { abstract void run(); }
}
