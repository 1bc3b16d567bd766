/*
 * In-memory result grid. Each row is a map from column name to string value, and lstColumns keeps
 * column order so cells can be reached by index or by name.
 */
package ghost.an.common.db;

import java.util.ArrayList;
import java.util.HashMap;

public class Table {
    /**
     * Because rows are keyed by name, two columns with the same name share one cell and the later
     * value wins.
     */
    ArrayList<HashMap<String,String>> lstTable = new ArrayList<HashMap<String,String>>();
    ArrayList<String> lstColumns = new ArrayList<String>();
    
    String sTableName = "Table";
    
    public void setName(String sName) {
        sTableName = sName;
    }
    
    public String getName() {
        return sTableName;
    }
    
    /**
     * Returns the new column's index, which index-based setData and getData rely on.
     */
    public int addColumn(String sColNm) {
        lstColumns.add(sColNm);
        
        return (lstColumns.size()-1);
    }
    
    public int addRow() {
        lstTable.add(new HashMap<String,String>());
        
        return (lstTable.size()-1);
    }
    
    /**
     * Clears rows only; the column list stays in place.
     */
    public void removeAllRow() {
        lstTable.clear();
    }
    
    public void setData(int iRowIdx, int iColIdx, String sData) {
        setData(iRowIdx, lstColumns.get(iColIdx), sData);
    }
    
    public void setData(int iRowIdx, String sColName, String sData) {
        lstTable.get(iRowIdx).put(sColName, sData);
    }
    
    public String getData(int iRowIdx, int iColIdx) {
        return getData(iRowIdx, lstColumns.get(iColIdx));
    }
    
    public String getData(int iRowIdx, String sColName) {
        // A column name never set in this row returns null; the name is trimmed before lookup.
        return lstTable.get(iRowIdx).get(sColName.trim());
    }
    
    public HashMap<String,String> getRow(int i) {
        return lstTable.get(i);
    }
    
    public int getRowCnt() {
        return lstTable.size();
    }
    
    public String getColumnName(int iIndex) {
        return lstColumns.get(iIndex);
    }
    
    public int getColumnCnt() {
        return lstColumns.size();
    }

}
