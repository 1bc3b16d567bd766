/*
 * Runs every statement in lstQuery inside one transaction on the given DbManager. It commits when
 * all of them succeed and rolls back and logs on the first exception, closing the connection in
 * either case.
 */
package ghost.an.wallpaper.autochanger.data;

import ghost.an.common.LogManager;
import ghost.an.common.db.DbManager;

import java.util.ArrayList;

public class DbPreProcess {

	private DbManager database = null;
	
	public DbPreProcess(DbManager database) {
		this.database = database;	
	}

	public void process() {
		ArrayList<String> lstQuery = new ArrayList<String>();
		
		try {
			database.open();
			database.beginTran();

			for(String sQuery : lstQuery){
				database.executeUpdate(sQuery);
			}

			database.commit();
			return;
		} catch (Exception e) {
			database.rollback();
			LogManager.Error("Error : " + e.getMessage());
			return;
		} finally {
			database.close();
		}
	}
}
