/*
 * Connects the upgrade to MigrationHelper's listener: run moves voice data into the commodity
 * tables through migrateCommodityTables, using the stored helper and database.
 */
package app.director;

import org.greenrobot.greendao.database.Database;

public final class MigrationStep2 implements MigrationHelper.Listener {

    public final DirectorOpenHelper helper;
    public final Database database;

    public MigrationStep2(DirectorOpenHelper helper, Database database) {
        this.helper = helper;
        this.database = database;
    }

    @Override
    public void run() {
        helper.migrateCommodityTables(database);
    }
}
