/*
 * Supplies the SQL that DbHelper runs. There is a fresh-install list that drops and recreates the
 * WAC_CONF settings table, and an upgrade list for each version.
 */
package ghost.an.common.db;

import java.util.ArrayList;

public class SqlCreate {
    
    public ArrayList<String> getCreateQueryList() {
        ArrayList<String> QUERY_LIST = new ArrayList<String>();

        createInit(QUERY_LIST);
        
        return QUERY_LIST;
        
    }
    
    /**
     * Returns an empty list for every version, so onUpgrade currently runs no statements.
     */
    public ArrayList<String> getUpgradeQueryList(int iVersion) {
        ArrayList<String> QUERY_LIST = new ArrayList<String>();

        return QUERY_LIST;
        
    }
    
    //////// create
    private void createInit(ArrayList<String> QUERY_LIST) {
        // Dropping first means onCreate always starts with an empty WAC_CONF.
        QUERY_LIST.add("drop table if exists WAC_CONF; ");
        QUERY_LIST.add("create table if not exists WAC_CONF ("
                + "CONF_GRP        TEXT, "
                + "CONF_CD         TEXT, "
                + "CONF_NM         TEXT, "
                + "CONF_VAL        TEXT, "
                + "CONF_ORDER      TEXT, "
                + "primary key(CONF_GRP, CONF_CD) );");
    }
}
