/*
 * Reads and writes rows of the WAC_CONF table, keyed by group and code, through a DbManager. Each
 * public method takes bTransaction: when false, the method opens the database, begins a
 * transaction, commits or rolls back, and closes the database itself; when true, it assumes the
 * caller already holds an open transaction and leaves all of that to the caller. Failures are
 * logged and never rethrown, so callers see only a default value, a null or nothing.
 */
package ghost.an.wallpaper.autochanger.data;

import ghost.an.common.LogManager;
import ghost.an.common.db.DbManager;
import ghost.an.common.db.Table;
import ghost.an.wallpaper.autochanger.dao.DaoConfig;

public class WacConfig {

	private DbManager database = null;

	public WacConfig(DbManager database) {
		this.database = database;
	}

	// Doubles single quotes so the value can be placed inside an SQL string literal
	private static String escape(String sValue) {
		return sValue == null ? null : sValue.replace("'", "''");
	}

	/**
	 * Returns CONF_VAL of the first matching row; if the query or the read of row 0 throws, it
	 * returns sDefalutValue instead, so WallpaperChange gets "N" for RUN_STATE when nothing can be
	 * read.
	 */
	public String getValue(boolean bTransaction, String sConfGrp, String sConfCd, String sDefalutValue) {
		String sValue;
		try {
			if(bTransaction == false) {
				database.open();
				database.beginTran();
			}

			String sQuery ="";
			sQuery += "select\t*";
			sQuery += "\tfrom WAC_CONF ";
			sQuery += "where CONF_GRP = '" + escape(sConfGrp) + "' " ;
			sQuery += " and CONF_CD = '" + escape(sConfCd) + "' ";
			sQuery += " ";

			// getData(0, ...) reads only the first row, so any further matching rows are ignored.
			sValue = database.executeQuery(sQuery).getData(0, "CONF_VAL");
			if(bTransaction == false) {
				database.commit();
			}
		} catch (Exception e) {
			if(bTransaction == false) {
				database.rollback();
			}
			LogManager.Error(this.getClass().getName() ,"Error in getValue : " + e.getMessage());
			sValue = sDefalutValue;
			return sValue;
		} finally {
			if(bTransaction == false) {
				database.close();
			}
		}

		return sValue;
	}

	/**
	 * Each value goes through escape, so a value such as it's becomes it''s inside its quoted
	 * literal.
	 */
	public void insertOrReplace(boolean bTransaction, DaoConfig config) {
		try {
			if(bTransaction == false) {
				database.open();
				database.beginTran();
			}

			String sQuery ="";
			sQuery =  "insert or replace into WAC_CONF (CONF_GRP, CONF_CD, CONF_NM, CONF_VAL, CONF_ORDER) ";
			sQuery += "values (  "																			;
			sQuery += "'" + escape(config.getGrp())		+ "' , "	;
			sQuery += "'" + escape(config.getCd())		+ "' , "	;
			sQuery += "'" + escape(config.getNm())		+ "' , "	;
			sQuery += "'" + escape(config.getVal())		+ "' , "	;
			sQuery += "'" + escape(config.getOrder())	+ "' "	;
			sQuery += ") ";

			// A false result is turned into an exception, so the catch block rolls back the
			// method's own transaction and logs the database's last error message.
			if (!database.executeUpdate(sQuery)) {
				throw new Exception(database.getLastErrorMsg());
			}

			if(bTransaction == false) {
				database.commit();
			}
		} catch (Exception e) {
			if(bTransaction == false) {
				database.rollback();
			}
			LogManager.Error(this.getClass().getName() ,"Error in insertOrReplace : " + e.getMessage());
			return;
		} finally {
			if(bTransaction == false) {
				database.close();
			}
		}
	}

	/**
	 * Returns all rows of the group as a Table, or null when any step fails.
	 */
	public Table getGrpList(boolean bTransaction, String sConfGrp) {
		Table tRtnData = null;
		try {
			if(bTransaction == false) {
				database.open();
				database.beginTran();
			}

			String sQuery ="";
			sQuery += "select *";
			sQuery += "\tfrom WAC_CONF ";
			sQuery += "where CONF_GRP = '" + escape(sConfGrp) + "' " ;
			sQuery += " ";

			tRtnData = database.executeQuery(sQuery);
			if(bTransaction == false) {
				database.commit();
			}
		} catch (Exception e) {
			if(bTransaction == false) {
				database.rollback();
			}
			LogManager.Error(this.getClass().getName() ,"Error in getValue : " + e.getMessage());
			return null;
		} finally {
			if(bTransaction == false) {
				database.close();
			}
		}

		return tRtnData;
	}


	/**
	 * SQLite's random() shuffles the group's rows, so CONF_CD of row 0 is a random code from that
	 * group; the method returns null on failure.
	 */
	public String getImgPathRandom(boolean bTransaction, String sConfGrp) {
		String sValue;
		try {
			if(bTransaction == false) {
				database.open();
				database.beginTran();
			}

			String sQuery ="";
			sQuery += "select\t*";
			sQuery += "\tfrom WAC_CONF ";
			sQuery += "where CONF_GRP = '" + escape(sConfGrp) + "' " ;
			sQuery += " order by random() ";

			sValue = database.executeQuery(sQuery).getData(0, "CONF_CD");
			if(bTransaction == false) {
				database.commit();
			}
		} catch (Exception e) {
			if(bTransaction == false) {
				database.rollback();
			}
			LogManager.Error(this.getClass().getName() ,"Error in getGrpRandomValue : " + e.getMessage());
			return null;
		} finally {
			if(bTransaction == false) {
				database.close();
			}
		}
		return sValue;
	}

	public void deleteValue(boolean bTransaction, String sConfGrp, String sConfCd) {
		try {
			if(bTransaction == false) {
				database.open();
				database.beginTran();
			}

			String sQuery ="";
			sQuery += "delete from WAC_CONF ";
			sQuery += "where CONF_GRP = '" + escape(sConfGrp) + "' " ;
			sQuery += " and CONF_CD = '" + escape(sConfCd) + "' ";
			sQuery += " ";

			// Deleting a key that does not exist leaves the table unchanged and logs nothing.
			database.executeUpdate(sQuery);
			if(bTransaction == false) {
				database.commit();
			}
		} catch (Exception e) {
			if(bTransaction == false) {
				database.rollback();
			}
			LogManager.Error(this.getClass().getName() ,"Error in getValue : " + e.getMessage());
			return;
		} finally {
			if(bTransaction == false) {
				database.close();
			}
		}

		return;
	}
}
